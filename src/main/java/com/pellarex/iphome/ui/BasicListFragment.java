/*
 * Base list screen that keeps a mutable item list (ITEMS), shows it in a RecyclerView inside a
 * pull-to-refresh layout, and can place advert rows into that same list. Pull-down calls
 * loadData(0), and pull-up calls loadData with the count of non-advert items. An override of
 * loadData fetches a page and fills ITEMS through cleanItem and addItem. The inner adapter reads
 * ITEMS and adds optional header and footer rows. It sends ordinary rows to onBindView and binds
 * advert rows itself. Adverts are placed by loadListAdvert and then insertAdvert, which reads the
 * list AdvertManager holds for mAdvertType and relies on getT being overridden to create an
 * advert-carrying item.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BasicListFragment<T> extends BasicFragment {

    /**
     * Shared backing list: the adapter is given this same instance in onCreateView, and both
     * content rows and inserted advert rows live in it, so indexes here shift whenever adverts are
     * added or removed.
     */
    public final List<T> ITEMS = new ArrayList<>();

    @BindView(R.id.empty_view)
    RelativeLayout emptyView;
    @BindView(R.id.network_err_view)
    RelativeLayout networkErrView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refresh;
    /**
     * Found by id from the inflated root layout rather than bound; stays null until onCreateView
     * runs.
     */
    protected RecyclerView recyclerView;
    protected View mRootView;

    protected MyRecyclerViewAdapter mMyRecyclerViewAdapter;
    /**
     * Row layout for ordinary items; it is read when the adapter is built in onCreateView, so it
     * has to be set earlier, as BasicPublishListFragment does in onCreate.
     */
    protected int mItemLayoutId;
    /**
     * Whole-fragment layout, set to R.layout.fragment_list in onCreate and inflated once in
     * onCreateView.
     */
    protected int mLayoutId;

    /**
     * Advert category passed to AdvertManager; loadListAdvert sets it, and insertAdvert reads the
     * list for the same value.
     */
    protected int mAdvertType;
    protected AdvertListResp mAdvertList = null;
    /**
     * Row layout inflated for advert rows (view type 107).
     */
    protected int mAdvertItemLayoutId;
    /**
     * Working copy of the fetched adverts without the first one, which insertAdvert places at the
     * first slot; the rest fill the later slots.
     */
    protected List<AdvertBean> advertItems = new ArrayList<>();

    /**
     * Click handler used only for advert rows. It reads the row through the adapter's getItem,
     * which already accounts for a header row, opens the advert's link URL through
     * BasicActivity.onUrlClicked with the SOURCE_LBGG source, and logs a statOpen event with the
     * advert name and the adapter's channel.
     */
    protected CanOnItemListener mAdvertItemListener = new CanOnItemListener() {
        @Override
        public void onItemChildClick(View view, int position) {
            IAdvert item = (IAdvert) mMyRecyclerViewAdapter.getItem(position);
            AdvertBean bean = item.getAdvertBean();
            BasicActivity.onUrlClicked(getContext(), bean.getLinkUrl(), ZhugeStat.SOURCE_LBGG);
            ZhugeStat.statOpen("\u70b9\u51fb\u5e7f\u544a", bean.getName(), mMyRecyclerViewAdapter.getChannel());
        }
    };

    /**
     * Adapter over ITEMS with an optional header at position 0 and an optional footer at the last
     * position. View types: 0 header, 2 footer, 107 a row whose IAdvert carries a non-null bean, 1
     * any other row.
     */
    public class MyRecyclerViewAdapter extends CanRVAdapter<T> {

        private String mChannel;
        private View mHeaderView;
        private View mFootView;

        public MyRecyclerViewAdapter(RecyclerView mRecyclerView, int mItemLayoutId) {
            super(mRecyclerView, mItemLayoutId);
        }


        /**
         * A header shifts every content row down by one, which getItem and setView undo by
         * subtracting one.
         */
        public void setHeaderView(View headerView){
            mHeaderView = headerView;
            notifyItemInserted(0);
        }

        public View getHeaderView(){
            return mHeaderView;
        }

        public void setFootView(View headerView){
            mFootView = headerView;
            notifyItemInserted(getItemCount() - 1);
        }

        public View getFootView(){
            return mFootView;
        }

        public String getChannel(){
            return mChannel;
        }

        public void setChannel(String channel){
            mChannel = channel;
        }

        @Override
        public T getItem(int position) {
            // Header and footer positions carry no item, so null is returned for them.
            if((mHeaderView != null && position == 0) || (mFootView != null && position == getItemCount())){
                return null;
            }
            // With a header, adapter position 3 maps to ITEMS index 2.
            if(mHeaderView != null){
                return mList.get(position-1);
            }
            else{
                return mList.get(position);
            }
        }

        @Override
        public int getItemViewType(int position) {
            if(mHeaderView != null && position == 0){
                return 0;
            } else if(mFootView != null && position == getItemCount() -1){
                return 2;
            } else {
                T item = getItem(position);
                if(item instanceof IAdvert) {
                    IAdvert ad = (IAdvert)item;
                    // An IAdvert without a bean is shown as an ordinary row of type 1.
                    if(ad.getAdvertBean() != null){
                        return 107;
                    }
                }
                return 1;
            }
        }

        /**
         * Example: 5 items with a header and a footer give 7 rows; the header is row 0 and the
         * footer row 6.
         */
        @Override
        public int getItemCount() {
            int count = mList.size();

            if(mHeaderView != null){
                ++count;
            }
            if(mFootView != null){
                ++count;
            }

            return count;
        }

        /**
         * Header and footer holders wrap the views given to setHeaderView and setFootView; advert
         * and ordinary rows each inflate their own layout whenever a new holder is needed.
         */
        @Override
        public CanRViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CanRViewHolder viewHolder;

            if (viewType == 0) {
                viewHolder = new CanRViewHolder(mRecyclerView, mHeaderView, ratio);
            } else if (viewType == 2) {
                viewHolder = new CanRViewHolder(mRecyclerView, mFootView, ratio);
            } else if(viewType == 107) {
                final View itemView = LayoutInflater.from(mContext).inflate(mAdvertItemLayoutId, parent, false);
                viewHolder = new CanRViewHolder(mRecyclerView, itemView, ratio);
            }
            else {
                final View itemView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
                viewHolder = new CanRViewHolder(mRecyclerView, itemView, ratio);
            }

            return viewHolder;
        }

        /**
         * Header and footer rows are left as they are. Ordinary rows get mOnItemListener and go
         * through setItemListener and setView. Advert rows get mAdvertItemListener, load their
         * picture into R.id.imageView and log a display event on every bind, so a row scrolled
         * back into view is logged again.
         */
        @Override
        public void onBindViewHolder(CanRViewHolder viewHolder, int position) {
            if(getItemViewType(position)==1) {
                viewHolder.setOnItemListener(mOnItemListener);

                CanHolderHelper mHolderHelper = viewHolder.getCanHolderHelper();

                //将事件传给CanHolderHelper对象
                mHolderHelper.setPosition(position);
                mHolderHelper.setOnItemListener(mOnItemListener);

                //设置事件
                setItemListener(mHolderHelper);

                //设置属性
                setView(mHolderHelper, position, getItem(position));
            }
            else if(getItemViewType(position)==107) {
                viewHolder.setOnItemListener(mAdvertItemListener);

                CanHolderHelper mHolderHelper = viewHolder.getCanHolderHelper();

                //将事件传给CanHolderHelper对象
                mHolderHelper.setPosition(position);
                mHolderHelper.setOnItemListener(mAdvertItemListener);

                //设置事件
                setItemListener(mHolderHelper);

                //设置属性
                IAdvert item = (IAdvert) getItem(position);
                AdvertBean bean = item.getAdvertBean();
                SimpleDraweeView draweeView = mHolderHelper.getView(R.id.imageView);
                draweeView.setImageURI(bean.getPhotoUrl());

                ZhugeStat.statOpen("\u5c55\u793a\u5e7f\u544a", bean.getName(), mChannel);
            }
        }

        /**
         * Passes an ITEMS index to onBindView, subtracting one when a header occupies position 0;
         * the model argument is not used.
         */
        @Override
        protected void setView(CanHolderHelper helper, int position, T model) {
            if(getItemViewType(position)==1) {
                if (mHeaderView != null) {
                    onBindView(helper, position - 1);
                } else {
                    onBindView(helper, position);
                }
            }
        }

        /**
         * A click anywhere on R.id.root_layout is reported as an item child click, which both row
         * listeners handle.
         */
        @Override
        protected void setItemListener(CanHolderHelper helper) {
            helper.setItemChildClickListener(R.id.root_layout);
        }
    }

    public BasicListFragment() {
        // Required empty public constructor
    }

    /**
     * Sets the base layout before onCreateView runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutId = R.layout.fragment_list;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        if(mRootView == null) {
            // The root view is built only on the first call and reused afterwards, so binding,
            // listeners and the adapter are set up once per fragment instance.
            mRootView = inflater.inflate(mLayoutId, container, false);
            ButterKnife.bind(this, mRootView);
            recyclerView = (RecyclerView) mRootView.findViewById(R.id.can_content_view);

            // Pull-down and pull-up gestures are routed to the overridable onRefresh and
            // onLoadMore.
            refresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    BasicListFragment.this.onRefresh();
                }
            });

            refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    BasicListFragment.this.onLoadMore();
                }
            });


            if (recyclerView instanceof RecyclerView) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                mMyRecyclerViewAdapter = new MyRecyclerViewAdapter(recyclerView, mItemLayoutId);
                recyclerView.setAdapter(mMyRecyclerViewAdapter);

                // The adapter is handed ITEMS itself, so later changes to ITEMS are what it reads
                // when it rebinds.
                mMyRecyclerViewAdapter.setList(ITEMS);

            }
        }
        return mRootView;
    }

    /**
     * Hook for loading a page: startIndex 0 means reload from the start, and any other value is
     * the number of content items already loaded.
     */
    protected void loadData(int startIndex){

    }

    public void onLoadMore() {
        // The next page starts after the items loaded so far, leaving out any adverts inserted.
        loadData(ITEMS.size() - countAdverts());
    }

    /**
     * Counts rows treated as adverts, using the same test as view type 107 and removeAdvert: an
     * IAdvert with a non-null bean. Example: 12 rows of which 2 are adverts give 2, so onLoadMore
     * asks for items from index 10.
     */
    private int countAdverts() {
        int count = 0;
        for (T item : ITEMS) {
            if (item instanceof IAdvert && ((IAdvert) item).getAdvertBean() != null) {
                count++;
            }
        }
        return count;
    }

    public void onRefresh() {
        loadData(0);
    }

    protected void addItem(T item) {
        ITEMS.add(item);
    }

    protected void cleanItem() {ITEMS.clear();}

    /**
     * Enabling sets no-more-data to false on the refresh layout, so pull-up loading continues;
     * disabling marks the list as ended.
     */
    protected void setLoadMoreEnabled(boolean enable){
        refresh.setNoMoreData(!enable);
    }

    /**
     * Base version only reads the item; overrides fill the row views. The position is already an
     * ITEMS index with any header removed.
     */
    protected void onBindView(CanHolderHelper helper, int position){
        T temp = ITEMS.get(position);
    };

    /**
     * Repeats until removeAdvert reports 0, removing one advert per pass.
     */
    protected void removeAllAdvert() {
        while (removeAdvert() > 0) {
        }
    }

    /**
     * Starts the advert load for adType; insertAdvert later reads the result from AdvertManager
     * for the same type.
     */
    protected void loadListAdvert(int adType) {
        mAdvertType = adType;
        AdvertManager.getInstance().loadListAdvert(mAdvertType);
    }

    /**
     * Places the first fetched advert at the result's first-ad index, then one more after every
     * run of interval rows. Each later advert is picked at random when random is 1, otherwise in
     * turn from the remaining ones. Earlier adverts are removed first, so calling it again after a
     * reload does not stack them.
     */
    protected void insertAdvert(){
        mAdvertList = AdvertManager.getInstance().getAdvertList(mAdvertType);
        advertItems.clear();
        advertItems.addAll(mAdvertList.getResult().getAdlist());
        if (advertItems.size()>0) {
            advertItems.remove(0);
        }

        removeAllAdvert();

        try {
            AdvertBean ad = mAdvertList.getResult().getAdlist().get(0);
            T data = getT();
            ((IAdvert)data).setAdvertBean(ad);
            AdvertListResult result = mAdvertList.getResult();
            int firstIndex = result.getFirstAd();
            // The first advert may go right after the last item, but not beyond it.
            if(ITEMS.size()>=firstIndex) {
                ITEMS.add(firstIndex,data);

                // With only one advert fetched, advertItems is empty and only the first slot is
                // filled.
                if (advertItems != null && advertItems.size() > 0) {
                    int interval = mAdvertList.getResult().getInterval();
                    // Slot i is firstIndex + i*(interval+1), and the loop runs while the list
                    // reaches that slot. Example: 10 items, firstIndex 2, interval 3: after the
                    // first insert there are 11 items. i=1 puts one at 6 (12 items), and i=2 puts
                    // one at 10 (13 items). i=3 needs 14 and stops, leaving adverts at 2, 6 and 10
                    // with three rows between each.
                    for (int i = 1; ITEMS.size()>=firstIndex+i+i*interval; i++) {
                        if (result.getRandom() == 1) {
                            int advertIndex = advertItems.size();
                            Random random = new Random();
                            int index = random.nextInt(advertIndex - 0) + 0;
                            ad = advertItems.get(index);
                        } else {
                            // Cycles through the remaining adverts: with 2 left, slots 1, 2 and 3
                            // use indexes 0, 1 and 0.
                            int index = (i - 1) % advertItems.size();
                            ad = advertItems.get(index);
                        }
                        data = getT();
                        ((IAdvert)data).setAdvertBean(ad);
                        ITEMS.add(firstIndex + i + i * interval, data);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception stops further insertion; adverts already added stay in ITEMS.
            e.printStackTrace();
        }
    }

    /**
     * Removes the first advert-carrying row found and returns 1, or returns 0 if there is none.
     */
    protected int removeAdvert() {
        int result = 0;
        for (Object item : ITEMS) {
            if(item instanceof IAdvert) {
                IAdvert data = (IAdvert)item;
                AdvertBean ad = data.getAdvertBean();
                if (ad != null) {
                    result = 1;
                    // Breaking right after the removal is needed, since continuing a for-each over
                    // an ArrayList after removing from it throws ConcurrentModificationException.
                    ITEMS.remove(item);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * An override returns a new item implementing IAdvert; insertAdvert creates one per advert
     * slot and sets its bean.
     */
    protected T getT() {
        return null;
    }

}
