/*
 * Lists sell entries (SellBean) on top of the generic list fragment, binding each row's title,
 * text, writer, tags, counts and click targets. The row click listener set in initView opens
 * SellDetailActivity with a detail URL built from the server base, the current user id, the
 * entry's pid and the HTTP token. onGetResult first ends the refresh or load-more animation that
 * matches startIndex. For requestCode 0 it then parses the page, clears ITEMS on a first page,
 * appends the entries and hands ITEMS back to the adapter. When the screen resumes with no items,
 * an automatic refresh starts the first load.
 */
package com.pellarex.iphome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.SellBean;
import com.pellarex.iphome.bean.SellListResp;
import com.pellarex.iphome.bean.SellListResult;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.HttpUtil;
import com.pellarex.iphome.utils.JsonUtils;

import java.util.List;

import org.json.JSONObject;

public class BasicPublishListFragment extends BasicListFragment<SellBean> {

    /**
     * Channel name passed to the detail screen with each row click; empty unless set elsewhere.
     */
    protected String mChannel = "";

    public BasicPublishListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate and before onCreateView builds the adapter, which reads it.
        mItemLayoutId = R.layout.item_sell_info;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is built once: initView runs the parent setup and then replaces the row click
        // listener, and later calls reuse the same view.
        if(mRootView == null) {
            mRootView = initView(inflater, container, savedInstanceState);
        }
        return mRootView;
    }

    @NonNull
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Replaces the adapter's listener for ordinary rows; the position is used directly as an
        // ITEMS index.
        mMyRecyclerViewAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                SellBean item = (SellBean) ITEMS.get(position);

                Intent intent = new Intent(getActivity(), SellDetailActivity.class);
                intent.putExtra("TITLE_KEY", item.getTitle());

                // The user id is appended directly after SERVER_IP_SELL, followed by the pid and
                // token parameters.
                String url = ServiceProxy.SERVER_IP_SELL + String.valueOf(UserDB.getUserId()) + "&pid=" + String.valueOf(item.getPid()) + "&token=" + HttpUtil.getToken();
                intent.putExtra("URL_KEY", url);
                intent.putExtra("USERID_KEY", item.getUserid());
                intent.putExtra("PID_KEY", item.getPid());
                intent.putExtra("FAVORITE_KEY", item.getAttention());
                intent.putExtra("CHANNEL_KEY", mChannel);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Empty here; onGetResult takes the same startIndex to tell a refresh from a load-more.
     */
    protected void loadData(int startIndex){

    }

    protected void onGetResult(int requestCode, JSONObject response, int startIndex) {
        // startIndex 0 is a refresh, so that animation ends; any other value ends the load-more
        // animation. Both come before parsing, so they end even when requestCode is not 0 or
        // parsing throws.
        if(startIndex == 0) {
            refresh.finishRefresh();
        }
        else{
            refresh.finishLoadMore();
        }

        if(requestCode == 0){

            try {
                SellListResp jsonData = JsonUtils.parseJson2Bean(response, SellListResp.class);
                SellListResult result = jsonData.getResult();
                List<SellBean> list = result.getList();
                // Pull-up loading is turned off once the result marks the last page.
                setLoadMoreEnabled(!result.isLastPage());
                if(list != null) {
                    // A first page replaces the list, and later pages append. Example: with 20
                    // items shown, a page of 10 at startIndex 20 gives 30.
                    if(startIndex == 0) {
                        cleanItem();
                    }

                    for(SellBean item : list){
                        addItem(item);
                    }

                    // Gives ITEMS to the adapter again after the change.
                    mMyRecyclerViewAdapter.setList(ITEMS);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // Only an empty list triggers autoRefresh, so returning to the screen keeps rows already
        // loaded.
        if(ITEMS.isEmpty()){
            refresh.autoRefresh();
        }
    }
    @Override
    protected void onBindView(CanHolderHelper helper, int position) {
        // position is an ITEMS index, already shifted for a header by setView.
        final SellBean item = ITEMS.get(position);

        helper.setText(R.id.textView_title, item.getTitle());
        helper.setText(R.id.textView_content, item.getContent());
        helper.setText(R.id.textView_writer, item.getNickname());
        // Theme holds comma-separated names: the first goes to the theme tag and the second to the
        // form tag. Example: "A,B" shows A and B, while "A" shows A and hides the form tag. Every
        // branch sets visibility because a recycled row keeps whatever the previous item set.
        if(item.getTheme() != null) {
            String[] themes = item.getTheme().split(",");
            String[] themeIds = item.getThemeId().split(",");
            if(themes.length > 0) {
                helper.setText(R.id.textView_theme, themes[0]);
                helper.getView(R.id.textView_theme).setVisibility(View.VISIBLE);
            }
            else {
                helper.getView(R.id.textView_theme).setVisibility(View.GONE);
            }
            if(themes.length > 1) {
                helper.setText(R.id.textView_form, themes[1]);
                helper.getView(R.id.textView_form).setVisibility(View.VISIBLE);
            }
            else {
                helper.getView(R.id.textView_form).setVisibility(View.GONE);
            }
        }
        else {
            helper.getView(R.id.textView_theme).setVisibility(View.GONE);
            helper.getView(R.id.textView_form).setVisibility(View.GONE);
        }
        // The empty case clears the text so a recycled row does not keep a previous author.
        if(!item.getAuthor().isEmpty()) {
            helper.setText(R.id.textView_author, item.getAuthor() + "◎著");
        }
        else {
            helper.setText(R.id.textView_author, "");
        }
        helper.setText(R.id.textView_sell_point, item.getSellPoint());
        helper.setText(R.id.textView_favorite, String.valueOf(item.getAttentionCount()));
        helper.setText(R.id.textView_Referral, String.valueOf(item.getRecommendCount()));

        helper.getView(R.id.textView_writer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started from the application context, which needs FLAG_ACTIVITY_NEW_TASK.
                Intent intent = new Intent(IpHomeApp.getInstance(), WriterInfoActivity.class);

                String url = ServiceProxy.SERVER_IP_PROFILE + "?uid=" + String.valueOf(item.getUserid());
                intent.putExtra("URL_KEY", url);
                intent.putExtra("USERID_KEY", item.getUserid());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                IpHomeApp.getInstance().startActivity(intent);
            }
        });

        helper.getView(R.id.textView_form).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The form tag searches by the item's form id, with no theme.
                onTagClicked(null, String.valueOf(item.getFormId()));
            }
        });

        helper.getView(R.id.textView_theme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The theme tag searches by the first comma-separated theme id.
                onTagClicked(item.getThemeId().split(",")[0], null);
            }
        });
    }

    /**
     * Rows pass only one of theme and form, and a null value is left out of the intent. After
     * starting the search, the hosting activity is finished only when it is a SearchResultActivity.
     */
    protected void onTagClicked( String theme, String form) {
        Intent intent = new Intent(getActivity(), SearchResultActivity.class);
        if(theme != null) {
            intent.putExtra("KEY_THEME", theme);
        }
        if(form != null) {
            intent.putExtra("KEY_FORM", form);
        }
        intent.putExtra("KEY_TYPE", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
        if(getActivity() instanceof SearchResultActivity) {
            getActivity().finish();
        }
    }


}
