/*
 * Shows one news item in a CustomWebView and drives its audio through PlayerService, mirroring
 * player state into the page by calling JavaScript functions such as setPlayButtonStatus and
 * deFavor. onCreate reads the channel and startFrom extras and calls loadWeb, which loads URL_KEY,
 * parses the "fid" query parameter and starts getDetail and, when fid parses, getFavoriteStatus;
 * their server replies fill the audio URL, title, image and favorite flag. Taps inside the page
 * arrive through onShouldOverrideUrlLoading, and play and pause reach the service through a
 * Handler 100 ms later. While started, the screen is registered with EventBus, and player events
 * resync the button, seek bar and page.
 */
package com.pellarex.iphome.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.GetNewsResp;
import com.pellarex.iphome.bean.GetSellResp;
import com.pellarex.iphome.bean.NewsBean;
import com.pellarex.iphome.common.AudioPlayStatusMsg;
import com.pellarex.iphome.common.MessageEvent;
import com.pellarex.iphome.common.StatusCheck;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.PlayerService;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.utils.LogUtils;
import com.pellarex.iphome.utils.ZhugeStat;
import com.pellarex.iphome.widget.CustomWebView;
import com.pellarex.iphome.widget.TitleLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播音头条详情
 *
 */
public class NewsDetailActivity extends BasicActivity implements CustomWebView.WebViewListener {
    private static final String TAG = "NewsDetailActivity";

    /**
     * Intent extra keys; NewsFragment also uses URL_KEY and TITLE_KEY when it starts
     * WebExplorerActivity.
     */
    public static final String URL_KEY = "URL_KEY";
    public static final String TITLE_KEY = "TITLE_KEY";
    public static final String AUDIO_URL_KEY = "AUDIO_URL_KEY";
    public static final String CHANNEL_KEY = "CHANNEL_KEY";
    /**
     * Assigned in onCreate and onResume and cleared in onDestroy by the same screen, so getInstance
     * returns the screen last shown until it is destroyed, or null otherwise.
     */
    private static NewsDetailActivity sInstance = null;

    public static NewsDetailActivity getInstance() {
        return sInstance;
    }

    @BindView(R.id.webView)
    CustomWebView mWebView;

    @BindView(R.id.title_layout)
    TitleLayout mTitle;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.btn_play)
    ImageView mBtnPlay;
    @BindView(R.id.btn_next)
    ImageView mBtnNext;
    @BindView(R.id.btn_prev)
    ImageView mBtnBack;
    @BindView(R.id.audio_progressBar)
    SeekBar mAudioProgressBar;

    @BindView(R.id.network_err_view)
    View mNetworkErrView;
    /**
     * Local view of playback, set at once by play and pause and corrected by refreshPlayButton
     * from PlayerService's MediaPlayer.
     */
    private boolean isPlaying = false;
    private String mUrl;
    private String mChannel;
    private String mAudioUrl;
    /**
     * Filled by getDetail and null until its reply arrives; the share handler falls back to the
     * page title while it is null.
     */
    private NewsBean mNewsBean;
    /**
     * Item id from the URL's "fid" query parameter, sent with the detail and favorite requests; it
     * keeps its previous value (0 at first) when parsing fails.
     */
    private int mFid;
    private String mStrTitle;
    private String mImageUrl;
    /**
     * Taken from the "startFrom" extra; 1 makes the title back button open MainActivity before
     * finishing.
     */
    private int startFrom;
    /**
     * Delays the service call: what 0 starts playback, what 1 pauses. Both play and pause remove
     * pending what-0 messages first, so rapid play taps send one play request and a pause within
     * 100 ms of play cancels that play.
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
     * Whether the current user has favorited this item, from getFavoriteStatus or a successful
     * toggle; pushed to the page by setFavoriteCount.
     */
    private boolean mFavorite = false;

    /**
     * Views and listeners are set up before loadWeb, because its replies and the page callbacks
     * write to the title, seek bar and web view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);
        sInstance = this;

        mTitle = (TitleLayout) findViewById(R.id.title_layout);
        startFrom = getIntent().getIntExtra("startFrom", 0);
        mTitle.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (startFrom == 1) {
                    Intent intent = new Intent(NewsDetailActivity.this,
                            MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        });

        // Sharing opens only once a title is known from the page or the detail reply. The
        // thumbnail is the item image URL or the launcher icon; when mNewsBean is loaded its title
        // replaces the page title and its remark becomes the description.
        mTitle.setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mStrTitle != null) {
                    UMWeb web = new UMWeb(mUrl);
                    if (mImageUrl != null && !mImageUrl.isEmpty()) {
                        UMImage image = new UMImage(NewsDetailActivity.this, mImageUrl);
                        web.setThumb(image);
                    } else {
                        UMImage image = new UMImage(NewsDetailActivity.this, R.mipmap.ic_launcher);
                        web.setThumb(image);
                    }
                    web.setTitle(mStrTitle);
                    String content = "";
                    if (mNewsBean != null) {
                        content = mNewsBean.getRemark();
                        web.setTitle(mNewsBean.getTitle());
                        web.setDescription(content);
                    }
                    new ShareAction(NewsDetailActivity.this)
                            .withMedia(web)
                            .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(umShareListener)
                            .open();
                }
            }
        });

        // Only drags by the user seek; setAudioProgress also moves the bar but with fromUser
        // false, so player updates do not loop back into the service.
        mAudioProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    setProgressChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The error view is handed to CustomWebView, and this activity receives its
        // WebViewListener callbacks, including onShouldOverrideUrlLoading.
        mWebView.initErrorPage(mNetworkErrView);
        mWebView.setWebViewListener(this);
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog,
                                          boolean isUserGesture, Message resultMsg) {
                return super.onCreateWindow(view, isDialog, isUserGesture,
                        resultMsg);
            }

            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            // At 100 the page has fully loaded, so play and favorite state are pushed into it
            // again; the loading bar hides once progress passes 50.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                if (newProgress == 100) {
                    refreshPlayButton();
                    setFavoriteCount(0, mFavorite);
                }
                NewsDetailActivity.this.mProgressBar
                        .setVisibility(newProgress > 50 ? View.GONE : View.VISIBLE);


            }

            // Titles containing "http", such as a bare URL, are skipped so they do not replace the
            // heading.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (title != null && !title.contains("http")) {
                    mStrTitle = title;
                    mTitle.setTitle(mStrTitle);
                }
            }

        });

        mWebView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.i("webExplorer", "onBackPressed event:" + keyCode
                        + " event:" + event);
                // A back key-down delivered to the focused web view finishes the screen when the
                // view has no page history. Returning false still lets the event continue.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_BACK) && !mWebView.canGoBack()) {
                    NewsDetailActivity.this.finish();
                }
                return false;
            }
        });
        // Returning true consumes long presses, so the web view's default long-press handling does
        // not run.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        // The channel is read before loadWeb so the open statistic sent in getDetail's reply
        // carries it.
        mChannel = getIntent().getStringExtra(CHANNEL_KEY);
        loadWeb();
    }

    /**
     * sInstance is cleared only if it still points here, since a newer screen may have set it in
     * onCreate or onResume. The web view is detached from its parent before it is stopped, cleared
     * and destroyed, and any error from destroy is ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sInstance == this) {
            sInstance = null;
        }
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }

            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();

            try {
                mWebView.destroy();
            } catch (Throwable e) {

            }
        }

    }

    protected static final int FILECHOOSER_RESULTCODE = 0;

    private ValueCallback<Uri> mUploadMessage;

    /**
     * Requires a login. It requests favorite 1 when not favorited and 0 when favorited, with type
     * 2 as in getFavoriteStatus. Only a transport status 0 and a JSON "status" of 0 change
     * mFavorite, and then the page gets +1 or -1; e.g. mFavorite false sends 1, and success runs
     * deFavor('1','1').
     */
    private void onFavoriteClicked() {
        if (StatusCheck.checkLoginStatus(this)) {
            final int favorite = (mFavorite ? 0 : 1);
            if (favorite == 1) {
                ZhugeStat.statCollect("\u6536\u85cf\u5934\u6761", mStrTitle);
            }
            ServiceProxy.addFavorite(this, mFid, favorite,
                    2, new ServiceProxy.RequestCallbackArray() {
                        @Override
                        public void onResult(int status, JSONObject response) {
                            if (status == 0) {
                                try {
                                    int resultCode = response.getInt("status");
                                    if (resultCode == 0) {
                                        mFavorite = (favorite != 0 ? true : false);
                                        setFavoriteCount((mFavorite ? 1 : -1), mFavorite);
                                    }
                                } catch (JSONException e) {

                                }
                            }
                        }
                    });

        }
    }

    /**
     * Asks PlayerService to seek with MSG 3; the position is the bar value, whose max setAudioMax
     * sets to the player's duration in milliseconds.
     */
    public void setProgressChanged(int progress) {
        Intent intent = new Intent(this, PlayerService.class);
        intent.putExtra("position", progress);
        intent.putExtra("url", mAudioUrl);
        intent.putExtra("MSG", 3);
        this.startService(intent);
    }

    /**
     * A missing or non-numeric "fid" makes parseInt throw, which skips getFavoriteStatus while
     * getDetail still runs with mFid unchanged; e.g. "...?fid=42" sets mFid to 42 and fetches
     * both.
     */
    private void loadWeb() {
        Intent data = getIntent();
        mUrl = data.getStringExtra(URL_KEY);
        data.getStringExtra(TITLE_KEY);
        mWebView.loadUrl(mUrl);

        Uri uri = Uri.parse(mUrl);
        try {
            mFid = Integer.parseInt(uri.getQueryParameter("fid"));
            getFavoriteStatus();
        } catch (Exception e) {
        }
        getDetail();
        LogUtils.d("url:" + mUrl);
    }

    /**
     * The toolbar home item finishes the screen; other items go to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    /**
     * Reached for back only when onKeyDown has not consumed it to step back through web history.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Playback may have changed while the screen was away, and EventBus events are not received
     * after onStop, so the button and seek bar are resynced here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        sInstance = this;
        mWebView.onResume();
        refreshPlayButton();
    }

    /**
     * Registration lasts from onStart to onStop, so player events are delivered only while the
     * screen is started.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    /**
     * The play button toggles on isPlaying; prev and next call getPrev and getNext.
     */
    @OnClick({R.id.btn_play, R.id.btn_prev, R.id.btn_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play:
                if (isPlaying) {
                    pause();
                } else {
                    play();
                }
                break;

            case R.id.btn_prev:
                getPrev();
                break;

            case R.id.btn_next:
                getNext();
                break;
        }
    }

    /**
     * Fetches details for mFid without checking the transport status. The reply sets the audio
     * URL, title and image, with the small photo falling back to the photo URL, records the open,
     * then resyncs the play state with the player. Parse errors, including a null result, are
     * caught and printed.
     */
    private void getDetail() {
        ServiceProxy.getNewsDetail(this, mFid, new ServiceProxy.RequestCallbackArray() {

            @Override
            public void onResult(int status, JSONObject response) {
                try {

                    GetNewsResp gnr = JsonUtils.parseJson2Bean(response,
                            GetNewsResp.class);
                    mNewsBean = gnr.getResult();
                    if (mNewsBean != null) {
                        mAudioUrl = mNewsBean.getAudioUrl();
                        mImageUrl = mNewsBean.getSmallPhoto();
                        mStrTitle = mNewsBean.getTitle();
                        mTitle.setTitle(mStrTitle);
                        ZhugeStat.statOpen("\u6253\u5f00\u5934\u6761", mStrTitle, mChannel);
                        if (mImageUrl == null) {
                            mImageUrl = mNewsBean.getPhotoUrl();
                        }
                        refreshPlayButton();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getNext() {

    }

    private void getPrev() {

    }

    /**
     * Does nothing until getDetail has supplied an audio URL; the button changes at once and
     * PlayerService is started 100 ms later via mHandler.
     */
    public void play() {
        if (mAudioUrl != null) {
            isPlaying = true;
            setPlayButtonStatus(isPlaying);
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, 100);
        }

    }

    /**
     * MSG 1 with a one-element "list" holding this item's audio URL.
     */
    private void playService() {
        Intent intent = new Intent(this, PlayerService.class);
        ArrayList<String> list = new ArrayList<String>();
        list.add(mAudioUrl);
        intent.putExtra("list", list);
        intent.putExtra("MSG", 1);
        startService(intent);
    }

    /**
     * Removing pending what-0 messages before queueing what 1 cancels a play posted less than 100
     * ms earlier.
     */
    public void pause() {
        if (mAudioUrl != null) {
            isPlaying = false;
            setPlayButtonStatus(isPlaying);
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(1, 100);
        }

    }

    /**
     * MSG 2 carries no URL.
     */
    private void pauseService() {
        Intent intent = new Intent(this, PlayerService.class);
        intent.putExtra("MSG", 2);
        startService(intent);
    }

    /**
     * Runs on the main thread. Type 1 resyncs the play button; type 4 carries an
     * AudioPlayStatusMsg and is applied only when PlayerService's current URL equals this item's
     * audio, so progress of other audio is ignored. The max is updated only once the position is
     * above 0, and a failed cast is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.eventType == 1) {
            refreshPlayButton();
        } else if (event.eventType == 4) {
            if (mAudioUrl != null && mAudioUrl.equals(PlayerService.getCurrentUrl())) {
                try {
                    AudioPlayStatusMsg asm = (AudioPlayStatusMsg) event.obj;
                    if (asm.currentPosition > 0) {
                        setAudioMax(asm.duration);
                    }
                    setAudioProgress(asm.currentPosition);
                } catch (Exception e) {

                }
            }

        }
    }

    /**
     * Reads state directly from PlayerService.mMediaPlayer when it holds this item's audio; a
     * different URL or any exception counts as not playing. The result then goes to both the
     * native button and the page.
     */
    private void refreshPlayButton() {
        if (mAudioUrl != null && mAudioUrl.equals(PlayerService.getCurrentUrl())) {
            try {
                isPlaying = PlayerService.mMediaPlayer.isPlaying();
                setAudioProgress(PlayerService.mMediaPlayer.getCurrentPosition());
                setAudioMax(PlayerService.mMediaPlayer.getDuration());
            } catch (Exception e) {
                e.printStackTrace();
                isPlaying = false;
            }
        } else {
            isPlaying = false;
        }
        setPlayButtonStatus(isPlaying);
        if (!isPlaying) {
        }
    }

    /**
     * The seek bar uses milliseconds while the page gets whole seconds by integer division, e.g.
     * 185500 sends setAudioMax('185').
     */
    private void setAudioMax(int audioMax) {
        mAudioProgressBar.setMax(audioMax);
        mWebView.loadUrl("javascript:setAudioMax('" + (audioMax / 1000) + "')");
        LogUtils.d(" audio max:" + (audioMax / 1000) + " " + isPlaying);
    }

    /**
     * A position of 0 disables the seek bar so it cannot be dragged before playback reports a
     * position; the page gets whole seconds, e.g. 61999 sends '61'.
     */
    private void setAudioProgress(int progress) {
        mAudioProgressBar.setProgress(progress);
        mAudioProgressBar.setEnabled((progress != 0));
        mWebView.loadUrl("javascript:setAudioProgress('" + (progress / 1000) + "')");
        LogUtils.d(" audio progress:" + progress);
    }

    /**
     * The page receives the flag as the string 'true' or 'false'.
     */
    private void setPlayButtonStatus(boolean isPlaying) {
        mBtnPlay.setImageResource((isPlaying ? R.mipmap.btn_audio_pause : R.mipmap.btn_audio_play));
        mWebView.loadUrl("javascript:setPlayButtonStatus('" + (isPlaying) + "')");
    }

    /**
     * deFavor gets the change in count (0 when only syncing, +1 or -1 after a toggle) and the
     * state as '1' or '0'.
     */
    private void setFavoriteCount(int favoriteCount, boolean favorite) {
        mWebView.loadUrl("javascript:deFavor('" + favoriteCount +
                "','" + (favorite ? "1" : "0") + "')");
    }

    /**
     * Skipped when UserDB reports no user (id -1). A nonzero attention in the reply means
     * favorited; error statuses and parse failures leave mFavorite unchanged.
     */
    private void getFavoriteStatus() {
        if (UserDB.getUserId() != -1) {
            ServiceProxy.getFavoriteStatus(this, mFid,
                    2, new ServiceProxy.RequestCallbackArray() {
                        @Override
                        public void onResult(int status, JSONObject response) {
                            if (status == 0) {
                                try {
                                    GetSellResp resp = (GetSellResp) JsonUtils.parseJson2Bean(response, GetSellResp.class);

                                    if (resp.getStatus() == 0) {
                                        int result = resp.getResult().getAttention();
                                        mFavorite = (result != 0 ? true : false);
                                        setFavoriteCount(0, mFavorite);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public boolean onShouldOverrideUrlLoading(WebView view, String url) {
        // Every navigation is handled here because the method always returns true. "play" is
        // tested first, so any URL containing it toggles audio. Inform pages load in place with
        // the audio URL cleared and their details fetched anew, and mFid keeps its old value if
        // "fid" does not parse. Other links load in this view unless onUrlClicked takes them.
        if (url.contains("play")) {
            if (isPlaying) {
                pause();
            } else {
                play();
            }
        } else {
            if (url.contains("inform.html")
                    || url.contains("inform.php")) {
                mUrl = url;
                mAudioUrl = null;
                Uri uri = Uri.parse(mUrl);
                try {
                    mFid = Integer.parseInt(uri.getQueryParameter("fid"));
                } catch (Exception e) {
                }
                // Pages opened from an inform link record their channel as ZhugeStat.SOURCE_XGYD.
                mChannel = ZhugeStat.SOURCE_XGYD;
                mWebView.loadUrl(url);
                getFavoriteStatus();
                getDetail();
            } else if (url.contains("favor")) {
                onFavoriteClicked();
            } else if (!onUrlClicked(this, url)) {
                // The bar is shown again because the chrome client hides it only once progress
                // passes 50.
                mProgressBar.setVisibility(View.VISIBLE);
                view.loadUrl(url);
            }
        }
        return true;
    }

    /**
     * With page history, back steps within the web view and is consumed, so the activity stays
     * open.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called on a successful share and records it with the title and the chosen platform.
     */
    @Override
    protected void onShareSuccess(SHARE_MEDIA share_media) {
        ZhugeStat.statShare("\u5206\u4eab\u5934\u6761", mStrTitle, share_media);
    }
}
