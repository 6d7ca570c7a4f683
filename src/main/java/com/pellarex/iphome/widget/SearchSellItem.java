/*
 * Shows one search-result block for sell entries: the first SellBean of a list, plus a "more" link
 * when the list holds more than one. The constructors inflate view_sell_item into this layout and
 * bind the fields. bindView then fills them, and setTitle labels the block. Clicks on the root
 * layout and on the "more" link go to onClick. The root layout opens the detail page for the first
 * entry, and the "more" link opens the full search list using the keyword stored by bindView.
 * Until bindView is called with a non-empty list, a root click does nothing and a "more" click
 * passes a null key.
 */
package com.pellarex.iphome.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.SellBean;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.SearchSellActivity;
import com.pellarex.iphome.ui.SellDetailActivity;
import com.pellarex.iphome.ui.WriterInfoActivity;
import com.pellarex.iphome.utils.ZhugeStat;

import java.util.ArrayList;
import java.util.List;

public class SearchSellItem extends RelativeLayout {
    @BindView(R.id.layout_header)
    View layoutHeader;
    @BindView(R.id.chunk_title)
    TextView chunkTitle;
    @BindView(R.id.chunk_more)
    TextView chunkMore;
    @BindView(R.id.textView_title)
    TextView textViewTitle;
    @BindView(R.id.textView_sell_point)
    TextView textViewSellPoint;
    @BindView(R.id.textView_theme)
    TextView textViewTheme;
    @BindView(R.id.textView_form)
    TextView textViewForm;
    @BindView(R.id.textView_author)
    TextView textViewAuthor;
    @BindView(R.id.imageView_userType)
    ImageView imageViewUserType;
    @BindView(R.id.textView_writer)
    TextView textViewWriter;
    @BindView(R.id.layout_user)
    LinearLayout layoutUser;
    @BindView(R.id.textView_content)
    TextView textViewContent;
    @BindView(R.id.textView_Referral)
    TextView textViewReferral;
    @BindView(R.id.layout_left)
    LinearLayout layoutLeft;
    @BindView(R.id.textView_favorite)
    TextView textViewFavorite;
    @BindView(R.id.imageView_favorite)
    ImageView imageViewFavorite;
    @BindView(R.id.layout_favorite)
    RelativeLayout layoutFavorite;
    @BindView(R.id.layout_bottom)
    RelativeLayout layoutBottom;
    @BindView(R.id.imageView_status)
    ImageView imageViewStatus;
    @BindView(R.id.bottom_line)
    RelativeLayout bottomLine;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;

    /**
     * The whole result list is kept, but only index 0 is displayed or opened.
     */
    private List<SellBean> mItem;
    /**
     * The search keyword, forwarded to the full search list when "more" is tapped.
     */
    private String key;

    public SearchSellItem(Context context) {
        super(context);
        initview(context);
    }

    public SearchSellItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }

    ArrayList<NewsBPItem> items = new ArrayList<>();

    /**
     * Passing this as the root attaches the inflated children directly to this layout. Binding
     * must follow inflation so the ids can be found.
     */
    protected void initview(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_sell_item, this);
        ButterKnife.bind(this, view);
    }

    /**
     * The list and key are stored even when the list is empty. The early return then leaves
     * whatever an earlier bind displayed. With 3 entries the "more" link shows; with 1 it is
     * hidden.
     */
    public void bindView(List<SellBean> items, String key) {
        mItem = items;
        this.key = key;
        if (mItem == null || mItem.size() == 0) {
            return;
        }
        chunkMore.setVisibility(mItem.size()>1? VISIBLE:GONE);
        final SellBean bean = mItem.get(0);
        textViewTitle.setText(bean.getTitle());
        textViewContent.setText(bean.getContent());
        textViewWriter.setText(bean.getNickname());
        if(bean.getTheme() != null) {
            // The theme string is comma-separated. The first part goes to the theme label and the
            // second to the form label. For "A,B" both labels show; for "A" only the theme shows
            // and the form label is hidden.
            final String themes[] = bean.getTheme().split(",");
            bean.getThemeId().split(",");
            if(themes.length > 0) {
                textViewTheme.setText(themes[0]);
                textViewTheme.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                textViewTheme.setVisibility(VISIBLE);
            }
            else{
                textViewTheme.setVisibility(GONE);
            }
            if(themes.length > 1) {
                textViewForm.setText(themes[1]);
                textViewForm.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                textViewForm.setVisibility(VISIBLE);
            }
            else{
                textViewForm.setVisibility(GONE);
            }
        }
        else{
            textViewTheme.setVisibility(GONE);
            textViewForm.setVisibility(GONE);
        }

        // The author must be non-null here, because isEmpty is called on it directly.
        if(!bean.getAuthor().isEmpty()) {
            textViewAuthor.setText(bean.getAuthor() + "◎著");
        }
        else{
            textViewAuthor.setText("");
        }

        textViewFavorite.setText(String.valueOf(bean.getAttentionCount()));
        // Any user type ending in "1", or exactly "3", gets the person badge; all others get the
        // company badge. For example, "11" shows a person and "2" shows a company.
        if(bean.getUserType().endsWith("1") || bean.getUserType().equals("3")) {
            imageViewUserType.setImageResource(R.mipmap.ic_auth_people);
        }else{
            imageViewUserType.setImageResource(R.mipmap.ic_auth_company);
        }
        textViewReferral.setText(String.valueOf(bean.getRecommendCount()));
        textViewSellPoint.setText(String.valueOf(bean.getSellPoint()));

        // The bottom row stays hidden for every bound entry.
        layoutBottom.setVisibility(GONE);

        // Opens the writer's profile, addressed by uid. The activity is started from the
        // application context, which requires FLAG_ACTIVITY_NEW_TASK.
        textViewWriter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IpHomeApp.getInstance(), WriterInfoActivity.class);
                String url = ServiceProxy.SERVER_IP_PROFILE + "?uid=" + String.valueOf(bean.getUserid());
                intent.putExtra("URL_KEY", url);
                intent.putExtra("USERID_KEY",  bean.getUserid());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                IpHomeApp.getInstance().startActivity(intent);
            }
        });
    }

    /**
     * Both ids are wired to this one method. The switch tells them apart by view id.
     */
    @OnClick({R.id.root_layout,R.id.chunk_more })
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.root_layout:
                // Without a bound entry there is nothing to open, so the click is ignored.
                if (mItem == null || mItem.isEmpty()) break;
                SellBean bean = mItem.get(0);
                Intent intent = new Intent(IpHomeApp.getInstance(), SellDetailActivity.class);
                intent.putExtra("TITLE_KEY", bean.getTitle());
                // The detail URL combines the current user's id from UserDB with the entry's pid.
                String url = ServiceProxy.SERVER_IP_SELL + String.valueOf(UserDB.getUserId()) + "&pid="+ String.valueOf(bean.getPid());
                intent.putExtra("URL_KEY", url);
                intent.putExtra("USERID_KEY",  bean.getUserid());
                intent.putExtra("PID_KEY",  bean.getPid());
                intent.putExtra("FAVORITE_KEY",  bean.getAttention());
                intent.putExtra("WEBSITE_KEY",  bean.getFirstPub());
                intent.putExtra("CHANNEL_KEY",  ZhugeStat.SOURCE_SSSY);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                IpHomeApp.getInstance().startActivity(intent);
                break;
            case R.id.chunk_more:
                // Starts from the view's own context, so no new-task flag is set here, unlike the
                // other launches.
                intent = new Intent(getContext(), SearchSellActivity.class);
                intent.putExtra("key", key);
                getContext().startActivity(intent);
                break;

        }
    }

    /**
     * Sets the heading of the block. It works independently of bindView.
     */
    public void setTitle(String title) {
        chunkTitle.setText(title);
    }
}
