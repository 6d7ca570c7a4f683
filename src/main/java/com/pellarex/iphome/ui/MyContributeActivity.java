/*
 * Loads the user's contributions page by page through ServiceProxy, using the count of rows
 * already held as the offset of the next request. ITEMS is the single list shared by the paging
 * logic, the adapter and the item click handler. Pull-to-refresh asks for offset 0 and load-more
 * asks for offset ITEMS.size(). Both responses pass through onGetResult, which first stops the
 * matching indicator and then replaces or extends ITEMS. The inner adapter draws each bean into a
 * row and reports row clicks back to the handler set in onCreate.
 */
package com.pellarex.iphome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.ContributeForSellBean;
import com.pellarex.iphome.bean.ContributeForSellResult;
import com.pellarex.iphome.bean.ContributeListForSellResp;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.utils.ZhugeStat;
import com.pellarex.iphome.widget.TitleLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Lists the user's contributions ten at a time, with pull-to-refresh and load-more. Tapping a row
 * opens its buy request's page.
 */
public class MyContributeActivity extends BasicActivity {

    /**
     * Static and shared by every row. It formats only the date part of each cooperation's creation
     * time.
     */
    protected static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Row positions in the adapter match indexes here, and the item click handler depends on that.
     * Its size is also the start offset of the next page.
     */
    public final List<ContributeForSellBean> ITEMS = new ArrayList<>();
    /**
     * Indexed by the cooperation's contribute value, so that value must be 0, 1 or 2. For example,
     * 1 selects the second label.
     */
    private String[] status = new String[]{"初审", "复审", "合作沟通"};
    private TitleLayout mTitle;
    private RecyclerView recyclerView;
    private MyRecyclerViewAdapter adapter;
    private SmartRefreshLayout refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must supply the layout_title, can_content_view and refreshLayout ids looked
        // up below.
        setContentView(R.layout.activity_trading_list);
        mTitle = findViewById(R.id.layout_title);
        recyclerView = findViewById(R.id.can_content_view);
        refresh = findViewById(R.id.refreshLayout);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                MyContributeActivity.this.onRefresh();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                MyContributeActivity.this.onLoadMore();
            }
        });
        if (recyclerView instanceof RecyclerView) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new MyRecyclerViewAdapter(recyclerView, R.layout.item_my_contribute);
            recyclerView.setAdapter(adapter);
        }
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                // The clicked position is used directly as an index into ITEMS, which is the list
                // last handed to the adapter.
                ContributeForSellBean item = ITEMS.get(position);

                Intent intent = new Intent(MyContributeActivity.this, BuyDetailActivity.class);
                intent.putExtra("TITLE_KEY", item.getTitle());
                // The user id and the request's pid are appended to the buy prefix. For example,
                // user 42 and pid 7 give the prefix followed by "42&pid=7".
                String url = ServiceProxy.SERVER_IP_BUY + UserDB.getUserId() + "&pid=" + item.getPid();
                intent.putExtra("URL_KEY", url);
                intent.putExtra("CHANNEL_KEY", ZhugeStat.SOURCE_WDHZ);
                startActivity(intent);
            }
        });
        mTitle.setTitle("我的投稿");
        // autoRefresh fires the refresh listener above, so the first page arrives through
        // onRefresh and loadData(0).
        refresh.autoRefresh();
    }

    public void onLoadMore() {
        // After two full pages of 10 rows ITEMS holds 20, so the next request starts at 20.
        loadData(ITEMS.size());
    }

    public void onRefresh() {
        loadData(0);
    }

    protected void loadData(final int start) {
        // Pages hold 10 rows. start is final so the callback can tell a refresh (0) from a
        // load-more.
        ServiceProxy.getContributeListSeller(MyContributeActivity.this, start, 10, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                onGetResult(errorCode, response, start);
            }
        });
    }

    protected void onGetResult(int errorCode, JSONObject response, int start) {
        // The indicator is stopped before errorCode is checked, so it ends even when the request
        // fails.
        if (start == 0) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }
        if (errorCode == 0) {
            try {
                ContributeListForSellResp resp = JsonUtils.parseJson2Bean(response, ContributeListForSellResp.class);

                ContributeForSellResult result = resp.getResult();
                List<ContributeForSellBean> records = result.getList();
                // Once the server reports the last page, the refresh layout stops offering
                // load-more until this is set again.
                refresh.setNoMoreData(result.isLastPage());

                if (records != null) {
                    // ITEMS is cleared only after a refresh parses with non-null records. A
                    // refresh that fails or returns no list keeps the rows already shown.
                    if (start == 0) {
                        cleanItem();
                    }
                    ITEMS.addAll(records);
                    // The same ITEMS list is handed over each time, now holding every page loaded
                    // so far.
                    adapter.setList(ITEMS);
                }
            } catch (Exception e) {
                // Any parse or data failure is printed and swallowed, and ITEMS stays as it was.
                e.printStackTrace();
            }
        }
    }

    private void cleanItem() {
        ITEMS.clear();
    }

    public class MyRecyclerViewAdapter extends CanRVAdapter<ContributeForSellBean> {

        public MyRecyclerViewAdapter(RecyclerView mRecyclerView, int itemLayoutId) {
            super(mRecyclerView, itemLayoutId);
        }


        @Override
        protected void setView(CanHolderHelper viewHolderHelper, int i, ContributeForSellBean item) {
            viewHolderHelper.setText(R.id.textView_title, item.getTitle());
            viewHolderHelper.setText(R.id.textView_sell_title, item.getCooperate().getTitle());
            viewHolderHelper.setText(R.id.textView_budget, item.getCrBudget() + "万");
            // Each bean must carry a cooperation. Its creation time is turned into a Long and
            // shown as yyyy-MM-dd.
            viewHolderHelper.setText(R.id.textView_time, format.format(Long.valueOf(item.getCooperate().getCreateTime())));
            viewHolderHelper.setText(R.id.btn_status, "定制征集状态:" + status[item.getCooperate().getContribute()]);

            // ipType is split on commas and only the first two tags are shown, so "a,b,c" shows
            // "a" and "b". Each branch sets the visibility of both tag views because recycled rows
            // may still show tags from an earlier item.
            if (item.getIpType() != null && item.getIpType().split(",").length > 0) {
                String[] themes = item.getIpType().split(",");
                viewHolderHelper.setText(R.id.textView_theme1, themes[0]);
                viewHolderHelper.getView(R.id.textView_theme1).setVisibility(View.VISIBLE);
                if (themes.length > 1) {
                    viewHolderHelper.setText(R.id.textView_theme2, themes[1]);
                    viewHolderHelper.getView(R.id.textView_theme2).setVisibility(View.VISIBLE);
                } else {
                    viewHolderHelper.getView(R.id.textView_theme2).setVisibility(View.GONE);
                }
            } else {
                viewHolderHelper.getView(R.id.textView_theme1).setVisibility(View.GONE);
                viewHolderHelper.getView(R.id.textView_theme2).setVisibility(View.GONE);
            }
        }

        @Override
        protected void setItemListener(CanHolderHelper viewHolderHelper) {
            // Clicks on root_layout reach onItemChildClick in onCreate with the row's position.
            viewHolderHelper.setItemChildClickListener(R.id.root_layout);
        }

    }

}
