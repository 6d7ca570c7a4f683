/*
 * Shows a paged, pull-to-refresh list of news items under an auto-scrolling image banner, and
 * opens a detail screen when a list item is tapped. A refresh (offset 0) replaces the list and
 * reloads the banner, while a load-more asks for items starting at the current list size and
 * appends them. Both paths end in onGetNewsResult, which also stops the matching refresh or
 * load-more indicator. The banner adapter and onBannerResult share one bannerItems list that is
 * filled in place, so it is created once in initHeadView and never replaced. onResume starts a
 * refresh whenever no items are held yet.
 */
package com.pellarex.iphome.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.BannerBean;
import com.pellarex.iphome.bean.GetBannerResp;
import com.pellarex.iphome.bean.GetNewsListResp;
import com.pellarex.iphome.bean.NewsBean;
import com.pellarex.iphome.bean.NewsListResult;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.BitmapCompress;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.utils.ZhugeStat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ZjxyFragment extends BasicListFragment<NewsBean> {
    private View mHeadView;
    private ConvenientBanner convenientBanner;
    /**
     * Handed to the banner by setPages in initHeadView, so refills must change this same list
     * object; the click listener reads it by page position.
     */
    private List<BannerItem> bannerItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before super.onCreateView, which runs with whatever values these inherited
        // fields hold at that moment.
        mItemLayoutId = R.layout.item_zjxy;
        mAdvertItemLayoutId = R.layout.item_advert_sell;
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Load-more starts enabled; onGetNewsResult turns it off once the server reports the last
        // page.
        refresh.setEnableLoadMore(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mMyRecyclerViewAdapter.setChannel(ZhugeStat.SOURCE_SY);
        mMyRecyclerViewAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                NewsBean newsBean = mMyRecyclerViewAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("TITLE_KEY", newsBean.getTitle());
                // The detail URL is the news base address with the item's fid appended directly,
                // with no separator added here.
                String url = ServiceProxy.SERVER_IP_NEWS + newsBean.getFid();
                intent.putExtra("URL_KEY", url);
                intent.putExtra("AUDIO_URL_KEY", newsBean.getAudioUrl());
                intent.putExtra("CHANNEL_KEY", ZhugeStat.SOURCE_ZJXY);
                // NEW_TASK is set on the intent before it is started from the hosting activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
            }
        });
        mHeadView = inflater.inflate(R.layout.fragment_main_banner, recyclerView, false);
        convenientBanner = (ConvenientBanner) mHeadView.findViewById(R.id.convenientBanner);
        WindowManager wm = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParams = convenientBanner.getLayoutParams();
        // Keeps a 750:320 shape against the display width, e.g. 1080 px wide gives 1080*320/750 =
        // 460 px (460.8 truncated by integer division).
        layoutParams.height = width * 320 / 750;
        convenientBanner.setLayoutParams(layoutParams);
        // Turns the banner page every 5000 ms.
        convenientBanner.startTurning(5000);
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Guards against a page position outside the list, for example while a refresh has
                // just cleared it.
                if (position < bannerItems.size()) {
                    BannerItem bannerItem = bannerItems.get(position);
                    // Banners with a null or empty link do nothing and record no click statistic.
                    if (bannerItem.linkUrl != null && !bannerItem.linkUrl.isEmpty()) {
                        BasicActivity.onUrlClicked(getActivity(), bannerItem.linkUrl, ZhugeStat.SOURCE_BANNER);
                        ZhugeStat.statBannerClick(bannerItem.title);
                    }
                }
            }
        });
        // Must run before any banner click can arrive, because bannerItems is created here and the
        // listener above dereferences it.
        initHeadView(mHeadView);
        mMyRecyclerViewAdapter.setHeaderView(mHeadView);
        return view;
    }

    @Override
    protected NewsBean getT() {
        return new NewsBean();
    }

    @Override
    public void onLoadMore() {
        // The offset is the number of items already held, e.g. with 20 items loaded the next
        // request starts at 20 and its results are appended.
        loadData(ITEMS.size());
    }

    @Override
    public void onRefresh() {
        loadData(0);
        // A refresh reloads the banner as well; load-more leaves the banner alone.
        getBannerList();
    }

    @Override
    protected void loadData(final int start) {
        // start is passed through unchanged so the callback can tell a refresh (0) from a
        // load-more and pick which indicator to stop.
        ServiceProxy.getNews(getActivity(), start, 10, 3, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int result, JSONObject data) {
                onGetNewsResult(result, data, start);
            }
        });
    }

    private void onGetNewsResult(int result, JSONObject data, int start) {
        // A result of 0 is treated as success; any other result skips parsing but still reaches
        // the indicator handling below.
        if (result == 0) {
            try {
                GetNewsListResp rsp = JsonUtils.parseJson2Bean(data, GetNewsListResp.class);
                NewsListResult newsList = rsp.getResult();
                List<NewsBean> newses = newsList.getList();
                setLoadMoreEnabled(!newsList.isLastPage());
                // A null list leaves the shown items untouched, though load-more has already been
                // updated from isLastPage.
                if (newses != null) {
                    if (start == 0) {
                        // Only a refresh replaces the items; any other offset appends.
                        ITEMS.clear();
                    }
                    ITEMS.addAll(newses);
                    mMyRecyclerViewAdapter.setList(ITEMS);
                }
            } catch (Exception e) {
                // A parse failure or a null response or result object lands here and leaves the
                // list as it was.
                e.printStackTrace();
            }
        }
        // Runs for success and failure alike, so the spinner stops even when the request or
        // parsing fails.
        if (start == 0) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }
    }

    private void initHeadView(View convertView) {
        bannerItems = new ArrayList<>();
        convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, bannerItems);
        convenientBanner.setPageIndicator(new int[]{R.mipmap.point_normal, R.mipmap.point_light});
    }

    private void getBannerList() {
        ServiceProxy.getBannerList(getActivity(), 3, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int result, JSONObject data) {
                onBannerResult(result, data);
            }
        });
    }

    private void onBannerResult(int result, JSONObject data) {
        if (result == 0) {
            try {
                GetBannerResp rsp = JsonUtils.parseJson2Bean(data, GetBannerResp.class);
                List<BannerBean> tempBanners = rsp.getResult();
                // The list is emptied before refilling, so a null result leaves the banner with no
                // pages.
                bannerItems.clear();
                if (tempBanners != null) {
                    for (BannerBean banner : tempBanners) {
                        bannerItems.add(new BannerItem(banner));
                    }
                }
                // The banner already holds this same list, so telling it the data changed is
                // enough to show the new pages.
                convenientBanner.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is ended in onPause, pairing each start with an end.
        MobclickAgent.onPageStart("作家学院");
        if (ITEMS.size() == 0) {
            // Covers the first display and a return after an empty or failed load.
            refresh.autoRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("作家学院");
    }

    @Override
    protected void onBindView(CanHolderHelper helper, int position) {
        // position indexes ITEMS directly.
        NewsBean item = ITEMS.get(position);
        SimpleDraweeView pic = helper.getView(R.id.imageView);
        pic.setImageURI(item.getSmallPhoto());
        helper.setText(R.id.textView_title, item.getTitle());
    }

    /**
     * Builds one banner page: createView inflates the page layout and UpdateUI loads the banner
     * picture into it.
     */
    public class LocalImageHolderView implements Holder<BannerItem> {
        private View imageView;

        @Override
        public View createView(Context context) {
            // The inflated view is kept in a field and UpdateUI looks up its image there, so
            // createView must run before UpdateUI on each holder.
            imageView = LayoutInflater.from(context).inflate(R.layout.banner_item, null, false);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerItem data) {
            SimpleDraweeView image = (SimpleDraweeView) imageView.findViewById(R.id.header);
            // getbannerPic gives null for a null or non-network picture URL.
            image.setImageURI(BitmapCompress.getbannerPic(data.pic));
        }
    }

    /**
     * Holds the picture URL, title and link copied from a BannerBean; the click listener uses
     * title and link, and the holder uses pic.
     */
    class BannerItem {
        String pic;
        String title;
        String linkUrl;

        /**
         * Leaves all fields null; the click listener treats a null link as no link.
         */
        BannerItem() {
        }

        BannerItem(BannerBean bannerBean) {
            this.pic = bannerBean.getPhotoUrl();
            this.title = bannerBean.getName();
            this.linkUrl = bannerBean.getLinkUrl();
        }
    }
}
