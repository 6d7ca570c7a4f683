/*
 * Shows the detail page of a published request in a CustomWebView and builds sharing, contact,
 * preview and application actions around it. onCreate wires the title bar, chrome client and
 * back-key handling, then calls loadWeb. loadWeb reads the intent extras, starts the page load,
 * works out the post id and calls getPostInfo. getPostInfo fills mBuyBean and the share text,
 * hides the bottom bar for the user's own post and fetches the publisher otherwise. It also
 * enables the cooperation button only before the end date. The click handlers depend on fields
 * that these asynchronous replies fill, so each one does nothing until its data has arrived.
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
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.BuyBean;
import com.pellarex.iphome.bean.GetBuyResp;
import com.pellarex.iphome.bean.LoginResp;
import com.pellarex.iphome.bean.UserBean;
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

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class BuyDetailActivity extends BasicActivity implements
        CustomWebView.WebViewListener{
    private static final String TAG = "WebExplorerActivity";
    /**
     * Names of the intent extras that callers put on the launching intent. loadWeb and onCreate
     * read them.
     */
    public static final String URL_KEY = "URL_KEY";
    public static final String TITLE_KEY = "TITLE_KEY";
    public static final String FAVORITE_KEY = "FAVORITE_KEY";
    public static final String PID_KEY = "PID_KEY";
    public static final String USERID_KEY = "USERID_KEY";
    public static final String WEBSITE_KEY = "WEBSITE_KEY";
    public static final String CHANNEL_KEY = "CHANNEL_KEY";
    protected static final int FILECHOOSER_RESULTCODE = 0;

    @BindView(R.id.layout_title)
    TitleLayout mTitle;
    @BindView(R.id.webView)
    CustomWebView mWebView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.network_err_view)
    View mNetworkErrView;
    @BindView(R.id.contact_layout)
    RelativeLayout mContactLayout;
    @BindView(R.id.contact_image)
    ImageView mContactImage;
    @BindView(R.id.contact_tv)
    TextView mContactTv;
    @BindView(R.id.favorite_layout)
    RelativeLayout mFavoriteLayout;
    @BindView(R.id.favorite_image)
    ImageView mFavoriteImage;
    @BindView(R.id.favorite_tv)
    TextView mFavoriteTv;
    @BindView(R.id.previews_layout)
    RelativeLayout mPreviewsLayout;
    @BindView(R.id.previews_image)
    ImageView mPreviewsImage;
    @BindView(R.id.previews_tv)
    TextView mPreviewsTv;
    @BindView(R.id.layout_cooperation)
    View mCooperationView;
    @BindView(R.id.layout_bottom)
    View mBottomLayout;

    /**
     * 0 means the caller gave no id. loadWeb then takes it from the URL's pid query parameter.
     */
    private int mPid;  //发布ID
    /**
     * 0 means unknown. getPostInfo replaces it with the post's userid once the post loads.
     */
    private int mUserID;  //发布者用户ID
    /**
     * Stays null until getPublisherInfo succeeds, and onContactClicked ignores taps until then.
     */
    private UserBean mUserInfo;
    private ValueCallback<Uri> mUploadMessage;
    private String mUrl;
    private String mStrTitle;
    /**
     * Set from the post description in getPostInfo. The share menu does nothing while it is null.
     */
    private String mContent;
    private String mChannel;
    private String mImage;
    /**
     * Set only when the post request returns status 0. Preview and cooperation both check it for
     * null.
     */
    private BuyBean mBuyBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_detail);
        ButterKnife.bind(this);
        mTitle.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle.setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing waits for the description. The shared title is the latest page title
                // accepted by onReceivedTitle, or the intent title if none was accepted.
                if(mContent!=null){
                    UMWeb web = new UMWeb(mUrl);
                    web.setTitle(mStrTitle);//标题
                    web.setDescription(mContent);//描述
                    new ShareAction(BuyDetailActivity.this)
                            .withMedia(web)
                            .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                                    SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(umShareListener)
                            .open();
                }
            }
        });

        // Initialize the WebView
        mWebView.setVisibility(View.INVISIBLE);
        mWebView.initErrorPage(mNetworkErrView);
        mWebView.setWebViewListener(this);
        // The window and alert overrides only delegate to the default client. Progress and title
        // are the callbacks that change the UI.
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
                return super.onCreateWindow(view, dialog, userGesture, resultMsg);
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
                // The bar hides once progress passes 50. For example, 50 keeps it visible and 51
                // hides it.
                mProgressBar.setVisibility(newProgress > 50 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A title that contains "http" is ignored and the header keeps its current text.
                // Any other title replaces mStrTitle, which sharing uses, and logs an open event
                // with the channel.
                if(title!=null&&!title.contains("http")){
                    mStrTitle = title;
                    mTitle.setTitle(title);
                    ZhugeStat.statOpen("打开定制征集",mStrTitle,mChannel);
                }
            }
        });

        mWebView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.i("webExplorer","onBackPressed" + " event:" + keyCode + " event:" + event);
                // Only key-down is handled. Back steps through web history, and on the first page
                // it finishes the activity. It then returns false, so the event is not consumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (mWebView.canGoBack()) {
                                mWebView.goBack();
                                return true;
                            }else {
                                finish();
                            }
                            break;
                    }
                }
                return false;
            }
        });

        // The channel is read before loading starts, so the title callback's open event can
        // include it.
        mChannel = getIntent().getStringExtra(CHANNEL_KEY);
        loadWeb();
        // The button stays disabled until getPostInfo parses an end date that has not passed.
        mCooperationView.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent, stopped, stripped of JavaScript and cleared
        // before destroy. Any throwable from destroy is swallowed, so teardown never crashes here.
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

    private void loadWeb() {
        Intent intent = getIntent();
        mUrl = intent.getStringExtra(URL_KEY);
        mStrTitle = intent.getStringExtra(TITLE_KEY);
        intent.getIntExtra(FAVORITE_KEY, 0);
        mPid = intent.getIntExtra(PID_KEY,0);
        mUserID = intent.getIntExtra(USERID_KEY,0);

        mTitle.setTitle(mStrTitle);
        // The page load and the post request below run in parallel. Neither waits for the other.
        mWebView.loadUrl(mUrl);

        Uri httpUrl = Uri.parse(mUrl);
        // Without PID_KEY, the URL must carry a numeric pid parameter. For example, "...?pid=42"
        // gives 42. If the parameter is absent or not a number, parseInt throws.
        if(mPid==0){
           mPid =  Integer.parseInt(httpUrl.getQueryParameter("pid"));
        }
        getPostInfo();

        // With a caller-supplied user id, the bottom bar is set up now rather than after the post
        // reply.
        if(mUserID!=0){
            refreshBottomView();
        }
    }

    private void getPostInfo() {
        ServiceProxy.getPublishBuyDetail(this, mPid, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                try {
                    if (errorCode == 0) {
                        GetBuyResp resp = JsonUtils.parseJson2Bean(response,GetBuyResp.class);
                        // Fields change only when both errorCode and status are 0. Otherwise the
                        // previous state, including a disabled cooperation button, stays.
                        if(resp.getStatus()==0){
                            mBuyBean = resp.getResult();
                            mUserID = mBuyBean.getUserid();
                            mContent = mBuyBean.getDescription();
                            mImage = mBuyBean.getTopicPic();
                            if (mUserID == UserDB.getUserId()) {
                                mBottomLayout.setVisibility(View.GONE);
                            } else {
                                getPublisherInfo();
                            }

                            // The end date is parsed as yyyy-MM-dd at local midnight, so for an
                            // end date of day D the button turns off from midnight starting day D.
                            // A parse failure is caught after mBuyBean is set, so the button keeps
                            // its previous state.
                            SimpleDateFormat formatParse= new SimpleDateFormat("yyyy-MM-dd");
                            Date endDate = formatParse.parse(mBuyBean.getEndDate());
                            Date date = new Date();
                            boolean expired = date.after(endDate);
                            mCooperationView.setEnabled(!expired);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void refreshBottomView() {
        // The user's own post has no bottom actions. For any other post, the publisher is fetched
        // for the contact button.
        if (mUserID == UserDB.getUserId()) {
            mBottomLayout.setVisibility(View.GONE);
        } else {
            getPublisherInfo();
            getFavoriteStatus();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res = true;
        // The home item finishes the screen. Every other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                res = super.onOptionsItemSelected(item);
                break;
        }
        return res;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // Activity results go only to the share SDK, which needs them to finish share flows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
    }
    @Override
    public void onBackPressed() {
        LogUtils.d("onBackPressed");
        // Matches the key listener: back walks web history first and closes the screen only on the
        // first page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView's pause and resume follow the activity lifecycle.
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @OnClick({R.id.contact_layout, R.id.favorite_layout, R.id.previews_layout, R.id.layout_cooperation})
    public void onClick(View view) {
        // One handler serves all four bound views and dispatches on the clicked id.
        switch (view.getId()) {
            case R.id.contact_layout:
                onContactClicked();
                break;
            case R.id.favorite_layout:
                onFavoriteClicked();
                break;
            case R.id.previews_layout:
                onPreviewClicked();
                break;
            case R.id.layout_cooperation:
                onCooperationClicked();
                break;
        }
    }

    private void onPreviewClicked() {
        // Opening the contribution screen requires a login, user type 0 and a loaded post.
        if (StatusCheck.checkLoginStatus(this) && StatusCheck.checkUserType(this, 0) && mBuyBean != null) {
            startActivity(new Intent(this, ContributeActivity.class).putExtra("buyBean", mBuyBean));
        }
    }

    private void onContactClicked() {
        // Opens the chat once getPublisherInfo has returned the publisher's account.
        if (StatusCheck.checkLoginStatus(this) && mUserInfo != null) {
            startActivity(new Intent(this, ChatActivity.class).putExtra("userId", mUserInfo.getAccount()));
        }
    }

    private void onCooperationClicked() {
        if (StatusCheck.checkLoginStatus(this)
                && StatusCheck.checkUserType(this, 0)) {
            // If the post has not loaded, a network error toast is shown and the post request is
            // retried, so a later tap can succeed.
            if(mBuyBean!=null){
                ZhugeStat.clickApply(mStrTitle);
                startActivity(new Intent(this, ApplyActivity.class)
                        .putExtra("buyBean",mBuyBean));
            }else{
                Toast.makeText(this, "网络错误，请稍候重试", Toast.LENGTH_SHORT).show();
                getPostInfo();
            }
        }
    }

    /**
     * On success, the publisher is stored and its account, nickname and avatar are passed to
     * DemoHelper. On failure, mUserInfo stays null and contact taps do nothing.
     */
    private void getPublisherInfo() {
        ServiceProxy.getUserById(BuyDetailActivity.this, mUserID,
                new ServiceProxy.RequestCallbackArray() {
                    @Override
                    public void onResult(int errorCode, JSONObject response) {
                        if (errorCode == 0) {
                            try {
                                LoginResp resp = JsonUtils.parseJson2Bean(
                                        response, LoginResp.class);
                                mUserInfo = resp.getResult();
                                DemoHelper.getInstance().setUserInfo(
                                        mUserInfo.getAccount(),
                                        mUserInfo.getNickname(),
                                        mUserInfo.getAvatar());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    private void onFavoriteClicked() {
    }

    private void getFavoriteStatus() {
    }

    @Override
    public boolean onShouldOverrideUrlLoading(WebView view, String url) {
        if (!onUrlClicked(this,url)) {
            mProgressBar.setVisibility(View.VISIBLE);
            view.loadUrl(url);
        }
        return true;
    }

    /**
     * The share callbacks only log the platform on success. Start, error and cancel do nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform"+platform);

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    private void setCooperationEnable(boolean enable) {
    }
}
