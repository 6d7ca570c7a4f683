/*
 * Drives the home screen: a vertical list of sell listings with a rotating banner as its header
 * row. onResume checks the age of the cached first page and either asks the refresh layout to
 * refresh or fills the list and banner from the cached JSON when the list is empty. onRefresh and
 * onLoadMore call loadData, whose responses pass through onGetPostResult; banner responses pass
 * through onBannerResult. Both result handlers rewrite the shared ITEMS and bannerItems lists in
 * place and cache the raw first-page JSON. Attention-change events from the EventBus adjust the
 * matching row's count without a reload.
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
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.BannerBean;
import com.pellarex.iphome.bean.GetBannerResp;
import com.pellarex.iphome.bean.SellBean;
import com.pellarex.iphome.bean.SellListResp;
import com.pellarex.iphome.bean.SellListResult;
import com.pellarex.iphome.common.AttentionMsg;
import com.pellarex.iphome.common.MessageEvent;
import com.pellarex.iphome.datebase.ListCache;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.BitmapCompress;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.utils.ZhugeStat;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A fragment representing a list of Items.
 */
public class MainFragment extends BasicListFragment<SellBean> {


    /**
     * Inflated in onCreateView and given to the adapter as the header row, so the banner scrolls
     * with the list.
     */
    private View mHeadView;
    /**
     * Its pages are bound to the bannerItems list, so every change to that list must be followed
     * by convenientBanner.notifyDataSetChanged().
     */
    private ConvenientBanner convenientBanner;


    public MainFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so onMessageEvent is delivered for the
        // fragment's whole life, including while it is not shown.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Both row layouts are assigned before the base onCreateView, which builds recyclerView
        // and mMyRecyclerViewAdapter used below.
        mItemLayoutId = R.layout.item_sell_info;
        mAdvertItemLayoutId = R.layout.item_advert_sell;
        View view = super.onCreateView(inflater, container, savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mMyRecyclerViewAdapter.setChannel(ZhugeStat.SOURCE_SY);
        // Opens the detail screen for the tapped row. The URL joins SERVER_IP_SELL, the current
        // user's id and the row's pid; for example user 42 and pid 7 give SERVER_IP_SELL +
        // "42&pid=7". FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
        // application context, not from an activity.
        mMyRecyclerViewAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View childView, int position) {
                SellBean item = mMyRecyclerViewAdapter.getItem(position);
                Intent intent = new Intent(IpHomeApp.getInstance(), SellDetailActivity.class);
                intent.putExtra("TITLE_KEY", item.getTitle());

                String url = ServiceProxy.SERVER_IP_SELL + String.valueOf(UserDB.getUserId())
                        + "&pid=" + String.valueOf((item.getPid()));
                intent.putExtra("URL_KEY", url);
                intent.putExtra("USERID_KEY", item.getUserid());
                intent.putExtra("PID_KEY", item.getPid());
                intent.putExtra("FAVORITE_KEY", item.getAttention());
                intent.putExtra("WEBSITE_KEY", item.getFirstPub());
                intent.putExtra("CHANNEL_KEY", ZhugeStat.SOURCE_SY);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                IpHomeApp.getInstance().startActivity(intent);
            }
        });

        mHeadView = inflater.inflate(R.layout.fragment_main_banner, recyclerView, false);
        convenientBanner = (ConvenientBanner)mHeadView.findViewById(R.id.convenientBanner);
        // The banner height follows the screen width at a 320:750 ratio. With integer math a 1080
        // px screen gives 1080 * 320 / 750 = 460.
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParams = convenientBanner.getLayoutParams();
        layoutParams.height = width * 320 / 750;
        convenientBanner.setLayoutParams(layoutParams);
        // Pages advance automatically every 5000 ms.
        convenientBanner.startTurning(5000);
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The bounds check skips clicks on a page that bannerItems no longer holds. Only
                // items with a non-empty link open a page and record a banner click.
                if(position < bannerItems.size()){
                    BannerItem item = bannerItems.get(position);
                    if(item.linkUrl != null && !item.linkUrl.isEmpty()){
                        BasicActivity.onUrlClicked(getActivity(), item.linkUrl, ZhugeStat.SOURCE_BANNER);
                        ZhugeStat.statBannerClick(item.title);
                    }
                }
            }
        });


        // Creates bannerItems and binds it to the banner. Later loads clear and refill this same
        // list instance, so it must not be replaced with a new list afterwards.
        initHeadView(mHeadView);
        mMyRecyclerViewAdapter.setHeaderView(mHeadView);

        return view;
    }

    @Override
    protected SellBean getT() {
        return new SellBean();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if(event.eventType == 0){
            AttentionMsg msg = (AttentionMsg)event.obj;
            if(msg.type == 0){
                for ( SellBean postBean : ITEMS) {
                    try{
                        if(msg.pid.equals(String.valueOf(postBean.getPid()))){

                            if(msg.attention != postBean.getAttention()){
                                int count = postBean.getAttentionCount();
                                if(msg.attention == 0){
                                    count -- ;
                                }else{
                                    count ++;
                                }
                                postBean.setAttentionCount(count);
                                postBean.setAttention(msg.attention);
                                mMyRecyclerViewAdapter.notifyDataSetChanged();
                            }

                            break;
                        }
                    }catch (Exception e){}
                }
            }

        }
    }

    /**
     * Rebuilds the list and the banner from the JSON strings saved by onGetPostResult and
     * onBannerResult. Each part has its own try, so a missing or broken list cache still lets the
     * banner load, and the other way round.
     */
    private void loadLocalData() {

        try {
            String books = ListCache.getList("KEY_SELLS");
            JSONObject jb = new JSONObject(books);
            SellListResp mSellListResp = JsonUtils.parseJson2Bean(jb, SellListResp.class);
            SellListResult subscribeResult = mSellListResp.getResult();
            List<SellBean> list = subscribeResult.getList();
            // The no-more-data state comes from the cached page's isLastPage flag.
            refresh.setNoMoreData(subscribeResult.isLastPage());
            ITEMS.clear();
            ITEMS.addAll(list);
            // Adverts are merged into ITEMS after the items are added and before the adapter
            // receives the list, matching the server path.
            insertAdvert();
            mMyRecyclerViewAdapter.setList(ITEMS);
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){}

        try {
            String books = ListCache.getList("KEY_BANNER");
            JSONObject jb = new JSONObject(books);
            GetBannerResp bannerResp = JsonUtils.parseJson2Bean(jb, GetBannerResp.class);
            List<BannerBean> list = bannerResp.getResult();
            bannerItems.clear();
            for(BannerBean bean : list){
                BannerItem bannerItem = new BannerItem(bean);
                bannerItems.add(bannerItem);
            }
            convenientBanner.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){}
    }

    @Override
    public void onLoadMore() {
        // The next page starts at the current size of ITEMS; with 20 entries the request uses
        // start 20.
        loadData(ITEMS.size());

    }

    @Override
    public void onRefresh() {

        // A refresh reloads the first page, the banner and the list adverts as separate requests.
        loadData(0);
        getBannerList();
        loadListAdvert(1);

    }

    @Override
    protected void loadData(final int start) {

        // Requests ten items beginning at start; the callback passes start on so the result knows
        // whether it answers a refresh or a load-more.
        ServiceProxy.getSells(getActivity(), start, 10, null,null,null, null,null, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                onGetPostResult(errorCode, response, start);
            }
        });
    }

    private void onGetPostResult(int errorCode, JSONObject response, int start){
        // start selects which indicator to stop: 0 ends the refresh, anything else ends the
        // load-more. This runs before errorCode is checked, so the indicator also stops on
        // failure.
        if(start == 0){
            refresh.finishRefresh();
        }else{
            refresh.finishLoadMore();
        }

        if(errorCode == 0){
            try {

                SellListResp mSellListResp = JsonUtils.parseJson2Bean(response, SellListResp.class);
                SellListResult subscribeResult = mSellListResp.getResult();
                List<SellBean> list = subscribeResult.getList();

                // Load-more stays enabled only while the server reports that more pages exist.
                setLoadMoreEnabled(!subscribeResult.isLastPage());

                if(null != list){
                    // Only the first page replaces ITEMS and is cached, so the cache always holds
                    // page one. Later pages are appended. A null list leaves both unchanged.
                    if(start == 0){
                        ITEMS.clear();
                        ListCache.saveList("KEY_SELLS", response.toString());
                    }
                    ITEMS.addAll(list);
                    insertAdvert();
                    mMyRecyclerViewAdapter.setList(ITEMS);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initHeadView(View headView) {
        // The only place bannerItems is assigned; every other method changes its contents.
        bannerItems = new ArrayList<BannerItem>();
        convenientBanner.setPages(
                new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }, bannerItems)
                .setPageIndicator(new int[]{R.mipmap.point_normal, R.mipmap.point_light});
    }

    private void getBannerList(){

        ServiceProxy.getBannerList(getActivity(),0, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                onBannerResult(errorCode, response);
            }
        });
    }

    private void onBannerResult(int errorCode, JSONObject response){
        // The banner response also ends the refresh, so whichever of the list and the banner
        // arrives first stops the animation.
        refresh.finishRefresh();
        if(errorCode == 0){
            try {

                GetBannerResp bannerResp = JsonUtils.parseJson2Bean(response, GetBannerResp.class);
                List<BannerBean> list = bannerResp.getResult();
                bannerItems.clear();
                // bannerItems has already been cleared at this point. The cache is updated only
                // when the server returns a list; the banner always is.
                if(null != list){
                    for(BannerBean bean : list){
                        BannerItem bannerItem = new BannerItem(bean);
                        bannerItems.add(bannerItem);
                    }
                    ListCache.saveList("KEY_BANNER", response.toString());
                }
                convenientBanner.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("主页");
        // 24 * 3600 * 1000 is 86,400,000 ms, which fits in an int. A cached list older than that
        // triggers a refresh from the server.
        long time = ListCache.getSaveTime("KEY_SELLS");
        // refresh from the server when the cached list is older than a day
        if(System.currentTimeMillis() - time > 24 * 3600 * 1000){
            refresh.autoRefresh();
        }else{
            // Within a day, the cache is read only when the list is empty, so returning to the
            // screen keeps the pages already loaded.
            if(ITEMS.isEmpty()){
                loadLocalData();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page-tracking span opened in onResume under the same page name.
        MobclickAgent.onPageEnd("主页");
    }

    @Override
    protected void onBindView(CanHolderHelper helper, int position) {
        final SellBean item = ITEMS.get(position);
        helper.setText(R.id.textView_title, item.getTitle());
        helper.setText(R.id.textView_content, item.getContent());
        helper.setText(R.id.textView_writer, item.getNickname());
        // Both theme and themeId must be non-null. The theme string is split on commas: the first
        // part fills the theme label and the second fills the form label. For example "A,B" shows
        // A and B, while "A" shows A and hides the form label.
        if(item.getTheme() != null && item.getThemeId() != null){
            String [] theme = item.getTheme().split(",");
            String []themeId = item.getThemeId().split(",");
            if(theme.length > 0){
                helper.setText(R.id.textView_theme, theme[0]);
                helper.getView(R.id.textView_theme).setVisibility(View.VISIBLE);
            }else{
                helper.getView(R.id.textView_theme).setVisibility(View.GONE);
            }
            if(theme.length > 1){
                helper.setText(R.id.textView_form, theme[1]);
                helper.getView(R.id.textView_form).setVisibility(View.VISIBLE);
            }else{
                helper.getView(R.id.textView_form).setVisibility(View.GONE);
            }
        }else{
            helper.getView(R.id.textView_theme).setVisibility(View.GONE);
            helper.getView(R.id.textView_form).setVisibility(View.GONE);
        }

        // A non-empty author gets the "◎著" suffix. An empty one clears the label, so a recycled
        // row does not keep the previous author.
        if(!item.getAuthor().isEmpty()){
            helper.setText(R.id.textView_author, item.getAuthor()+"◎著");
        }else{
            helper.setText(R.id.textView_author, "");
        }

        helper.setText(R.id.textView_favorite, String.valueOf(item.getAttentionCount()));

        ImageView imageView = helper.getView(R.id.imageView_userType);
        // The personal icon is shown when the user type ends in "1" or equals "3"; any other type
        // shows the company icon. For example "11" gives personal and "2" gives company.
        imageView.setImageResource(item.getUserType().endsWith("1") || item.getUserType().equals("3") ? R.mipmap.ic_auth_people : R.mipmap.ic_auth_company);

        helper.setText(R.id.textView_Referral, String.valueOf(item.getRecommendCount()));
        helper.setText(R.id.textView_sell_point, String.valueOf(item.getSellPoint()));

        // Tapping the writer's name opens their profile, built as SERVER_IP_PROFILE plus "?uid="
        // and the writer's user id.
        helper.getView(R.id.textView_writer).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IpHomeApp.getInstance(), WriterInfoActivity.class);

                String url = ServiceProxy.SERVER_IP_PROFILE + "?uid="
                            + String.valueOf(item.getUserid());
                intent.putExtra("URL_KEY", url);
                intent.putExtra("USERID_KEY", item.getUserid());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                IpHomeApp.getInstance().startActivity(intent);
            }
        });


    }

    /**
     * Opens search results with type 1, adding the theme and form ids only when they are non-null.
     */
    protected void onTagClicked(String themeId, String formId){

        Intent intent = new Intent(IpHomeApp.getInstance(), SearchResultActivity.class);
        if(themeId !=null)
            intent.putExtra("KEY_THEME", themeId);
        if(formId !=null)
            intent.putExtra("KEY_FORM", formId);
        intent.putExtra("KEY_TYPE", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IpHomeApp.getInstance().startActivity(intent);
    }



    /**
     * A banner page's data: picture, title and link, copied from a BannerBean.
     */
    class BannerItem{
        String pic;
        String title;
        String linkUrl;
        BannerItem(){

        }

        BannerItem(BannerBean bean){
            pic = bean.getPhotoUrl();
            title = bean.getName();
            linkUrl = bean.getLinkUrl();
        }
    }

    /**
     * Shared between the banner and its click listener; cleared and refilled by loadLocalData and
     * onBannerResult.
     */
    private List<MainFragment.BannerItem> bannerItems;

    /**
     * The banner calls createView before UpdateUI. UpdateUI relies on the view stored by
     * createView and loads the picture through BitmapCompress.getbannerPic.
     */
    public class LocalImageHolderView implements Holder<BannerItem> {
        private View  imageView;
        @Override
        public View createView(Context context) {
            imageView = LayoutInflater.from(context).inflate(R.layout.banner_item, null, false);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerItem data) {
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageView.findViewById(R.id.header);
            simpleDraweeView.setImageURI(BitmapCompress.getbannerPic(data.pic));
        }
    }


}
