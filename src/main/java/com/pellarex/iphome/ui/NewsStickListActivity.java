/*
 * Shows a paged list of news items for one of three channels chosen by the "type" intent extra,
 * and lets each row start or stop its audio through PlayerService. Pages of 20 are fetched through
 * ServiceProxy.getNews and merged into ITEMS by onGetResult, which replaces the list on a first
 * page and appends otherwise. The field currentItem marks the row whose button shows the pause
 * icon. play and pause set it at once, while refreshPlayView recomputes it from the service's
 * current URL on resume and whenever a type-1 MessageEvent arrives. EventBus registration spans
 * onStart to onStop, so those events only reach a started activity.
 */
package com.pellarex.iphome.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.GetNewsListResp;
import com.pellarex.iphome.bean.NewsBean;
import com.pellarex.iphome.bean.NewsListResult;
import com.pellarex.iphome.common.MessageEvent;
import com.pellarex.iphome.service.PlayerService;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.utils.ZhugeStat;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class NewsStickListActivity extends BasicListActivity<NewsBean> {

    /**
     * Channel index from the intent, defaulting to 0; it picks the title and is passed to getNews,
     * and a value outside 0 to 2 would make titles[mType] throw.
     */
    private int mType;
    private String[] titles = {"IP情报站", "IP研究所", "每周精选"};
    /**
     * Position of the row shown as playing, or -1 when none is; onBindView compares each bound
     * position against it.
     */
    private int currentItem = -1;

    @Override
    protected void initLayoutId() {
        mItemLayoutId = R.layout.item_news_stick;
        mLayoutId = R.layout.activity_news_chunk_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mType = getIntent().getIntExtra("type", 0);

        mTitle.setTitle(titles[mType]);
        loadData(0);

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                NewsBean bean = ITEMS.get(position);

                Intent intent = new Intent(NewsStickListActivity.this, NewsDetailActivity.class);
                intent.putExtra("TITLE_KEY", bean.getTitle());
                // The detail URL is the news server prefix followed by the item's fid, so fid 42
                // gives SERVER_IP_NEWS + "42".
                String url = ServiceProxy.SERVER_IP_NEWS + String.valueOf(bean.getFid());
                intent.putExtra("URL_KEY", url);
                intent.putExtra("AUDIO_URL_KEY", bean.getAudioUrl());
                intent.putExtra("CHANNEL_KEY", ZhugeStat.SOURCE_TTGD);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void loadData(final int start) {
        ServiceProxy.getNews(this, start, 20, mType, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject result) {
                onGetResult(errorCode, result, start);
            }
        });
    }

    protected void onGetResult(int errorCode, JSONObject result, int start) {
        // A start of 0 is a pull-to-refresh and anything else a load-more, so only the matching
        // indicator is stopped, and it is stopped even when the request failed.
        if (start == 0) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }
        if (errorCode == 0) {
            try {
                GetNewsListResp response = JsonUtils.parseJson2Bean(result, GetNewsListResp.class);
                NewsListResult mPageBean = response.getResult();
                List<NewsBean> records = mPageBean.getList();

                // Load-more stays enabled until the server reports the last page.
                setLoadMoreEnabled(!mPageBean.isLastPage());

                // A null list leaves ITEMS untouched; on the first page ITEMS is cleared first, so
                // a refresh replaces rows rather than duplicating them.
                if (records != null) {
                    if (start == 0) {
                        ITEMS.clear();
                    }
                    ITEMS.addAll(records);
                    adapter.setList(ITEMS);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onBindView(CanHolderHelper holderHelper, final int position) {
        NewsBean item = ITEMS.get(position);
        holderHelper.setText(R.id.textView, item.getTitle());
        holderHelper.setText(R.id.textView_sub, item.getRemark());
        holderHelper.setText(R.id.textView_sub_2, "音频时长: " + item.getAudioLength());
        ((ImageView) holderHelper.getView(R.id.imageView)).setImageResource(
                currentItem == position ? R.mipmap.btn_audio_pause : R.mipmap.btn_audio_play);
        holderHelper.getView(R.id.imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the playing row pauses; tapping any other row switches playback to that
                // row.
                if (currentItem == position) {
                    pause();
                } else {
                    play(position);
                }
            }
        });
    }

    private void play(int i) {
        // currentItem is set before the service reports anything, so the pause icon appears at
        // once. The service receives a one-element URL list with index 0 and MSG 1.
        currentItem = i;
        Intent intent = new Intent(this, PlayerService.class);
        ArrayList<String> urls = new ArrayList<>();
        urls.add(ITEMS.get(currentItem).getAudioUrl());
        intent.putExtra("list", urls);
        intent.putExtra("currentListItme", 0);
        intent.putExtra("MSG", 1);
        startService(intent);
        adapter.notifyDataSetChanged();
    }

    private void pause() {
        currentItem = -1;
        Intent intent = new Intent(this, PlayerService.class);
        ArrayList<String> urls = new ArrayList<>();
        intent.putExtra("MSG", 2);
        startService(intent);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty list triggers an automatic refresh, as on first display. refreshPlayView then
        // syncs the icons with playback that may have changed while the activity was hidden.
        if (ITEMS.size() == 0) {
            refresh.autoRefresh();
        }
        refreshPlayView();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.eventType) {
            case 1:
                refreshPlayView();
                break;

            default:
                break;
        }
    }

    /**
     * Sets currentItem to the first row whose audio URL equals the service's current URL, but only
     * while the player is playing; otherwise it becomes -1. With no player or no current URL,
     * currentItem and the rows are left unchanged. For example, if the third item's URL is loaded
     * and playing, currentItem becomes 2.
     */
    private void refreshPlayView() {
        MediaPlayer mediaPlayer = PlayerService.mMediaPlayer;
        if (mediaPlayer != null) {
            String url = PlayerService.getCurrentUrl();

            if (url != null) {
                currentItem = -1;
                for (int i = 0; i < ITEMS.size(); i++) {
                    if (url.equals(ITEMS.get(i).getAudioUrl())) {
                        if (mediaPlayer.isPlaying()) {
                            currentItem = i;
                            break;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }

    }
}
