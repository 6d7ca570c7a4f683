/*
 * Shows a talent's detail page in a web view and adds sharing, a favorite toggle and a chat button
 * around it. The page URL comes from the URL_KEY extra, and its "tid" and "account" query
 * parameters drive everything else. They are used for the favorite-status request, the
 * talent-details request, the favorite add and delete calls, the chat target, and hiding the
 * bottom bar when the account is the signed-in user. The talent details arrive asynchronously and
 * are needed before the share menu does anything. A favorite change that succeeds updates the icon
 * and posts an attention event on the default EventBus. The back key steps back through web
 * history before closing the screen, and onDestroy detaches and tears down the web view.
 */
package com.pellarex.iphome.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.GetSellResp;
import com.pellarex.iphome.bean.GetTalentResp;
import com.pellarex.iphome.bean.TalentsBean;
import com.pellarex.iphome.common.AttentionMsg;
import com.pellarex.iphome.common.MessageEvent;
import com.pellarex.iphome.common.StatusCheck;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.ease.ChatActivity;
import com.pellarex.iphome.ease.DemoHelper;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.utils.ZhugeStat;
import com.pellarex.iphome.widget.CustomWebView;
import com.pellarex.iphome.widget.TitleLayout;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class TalentsInfoActivity extends BasicActivity implements CustomWebView.WebViewListener {
    public static final String TITLE_KEY = "TITLE_KEY";
    public static final String URL_KEY = "URL_KEY";
    public static final String CHANNEL_KEY = "CHANNEL_KEY";

    @BindView(R.id.layout_title)
    TitleLayout mTitle;

    @BindView(R.id.webView)
    CustomWebView mWebView;

    @BindView(R.id.favorite_tv)
    TextView mFavoriteTv;

    @BindView(R.id.favorite_layout)
    RelativeLayout mFavoriteLayout;

    @BindView(R.id.favorite_image)
    ImageView mFavoriteImage;

    private String mStrTitle;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.network_err_view)
    View mNetworkErrView;

    @BindView(R.id.layout_bottom)
    View mBottomLayout;

    @BindView(R.id.layout_cooperation)
    View mCooperationView;

    private String mUrl;
    private int mTid;
    private String mAccount;
    private boolean mFavorite = false;

    TalentsBean mTalentsInfo;

    private String mChannel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talents_info);
        ButterKnife.bind(this);
        mTitle.setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mTalentsInfo is set only when the talent-details response arrives, so until then
                // the share menu does nothing.
                if (mTalentsInfo == null) {
                    return;
                }
                UMWeb web = new UMWeb(mUrl);
                web.setTitle(mStrTitle);
                web.setDescription(mTalentsInfo.getIntroduce());
                // The avatar URL is used as the thumbnail when it is present and non-empty;
                // otherwise the bundled head image is used.
                if(mTalentsInfo.getAvatar() != null && !mTalentsInfo.getAvatar().isEmpty()) {
                    UMImage thumb = new UMImage(TalentsInfoActivity.this, mTalentsInfo.getAvatar());
                    web.setThumb(thumb);
                } else {
                    UMImage thumb = new UMImage(TalentsInfoActivity.this, R.mipmap.ic_head);
                    web.setThumb(thumb);
                }
                // Opens the share panel with four targets. The shared link is the page URL, the
                // title is the current page title, and the text is the talent's introduction.
                new ShareAction(TalentsInfoActivity.this)
                        .withText(mTalentsInfo.getIntroduce())
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .open()
                ;
            }
        });
        mFavoriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFavoriteClicked();
            }
        });
        mWebView.initErrorPage(mNetworkErrView);
        mWebView.setWebViewListener(this);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
                                          Message resultMsg) {
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }

            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The progress bar shows only up to 50 percent: at 40 it is visible, and at 60 it
                // is hidden.
                mProgressBar.setVisibility(newProgress > 50 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Titles containing "http", such as a page URL shown as its title, are ignored, so
                // the last good title stays. mStrTitle is also the share title and the title sent
                // with the share statistic.
                if (title != null && !title.contains("http")) {
                    mStrTitle = title;
                    mTitle.setTitle(title);
                }
            }
        });

        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.i("webExplorer", "onBackPressed event:" + keyCode + " event:" + event);
                // Only the back key's down event is handled. If the web view has history, it goes
                // back and the event is consumed. Otherwise the activity finishes and the event is
                // passed on.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                        return true;
                    } else {
                        finish();
                    }
                }
                return false;
            }
        });
        // Read before loadWeb, because the talent-details callback reports this channel with the
        // open statistic.
        mChannel = getIntent().getStringExtra(CHANNEL_KEY);
        loadWeb();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tear-down order: detach the web view from its parent, stop loading, turn off JavaScript,
        // clear history and child views, then destroy. Any Throwable from destroy is swallowed.
        if(mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if(parent != null) {
                ((ViewGroup)parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            try {
                mWebView.destroy();
            } catch (Throwable ex) {

            }
        }
    }
    private void loadWeb() {
        mUrl = getIntent().getStringExtra(URL_KEY);
        // This fixed title is shown until the page reports its own title through onReceivedTitle.
        mStrTitle = "人才详情";
        if (mStrTitle != null)
            mTitle.setTitle(mStrTitle);
        mWebView.loadUrl(mUrl);
        // The URL must carry a numeric "tid" query parameter; Integer.parseInt throws on a missing
        // or non-numeric value. Both network requests below depend on mTid and mAccount being set
        // here.
        Uri httpUrl = Uri.parse(mUrl);
        mTid = Integer.parseInt(httpUrl.getQueryParameter("tid"));
        mAccount = httpUrl.getQueryParameter("account");
        getFavoriteStatus();
        getTalentsInfo();
        // The bottom bar is hidden when the page's account equals the signed-in account, so users
        // are not offered favorite or chat on their own profile.
        mBottomLayout.setVisibility((UserDB.getAccount().equals(mAccount) ? View.GONE : View.VISIBLE));
    }

    private void onFavoriteClicked() {
        if (!StatusCheck.checkLoginStatus(TalentsInfoActivity.this))
            return;

        // favorite is the target state: 0 (remove) when the talent is already a favorite, 1 (add)
        // otherwise.
        final int favorite;
        if (mFavorite)
            favorite = 0;
        else
            favorite = 1;
        // The button stays unclickable until the request's callback runs, so a second tap cannot
        // start an overlapping request. It is made clickable again whatever the result.
        mFavoriteLayout.setClickable(false);
        if (favorite == 1) {
            if(mTalentsInfo != null)
            ZhugeStat.statCollect("收藏人才", mTalentsInfo.getNickname());
            ServiceProxy.addCollectTalents(this, mTid, new ServiceProxy.RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject result) {
                    if (errorCode == 0) {
                        try {
                            int status = result.getInt("status");
                            if (status == 0) {
                                // State changes only when both errorCode and the response status
                                // are 0. The toast, the icon and the posted event then all follow
                                // the new value.
                                mFavorite = (favorite != 0);
                                Toast.makeText(TalentsInfoActivity.this, mFavorite ? "已经收藏" : "取消收藏", Toast.LENGTH_SHORT).show();
                                mFavoriteImage.setSelected(mFavorite);
                                notifyAttionChanged(favorite);
                            }
                        } catch (JSONException e) {

                        }
                    }
                    mFavoriteLayout.setClickable(true);
                }
            });
        } else {
            if(mTalentsInfo != null)
            ZhugeStat.statCollect("取消收藏人才", mTalentsInfo.getNickname());
            ServiceProxy.deleteCollectTalents(this, mTid, new ServiceProxy.RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject result) {
                    if (errorCode == 0) {
                        try {
                            int status = result.getInt("status");
                            if (status == 0) {
                                mFavorite = (favorite != 0);
                                Toast.makeText(TalentsInfoActivity.this, mFavorite ? "已经收藏" : "取消收藏", Toast.LENGTH_SHORT).show();
                                mFavoriteImage.setSelected(mFavorite);
                                notifyAttionChanged(favorite);
                            }
                        } catch (JSONException e) {

                        }
                    }
                    mFavoriteLayout.setClickable(true);
                }
            });
        }
    }

    @Override
    public boolean onShouldOverrideUrlLoading(WebView webView, String url) {
        // onUrlClicked gets the first chance to handle a link. If it declines, the link loads in
        // this same web view. Returning true stops the web view from handling the URL itself.
        if (!onUrlClicked(this, url)) {
            webView.loadUrl(url);
        }
        return true;
    }

    @OnClick(R.id.layout_cooperation)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_cooperation:
                contactClicked(mAccount);
                break;
        }
    }

    /**
     * Login is checked first, and a null account is ignored. Otherwise the chat screen opens with
     * the page's account as userId.
     */
    private void contactClicked(String account) {
        if (!StatusCheck.checkLoginStatus(TalentsInfoActivity.this))
            return;
        if(account == null) {
            return;
        }
        startActivity(new Intent(TalentsInfoActivity.this, ChatActivity.class).putExtra("userId", account));
    }

    private void getFavoriteStatus() {
        // Skipped when UserDB.getUserId() is -1. The type 3 passed here matches the type 3 used in
        // notifyAttionChanged.
        if (UserDB.getUserId() == -1)
            return;
        ServiceProxy.getFavoriteStatus(this, mTid, 3, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject result) {
                if (errorCode == 0) {
                    try {
                        // The response is parsed with GetSellResp. A non-zero attention value
                        // marks the talent as a favorite and selects the icon; any parse failure
                        // is printed and leaves the state unchanged.
                        GetSellResp resp = JsonUtils.parseJson2Bean(result, GetSellResp.class);
                        if (resp.getStatus() == 0) {
                            int attention = resp.getResult().getAttention();
                            mFavorite = (attention != 0);
                            mFavoriteImage.setSelected(mFavorite);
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

    private void getTalentsInfo() {
        ServiceProxy.getTalentsById(this, mTid, mAccount, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject result) {
                if (errorCode == 0) {
                    try {
                        GetTalentResp resp = JsonUtils.parseJson2Bean(result, GetTalentResp.class);
                        // Stores the details for sharing and statistics, passes the account,
                        // nickname and avatar to DemoHelper.setUserInfo, and records an open event
                        // with the channel. Any exception, including a missing result, is printed
                        // and leaves mTalentsInfo as it was.
                        mTalentsInfo = resp.getResult();
                        DemoHelper.getInstance().setUserInfo(mTalentsInfo.getAccount(), mTalentsInfo.getNickname(), mTalentsInfo.getAvatar());
                        ZhugeStat.statOpen("打开人才", mTalentsInfo.getNickname(), mChannel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void notifyAttionChanged(int favorite) {
        // Posts an event of type 0 that carries an AttentionMsg. The message holds the new
        // attention value, the tid as a string pid, and type 3, for any subscribers on the default
        // EventBus.
        MessageEvent event = new MessageEvent();
        event.eventType = 0;
        AttentionMsg msg = new AttentionMsg();
        msg.attention = favorite;
        msg.pid = "" + mTid;
        msg.type = 3;
        event.obj = msg;
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onShareSuccess(SHARE_MEDIA medium) {
        // Records a successful share with the current page title and the target it was shared to.
        ZhugeStat.statShare("分享人才", mStrTitle, medium);
    }
}
