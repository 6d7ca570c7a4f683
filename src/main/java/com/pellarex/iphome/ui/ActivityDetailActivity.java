/*
 * Shows an activity's web page from the intent's URL and builds a share, favorite, contact and
 * entry bar around it. loadWeb reads the activity id from the URL's aid query parameter, then asks
 * the server for the activity details (title, end date, share content) and the favorite status.
 * Server callbacks fill mActivityBean, mStrTitle and mFavorite, which the share menu and the
 * favorite toggle read later. A successful favorite toggle posts an AttentionMsg event on
 * EventBus. onCreate must bind the views before loadWeb, because every step after it uses the
 * bound fields.
 */
package com.pellarex.iphome.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.ActivityBean;
import com.pellarex.iphome.bean.GetActivityResp;
import com.pellarex.iphome.bean.GetSellResp;
import com.pellarex.iphome.common.AttentionMsg;
import com.pellarex.iphome.common.MessageEvent;
import com.pellarex.iphome.common.StatusCheck;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.ease.ChatActivity;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.utils.LogUtils;
import com.pellarex.iphome.utils.ZhugeStat;
import com.pellarex.iphome.widget.CustomWebView;
import com.pellarex.iphome.widget.TitleLayout;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDetailActivity extends BasicActivity implements CustomWebView.WebViewListener {

    private static final String TAG = "WebExplorerActivity";
    public static final String WEBSITE_KEY = "WEBSITE_KEY";
    public static final String TITLE_KEY = "TITLE_KEY";
    public static final String URL_KEY = "URL_KEY";
    public static final String USERID_KEY = "USERID_KEY";
    public static final String PID_KEY = "PID_KEY";
    public static final String CHANNEL_KEY = "CHANNEL_KEY";
    public static final String FAVORITE_KEY = "FAVORITE_KEY";
    protected static final int FILECHOOSER_RESULTCODE = 0;

    @BindView(R.id.layout_title)
    TitleLayout mTitle;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.webView)
    CustomWebView mWebView;
    @BindView(R.id.layout_bottom)
    View mBottomLayout;
    @BindView(R.id.network_err_view)
    View mNetworkErrView;

    @BindView(R.id.previews_layout)
    RelativeLayout mPreviewsLayout;
    @BindView(R.id.previews_image)
    ImageView mPreviewsImage;
    @BindView(R.id.previews_tv)
    TextView mPreviewsTv;

    @BindView(R.id.favorite_layout)
    RelativeLayout mFavoriteLayout;
    @BindView(R.id.favorite_image)
    ImageView mFavoriteImage;
    @BindView(R.id.favorite_tv)
    TextView mFavoriteTv;

    @BindView(R.id.contact_layout)
    RelativeLayout mContactLayout;
    @BindView(R.id.contact_image)
    ImageView mContactImage;
    @BindView(R.id.contact_tv)
    TextView mContactTv;

    @BindView(R.id.layout_entry)
    Button layoutEntry;

    private ValueCallback<Uri> mUploadMessage;
    private String mUrl;
    private String mStrTitle;
    /**
     * From USERID_KEY, 0 when absent; a nonzero id equal to the logged-in user hides the bottom
     * bar.
     */
    private int mUserID;
    /**
     * Current favorite state as last reported by the server; the toggle sends its opposite.
     */
    private boolean mFavorite;
    /**
     * Read from the URL only while still null, so the detail and status requests are sent once.
     */
    private String mAid;
    /**
     * Stays null until getPostInfo gets a successful response; sharing before then sends only the
     * bare link.
     */
    private ActivityBean mActivityBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_activity_detail);
        // Fills all @BindView fields and attaches the @OnClick handler; every line below relies on
        // them being set.
        ButterKnife.bind(this);

        mTitle.setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link shared is always the page URL; title, description and thumbnail are
                // added only once the details have loaded.
                UMWeb web = new UMWeb(mUrl);

                if(mActivityBean != null) {

                    String content = mActivityBean.getContent();

                    web.setTitle(mActivityBean.getTitle());//标题
                    web.setDescription(content);//描述

                    String pic = mActivityBean.getCover();
                    // A missing or empty cover falls back to the app launcher icon, so the share
                    // card always has a thumbnail.
                    if(pic != null && !pic.isEmpty()) {
                        UMImage image =  new UMImage(ActivityDetailActivity.this, pic);
                        web.setThumb(image);
                    }else {
                        UMImage image =  new UMImage(ActivityDetailActivity.this, R.mipmap.ic_launcher);
                        web.setThumb(image);  //本地资源
                    }

                }
                new ShareAction(ActivityDetailActivity.this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener).open();
            }
        });

        // A View keeps one click listener, so this replaces the one ButterKnife attached for
        // favorite_layout; a tap calls onFavoriteClicked once.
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
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }

            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The alert text is shown as a toast and logged, then the default handling still
                // runs.
                Toast.makeText(ActivityDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                LogUtils.e("alert "+ message);
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A null title or one containing "http", as when a page has no title and the URL
                // is reported instead, leaves the current title in place.
                if (title == null || title.contains("http")){
                    return;
                }
                // This and getPostInfo both set the title; whichever result arrives later is
                // shown.
                mStrTitle = title;
                mTitle.setTitle(mStrTitle);
            }

        });
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.i("webExplorer", "onBackPressed event:" + keyCode + " event:" + event);
                // Back on the web view closes the screen on key down instead of stepping back
                // through web history; returning false lets the event carry on.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                }
                return false;
            }
        });

        loadWeb();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is detached from its parent and stopped before destroy; any error from
        // destroy is ignored so teardown finishes.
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
            } catch (Throwable ex) {

            }
        }
    }

    private void loadWeb(){
        mUrl = getIntent().getStringExtra(URL_KEY);
        mUserID = getIntent().getIntExtra(USERID_KEY, 0);
        mWebView.loadUrl(mUrl);
        mProgressBar.setVisibility(View.INVISIBLE);

        Uri httpUrl = Uri.parse(mUrl);

        // When the page is for another user, refreshBottomView below asks for the favorite status
        // a second time.
        if(mAid == null) {
            mAid = httpUrl.getQueryParameter("aid");
            getFavoriteStatus();
            getPostInfo();
        }

        // With no user id passed, the bottom bar stays visible and only the request above runs.
        if(mUserID != 0) {
            refreshBottomView();
        }

        LogUtils.d("url:" + mUrl);
    }

    private void getPostInfo() {
        ServiceProxy.getActivity(this, mAid, new ServiceProxy.RequestCallbackArray(){
            @Override
            public void onResult(int status, JSONObject response) {
                // A nonzero status means the request itself failed; the server's own status is
                // checked separately below.
                if (status!=0){
                    return;
                }
                try {
                    GetActivityResp resp = JsonUtils.parseJson2Bean(response, GetActivityResp.class);
                    if (resp.getStatus()==0){
                        mActivityBean = resp.getResult();
                        mStrTitle = mActivityBean.getTitle();

                        // The end date is compared with the current time in milliseconds; once it
                        // is past, the entry button is disabled and labelled as expired.
                        if(System.currentTimeMillis() > mActivityBean.getEndDate()) {
                            layoutEntry.setEnabled(false);
                            layoutEntry.setText("已过期");
                        }
                        mTitle.setTitle(mStrTitle);
                        // Records the open with the activity title and the channel the caller
                        // passed in CHANNEL_KEY.
                        ZhugeStat.statOpen("打开活动", mStrTitle, getIntent().getStringExtra(ActivityDetailActivity.CHANNEL_KEY));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void refreshBottomView(){
        // The viewer's own page gets no bottom bar and no favorite request.
        if (mUserID==UserDB.getUserId()){
            mBottomLayout.setVisibility(View.GONE);
        } else {
            getFavoriteStatus();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen at once, not stepping through the web view's history.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The web view follows the activity's resume and pause so its page work stops while
        // hidden.
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @OnClick({R.id.favorite_layout, R.id.contact_layout, R.id.layout_entry})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.favorite_layout:
                onFavoriteClicked();
                break;

            case R.id.contact_layout:
                onContactClicked();
                break;

            case R.id.layout_entry:
                entry();
                break;
        }
    }

    private void entry() {
        // Opens the entry screen for this activity through the router, passing the aid read from
        // the URL.
        ARouter.getInstance().build("/activities/entry").withString("aid", mAid)
                .navigation(this);
    }

    private void onContactClicked() {
        if (StatusCheck.checkLoginStatus(this)){
            // Only a logged-in user, as judged by StatusCheck, is sent to a chat with a fixed user
            // id.
            startActivity(new Intent(this, ChatActivity.class).putExtra("userId", "ip-jia"));
        }
    }

    private void onFavoriteClicked() {
        if (StatusCheck.checkLoginStatus(this)){
            // 1 asks to add a favorite, 0 to remove it; for example mFavorite true sends 0.
            int favorite = mFavorite ? 0 : 1;
            // Taps are blocked until the response returns, so a second request cannot be sent
            // while one is pending.
            mFavoriteLayout.setClickable(false);
            if (favorite==1){
                // Only adding a favorite is recorded, not removing one.
                ZhugeStat.statCollect("收藏活动", mStrTitle);
            }
            // The same type 4 is sent in getFavoriteStatus and in the posted AttentionMsg.
            ServiceProxy.addFavorite(this, mAid, favorite, 4, new ServiceProxy.RequestCallbackArray() {
                @Override
                public void onResult(int status, JSONObject response) {
                    if (status==0){
                        try {
                            int code = response.getInt("status");
                            if (code==0){
                                // State, image and event change only when both the request and the
                                // server status are 0; otherwise the old state stays.
                                mFavorite = (favorite!=0);
                                Toast.makeText(ActivityDetailActivity.this, mFavorite?"已经收藏":"取消收藏", Toast.LENGTH_SHORT).show();
                                mFavoriteImage.setSelected(mFavorite);
                                notifyAttionChanged(favorite);
                            }
                        } catch (JSONException e) {
                        }
                    }
                    // Re-enabled after every response, including a failed request or an unreadable
                    // body.
                    mFavoriteLayout.setClickable(true);
                }
            });
        }
    }

    /*
    获取收藏状态
     */
    private void getFavoriteStatus(){
        // -1 means no logged-in user; no request is made and mFavorite stays as it is.
        if (UserDB.getUserId() == -1) {
            return;
        }
        ServiceProxy.getFavoriteStatus(this, mAid, 4, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int status, JSONObject response) {
                if (status==0){
                    try {
                        GetSellResp resp = JsonUtils.parseJson2Bean(response, GetSellResp.class);
                        if (resp.getStatus()==0){
                            int index = resp.getResult().getAttention();
                            // Any nonzero attention value counts as favorited.
                            mFavorite = (index!=0);
                            mFavoriteImage.setSelected(mFavorite);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public boolean onShouldOverrideUrlLoading(WebView view, String url) {
        // Links to follow.html or attention.html toggle the favorite instead of navigating; other
        // links load in this view unless onUrlClicked returns true. Returning true means the web
        // view never loads the URL by itself.
        if (url.contains("follow.html") || url.contains("attention.html")){
            onFavoriteClicked();
        } else if (!onUrlClicked(this, url)){
            view.loadUrl(url);
        }
        return true;
    }

    @Override
    protected void onShareSuccess(SHARE_MEDIA platform) {
        // Records the successful share with the activity title and the platform chosen.
        ZhugeStat.statShare("分享活动", mStrTitle, platform);
    }

    private void notifyAttionChanged(int favorite){
        MessageEvent msg = new MessageEvent();
        // Event type 0 carries the new state (1 or 0), the aid and type 4, so EventBus subscribers
        // can update their own favorite display.
        msg.eventType = 0;
        AttentionMsg msg1 = new AttentionMsg();
        msg1.attention = favorite;
        msg1.pid = mAid;
        msg1.type = 4;
        msg.obj = msg1;
        EventBus.getDefault().post(msg);
    }

}
