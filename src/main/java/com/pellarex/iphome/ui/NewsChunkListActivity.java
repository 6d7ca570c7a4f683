/*
 * Shows a paged list of news chunks of one type inside a pull-to-refresh layout. onCreate wires
 * the refresh listeners, builds the adapter, reads the "type" extra to pick the title and requests
 * the first page. loadData asks ServiceProxy for three records from an offset, and onGetResult
 * ends the matching animation, parses the reply and either replaces or extends ITEMS before
 * handing it to the adapter. The adapter's setView reads rows back from ITEMS by position, so the
 * activity and adapter share that list.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.canyinghao.canadapter.CanRViewHolder;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.NewsChunk;
import com.pellarex.iphome.bean.NewsChunkListResp;
import com.pellarex.iphome.bean.NewsChunkResult;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.widget.NewsItem;
import com.pellarex.iphome.widget.TitleLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewsChunkListActivity extends BasicActivity {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refresh;

    /**
     * This screen's rows, one list per instance. setView reads rows from here by position, so it
     * must stay in the same order as the adapter's list.
     */
    public final List<NewsChunk> ITEMS = new ArrayList<NewsChunk>();
    private MyRecyclerViewAdapter mMyRecyclerViewAdapter ;

    // 下拉刷新头部
    private ClassicRefreshView mRefreshView;
    // 上拉加载底部
    private ClassicRefreshView mLoadMoreView;

    private TitleLayout mTitle;
    /**
     * Indexed by mType, so the "type" extra selects title 0, 1 or 2.
     */
    private String[] titles = new String[]{"IP情报站","IP研究所","每周精选"};
    /**
     * Sent with every request, so refresh and load-more stay on the type chosen at launch.
     */
    private int mType ;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_chunk_list);

        mTitle = (TitleLayout) findViewById(R.id.title_layout);
        recyclerView = (RecyclerView) findViewById(R.id.can_content_view);
        refresh = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                NewsChunkListActivity.this.onRefresh();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                NewsChunkListActivity.this.onLoadMore();
            }
        });
        if (recyclerView instanceof RecyclerView) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);

            mMyRecyclerViewAdapter = new MyRecyclerViewAdapter(recyclerView, R.layout.item_news_chunk);
            recyclerView.setAdapter(mMyRecyclerViewAdapter);
        }

        // Defaults to 0, the first title, when the intent carries no "type" extra.
        mType = getIntent().getIntExtra("type",0);
        mTitle.setTitle(titles[mType]);

        loadData(0);
    }

    public void onLoadMore() {
        // The offset is the current row count, so with 6 rows loaded the next request starts at 6.
        loadData(ITEMS.size());
    }

    public void onRefresh() {
        loadData(0);
    }

    protected void loadData(final int start) {

        // Each request asks for 3 records; start is captured so the callback knows whether this
        // was a refresh or an append.
        ServiceProxy.getNewsChunkByType(this,mType,start,3, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                onGetResult(errorCode, response, start);
            }
        });

    }

    protected void onGetResult(int errorCode, JSONObject response, int start) {
        // Runs before the error check so the spinner stops even when the request fails.
        if (start == 0) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }

        if (errorCode == 0) {
            try {

                // Parsing or missing fields throw into the catch below, which only prints the
                // trace and leaves ITEMS unchanged.
                NewsChunkListResp resp = JsonUtils.parseJson2Bean(response,NewsChunkListResp.class);
                NewsChunkResult result = resp.getResult();
                List<NewsChunk> records = result.getList();

                // 是否已是最后一页数据
                refresh.setNoMoreData(result.isLastPage());
                // Reached after setNoMoreData, so the last-page flag is applied even when the
                // reply carries no list.
                if (records == null) {
                    return;
                }

                // Offset 0 means a fresh first page, so old rows are dropped; any other offset
                // appends after them.
                if (start == 0) {
                    ITEMS.clear();
                }
                for (NewsChunk bean : records) {
                    ITEMS.add(bean);
                }

                // Passes the shared ITEMS list, which setView indexes by the same positions.
                mMyRecyclerViewAdapter.setList(ITEMS);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class MyRecyclerViewAdapter extends CanRVAdapter<NewsChunk> {

        private View mHeaderView = null;

        public MyRecyclerViewAdapter(RecyclerView mRecyclerView, int itemLayoutId) {
            super(mRecyclerView, itemLayoutId);
        }

        /**
         * Stores the header and reports an insertion at position 0; getItemCount still counts only
         * list rows.
         */
        public void setHeaderView(View headerView) {
            mHeaderView = headerView;
            notifyItemInserted(0);
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 marks the header slot, and only when a header has been set; every other
            // position is type 1.
            if (mHeaderView != null && position == 0) {
                return 0;
            }
            return 1;
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public NewsChunk getItem(int position) {
            return mList.get(position);
        }

        @Override
        public CanRViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflates the same item layout whatever viewType is asked for.
            View view = LayoutInflater.from(parent.getContext()).inflate(mItemLayoutId,parent,false);
            return new CanRViewHolder(mRecyclerView, view, ratio);
        }

        @Override
        protected void setView(CanHolderHelper helper, int position, NewsChunk model) {
            // Reads from ITEMS rather than the passed model, relying on ITEMS and the adapter list
            // keeping the same order.
            NewsChunk item = ITEMS.get(position);

            ((NewsItem)helper.getView(R.id.item)).bindView(item);
            ((NewsItem)helper.getView(R.id.item)).setTitleVisible(View.GONE);
            ((NewsItem)helper.getView(R.id.item)).setTimeVisible(View.VISIBLE);

        }

        @Override
        protected void setItemListener(CanHolderHelper helper) {

            helper.setItemChildClickListener(R.id.root_layout);

        }


    }


}
