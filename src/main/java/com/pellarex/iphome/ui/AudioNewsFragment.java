/*
 * Shows a pull-to-refresh news list whose first row is a header with audio items and whose other
 * rows are up to two news chunks. A refresh sends three chunk requests (types 0, 1 and 2) and two
 * advert loads. Each chunk reply goes through onGetResult. For type 0 or 1 it keeps the chunk with
 * an advert inserted, and for type 2 it fills BANNERITEMS; it then rebuilds the static ITEMS list
 * for the adapter. The header play button posts a delayed Handler message that starts or pauses
 * PlayerService. EventBus events and onResume redraw the play icons from the service's player
 * state.
 */
package com.pellarex.iphome.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.canyinghao.canadapter.CanRViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.pellarex.iphome.R;
import com.pellarex.iphome.advert.AdvertManager;
import com.pellarex.iphome.bean.AdvertBean;
import com.pellarex.iphome.bean.AdvertListResp;
import com.pellarex.iphome.bean.AdvertListResult;
import com.pellarex.iphome.bean.NewsBean;
import com.pellarex.iphome.bean.NewsChunk;
import com.pellarex.iphome.bean.NewsChunkListResp;
import com.pellarex.iphome.bean.NewsChunkResult;
import com.pellarex.iphome.common.MessageEvent;
import com.pellarex.iphome.service.PlayerService;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.utils.LogUtils;
import com.pellarex.iphome.utils.ZhugeStat;
import com.pellarex.iphome.widget.NewsItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * A fragment representing a list of Items.
 */
public class AudioNewsFragment extends BasicFragment {

    /**
     * Static, so the loaded chunks outlive this fragment instance, and onResume starts a refresh
     * only while the list is empty. onGetResult rebuilds it with the type 0 chunk before the type
     * 1 chunk.
     */
    public static final List<NewsChunk> ITEMS = new ArrayList<NewsChunk>();


    /**
     * Audio items for the header; onGetResult puts at most one entry here. Header slots and the
     * PlayerService playlist are both built from it in index order.
     */
    public static final List<NewsBean> BANNERITEMS = new ArrayList<NewsBean>();

    /**
     * Index in BANNERITEMS of the item whose URL PlayerService is playing; it stays -1 until
     * refreshPlayView finds a match.
     */
    public int currentItem = -1;


    @BindView(R.id.empty_view)
    RelativeLayout emptyView;

    @BindView(R.id.network_err_view)
    RelativeLayout networkErrView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refresh;

    private RecyclerView recyclerView;

    /**
     * Latest type 0 chunk, kept across replies, so an empty reply leaves the previous chunk on
     * screen.
     */
    private NewsChunk mNewsChunk1;

    /**
     * Same role as mNewsChunk1 for type 1; it is always listed after the type 0 chunk.
     */
    private NewsChunk mNewsChunk2;

    private MyRecyclerViewAdapter mMyRecyclerViewAdapter;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public AudioNewsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept after the first inflation, so a returning fragment reuses its
        // bound views instead of running initView again.
        if (mRootView == null) {
            mRootView = initView(inflater, container);
        }

        return mRootView;
    }

    @NonNull
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        // Binding has to happen before the refresh field is used below, since the listeners are
        // set on that bound view.
        ButterKnife.bind(this, view);
        recyclerView = (RecyclerView) view.findViewById(R.id.can_content_view);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                AudioNewsFragment.this.onRefresh();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                AudioNewsFragment.this.onLoadMore();
            }
        });
        // Only pull-to-refresh is active, so data loading is reached through onRefresh.
        refresh.setEnableLoadMore(false);
        // Set the adapter
        if (recyclerView instanceof RecyclerView) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mMyRecyclerViewAdapter = new MyRecyclerViewAdapter(recyclerView, R.layout.item_news_chunk);
            recyclerView.setAdapter(mMyRecyclerViewAdapter);
            mMyRecyclerViewAdapter.setOnItemListener(new CanOnItemListener() {
                @Override
                public void onItemChildClick(View view, int position) {

                }
            });

            View headView = inflater.inflate(R.layout.header_news_list, recyclerView, false);

            mHeadView = headView;

            mPlayView = (ImageView) headView.findViewById(R.id.imageView_play);

            // The header has five slots; slot i pairs the text, mic icon and layout at index i
            // with BANNERITEMS.get(i).
            mPlayTextView[0] = (TextView) headView.findViewById(R.id.textView_1);
            mPlayTextView[1] = (TextView) headView.findViewById(R.id.textView_2);
            mPlayTextView[2] = (TextView) headView.findViewById(R.id.textView_3);
            mPlayTextView[3] = (TextView) headView.findViewById(R.id.textView_4);
            mPlayTextView[4] = (TextView) headView.findViewById(R.id.textView_5);

            // Only slot 0 gets subtitle views, which matches onGetResult adding at most one banner
            // item.
            mSubTextView1[0] = (TextView) headView.findViewById(R.id.textView_sub_1);
            mSubTextView2[0] = (TextView) headView.findViewById(R.id.textView_sub_2);

            mPlayImageView[0] = (ImageView) headView.findViewById(R.id.imageView_mic_1);
            mPlayImageView[1] = (ImageView) headView.findViewById(R.id.imageView_mic_2);
            mPlayImageView[2] = (ImageView) headView.findViewById(R.id.imageView_mic_3);
            mPlayImageView[3] = (ImageView) headView.findViewById(R.id.imageView_mic_4);
            mPlayImageView[4] = (ImageView) headView.findViewById(R.id.imageView_mic_5);

            mPlayLayout[0] = headView.findViewById(R.id.layout_1);
            mPlayLayout[1] = headView.findViewById(R.id.layout_2);
            mPlayLayout[2] = headView.findViewById(R.id.layout_3);
            mPlayLayout[3] = headView.findViewById(R.id.layout_4);
            mPlayLayout[4] = headView.findViewById(R.id.layout_5);

            mBannerMore = headView.findViewById(R.id.header_more);

            mBannerMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), NewsStickListActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                    ZhugeStat.clickNewsMore(ZhugeStat.NEWS_TYPE_MZJX);
                }
            });

            // The first mic icon toggles playback of the whole BANNERITEMS list through play and
            // pause.
            mPlayImageView[0].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPlaying) {
                        pause();
                    } else {
                        play();
                    }
                }
            });


            for (int i = 0; i < mPlayTextView.length; i++) {
                // finalI fixes the loop index for each listener; a slot with no matching banner
                // item ignores taps.
                final int finalI = i;
                mPlayLayout[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (finalI < BANNERITEMS.size()) {
                            NewsBean item = BANNERITEMS.get(finalI);
                            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);

                            intent.putExtra("TITLE_KEY", item.getTitle());

                            // The detail URL is the news server base with the item's fid appended;
                            // for example, fid 42 gives SERVER_IP_NEWS followed by "42".
                            String url = ServiceProxy.SERVER_IP_NEWS + String.valueOf(item.getFid());

                            intent.putExtra("URL_KEY", url);
                            intent.putExtra("AUDIO_URL_KEY", item.getAudioUrl());

                            intent.putExtra("CHANNEL_KEY", ZhugeStat.SOURCE_TTSY);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivity().startActivity(intent);
                        }
                    }
                });
            }


            // The header takes adapter position 0, so each chunk is shown at its ITEMS index plus
            // one.
            mMyRecyclerViewAdapter.setHeaderView(headView);
            mMyRecyclerViewAdapter.setList(ITEMS);
        }
        return view;
    }


    /**
     * Requests the first page of one chunk for each of types 0, 1 and 2. Each reply reaches
     * onGetResult tagged with its type, in whatever order the replies arrive.
     */
    protected void loadData(final int start) {
        ServiceProxy.getNewsChunkByType(getActivity(), 0, 0, 1, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                onGetResult(errorCode, response, 0);
            }
        });

        ServiceProxy.getNewsChunkByType(getActivity(), 1, 0, 1, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                onGetResult(errorCode, response, 1);
            }
        });

        ServiceProxy.getNewsChunkByType(getActivity(), 2, 0, 1, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                onGetResult(errorCode, response, 2);
            }
        });
    }

    /**
     * Handles one chunk reply. Types 0 and 1 replace their kept chunk and insert an advert into
     * it; type 2 replaces the header item and redraws the header. If any chunk is then kept, ITEMS
     * is rebuilt from the kept chunks and passed to the adapter. A non-zero error code changes
     * nothing except the finished refresh state, and parse errors are only logged.
     */
    protected void onGetResult(int errorCode, JSONObject response, int type) {
        // Every one of the three replies finishes the refresh, so the first reply to arrive ends
        // the spinner.
        refresh.finishRefresh();
        refresh.finishLoadMore();

        try {
            if (errorCode == 0) {
                final NewsChunkListResp mNewsChunkListResp = JsonUtils.parseJson2Bean(response, NewsChunkListResp.class);
                final NewsChunkResult result = mNewsChunkListResp.getResult();
                final List<NewsChunk> mNewsChunks = result.getList();
                LogUtils.d("mNewsChunk size:" + mNewsChunks.size() + " " + type);
                if (type == 0) {
                    if (mNewsChunks.size() > 0) {
                        mNewsChunk1 = (mNewsChunks.get(0));
                    }
                    // Advert list 4 is the one onRefresh loads for this chunk type.
                    mAdvertListQBZ = AdvertManager.getInstance().getAdvertList(4);

                    // The advert goes only into a newly received chunk, since a kept chunk
                    // already holds it.
                    if (mNewsChunks.size() > 0) {
                        insertAdvert(mAdvertListQBZ, mNewsChunk1);
                    }
                } else if (type == 1) {
                    if (mNewsChunks.size() > 0) {
                        mNewsChunk2 = (mNewsChunks.get(0));
                    }
                    // Advert list 3 pairs with type 1, as loaded in onRefresh.
                    mAdvertListYJS = AdvertManager.getInstance().getAdvertList(3);
                    if (mNewsChunks.size() > 0) {
                        insertAdvert(mAdvertListYJS, mNewsChunk2);
                    }
                } else if (type == 2) {
                    // An empty first chunk info list leaves BANNERITEMS empty, and the redraw
                    // then hides every slot.
                    BANNERITEMS.clear();
                    // Only the first item of the first chunk is used, so BANNERITEMS ends up with
                    // zero or one entry.
                    if (mNewsChunks != null && mNewsChunks.size() > 0
                            && !mNewsChunks.get(0).getInfoList().isEmpty()) {
                        BANNERITEMS.add(mNewsChunks.get(0).getInfoList().get(0));
                    }

                    refreshHeaderView();
                }

                // If no type 0 or type 1 chunk has arrived yet, a type 2 reply leaves ITEMS
                // unchanged.
                if (mNewsChunk1 == null && mNewsChunk2 == null) {
                    return;
                }

                // Clearing and re-adding keeps the order fixed, type 0 chunk first, whichever
                // reply arrived last.
                cleanItem();
                if(mNewsChunk1 != null){
                    addItem(mNewsChunk1);
                }
                if(mNewsChunk2 != null){
                    addItem(mNewsChunk2);
                }
                mMyRecyclerViewAdapter.setList(ITEMS);
            }
        } catch (Exception e) {
            LogUtils.d("mNewsChunk error");
            e.printStackTrace();
        }
    }

    /**
     * Passes the current row count as the start position.
     */
    public void onLoadMore() {
        loadData(ITEMS.size());
    }

    /**
     * Reloads all three chunk types and asks AdvertManager for advert lists 4 and 3, which
     * onGetResult later reads for types 0 and 1.
     */
    public void onRefresh() {
        loadData(0);
        loadListAdvert(4);
        loadListAdvert(3);
    }

    private void addItem(NewsChunk item) {
        ITEMS.add(item);
    }

    private void cleanItem() {
        ITEMS.clear();
    }


    /**
     * Day-only pattern, so any two times on the same date format the same.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    private String formatTime(long time) {
        return format.format(new Date(time));
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("头条");
        // An empty static list means nothing has loaded yet, so an automatic refresh starts;
        // otherwise the header is redrawn from the kept BANNERITEMS.
        if (ITEMS.size() == 0) {
            refresh.autoRefresh();
        } else {
            refreshHeaderView();
        }
        // Picks up playback changes made while the fragment was not visible.
        refreshPlayView();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("头条");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop. Events missed while stopped are made up by
        // refreshPlayView in onResume.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private View mHeadView;
    private View mBannerMore;

    private TextView[] mPlayTextView = new TextView[5];
    private TextView[] mSubTextView1 = new TextView[5];
    private TextView[] mSubTextView2 = new TextView[5];
    private ImageView mPlayView;
    private ImageView[] mPlayImageView = new ImageView[5];
    private View[] mPlayLayout = new View[5];
    private boolean isPlaying = false;

    /**
     * Runs on the main thread; event type 1 redraws the play icons from PlayerService, and other
     * types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.eventType == 1) {
            refreshPlayView();
        }
    }

    /**
     * Message 0 starts playback and message 1 pauses it; play and pause post these after 100 ms.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                playService();
            } else if (msg.what == 1) {
                pauseService();
            }
        }
    };

    /**
     * Shows the pause icon at once, then schedules playService. Removing any pending message 0
     * first means several quick taps start the service only once.
     */
    private void play() {
        isPlaying = true;
        if (isPlaying) {
            mPlayView.setImageResource(R.mipmap.btn_audio_pause);
        } else {
            mPlayView.setImageResource(R.mipmap.btn_audio_play);
        }
        mPlayImageView[0].setImageResource(isPlaying ? R.mipmap.btn_audio_pause : R.mipmap.btn_audio_play);
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * Sends every BANNERITEMS audio URL as the playlist, starting at index 0, with MSG 1.
     */
    private void playService() {
        Intent intent = new Intent(getActivity(), PlayerService.class);
        ArrayList<String> list = new ArrayList<>();
        for (NewsBean bean : BANNERITEMS) {
            list.add(bean.getAudioUrl());
        }
        intent.putExtra("list", list);
        intent.putExtra("currentListItme", 0);
        intent.putExtra("MSG", 1);
        getActivity().startService(intent);
    }

    /**
     * Shows the play icon and schedules message 1. Removing message 0 cancels a start that has not
     * run yet; for example, play then pause within 100 ms sends only the pause.
     */
    private void pause() {
        isPlaying = false;
        if (isPlaying) {
            mPlayView.setImageResource(R.mipmap.btn_audio_pause);
        } else {
            mPlayView.setImageResource(R.mipmap.btn_audio_play);
        }
        mPlayImageView[0].setImageResource(isPlaying ? R.mipmap.btn_audio_pause : R.mipmap.btn_audio_play);
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(1, 100);
    }

    /**
     * Sends only MSG 2 to PlayerService, with no playlist attached.
     */
    private void pauseService() {
        Intent intent = new Intent(getActivity(), PlayerService.class);
        ArrayList<String> list = new ArrayList<>();
        intent.putExtra("MSG", 2);
        getActivity().startService(intent);
    }

    /**
     * Hides all five slots and clears their selection, then shows one slot per BANNERITEMS entry.
     * Each slot is filled with the title, remark and audio length of the entry at the same index.
     */
    private void refreshHeaderView() {
        for (int i = 0; i < mPlayLayout.length; i++) {
            mPlayLayout[i].setVisibility(View.GONE);
            mPlayTextView[i].setSelected(false);
        }

        for (int i = 0; i < BANNERITEMS.size(); i++) {
            mPlayTextView[i].setText(BANNERITEMS.get(i).getTitle());
            mSubTextView1[i].setText(BANNERITEMS.get(i).getRemark());
            mSubTextView2[i].setText("音频时长: " + BANNERITEMS.get(i).getAudioLength());
            mPlayLayout[i].setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reads the static player and current URL from PlayerService; with no player or no URL, the
     * icons stay as they are. A URL that matches a banner item sets currentItem and takes
     * isPlaying from the player; otherwise isPlaying keeps its last value.
     */
    private void refreshPlayView() {
        MediaPlayer mPlayer = PlayerService.mMediaPlayer;

        if (mPlayer != null) {
            String currentUrl = PlayerService.getCurrentUrl();
            if(currentUrl != null)
            {
                for (int i = 0; i < BANNERITEMS.size(); i++) {
                    if (currentUrl.equals(BANNERITEMS.get(i).getAudioUrl())) {
                        currentItem = i;
                        isPlaying = mPlayer.isPlaying();
                    } else {
                        mPlayTextView[i].setSelected(false);
                    }
                }
                if (isPlaying) {
                    mPlayView.setImageResource(R.mipmap.btn_audio_pause);
                } else {
                    mPlayView.setImageResource(R.mipmap.btn_audio_play);
                }
                mPlayImageView[0].setImageResource(isPlaying ? R.mipmap.btn_audio_pause : R.mipmap.btn_audio_play);
            }
        }

    }

    /**
     * Adapter showing the header view at position 0, followed by the news chunks.
     */
    public class MyRecyclerViewAdapter extends CanRVAdapter<NewsChunk> {

        private View mHeaderView = null;

        public MyRecyclerViewAdapter(RecyclerView mRecyclerView, int itemLayoutId) {
            super(mRecyclerView, itemLayoutId);
        }

        /**
         * notifyItemInserted(0) tells the list that a header row appeared at the top.
         */
        public void setHeaderView(View headerView) {
            mHeaderView = headerView;

            notifyItemInserted(0);
        }

        /**
         * Type 0 marks the header row and type 1 every chunk row.
         */
        @Override
        public int getItemViewType(int position) {

            if (mHeaderView != null && position == 0)
                return 0;

            return 1;
        }

        /**
         * Always one more than the list size, counting the header, so an empty list still shows
         * the header.
         */
        @Override
        public int getItemCount() {
            return mList.size() + 1;

        }

        /**
         * Position 0 is the header and has no model, hence null; chunk rows are shifted down by
         * one.
         */
        @Override
        public NewsChunk getItem(int position) {
            if (position == 0) {
                return null;
            } else {
                return mList.get(position - 1);
            }
        }

        @Override
        public CanRViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CanRViewHolder holder;
            // The header holder wraps the single header view instead of inflating a new one, so
            // its views stay the ones initView looked up.
            if (mHeaderView != null && viewType == 0)
                holder = new CanRViewHolder(mRecyclerView, mHeaderView, ratio);
            else {
                // create a new view
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(mItemLayoutId, parent, false);

                holder = new CanRViewHolder(mRecyclerView, view, ratio);
            }


            return holder;
        }


        /**
         * Chunk rows read ITEMS directly at position minus one; for example, position 2 shows
         * ITEMS.get(1), the type 1 chunk when both chunks are kept. Type 0 gets the first title
         * and any other type the second.
         */
        @Override
        protected void setView(CanHolderHelper helper, int position, NewsChunk model) {
            if (position != 0) {
                NewsChunk newsChunk = ITEMS.get(position - 1);
                ((NewsItem) helper.getView(R.id.item)).bindView(newsChunk);

                if (newsChunk.getType() == 0) {
                    ((NewsItem) helper.getView(R.id.item)).setTitle("IP情报站");
                } else {
                    ((NewsItem) helper.getView(R.id.item)).setTitle("IP研究所");
                }
            }
        }

        /**
         * Child clicks on root_layout go to the listener set in initView.
         */
        @Override
        protected void setItemListener(CanHolderHelper helper) {
            helper.setItemChildClickListener(R.id.root_layout);
        }

    }

    /**
     * Only asks AdvertManager to load the list; onGetResult reads the results later through
     * getAdvertList.
     */
    protected void loadListAdvert(int type) {
        AdvertManager.getInstance().loadListAdvert(type);
    }

    private AdvertListResp mAdvertListQBZ;
    private AdvertListResp mAdvertListYJS;

    /**
     * Inserts the first advert of the list into the chunk's info list at the result's firstAd
     * index. For example, firstAd 3 in a five-item list makes the advert the fourth item. An index
     * past the end skips the insert, and any exception, such as an empty advert list, leaves the
     * chunk unchanged.
     */
    private void insertAdvert(AdvertListResp advertList, NewsChunk chunk) {
        List<NewsBean> list = chunk.getInfoList();
        try {
            AdvertBean advertItem = advertList.getResult().getAdlist().get(0);
            NewsBean item = new NewsBean();
            item.setAdvertBean(advertItem);
            AdvertListResult mAdvertListResult = advertList.getResult();
            int firstIndex = mAdvertListResult.getFirstAd();
            if (list.size() >= firstIndex) {
                list.add(firstIndex, item);
            }
        } catch (Exception e) {

        }

    }

}
