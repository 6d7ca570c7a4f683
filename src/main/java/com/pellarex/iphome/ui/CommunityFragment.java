/*
 * Shows a community screen with an auto-rotating banner above three tabbed topic lists (newest,
 * hot, and the signed-in account's own topics), each fetched from the server ten items at a time.
 * loadData sends the requests through ServiceProxy, and the replies land in onGetResult. That
 * method replaces a tab's list for a first-page request or appends to it otherwise, records the
 * tab's last-page flag, and pushes the list into the single shared adapter only when the reply's
 * tab is still the selected one (mListType). Tab clicks switch mListType and the adapter's list,
 * fetching a first page only when that tab's list is empty. Rows open a topic detail screen, and
 * on the own-topics tab they offer a delete that goes through a confirmation dialog.
 */
package com.pellarex.iphome.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.BannerBean;
import com.pellarex.iphome.bean.GetBannerResp;
import com.pellarex.iphome.bean.TopicBean;
import com.pellarex.iphome.bean.TopicListResp;
import com.pellarex.iphome.bean.TopicListResult;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.BitmapCompress;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.utils.ZhugeStat;
import com.pellarex.iphome.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityFragment extends BasicFragment {

    Unbinder unbinder;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.textView_hot)
    TextView textViewHot;
    @BindView(R.id.textView_time)
    TextView textViewTime;
    @BindView(R.id.textView_my_topic)
    TextView textViewMyTopic;
    @BindView(R.id.point_time)
    RelativeLayout pointTime;
    @BindView(R.id.point_hot)
    RelativeLayout pointHot;
    @BindView(R.id.point_my_topic)
    RelativeLayout pointMyTopic;
    @BindView(R.id.layout_table)
    LinearLayout layoutTable;
    @BindView(R.id.recyclerView_content)
    RecyclerView recyclerViewContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.btn_publish)
    FancyButton btnPublish;

    /**
     * Holds each tab's isLastPage flag from its latest reply, indexed by mListType, and is fed
     * straight to setNoMoreData. All three start true, so the footer reports no more data until a
     * reply says otherwise.
     */
    private Boolean[] mEnableLoadMore = {true, true,true};
    private int mListType = 0;   //0-最新话题,1-热门话题,2-我的话题

    /**
     * One cached list per tab; they keep their contents across tab switches so returning to a tab
     * shows it without refetching.
     */
    private List<TopicBean> mNewTopic;
    private List<TopicBean> mHotTopic;
    private List<TopicBean> mMyTopic;
    private RecyclerViewAdapter mRecyclerViewAdapter;

    private FragmentActivity context;
    /**
     * Shared by reference with the banner widget in initBanner; onBannerResult refills this same
     * list and then notifies the banner.
     */
    private List<BannerView.BannerItem> bannerItems;

    /**
     * Target pixel sizes passed to setImageUrl's ResizeOptions so Fresco decodes thumbnails and
     * avatars at reduced size.
     */
    private final int IMAGE_SIZE = 250;
    private final int AVATAR_SIZE = 150;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The null guard means lists and adapter are built once per fragment instance; the adapter
        // starts on the newest-topics list, matching tab 0.
        if (mNewTopic == null) {
            mNewTopic = new ArrayList<>();
            mHotTopic = new ArrayList<>();
            mMyTopic = new ArrayList<>();

            bannerItems = new ArrayList<>();

            mRecyclerViewAdapter = new RecyclerViewAdapter(getActivity(), mNewTopic);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The root view is inflated once and reused when the view is recreated, but views are
        // re-bound every time so the @BindView fields point at it.
        if (mRootView == null) {
            mRootView = initView(inflater, container);
        }

        unbinder = ButterKnife.bind(this, mRootView);

        btnPublish.setPadding(0,0,0,0);
        // Selecting the newest tab here also sets its highlight, the no-more-data state, and the
        // adapter's list, which loadData alone does not do.
        loadData(0,0);
        onViewClicked(textViewTime);

        return mRootView;
    }



    @NonNull
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container) {


        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_community,container, false);
        ButterKnife.bind(this, view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewContent.setLayoutManager(linearLayoutManager);
        // Every tab uses this one adapter; only its backing list is swapped.
        recyclerViewContent.setAdapter(mRecyclerViewAdapter);
        recyclerViewContent.setNestedScrollingEnabled(false);


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads page 0 of the current tab. finishRefresh(2000) closes
                // the header after a delay if onGetResult has not already closed it.
                loadData(mListType,0);
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page starts at the number of items already held, e.g. 20 loaded topics
                // give start 20 and a request for items 20 to 29.
                int index = 0;
                if(mListType == 0) index = mNewTopic.size();
                else if(mListType == 1) index = mHotTopic.size();
                else if(mListType == 2) index = mMyTopic.size();
                loadData(mListType,index);
                refreshLayout.finishRefresh(2000);
            }
        });



        initBanner();

        return view;
    }

    protected void initBanner() {

        // Banner height follows a 750:320 ratio of the screen width.
        WindowManager wm = (WindowManager)this.getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        ViewGroup.LayoutParams layoutParams = convenientBanner.getLayoutParams();
        // Multiplying before dividing keeps precision: 320 / 750 alone is 0 in integer math, while
        // a 1080-pixel width gives 1080 * 320 / 750 = 460.
        layoutParams.height = width * 320 / 750;
       convenientBanner.setLayoutParams(layoutParams);



        convenientBanner.setPages(
                new CBViewHolderCreator<BannerView.LocalImageHolderView>() {
                    @Override
                    public BannerView.LocalImageHolderView createHolder() {
                        return new BannerView.LocalImageHolderView();
                    }
                }, bannerItems)
                .setPageIndicator(new int[]{R.mipmap.point_normal, R.mipmap.point_light});

        // Auto-advances the banner every 5000 ms.
        convenientBanner.startTurning(5000);

        // onClick
        convenientBanner.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(int position) {
                // The position is checked against the live list because onBannerResult can shrink
                // it between render and click.
                if(position < bannerItems.size()) {
                    BannerView.BannerItem item = bannerItems.get(position);
                    // Only items with a non-empty link open a URL, and only those clicks are
                    // recorded by statBannerClick.
                    if(item.linkUrl!=null && !item.linkUrl.isEmpty()) {
                        BasicActivity.onUrlClicked(getActivity(),item.linkUrl, ZhugeStat.SOURCE_BANNER);

                        ZhugeStat.statBannerClick(item.title);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.btn_publish)
    public void onViewClicked() {
        // Routes to the publish screen by ARouter path; the result is not tracked here, so new
        // topics appear only after a refresh.
        ARouter.getInstance().build("/community/publishTop").navigation(getActivity());
    }

    @OnClick({R.id.textView_time, R.id.textView_hot, R.id.textView_my_topic})
    public void onViewClicked(View view) {

        // Each case sets mListType before anything else, because setNoMoreData, the later reply
        // handling in onGetResult, and the delete-button visibility in onBindViewHolder all read
        // it.
        switch (view.getId()) {
            case R.id.textView_time:
                mListType = 0;
                // An empty list triggers a first-page fetch, and the cached list is shown
                // meanwhile; a non-empty list is reused without a request.
                if(mNewTopic.size() == 0) loadData(mListType,0);
                refreshLayout.setNoMoreData(mEnableLoadMore[mListType]);
                pointTime.setVisibility(View.VISIBLE);
                pointHot.setVisibility(View.GONE);
                pointMyTopic.setVisibility(View.GONE);
                textViewTime.setSelected(true);
                textViewTime.setTextColor(getResources().getColor(R.color.btn_normal));
                textViewHot.setSelected(false);
                textViewHot.setTextColor(getResources().getColor(R.color.text_1));
                textViewMyTopic.setSelected(false);
                textViewMyTopic.setTextColor(getResources().getColor(R.color.text_1));
                mRecyclerViewAdapter.setList(mNewTopic);
                break;

            case R.id.textView_hot:
                mListType = 1;
                if(mHotTopic.size() == 0) loadData(mListType,0);
                refreshLayout.setNoMoreData(mEnableLoadMore[mListType]);
                pointTime.setVisibility(View.GONE);
                pointMyTopic.setVisibility(View.GONE);
                pointHot.setVisibility(View.VISIBLE);
                textViewTime.setSelected(false);
                textViewTime.setTextColor(getResources().getColor(R.color.text_1));
                textViewMyTopic.setSelected(false);
                textViewMyTopic.setTextColor(getResources().getColor(R.color.text_1));
                textViewHot.setSelected(true);
                textViewHot.setTextColor(getResources().getColor(R.color.btn_normal));
                mRecyclerViewAdapter.setList(mHotTopic);
                break;

            case R.id.textView_my_topic:
                mListType = 2;
                if(mMyTopic.size() == 0) loadData(mListType,0);
                refreshLayout.setNoMoreData(mEnableLoadMore[mListType]);
                pointTime.setVisibility(View.GONE);
                pointHot.setVisibility(View.GONE);
                pointMyTopic.setVisibility(View.VISIBLE);
                textViewTime.setSelected(false);
                textViewTime.setTextColor(getResources().getColor(R.color.text_1));
                textViewHot.setSelected(false);
                textViewHot.setTextColor(getResources().getColor(R.color.text_1));
                textViewMyTopic.setSelected(true);
                textViewMyTopic.setTextColor(getResources().getColor(R.color.btn_normal));
                mRecyclerViewAdapter.setList(mMyTopic);
                break;

            default:
                break;
        }
    }


    /**
     * type selects the tab's endpoint (0 newest, 1 hot, 2 own topics) and start is the item
     * offset, with page size fixed at 10. Any other type sends only the banner request, and only
     * when start is 0.
     */
    private void loadData(final int type,final int start){

        // The banner is refetched only for first-page requests, so loading more pages does not
        // reload it.
        if(start == 0) {
            ServiceProxy.getBannerList(getActivity(), 6, new ServiceProxy.RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    onBannerResult(errorCode, response);
                }
            });
        }

        if(type == 0) {
            // The callbacks capture type, start and the target list at request time. A reply that
            // arrives after the user has switched tabs therefore still fills the list it was asked
            // for.
            ServiceProxy.getAllTopicList(getActivity(), null, start, 10, new ServiceProxy.RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    onGetResult(errorCode, response, start, type, mNewTopic);
                }
            });
        }
        if(type == 1) {
            ServiceProxy.getHotTopicList(getActivity(), start, 10, new ServiceProxy.RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    onGetResult(errorCode, response, start, type, mHotTopic);
                }
            });
        }
        if(type == 2) {
            // The account is read at request time, so this list reflects whichever account UserDB
            // holds when the request is made.
            ServiceProxy.getTopicByAccount(getActivity(), UserDB.getAccount(), start, 10, new ServiceProxy.RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    onGetResult(errorCode, response, start, type, mMyTopic);
                }
            });
        }

    }

    /**
     * Handles a topic-list reply for any tab. listType picks the flag slot, topicList is the tab's
     * cache, and start decides replace versus append.
     */
    protected void onGetResult( int errorCode, JSONObject response,int start, int listType, List<TopicBean> topicList) {

        // Both header and footer animations stop on every reply, including failed ones, so neither
        // spinner is left running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();

        // A non-zero errorCode leaves the list and flags untouched; a parse failure inside the try
        // is only logged.
        if(errorCode == 0) {
            try {
                TopicListResp resp = JsonUtils.parseJson2Bean(response, TopicListResp.class);

                TopicListResult result = resp.getResult();
                List<TopicBean> list = result.getList();
                // The last-page flag is stored before the null check, so it updates even when the
                // reply carries no list.
                mEnableLoadMore[listType] = result.isLastPage();
                // UI state is touched only for the visible tab; a background tab's flag is applied
                // later when its tab is clicked.
                if (listType == mListType) refreshLayout.setNoMoreData(mEnableLoadMore[listType]);


                if(list!=null) {

                    // start 0 means refresh, so old items are dropped; any other start appends,
                    // e.g. 10 cached plus 10 received gives 20.
                    if (start == 0) topicList.clear();
                    topicList.addAll(list);
                    if (listType == mListType) mRecyclerViewAdapter.setList(topicList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the banner items from a successful reply by wrapping each BannerBean in a
     * BannerItem.
     */
    private void onBannerResult(int errorCode, JSONObject response) {
        if(errorCode == 0) {
            try {

                GetBannerResp resp = JsonUtils.parseJson2Bean(response, GetBannerResp.class);
                List<BannerBean> bannerList = resp.getResult();

                // The list is cleared before the null check, so each successful reply replaces the
                // previous banners rather than adding to them.
                bannerItems.clear();
                if(bannerList!=null) {

                    for(BannerBean bean:bannerList) {
                        bannerItems.add(new BannerView.BannerItem(bean));
                    }
                    convenientBanner.notifyDataSetChanged();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Loads uri into img through Fresco, decoding it at about width by height pixels instead of
     * full size.
     */
    private void setImageUrl(SimpleDraweeView img, Uri uri, int width, int height) {

        try {

            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(width, height))
                    .build();
            // Passing the old controller lets Fresco reuse it for a recycled row instead of
            // building a fresh one.
            PipelineDraweeController controller = (PipelineDraweeController)
                    Fresco.newDraweeControllerBuilder()
                            .setImageRequest(request)
                            .setOldController(img.getController()).build();
            img.setController(controller);

        }
        catch(Exception e) {
        }
    }

    /**
     * Renders TopicBean rows from whichever list it currently holds. The fragment mutates those
     * lists directly, so callers must call setList afterwards to refresh the rows.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        private List<TopicBean> mDatas;
        private LayoutInflater mInflater;

        public RecyclerViewAdapter(Context context, List<TopicBean> datats) {
            mInflater = LayoutInflater.from(context);
            mDatas = datats;
        }

        /**
         * Swaps the backing list reference and redraws every row; the list is not copied.
         */
        public void setList(List<TopicBean> datats) {
            mDatas = datats;
            notifyDataSetChanged();
        }


        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            // Child views are looked up once per holder here and cached, so binding does no
            // lookups.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_topic_list, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);

            viewHolder.avatar = (SimpleDraweeView) view.findViewById(R.id.avatar);
            viewHolder.nickname = (TextView) view.findViewById(R.id.textView_nickname);
            viewHolder.label1 = (TextView) view.findViewById(R.id.label_1);
            viewHolder.label2 = (TextView) view.findViewById(R.id.label_2);

            viewHolder.content = (TextView) view.findViewById(R.id.textView_content);
            viewHolder.image1 = (SimpleDraweeView) view.findViewById(R.id.imageView_1);
            viewHolder.image2 = (SimpleDraweeView) view.findViewById(R.id.imageView_2);
            viewHolder.image3 = (SimpleDraweeView) view.findViewById(R.id.imageView_3);
            viewHolder.rootView = view.findViewById(R.id.root_layout);
            viewHolder.btnDel = view.findViewById(R.id.btn_delete);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {

            // The item is final so the click listeners below capture the row's topic at bind time.
            final TopicBean item = mDatas.get(position);

            CommunityFragment.this.setImageUrl(viewHolder.avatar,BitmapCompress.getItemPic(item.getAvatar()),AVATAR_SIZE,AVATAR_SIZE);
            viewHolder.nickname.setText(item.getNickname());
            viewHolder.content.setText(item.getContent());

            try {
                // Holders are recycled, so all three images are hidden first to clear pictures
                // left by a previous topic.
                viewHolder.image1.setVisibility(View.INVISIBLE);
                viewHolder.image2.setVisibility(View.INVISIBLE);
                viewHolder.image3.setVisibility(View.INVISIBLE);

                String pics = item.getPicture();
                // The literal string "null" is treated like a missing value, giving no pictures.
                if (pics != null && pics.length()>0 && !pics.equals("null")) {
                    // Up to three comma-separated pictures are shown. For "a,b", image1 and image2
                    // become visible and image3 stays INVISIBLE, keeping its space; with no
                    // pictures all three become GONE and the row collapses.
                    String[] picList = pics.split(",");

                    if (picList.length > 0) {
                        CommunityFragment.this.setImageUrl(viewHolder.image1,BitmapCompress.getItemPic(picList[0]),IMAGE_SIZE,IMAGE_SIZE);
                        viewHolder.image1.setVisibility(View.VISIBLE);
                    }
                    if (picList.length > 1) {
                        CommunityFragment.this.setImageUrl(viewHolder.image2,BitmapCompress.getItemPic(picList[1]),IMAGE_SIZE,IMAGE_SIZE);
                        viewHolder.image2.setVisibility(View.VISIBLE);
                    }
                    if (picList.length > 2) {
                        CommunityFragment.this.setImageUrl(viewHolder.image3,BitmapCompress.getItemPic(picList[2]),IMAGE_SIZE,IMAGE_SIZE);
                        viewHolder.image3.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    viewHolder.image1.setVisibility(View.GONE);
                    viewHolder.image2.setVisibility(View.GONE);
                    viewHolder.image3.setVisibility(View.GONE);
                }
            }
            catch(Exception e) {

            }
            try {

                // Labels are hidden first for the same recycling reason. A null tag makes trim()
                // throw, which the catch absorbs, leaving both labels hidden.
                viewHolder.label1.setVisibility(View.GONE);
                viewHolder.label2.setVisibility(View.GONE);
                String tags = item.getTag().trim();
                if (tags != null && tags.length()>0) {
                    // At most two tags are shown; for "x,y,z" only x and y appear.
                    String[] tagList = tags.split(",");

                    if (tagList.length > 0) {
                        viewHolder.label1.setText(tagList[0]);
                        viewHolder.label1.setVisibility(View.VISIBLE);
                    }
                    if (tagList.length > 1) {
                        viewHolder.label2.setText(tagList[1]);
                        viewHolder.label2.setVisibility(View.VISIBLE);
                    }

                }
            }
            catch (Exception e) {

            }

            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CommunityFragment.this.getActivity(), TopicDetailActivity.class);
                    // The detail URL is built by formatting SERVER_IP_TOPIC with the topic's nid
                    // and is passed under the "URL_KEY" extra.
                    String url = String.format(ServiceProxy.SERVER_IP_TOPIC, item.getNid());


                    intent.putExtra("URL_KEY", url);
                    startActivity(intent);
                }
            });

            // Delete is offered only on the own-topics tab. Switching tabs calls setList, which
            // rebinds every row, so this visibility follows mListType.
            viewHolder.btnDel.setVisibility(mListType==2?View.VISIBLE:View.GONE);
            viewHolder.btnDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommunityFragment.this.deleteTopic(item);
                }
            });
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView avatar;
            TextView nickname;
            TextView label1;
            TextView label2;
            TextView content;
            SimpleDraweeView image1;
            SimpleDraweeView image2;
            SimpleDraweeView image3;
            View rootView;
            View btnDel;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }



    /**
     * Asks for confirmation, then requests deletion. The topic leaves the local list only when
     * both errorCode and the response's status field are 0.
     */
    protected void deleteTopic(final TopicBean item) {
        final CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setMessage("是否要删除？");
        dialog.setMessageContent("");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface _dialog, int which) {
                // The dialog is closed before the request, so a slow or failed reply leaves no
                // dialog open and shows nothing to the user.
                _dialog.dismiss();

                ServiceProxy.delMyTopic(getActivity(), item.getNid(), new ServiceProxy.RequestCallbackArray() {

                    @Override
                    public void onResult(int errorCode, JSONObject response) {
                        if(errorCode == 0) {
                            try {
                                int status = response.getInt("status");
                                if(status == 0) {

                                    // Removes the topic by equals from the own-topics cache; the
                                    // newest and hot lists are left as they are.
                                    mMyTopic.remove(item);
                                    // The adapter is refreshed only if the own-topics tab is still
                                    // showing; otherwise the tab shows the shortened list when it
                                    // is next selected.
                                    if(mListType == 2) {

                                        mRecyclerViewAdapter.setList(mMyTopic);
                                    }
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
        // Cancel only closes the dialog and sends no request.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface _dialog, int which) {
                _dialog.dismiss();
            }
        });
        dialog.show();
    }


}
