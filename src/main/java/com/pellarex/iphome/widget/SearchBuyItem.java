/*
 * A search-result card for buy entries that shows only the first result's title, identity, budget
 * and remaining time, and offers a more link when there are other results. bindView stores the
 * list and key, which onClick uses later. Tapping the card opens BuyDetailActivity for the first
 * entry, and tapping more opens SearchBuyActivity with the key. bindView must run before any
 * click, since onClick reads mItem and key.
 */
package com.pellarex.iphome.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.BuyBean;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.BuyDetailActivity;
import com.pellarex.iphome.ui.BuyFragment;
import com.pellarex.iphome.ui.SearchBuyActivity;
import com.pellarex.iphome.utils.ZhugeStat;

import java.util.List;

public class SearchBuyItem extends RelativeLayout {

    @BindView(R.id.layout_header)
    View layoutHeader;
    @BindView(R.id.chunk_title)
    TextView chunkTitle;
    @BindView(R.id.chunk_more)
    TextView chunkMore;
    @BindView(R.id.textView_title)
    TextView textViewTitle;
    @BindView(R.id.textView_user_title)
    TextView textViewUserTitle;
    @BindView(R.id.textView_user)
    TextView textViewUser;
    @BindView(R.id.view_status)
    ImageView viewStatus;
    @BindView(R.id.textView_budget)
    TextView textViewBudget;
    @BindView(R.id.textView_time)
    TextView textViewTime;
    @BindView(R.id.layout_bottom)
    RelativeLayout layoutBottom;

    public SearchBuyItem(Context context) {
        super(context);
        initview(context);
    }

    public SearchBuyItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }

    protected void initview(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_buy_item, this);
        ButterKnife.bind(this, view);
    }

    /**
     * 搜索展示数据
     *
     * @param bean 搜索到的多条数据
     * @param key  搜索关键字
     */
    public void bindView(List<BuyBean> bean, String key) {
        this.mItem = bean;
        this.key = key;
        // The more link shows only when at least two results exist, since only the first one is
        // displayed.
        chunkMore.setVisibility(mItem.size() > 1 ? VISIBLE : GONE);
        // The list must hold at least one entry, because get(0) is read without a size check.
        BuyBean child = mItem.get(0);
        textViewTitle.setText(child.getTitle());
        textViewUser.setText(child.getIdentity());
        // The budget is wrapped in fixed text, so a crBudget of 50 shows "版权预算 50万以上".
        textViewBudget.setText("版权预算 " + child.getCrBudget() + "万以上");
        // The remaining time is derived from the end date by BuyFragment.getlastTiem.
        textViewTime.setText(BuyFragment.getlastTiem(child.getEndDate()));
        // The bottom row is hidden for search results.
        layoutBottom.setVisibility(GONE);
    }

    @OnClick({R.id.chunk_more,R.id.root_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.root_layout:
                BuyBean bean = mItem.get(0);
                Intent intent = new Intent(getContext(), BuyDetailActivity.class);
                intent.putExtra("TITLE_KEY", bean.getTitle());
                // The detail URL is SERVER_IP_BUY followed by the current user id, then "&pid="
                // and the entry's pid. For example, user 7 and pid 12 append "7&pid=12".
                String url = ServiceProxy.SERVER_IP_BUY + String.valueOf(UserDB.getUserId()) + "&pid=" + String.valueOf(bean.getPid());
                intent.putExtra("URL_KEY", url);
                // The channel is fixed to SOURCE_SSSY for search results.
                intent.putExtra("CHANNEL_KEY", ZhugeStat.SOURCE_SSSY);
                getContext().startActivity(intent);
                break;
            case R.id.chunk_more:
                // Opens the full search screen with the same key the results were bound with.
                Intent intent1 = new Intent(getContext(), SearchBuyActivity.class);
                intent1.putExtra("key", key);
                getContext().startActivity(intent1);
                break;

        }
    }

    private String key;
    private List<BuyBean> mItem;

    public void setTitle(String title) {
        chunkTitle.setText(title);
    }
}
