/*
 * Shows one sell post as a web page inside a CustomWebView and adds native controls around it for
 * sharing, favoriting, following, complaining, contacting the publisher, previewing and
 * cooperation. loadWeb reads the intent extras, loads the page and works out the post id.
 * getPostInfo then fetches the post and stores its publisher id, first-publication site, content,
 * cover and title in fields. Share, contact, preview, visit-log and follow requests later read
 * those fields. Native state reaches the page through javascript: URLs calling doFollow and
 * deFavor, while page navigations to follow, attention or complain URLs are caught in
 * onShouldOverrideUrlLoading and turned into native actions.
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
import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.GetCooperateResp;
import com.pellarex.iphome.bean.GetSellResp;
import com.pellarex.iphome.bean.LoginResp;
import com.pellarex.iphome.bean.SellBean;
import com.pellarex.iphome.bean.UserBean;
import com.pellarex.iphome.common.AttentionMsg;
import com.pellarex.iphome.common.MessageEvent;
import com.pellarex.iphome.common.StatusCheck;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.ease.ChatActivity;
import com.pellarex.iphome.ease.DemoHelper;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.utils.LogUtils;
import com.pellarex.iphome.utils.ZhugeStat;
import com.pellarex.iphome.widget.CustomWebView;
import com.pellarex.iphome.widget.TitleLayout;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CustomWebView.WebViewListener so that the web view hands each URL load to
 * onShouldOverrideUrlLoading below.
 */
public class SellDetailActivity extends BasicActivity implements CustomWebView.WebViewListener {
    private static final String TAG = "WebExplorerActivity";
    /**
     * Intent extra keys read in loadWeb. CHANNEL_KEY is read only when the open event is logged,
     * and the value under WEBSITE_KEY is replaced by the post's getFirstPub once the post loads.
     */
    public static final String URL_KEY = "URL_KEY";
    public static final String TITLE_KEY = "TITLE_KEY";
    public static final String FAVORITE_KEY = "FAVORITE_KEY";
    public static final String PID_KEY = "PID_KEY";
    public static final String USERID_KEY = "USERID_KEY";
    public static final String CHANNEL_KEY = "CHANNEL_KEY";

    public static final String WEBSITE_KEY = "WEBSITE_KEY";

    private String mUrl;
    private String mStrTitle;
    private String mWebsite;
    /**
     * Copied from the "startFrom" extra, default 0. A value of 1 makes the title back button start
     * MainActivity instead of finishing.
     */
    private int startFrom = 0;
    @BindView(R.id.layout_title)
    TitleLayout mTitle;


    @BindView(R.id.favorite_layout)
    RelativeLayout mFavoriteLayout;

    @BindView(R.id.previews_tv)
    TextView mPreviewsTv;

    @BindView(R.id.favorite_tv)
    TextView mFavoriteTv;

    @BindView(R.id.network_err_view)
    View mNetworkErrView;

    @BindView(R.id.favorite_image)
    ImageView mFavoriteImage;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.contact_image)
    ImageView mContactImage;

    @BindView(R.id.contact_tv)
    TextView mContactTv;

    @BindView(R.id.webView)
    CustomWebView mWebView;

    @BindView(R.id.layout_bottom)
    View mBottomLayout;

    @BindView(R.id.previews_layout)
    RelativeLayout mPreviewsLayout;

    @BindView(R.id.contact_layout)
    RelativeLayout mContactLayout;

    @BindView(R.id.previews_image)
    ImageView mPreviewsImage;

    @BindView(R.id.layout_cooperation)
    View mCooperationView;

    private ValueCallback<Uri> mUploadMessage;

    /**
     * Whether the current user has favorited this post. It starts false, is set from
     * getFavoriteStatus, and changes in onFavoriteClicked only after the server returns status 0.
     */
    private boolean mFavorite;
    /**
     * Post id taken from PID_KEY, otherwise parsed from the URL's pid parameter. It stays 0 if
     * neither gives a number.
     */
    private int mPid;
    /**
     * Publisher's user id. It starts from USERID_KEY and is overwritten by getUserid from the post
     * response.
     */
    private int mUserID;
    /**
     * Follow state of the publisher, pushed into the page through doFollow. addFavorite toggles it
     * between 0 and 1.
     */
    private int attentionStatus;
    protected static final int FILECHOOSER_RESULTCODE = 0;
    /**
     * Publisher profile, null until getPublisherInfo succeeds. Before then contact does nothing
     * and complaint sends no nickname.
     */
    private UserBean mUserInfo;
    /**
     * Cover image URL from the post response, used as the share thumbnail when non-empty.
     */
    private String mImage;

    private String mContent;
    private  SellBean sellBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sell_detail);
        ButterKnife.bind(this);
        // Must be read before the back listener is set up, because the listener reads it on every
        // click.
        startFrom = getIntent().getIntExtra("startFrom", 0);

        mTitle.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(startFrom ==1){
                    Intent intent = new Intent(SellDetailActivity.this, MainActivity.class);
                    startActivity(intent);
                }else{
                    finish();
                }
            }
        });

        mTitle.setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares mUrl with the current title and content. mContent stays null until the
                // post response arrives.
                UMWeb web = new UMWeb(mUrl);
                web.setTitle(mStrTitle);//标题
                web.setDescription(mContent);//描述


                // A null or empty cover falls back to the launcher icon, so the share card always
                // has a thumbnail.
                if(mImage != null && !mImage.isEmpty()){
                    UMImage image =  new UMImage(SellDetailActivity.this, mImage);
                    web.setThumb(image);  //缩略图
                }else{
                    UMImage image =  new UMImage(SellDetailActivity.this, R.mipmap.ic_launcher);
                    web.setThumb(image);  //缩略图
                }

                // Opens the share panel with four targets. A success ends up in onShareSuccess,
                // which logs the share.
                new ShareAction(SellDetailActivity.this).withText(mContent)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener).open();

            }
        });


        mFavoriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFavoriteClicked();
            }
        });

        // Hands the network error view to the web view for it to show on load failure.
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
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // At every full-progress report the current attentionStatus is pushed into the
                // page, so a page that finishes loading after the status reply still shows it.
                // Before any reply this sends 0.
                if(newProgress == 100){
                   setAttentionStatus();
                }
            }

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
                Log.i("webExplorer", "onBackPressed event:" + keyCode + " event:" + event);
                //如果返回键按下
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    // 是否遇到历史记录，如果有则回退
                    if (mWebView.canGoBack()) {
                        // 使WebView返回到上一页面而不是退出整个WebView
                        mWebView.goBack();
                        // goBack()表示返回webView的上一页面
                        return true;
                    }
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
        // Detaches the web view from its parent before stopping and destroying it. Any Throwable
        // from destroy is swallowed so that teardown always finishes.
        if (mWebView != null) {

            //如果存在父视图则从父视图中移除
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }

            //此处的mWebView为webview的当前对象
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


    private void complaint() {
        if (!StatusCheck.checkLoginStatus(this))
            return;

        Intent intent = new Intent(this, ComplaintActivity.class);
        intent.putExtra("id",mPid);
        intent.putExtra("title",mStrTitle);

        if(mUserInfo != null) {
            intent.putExtra("nickname",mUserInfo.getNickname());
        }

        startActivity(intent);
    }


    private void loadWeb() {
        Intent intent = getIntent();
        mUrl = intent.getStringExtra(URL_KEY);
        mStrTitle = intent.getStringExtra(TITLE_KEY);
        intent.getIntExtra(FAVORITE_KEY, 0);
        mPid = intent.getIntExtra(PID_KEY, 0);
        mUserID = intent.getIntExtra(USERID_KEY, 0);
        mWebsite = intent.getStringExtra(WEBSITE_KEY);

        if (mStrTitle != null) {
            mTitle.setTitle(mStrTitle);
        }

        // The page starts loading before the post id is resolved; the id is used only by the
        // requests that follow.
        mWebView.loadUrl(mUrl);
        mProgressBar.setVisibility(View.INVISIBLE);

        Uri httpUrl = Uri.parse(mUrl);
        // With no PID_KEY the id comes from the URL query, so ".../detail?pid=42" gives 42. A
        // missing or non-numeric pid throws inside the try, is logged, and leaves mPid at 0.
        if (mPid == 0) {
            try {
                mPid = Integer.parseInt(httpUrl.getQueryParameter("pid"));
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("can not get pid. Url=" + mUrl);
            }
        }

        // Must come after the pid parsing, because the request sends mPid.
        getPostInfo();

        // The bottom bar is only refreshed here when the caller supplied a user id. Otherwise the
        // post response sets mUserID and fetches the publisher and the favorite status.
        if (mUserID != 0) {
            refreshBottomView();
        }
        LogUtils.d("url:" + mUrl);
    }

    private void getPostInfo() {
        // The post response drives the other requests: publisher info, favorite status, visit log
        // and attention status all read the fields written here.
        ServiceProxy.getPublishSellDetail(this, mPid, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject result) {
                try {
                    if (errorCode == 0) {
                        GetSellResp response = JsonUtils.parseJson2Bean(result, GetSellResp.class);
                        // Fields are written only when errorCode and status are both 0. Parse
                        // failures and other exceptions are printed and leave the fields
                        // unchanged.
                        if (response.getStatus() == 0) {
                            sellBean = response.getResult();
                            mWebsite = sellBean.getFirstPub();
                            mUserID = sellBean.getUserid();
                            mContent = sellBean.getContent();
                            mImage = sellBean.getCoverPic();
                            mStrTitle = sellBean.getTitle();
                            // A viewer looking at their own post gets no bottom bar and no
                            // publisher or favorite requests.
                            if (mUserID == UserDB.getUserId())
                                mBottomLayout.setVisibility(View.GONE);
                            else {
                                getPublisherInfo();
                                getFavoriteStatus();
                            }
                            // addVisitLog and getAttentionStatus run after mUserID has been
                            // replaced by the publisher id from the response.
                            addVisitLog();
                            getAttentionStatus(mUserID);
                            mTitle.setTitle(mStrTitle);
                            ZhugeStat.statOpen("打开作品", mStrTitle,getIntent().getStringExtra(CHANNEL_KEY));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void refreshBottomView() {
        //本人作品
        if (mUserID == UserDB.getUserId()) {
            mBottomLayout.setVisibility(View.GONE);
        } else {
            getPublisherInfo();
            getFavoriteStatus();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity; every other item goes to the superclass.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;

        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        // Finishes without looking at web history. History navigation happens only in the web
        // view's key listener.
        LogUtils.d("onBackPressed");
        finish();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity lifecycle to the web view so it resumes and pauses with the
        // activity.
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    /**
     * Bound to three views. The favorite layout gets its click listener in onCreate instead.
     */
    @OnClick({R.id.previews_layout, R.id.contact_layout ,R.id.layout_cooperation})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.favorite_layout:// 收藏评论
                onFavoriteClicked();
                break;
            case R.id.previews_layout:// 抢先体验
                onPreviewClicked();
                break;
            case R.id.contact_layout:// 联系TA
                onContactClicked();
                break;
            case R.id.layout_cooperation:// 合作
                onCooperationClicked();
                break;
        }
    }

    private void onCooperationClicked() {
        // Requires a login and a passing StatusCheck.checkUserType with type 1.
        if (!StatusCheck.checkLoginStatus(this) || !StatusCheck.checkUserType(this, 1))
            return;
        Intent intent = new Intent(this, CooperationActivity.class);
        intent.putExtra("userId", mUserID);
        intent.putExtra("pid", mPid);
        startActivity(intent);
    }


    private void onPreviewClicked() {
        if (!StatusCheck.checkLoginStatus(this))
            return;

        // A non-blank first-publication site opens in WebExplorerActivity, built on the
        // application instance with FLAG_ACTIVITY_NEW_TASK. A null or blank site opens
        // PreviewsActivity.
        if (mWebsite != null && !mWebsite.trim().isEmpty()) {
            Intent intent = new Intent(IpHomeApp.getInstance(), WebExplorerActivity.class);
            intent.putExtra(WebExplorerActivity.URL_KEY, mWebsite);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            ZhugeStat.statPreviewSell(mStrTitle);
        } else {
            Intent intent = new Intent(IpHomeApp.getInstance(), PreviewsActivity.class);
            startActivity(intent);
        }
    }

    private void onContactClicked() {
        if (!StatusCheck.checkLoginStatus(this))
            return;

        // Chat starts only once the publisher profile has loaded, using the publisher's account as
        // "userId".
        if (mUserInfo != null) {
            startActivity(new Intent(this, ChatActivity.class).putExtra("userId", mUserInfo.getAccount()));
        }
    }

    private void getPublisherInfo() {

        // On success, stores the publisher profile and passes its account, nickname and avatar to
        // DemoHelper.setUserInfo. Failures leave mUserInfo unchanged.
        ServiceProxy.getUserById(this, mUserID, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject result) {
                if (errorCode == 0) {
                    try {
                        LoginResp loginResp = JsonUtils.parseJson2Bean(result, LoginResp.class);
                        mUserInfo = loginResp.getResult();
                        DemoHelper.getInstance().setUserInfo(mUserInfo.getAccount(), mUserInfo.getNickname(), mUserInfo.getAvatar());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void onFavoriteClicked() {
        if (!StatusCheck.checkLoginStatus(this))
            return;

        // Request value: 1 adds a favorite when none is set, and 0 removes the existing one.
        final int favorite;
        if (mFavorite)
            favorite = 0;
        else
            favorite = 1;

        // Blocks further taps until the reply arrives. Clickability comes back at the end of the
        // callback on every path, including errors.
        mFavoriteLayout.setClickable(false);

        if (favorite == 1) {
            // Only adding a favorite is logged, and the log happens before the server answers.
            ZhugeStat.statCollect("收藏作品", mStrTitle);
        }

        // The last argument, 0, marks a post favorite keyed by mPid; the follow request in
        // addFavorite uses 1 with the publisher id.
        ServiceProxy.addFavorite(this, mPid, favorite, 0, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject result) {
                if (errorCode == 0) {
                    try {
                        int status = result.getInt("status");
                        if (status == 0) {
                            // Local state, icon, page count and event change only when the server
                            // returns status 0.
                            mFavorite = favorite != 0;
                            Toast.makeText(SellDetailActivity.this, mFavorite ? "已经收藏" : "取消收藏", Toast.LENGTH_SHORT).show();
                            mFavoriteImage.setSelected(mFavorite);
                            setFavoriteCount(mFavorite);

                            //发送通知
                            MessageEvent messageEvent = new MessageEvent();
                            // Tells EventBus subscribers that this post's favorite changed:
                            // attention carries 1 or 0, pid the id as a string, and type 0.
                            messageEvent.eventType = 0;
                            AttentionMsg msg = new AttentionMsg();
                            msg.attention = favorite;
                            msg.pid = String.valueOf(mPid);
                            msg.type = 0;
                            messageEvent.obj = msg;
                            EventBus.getDefault().post(messageEvent);

                        }
                    } catch (JSONException e) {
                    }
                }

                mFavoriteLayout.setClickable(true);
            }
        });
    }

    private void setFavoriteCount(boolean likeCount) {
        // Sends '1' when a favorite was added and '-1' when one was removed, for example
        // javascript:deFavor('1').
        mWebView.loadUrl("javascript:deFavor('" + (likeCount?1:-1) + "')");
    }

    private void getFavoriteStatus() {
        // Skipped when UserDB.getUserId() is -1. Otherwise a nonzero getAttention in the reply
        // marks the post as favorited.
        if (UserDB.getUserId() != -1) {
            ServiceProxy.getFavoriteStatus(this, mPid, 0, new ServiceProxy.RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject result) {
                    if (errorCode == 0) {
                        try {
                            GetSellResp response = JsonUtils.parseJson2Bean(result, GetSellResp.class);
                            if (response.getStatus() == 0) {
                                int favorite = response.getResult().getAttention();
                                mFavorite = favorite != 0;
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
    }

    private void getCooperateId() {
        ServiceProxy.checkCooperateByBuyer(this, mPid, UserDB.getAccount(), new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject result) {
                try {
                    GetCooperateResp response = JsonUtils.parseJson2Bean(result, GetCooperateResp.class);
                    response.getStatus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void addVisitLog() {
        // A visit is logged only when the viewer is not the publisher and UserDB.getUserId() is
        // not -1.
        if (mUserID != UserDB.getUserId() && UserDB.getUserId() != -1)
            ServiceProxy.addVisitLog(this, mUserID, mPid, mStrTitle, null);
    }


    private void addFavorite() {
        // Follows or unfollows the publisher, sending the opposite of attentionStatus with type 1.
        // Nothing is sent when the viewer is the publisher.
        if (!StatusCheck.checkLoginStatus(this))
            return;
        if(mUserID != UserDB.getUserId()) {
            ServiceProxy.addFavorite(this, mUserID, attentionStatus == 0 ? 1 : 0, 1, new ServiceProxy.RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject result) {
                    if (errorCode == 0) {
                        try {
                            int status = result.getInt("status");
                            if (status == 0) {
                                // Flips the local state only after the server returns status 0,
                                // then pushes it into the page.
                                attentionStatus = attentionStatus == 0 ? 1 : 0;
                                setAttentionStatus();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    private void getAttentionStatus(int userID) {
        // Same call as getFavoriteStatus but with type 1 and a user id. The reply's getAttention
        // becomes attentionStatus and is pushed to the page.
        if (UserDB.getUserId() != -1) {
            ServiceProxy.getFavoriteStatus(this, userID, 1, new ServiceProxy.RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject result) {
                    if (errorCode == 0) {
                        try {
                            GetSellResp response = JsonUtils.parseJson2Bean(result, GetSellResp.class);
                            if (response.getStatus() == 0) {
                                attentionStatus = response.getResult().getAttention();
                                setAttentionStatus();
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

    private void setAttentionStatus() {
        // Passes the status as a quoted string; a status of 1 gives javascript:doFollow('1').
        mWebView.loadUrl("javascript:doFollow('" + attentionStatus + "')");
    }

    @Override
    public boolean onShouldOverrideUrlLoading(WebView view, String url) {
        // Follow and attention URLs are checked before "complain", so a URL matching both only
        // triggers a follow. Any other URL goes to onUrlClicked and is loaded in the view only if
        // that returns false. True is always returned, so the web view never loads a URL on its
        // own.
        if (url.contains("follow.html") || url.contains("attention.html")) {
            addFavorite();
        } else if (url.contains("complain")) {
            complaint();
        } else if (!onUrlClicked(this, url)) {
            view.loadUrl(url);
        }
        return true;
    }

    @Override
    protected void onShareSuccess(SHARE_MEDIA platform) {
        // Logs a successful share with the current title and the platform that was used.
        ZhugeStat.statShare("分享作品", mStrTitle, platform);
    }

}
