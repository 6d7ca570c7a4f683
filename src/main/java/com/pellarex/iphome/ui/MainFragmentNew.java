/*
 * A home screen fragment that shows an auto-turning image banner and four lists fed by
 * ServiceProxy: a horizontal strip, a vertical news list, a vertical list showing at most four
 * rows, and a two-column grid. A pull to refresh, or building the view while no news is held,
 * calls loadData, which fires five separate requests. Each callback parses the response, clears
 * its backing list in place, refills it and notifies its adapter. The banner response is cached
 * under "KEY_BANNER", and onResume either refreshes when that cache is over a day old or restores
 * the banner from it. Item and "more" clicks open other activities or pass a link to
 * BasicActivity.onUrlClicked.
 */
package com.pellarex.iphome.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.BannerBean;
import com.pellarex.iphome.bean.GetBannerResp;
import com.pellarex.iphome.bean.GetNewsListResp;
import com.pellarex.iphome.bean.NewsBean;
import com.pellarex.iphome.bean.NewsListResult;
import com.pellarex.iphome.datebase.ListCache;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.BitmapCompress;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.utils.LogUtils;
import com.pellarex.iphome.utils.ZhugeStat;
import com.pellarex.iphome.widget.NewsSPItem;
import com.pellarex.iphome.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainFragmentNew extends BasicFragment {


    @BindView(R.id.recyclerview_iptj)
    RecyclerView recyclerviewIptj;
    @BindView(R.id.recyclerview_ttzx)
    RecyclerView recyclerviewTtzx;
    @BindView(R.id.recyclerview_rmht)
    RecyclerView recyclerviewRmht;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview_zxhd)
    RecyclerView recyclerviewZxhd;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    /**
     * Holds the ButterKnife binding made when the root view is first inflated in onCreateView.
     */
    Unbinder unbinder;

    /**
     * Backing lists for the four adapters. They are created once in onCreate and afterwards only
     * cleared and refilled, so every adapter built over them sees the same list objects across
     * view rebuilds.
     */
    private List<BannerBean> mDatasRmht;
    private List<NewsBean> mDatasNews;
    private List<BannerBean> mDatasIptj;
    private List<BannerBean> mDatasZxhd;

    /**
     * New adapter instances are made on every onCreateView call, but each wraps the same
     * fragment-owned list.
     */
    IPtjAdapter mAdapterIPtj;
    ZxhdAdapter mAdapterZxhd;
    TtzxAdapter mAdapterTtzx;
    RmhtAdapter mAdapterRmht;

    public MainFragmentNew() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All five lists are created together, so checking one of them covers the rest; a reused
        // fragment instance keeps its filled lists.
        if (mDatasRmht == null) {
            mDatasRmht = new ArrayList<>();
            mDatasNews = new ArrayList<>();
            mDatasIptj = new ArrayList<>();
            mDatasZxhd = new ArrayList<>();
            bannerItems = new ArrayList<>();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The root view is inflated and bound only once and then reused. This keeps the item
        // decoration from being added again on each call, where it would stack its spacing.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.main_fragment, container, false);
            unbinder = ButterKnife.bind(this, mRootView);
            recyclerviewZxhd.addItemDecoration(new SpaceItemDecoration(14, 2));
        }

        // The refresh listener, layout managers and adapters below are set on every call,
        // including when an existing root view is reused.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull always reloads from the start, passing 0 as the news offset.
                loadData(0);
            }
        });
        // Only pull to refresh is used; there is no paging at the bottom.
        refreshLayout.setEnableLoadMore(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewRmht.setLayoutManager(linearLayoutManager);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerviewTtzx.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off for the three vertical lists, so they do not run their
        // own nested scrolls inside the enclosing layout.
        recyclerviewTtzx.setNestedScrollingEnabled(false);
        recyclerviewTtzx.setHasFixedSize(true);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerviewIptj.setLayoutManager(linearLayoutManager);
        recyclerviewIptj.setNestedScrollingEnabled(false);

        // Two-column grid. SpaceItemDecoration is given the same 2 when the root view is inflated.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerviewZxhd.setLayoutManager(gridLayoutManager);
        recyclerviewZxhd.setNestedScrollingEnabled(false);

        initBanner();

        mAdapterRmht = new RmhtAdapter(getActivity(), mDatasRmht);
        recyclerviewRmht.setAdapter(mAdapterRmht);
        mAdapterTtzx = new TtzxAdapter(getActivity(), mDatasNews);
        recyclerviewTtzx.setAdapter(mAdapterTtzx);
        mAdapterIPtj = new IPtjAdapter(getActivity(), mDatasIptj);
        recyclerviewIptj.setAdapter(mAdapterIPtj);

        mAdapterZxhd = new ZxhdAdapter(getActivity(), mDatasZxhd);
        recyclerviewZxhd.setAdapter(mAdapterZxhd);


        // Only the first build, or a rebuild before any news arrived, triggers a request here. A
        // rebuilt view that already has news shows the retained lists without a network call.
        if (mDatasNews.size() == 0) {
            refreshLayout.autoRefresh();
        }
        return mRootView;
    }

    /**
     * The banner is given this exact list object. Both loadLocalData and onBannerResult clear and
     * refill it in place before calling notifyDataSetChanged.
     */
    private List<BannerView.BannerItem> bannerItems;
    /**
     * Sizes the banner to the screen width and wires it to bannerItems. The list may still be
     * empty here; later loads fill it and call notifyDataSetChanged.
     */
    protected void initBanner() {
        WindowManager wm = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams lp = convenientBanner.getLayoutParams();
        // banner keeps a 750:320 aspect ratio across the screen width
        lp.height = width * 320 / 750;
        // With a 1080-pixel-wide screen this gives 1080 * 320 / 750 = 460 after integer division.
        // Multiplying first keeps the fraction from being lost before the divide.
        convenientBanner.setLayoutParams(lp);
        // The holder creator makes one LocalImageHolderView per page. The indicator array lists
        // the normal dot image, then the highlighted one.
        convenientBanner.setPages(
                new CBViewHolderCreator<BannerView.LocalImageHolderView>() {
                    @Override
                    public BannerView.LocalImageHolderView createHolder() {
                        return new BannerView.LocalImageHolderView();
                    }
                }, bannerItems)
                .setPageIndicator(new int[]{R.mipmap.point_normal, R.mipmap.point_light});
        // Pages advance every 5000 ms.
        convenientBanner.startTurning(5000);
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The bounds check covers a click arriving after the list has been cleared or
                // shrunk. Items with a null or empty link do nothing and are not counted by
                // ZhugeStat.
                if (position < bannerItems.size()){
                    BannerView.BannerItem item = bannerItems.get(position);
                    if (item.linkUrl != null && !item.linkUrl.isEmpty()){
                        BasicActivity.onUrlClicked(getActivity(), item.linkUrl, ZhugeStat.SOURCE_BANNER);
                        ZhugeStat.statBannerClick(item.title);
                    }
                }
            }
        });
    }

    /**
     * Besides starting the analytics page, this decides between a network refresh and a cache
     * restore based on when the banner was last saved.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("主页");
        long time = ListCache.getSaveTime("KEY_BANNER");
        LogUtils.i("onResume:"+time);
        // refresh from the server once the cached banner is older than one day
        if (System.currentTimeMillis() - time > 86400000L){
            refreshLayout.autoRefresh();
        } else {
            // The cache is read only while the recommendation list is still empty, so resuming
            // with data already shown does not reset the banner.
            if (mDatasIptj.isEmpty()){
                loadLocalData();
            }
        }
    }

    /**
     * Rebuilds the banner from the cached full response. A missing entry or bad JSON throws before
     * bannerItems.clear(), so parse failures leave the shown banner untouched, and every exception
     * is swallowed here.
     */
    private void loadLocalData() {
        try {
            String cache = ListCache.getList("KEY_BANNER");
            JSONObject jb = new JSONObject(cache);
            GetBannerResp resp = JsonUtils.parseJson2Bean(jb, GetBannerResp.class);
            List<BannerBean> bannerList = resp.getResult();
            bannerItems.clear();
            for (BannerBean bean : bannerList){
                bannerItems.add(new BannerView.BannerItem(bean));
            }
            convenientBanner.notifyDataSetChanged();
        }catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e){}
    }

    /**
     * Fires five requests that do not wait on each other, so their callbacks may arrive in any
     * order. The integer passed to getBannerList picks which set each request fetches, and each
     * set lands in its own list and handler.
     */
    protected void loadData(final int start) {
        ServiceProxy.getBannerList(getActivity(), 0, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                onBannerResult(errorCode, response);
            }
        });
        ServiceProxy.getBannerList(getActivity(), 5, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                onGetRmhtResult(errorCode, response);
            }
        });
        // Only this news request carries start, and only its handler ends the refresh animation.
        ServiceProxy.getNews(getActivity(), start, 4, 0, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                onGetNewsResult(errorCode, response, start);
            }
        });

        ServiceProxy.getBannerList(getActivity(), 2, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                onGetIptjResult(errorCode, response);
            }
        });

        ServiceProxy.getBannerList(getActivity(), 4, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                onGetZxhdResult(errorCode, response);
            }
        });
    }

    /**
     * A nonzero errorCode leaves both the banner and the cache unchanged. Parse failures are
     * logged and leave the banner unnotified.
     */
    private void onBannerResult(int errorCode, JSONObject response) {
        if (errorCode == 0) {
            try {
                GetBannerResp resp = JsonUtils.parseJson2Bean(response, GetBannerResp.class);
                List<BannerBean> bannerList = resp.getResult();
                // The list is cleared before the null check. A successful response with a null
                // result therefore empties the banner without rewriting the cache.
                bannerItems.clear();
                if (bannerList != null){
                    for (BannerBean bean : bannerList){
                        bannerItems.add(new BannerView.BannerItem(bean));
                    }
                    // The whole response is cached, not just the list, so loadLocalData can parse
                    // it back as a GetBannerResp.
                    ListCache.saveList("KEY_BANNER", response.toString());
                }
                convenientBanner.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * finishRefresh sits outside the errorCode check and the try, so the refresh spinner stops
     * whenever the news call answers, even on an error or bad data. The other four requests may
     * still be pending then.
     */
    protected void onGetNewsResult(int errorCode, JSONObject response, int start) {
        if (errorCode == 0) {
            try {
                GetNewsListResp resp = JsonUtils.parseJson2Bean(response, GetNewsListResp.class);
                NewsListResult result = resp.getResult();
                List<NewsBean> records = result.getList();
                // A null record list keeps the news already shown rather than clearing it.
                if (records != null) {
                    mDatasNews.clear();
                    mDatasNews.addAll(records);
                    // setList receives the same list the adapter already holds; the call exists to
                    // trigger notifyDataSetChanged.
                    mAdapterTtzx.setList(mDatasNews);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        refreshLayout.finishRefresh();
    }

    /**
     * The list is cleared before checking the result, so a successful response with a null or
     * empty result empties the strip.
     */
    private void onGetRmhtResult(int errorCode, JSONObject response) {
        if (errorCode == 0) {
            try {
                GetBannerResp resp = JsonUtils.parseJson2Bean(response, GetBannerResp.class);
                List<BannerBean> bannerList = resp.getResult();
                mDatasRmht.clear();
                if (bannerList != null && bannerList.size()>0) {
                    mDatasRmht.addAll(bannerList);
                }
                mAdapterRmht.setList(mDatasRmht);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Keeps at most the first five items. For example, with eight items the loop adds five and
     * breaks on the sixth pass. IPtjAdapter then shows only four of those five.
     */
    private void onGetIptjResult(int errorCode, JSONObject response) {
        if (errorCode == 0) {
            try {
                GetBannerResp resp = JsonUtils.parseJson2Bean(response, GetBannerResp.class);
                List<BannerBean> bannerList = resp.getResult();
                mDatasIptj.clear();
                if (bannerList != null) for (BannerBean tj : bannerList) {
                    if (mDatasIptj.size() >= 5) {
                        break;
                    }
                    mDatasIptj.add(tj);
                }
                mAdapterIPtj.setList(mDatasIptj);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Copies every returned item with no cap. A null result leaves the grid empty, while a nonzero
     * errorCode keeps the old items.
     */
    private void onGetZxhdResult(int errorCode, JSONObject response) {
        if (errorCode == 0) {
            try {
                GetBannerResp resp = JsonUtils.parseJson2Bean(response, GetBannerResp.class);
                List<BannerBean> bannerList = resp.getResult();
                mDatasZxhd.clear();
                if (bannerList != null) for (BannerBean tj : bannerList) {
                    mDatasZxhd.add(tj);
                }
                mAdapterZxhd.setList(mDatasZxhd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * ButterKnife routes clicks on these nine view ids here, and each id maps to exactly one
     * handler. The "btn_more_" ids open full lists, and the "laout_" and "layout_" ids open
     * feature screens.
     */
    @OnClick({R.id.btn_more_zxhd, R.id.laout_rczq, R.id.laout_rmph, R.id.laout_dzzj, R.id.layout_kxs, R.id.laout_zjxy, R.id.btn_more_rmht, R.id.btn_more_ttzx, R.id.btn_more_iptj})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_more_zxhd:
                onZxhdItemClicked();
                break;
            case R.id.laout_rczq:
                onRczqItemClicked();
                break;
            case R.id.laout_rmph:
                onRmphItemClicked();
                break;
            case R.id.laout_dzzj:
                onDzzjItemClicked();
                break;
            case R.id.layout_kxs:
                onKXSItemClicked();
                break;
            case R.id.laout_zjxy:
                onZjxyItemClicked();
                break;
            case R.id.btn_more_rmht:
                onRmhtItemClicked();
                break;
            case R.id.btn_more_ttzx:
                onTtzxItemClicked();
                break;
            case R.id.btn_more_iptj:
                onIptjItemClicked();
                break;
        }
    }

    /**
     * Opens the in-app web view on a fixed address passed under the "URL_KEY" extra.
     */
    private void onKXSItemClicked() {
        Intent intent = new Intent(getContext(), WebExplorerActivity.class);
        intent.putExtra("URL_KEY", "http://m.portal.example");
        startActivity(intent);
    }

    private void onRczqItemClicked() {
        Intent intent = new Intent(getActivity(), TalentsListActivity.class);
        startActivity(intent);
    }

    private void onRmphItemClicked() {
        Intent intent = new Intent(getActivity(), TopListActivity.class);
        startActivity(intent);
    }

    private void onDzzjItemClicked() {
        Intent intent = new Intent(getActivity(), BuyActivity.class);
        startActivity(intent);
    }

    /**
     * Passes type 0 under the "type" extra and starts the activity through the context rather than
     * through the fragment.
     */
    private void onTtzxItemClicked() {
        Intent intent = new Intent(getContext(), NewsListActivity.class);
        intent.putExtra("type", 0);
        getContext().startActivity(intent);
    }

    private void onIptjItemClicked() {
        Intent intent = new Intent(getActivity(), RecommendSellActivity.class);
        startActivity(intent);
    }

    private void onZjxyItemClicked() {
        Intent intent = new Intent(getActivity(), ZjxyListActivity.class);
        startActivity(intent);
    }

    private void onZxhdItemClicked() {
        Intent intent = new Intent(getActivity(), ActivitysListActivity.class);
        startActivity(intent);
    }

    private void onRmhtItemClicked() {
        Intent intent = new Intent(getActivity(), CommunityActivity.class);
        startActivity(intent);
    }

    /**
     * Shows recommendation images in a vertical list, one picture per row, opening the item's link
     * on tap.
     */
    public class IPtjAdapter extends RecyclerView.Adapter<IPtjAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        private List<BannerBean> mDatas;

        public IPtjAdapter(Context context, List<BannerBean> datats) {
            mInflater = LayoutInflater.from(context);
            mDatas = datats;
        }

        /**
         * Replaces the held list reference and rebinds every row. Callers pass the fragment's own
         * list, so the reference does not actually change.
         */
        public void setList(List<BannerBean> datats) {
            mDatas = datats;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Caps the rows at four: a list of five gives 4, and a list of three gives 3.
            return mDatas.size() <= 4 ? mDatas.size() : 4;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = mInflater.inflate(R.layout.item_recommend_main, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);

            viewHolder.pic = (SimpleDraweeView) view.findViewById(R.id.iv_recommend_main_pic);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            BannerBean bean = mDatas.get(position);
            // Asks BitmapCompress to load the photo at 700 by 300.
            BitmapCompress.setImageUrl(viewHolder.pic, mDatas.get(position).getPhotoUrl(), 700, 300);
            // The listener reads mDatasIptj, the fragment's list, rather than mDatas. The two are
            // the same object as long as setList is given that list. position is fixed at bind
            // time, and notifyDataSetChanged rebinds rows whenever the list changes.
            viewHolder.pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BannerBean item = mDatasIptj.get(position);
                    // Rows with a null or empty link ignore the tap.
                    if (item.getLinkUrl() != null && !item.getLinkUrl().isEmpty()) {
                        BasicActivity.onUrlClicked(getActivity(), item.getLinkUrl(), ZhugeStat.SOURCE_TJY);
                    }
                }
            });

        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            View bottom;
            TextView form;
            TextView author;
            TextView writer;
            TextView theme;
            TextView conntent;
            TextView title;
            SimpleDraweeView pic;
            ImageView userType;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Fills the two-column activity grid with an image and a name per cell.
     */
    public class ZxhdAdapter extends RecyclerView.Adapter<ZxhdAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        private List<BannerBean> mDatas;

        public ZxhdAdapter(Context context, List<BannerBean> datats) {
            mInflater = LayoutInflater.from(context);
            mDatas = datats;
        }

        /**
         * Reassigns the list and rebinds all cells; callers hand in the same fragment-owned list.
         */
        public void setList(List<BannerBean> datats) {
            mDatas = datats;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = mInflater.inflate(R.layout.item_zxhd_main, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.mImg = (SimpleDraweeView) view.findViewById(R.id.image);
            viewHolder.mTitle = (TextView) view.findViewById(R.id.textView_title);
            viewHolder.mRootLayout = view.findViewById(R.id.root_layout);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            // Images are requested at 400 by 300.
            BitmapCompress.setImageUrl(viewHolder.mImg, mDatas.get(position).getPhotoUrl(), 400, 300);
            viewHolder.mTitle.setText(mDatas.get(position).getName());
            // Unlike the other adapters, this tap passes the link to onUrlClicked without a null
            // or empty check, and it reads mDatas rather than a fragment field.
            viewHolder.mRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BasicActivity.onUrlClicked(getActivity(), mDatas.get(position).getLinkUrl(), ZhugeStat.SOURCE_BANNER);
                }
            });
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView mImg;
            TextView mTitle;
            View mRootLayout;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Renders the news list, delegating each row's contents to NewsSPItem.bindView.
     */
    public class TtzxAdapter extends RecyclerView.Adapter<TtzxAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        private List<NewsBean> mDatas;

        public TtzxAdapter(Context context, List<NewsBean> datats) {
            mInflater = LayoutInflater.from(context);
            mDatas = datats;
        }

        /**
         * Same pattern as the other adapters: the reference is reassigned and the whole list
         * rebinds.
         */
        public void setList(List<NewsBean> datats) {
            mDatas = datats;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = mInflater.inflate(R.layout.item_news_list, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            // The row layout must contain a NewsSPItem with id item, or the cast and bindView will
            // fail.
            viewHolder.spItem = (NewsSPItem) view.findViewById(R.id.item);
            viewHolder.mDivideLine = view.findViewById(R.id.divide_line);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            viewHolder.spItem.bindView(mDatas.get(position));
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            NewsSPItem spItem;
            View mDivideLine;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Fills the horizontal strip with an image and a title per item, opening the item's link on
     * tap.
     */
    public class RmhtAdapter extends RecyclerView.Adapter<RmhtAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        private List<BannerBean> mDatas;

        public RmhtAdapter(Context context, List<BannerBean> datats) {
            mInflater = LayoutInflater.from(context);
            mDatas = datats;
        }

        /**
         * Reassigns the held list and redraws every item.
         */
        public void setList(List<BannerBean> datats) {
            mDatas = datats;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = mInflater.inflate(R.layout.item_rmht, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.mImg = (SimpleDraweeView) view.findViewById(R.id.image);
            viewHolder.mTitle = (TextView) view.findViewById(R.id.textView_title);
            viewHolder.mRootLayout = view.findViewById(R.id.root_layout);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            // Images are requested at 500 by 200.
            BitmapCompress.setImageUrl(viewHolder.mImg, mDatas.get(position).getPhotoUrl(), 500, 200);
            viewHolder.mTitle.setText(mDatas.get(position).getName());
            viewHolder.mRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads from mDatasRmht, the fragment's list, which is the same object this
                    // adapter holds. Items without a link ignore the tap, and clicks are reported
                    // with the ZhugeStat.SOURCE_TJY source.
                    BannerBean item = mDatasRmht.get(position);
                    if (item.getLinkUrl() != null && !item.getLinkUrl().isEmpty()) {
                        BasicActivity.onUrlClicked(getActivity(), item.getLinkUrl(), ZhugeStat.SOURCE_TJY);
                    }
                }
            });
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView mImg;
            TextView mTitle;
            View mRootLayout;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
