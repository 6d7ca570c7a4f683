/*
 * Generic list screen built on BasicActivity: a pull-to-refresh layout drives paging through
 * loadData, and a RecyclerView adapter shows the rows of ITEMS. ITEMS mixes data rows with ad
 * rows, which are T instances from getT that implement IAdvert and carry a non-null AdvertBean.
 * insertAdvert places ad rows at the positions the ad list prescribes, and removeAllAdvert strips
 * them out again. Subclasses set layouts in initLayoutId, fetch in loadData and bind data rows in
 * onBindView, while the adapter binds ad rows itself and allows for an optional header and footer.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.canyinghao.canadapter.CanRViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pellarex.iphome.R;
import com.pellarex.iphome.advert.AdvertManager;
import com.pellarex.iphome.bean.AdvertBean;
import com.pellarex.iphome.bean.AdvertListResp;
import com.pellarex.iphome.bean.AdvertListResult;
import com.pellarex.iphome.bean.IAdvert;
import com.pellarex.iphome.utils.ZhugeStat;
import com.pellarex.iphome.widget.TitleLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BasicListActivity<T> extends BasicActivity {
    /**
     * Holds both data rows and ad rows. An ad row is recognised by a non-null AdvertBean, not by
     * its type alone.
     */
    public final List<T> ITEMS = new ArrayList<>();
    @BindView(R.id.layout_title)
    TitleLayout mTitle;
    @BindView(R.id.empty_view)
    RelativeLayout emptyView;
    @BindView(R.id.network_err_view)
    RelativeLayout networkErrView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refresh;
    protected int mLayoutId;
    protected int mItemLayoutId;
    protected RecyclerView recyclerView;
    protected BasicListActivity<T>.MyRecyclerViewAdapter adapter;
    protected int mAdvertType;
    protected String mChannel;
    /**
     * Filled by insertAdvert from the ad manager's cache for mAdvertType.
     */
    protected AdvertListResp mAdvertList = null;
    /**
     * A copy of the ad list without its first entry, which is reserved for the first slot; the
     * remaining entries fill the repeating slots.
     */
    protected List<AdvertBean> advertItems = new ArrayList<>();
    /**
     * Layout inflated for ad rows (view type 107); nothing in this class assigns it.
     */
    protected int mAdvertItemLayoutId;
    protected CanOnItemListener mAdvertItemListener = new CanOnItemListener() {
        // position is an adapter position, so getItem is used to allow for a header. The click
        // opens the ad's link with the list-ad source and records an ad-click event with mChannel.
        @Override
        public void onItemChildClick(View view, int position) {
            IAdvert iAdvert = (IAdvert) adapter.getItem(position);
            AdvertBean advertBean = iAdvert.getAdvertBean();
            onUrlClicked(BasicListActivity.this, advertBean.getLinkUrl(), ZhugeStat.SOURCE_LBGG);

            ZhugeStat.statOpen("点击广告", advertBean.getName(), mChannel);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set as a default before initLayoutId runs, so an override that leaves mLayoutId alone
        // still gets a layout.
        mLayoutId = R.layout.activity_trading_list;
        initLayoutId();
        // initLayoutId must run first, because both the content view and the adapter's item layout
        // come from the ids it sets. ButterKnife.bind must follow setContentView so the bound
        // views exist.
        setContentView(mLayoutId);
        ButterKnife.bind(this);

        recyclerView = (RecyclerView) findViewById(R.id.can_content_view);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                BasicListActivity.this.onRefresh();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                BasicListActivity.this.onLoadMore();
            }
        });

        // instanceof is false for null, so a layout without can_content_view leaves adapter null.
        if (recyclerView instanceof RecyclerView) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new MyRecyclerViewAdapter(recyclerView, mItemLayoutId);

            recyclerView.setAdapter(adapter);
        }

        // Fires the refresh listener, so the first page loads through onRefresh and loadData(0).
        refresh.autoRefresh();
    }

    protected void initLayoutId() {
        mItemLayoutId = R.layout.item_sell_info;
        mLayoutId = R.layout.activity_trading_list;
    }

    /**
     * For example, 12 entries of which 2 are ads give start 10, the number of data rows already
     * loaded.
     */
    public void onLoadMore() {
        // The start offset counts data rows in ITEMS only, ad rows excluded.
        int start = ITEMS.size();
        for (T t : ITEMS)
            if (t instanceof IAdvert && ((IAdvert) t).getAdvertBean() != null)
                start--;
        loadData(start);
    }

    public void onRefresh() {
        loadData(0);
    }

    /**
     * Hook for subclasses. start is 0 on refresh and the count of loaded data rows on load-more.
     */
    protected void loadData(int start) {

    }

    protected void setLoadMoreEnabled(boolean enabled) {
        // The refresh layout takes a "no more data" flag, which is the inverse of enabled.
        refresh.setNoMoreData(!enabled);
    }

    /**
     * position is an ITEMS index already corrected for a header by setView.
     */
    protected void onBindView(CanHolderHelper helper, int position) {
        T t = ITEMS.get(position);
    }

    /**
     * Subclasses return a fresh T that implements IAdvert, which insertAdvert casts and gives an
     * AdvertBean. With this null, insertAdvert fails inside its try after the old ads are removed,
     * leaving no ads.
     */
    protected T getT() {
        return null;
    }

    protected void removeAllAdvert() {
        // removeAdvert deletes at most one ad per call and returns straight after the removal, so
        // that its loop's iterator is not advanced. This loop therefore repeats until it reports
        // 0.
        while (removeAdvert() > 0)
            ;
    }

    /**
     * Starts loading the ads for type and remembers type, which insertAdvert later uses to read
     * the result from the manager.
     */
    protected void loadListAdvert(int type) {
        mAdvertType = type;
        AdvertManager.getInstance().loadListAdvert(type);
    }

    protected void insertAdvert() {
        mAdvertList = AdvertManager.getInstance().getAdvertList(mAdvertType);
        advertItems.clear();
        advertItems.addAll(mAdvertList.getResult().getAdlist());
        if (advertItems.size() > 0)
            advertItems.remove(0);

        // Old ads are cleared first, so calling this after each load lays out all ads again
        // instead of stacking new ones.
        removeAllAdvert();

        try {
            AdvertBean bb = mAdvertList.getResult().getAdlist().get(0);
            T t = getT();
            IAdvert bean = (IAdvert) t;
            bean.setAdvertBean(bb);
            AdvertListResult result = mAdvertList.getResult();
            // firstIndex is where the first ad goes; nothing is inserted when ITEMS is shorter
            // than that.
            int firstIndex = result.getFirstAd();

            if (ITEMS.size() >= firstIndex) {
                ITEMS.add(firstIndex, t);

                if (advertItems != null && advertItems.size() > 0) {
                    int Interval = mAdvertList.getResult().getInterval();

                    // Each later ad goes Interval rows after the previous one, counted over ITEMS
                    // with the ads already placed. For example, with firstIndex 2 and Interval 3
                    // the first ad goes at 2. Then i=1 needs size ≥ 6 and inserts at 6, and i=2
                    // inserts at 10, leaving three data rows between ads.
                    for (int i = 1; ITEMS.size() >= i * Interval + firstIndex + i; i++) {
                        AdvertBean bb1;
                        // When random is 1, ads are drawn uniformly from index 0 to size-1 and may
                        // repeat. Otherwise they cycle in order, so three ads give 0, 1, 2, 0.
                        if (result.getRandom() == 1){
                            int max = advertItems.size();
                            int min = 0;
                            Random random = new Random();

                            int s = random.nextInt(max - min) + min;
                            bb1 = advertItems.get(s);
                        } else {
                            bb1 = advertItems.get((i - 1) % advertItems.size());
                        }

                        t = getT();
                        ((IAdvert) t).setAdvertBean(bb1);

                        ITEMS.add(i * Interval + firstIndex + i, t);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure stops insertion at that point, for example a null result, an empty ad
            // list or a null from getT. Ads inserted before the failure stay in ITEMS.
            e.printStackTrace();
        }
    }

    /**
     * Returns 1 after removing the first ad row found and 0 when none is left. Plain rows,
     * including IAdvert ones whose AdvertBean is null, are kept.
     */
    protected int removeAdvert() {
        for (T t : ITEMS) {
            if (!(t instanceof IAdvert))
                continue;
            IAdvert bean = (IAdvert) t;
            AdvertBean bb = bean.getAdvertBean();
            if (bb != null) {
                ITEMS.remove(t);
                return 1;
            }
        }
        return 0;
    }

    public class MyRecyclerViewAdapter extends CanRVAdapter<T> {
        /**
         * Optional views shown outside the list. A header at position 0 shifts every item down by
         * one, and a footer takes the last position.
         */
        private View mHeaderView;
        private View mFootView;

        public MyRecyclerViewAdapter(RecyclerView mRecyclerView, int itemLayoutId) {
            super(mRecyclerView, itemLayoutId);
        }

        /**
         * 设置HeaderView
         */
        public void setHeaderView(View headerView) {
            this.mHeaderView = headerView;
            // The field is set before notifying so that the new count already includes the header.
            notifyItemInserted(0);
        }

        public View getHeaderView() {
            return this.mHeaderView;
        }

        /**
         * 设置FootView
         */
        public void setFootView(View headerView) {
            this.mFootView = headerView;
            // getItemCount already includes the footer at this point, so its last position is the
            // one inserted.
            notifyItemInserted(getItemCount() - 1);
        }

        public View getFootView() {
            return this.mFootView;
        }

        @Override
        public T getItem(int position) {
            // Header and footer slots have no model and return null. With a header, position 1
            // maps to mList index 0.
            if ((this.mHeaderView != null && position == 0) || (mFootView != null && position == getItemCount()))
                return null;
            else {
                if (mHeaderView != null)
                    return mList.get(position - 1);
                else
                    return mList.get(position);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // View types are 0 for the header, 2 for the footer, 107 for an ad row and 1 for a
            // data row. An IAdvert item with a null AdvertBean stays type 1.
            int k = 1;
            if (this.mHeaderView != null && position == 0) {
                k = 0;
            } else if (mFootView != null && position == getItemCount() - 1) {
                k = 2;
            } else {
                T t = getItem(position);
                if (t instanceof IAdvert) {
                    IAdvert bean = (IAdvert) t;
                    AdvertBean bb = bean.getAdvertBean();
                    if (bb != null) {
                        k = 107;
                    }
                }
            }
            return k;
        }

        @Override
        public int getItemCount() {
            // The header and the footer each add one to the size of mList.
            int count = this.mHeaderView == null ? mList.size() : mList.size() + 1;
            return mFootView == null ? count : count + 1;
        }

        @Override
        public CanRViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CanRViewHolder holder;
            if (viewType == 0) {
                // The header and footer reuse the views given to their setters instead of
                // inflating a layout.
                return new CanRViewHolder(this.mRecyclerView, mHeaderView, ratio);
            } else if (viewType == 2) {
                return new CanRViewHolder(this.mRecyclerView, mFootView, ratio);
            } else if (viewType == 107) {
                View view = LayoutInflater.from(mContext).inflate(mAdvertItemLayoutId, parent, false);
                holder = new CanRViewHolder(this.mRecyclerView, view, ratio);
            } else {
                View view = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
                holder = new CanRViewHolder(this.mRecyclerView, view, ratio);
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(CanRViewHolder viewHolder, int position) {
            // Header and footer rows get no binding. Ad rows use the ad listener and load their
            // image here, so onBindView is only ever called for data rows.
            if (getItemViewType(position) == 1) {
                viewHolder.setOnItemListener(mOnItemListener);
                CanHolderHelper mHolderHelper = viewHolder.getCanHolderHelper();
                mHolderHelper.setPosition(position);
                mHolderHelper.setOnItemListener(mOnItemListener);
                setItemListener(mHolderHelper);
                setView(mHolderHelper, position, getItem(position));
            } else if (getItemViewType(position) == 107) {
                viewHolder.setOnItemListener(mAdvertItemListener);
                CanHolderHelper mHolderHelper = viewHolder.getCanHolderHelper();
                mHolderHelper.setPosition(position);
                mHolderHelper.setOnItemListener(mAdvertItemListener);
                setItemListener(mHolderHelper);

                IAdvert advert = (IAdvert) getItem(position);
                AdvertBean bean = advert.getAdvertBean();

                SimpleDraweeView imageView
                        = (SimpleDraweeView) mHolderHelper.getView(R.id.imageView);
                imageView.setImageURI(bean.getPhotoUrl());
                // Sent on every bind, so a row scrolled back into view is counted again.
                ZhugeStat.statOpen("展示广告", bean.getName(), mChannel);
            }
        }

        @Override
        protected void setView(CanHolderHelper helper, int position, T model) {
            // Converts the adapter position to an ITEMS index before calling onBindView.
            if (getItemViewType(position) == 1) {
                if (mHeaderView != null)
                    onBindView(helper, position - 1);
                else
                    onBindView(helper, position);
            }
        }

        @Override
        protected void setItemListener(CanHolderHelper mHolderHelper) {
            // Clicks are registered on the child with id root_layout, so both the item and ad
            // layouts need a view with that id to respond.
            mHolderHelper.setItemChildClickListener(R.id.root_layout);
        }
    }
}
