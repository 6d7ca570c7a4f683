/*
 * Shows a writer's profile page in a WebView and bridges it to native chat and follow actions.
 * onCreate wires the web view and loads the page named by the URL_KEY extra. loadWeb reads the
 * writer's uid and account from that URL's query, fetches whichever is missing, then fetches the
 * follow status. The fields mUserID, mAccount and attentionStatus are filled by these asynchronous
 * callbacks, and setAttentionStatus pushes attentionStatus into the page through a JavaScript
 * doFollow call. onShouldOverrideUrlLoading routes link clicks to chat, to follow toggling or to
 * normal navigation.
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
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.GetSellResp;
import com.pellarex.iphome.bean.LoginResp;
import com.pellarex.iphome.bean.UserBean;
import com.pellarex.iphome.common.StatusCheck;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.ease.ChatActivity;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.utils.LogUtils;
import com.pellarex.iphome.widget.CustomWebView;
import com.pellarex.iphome.widget.TitleLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class WriterInfoActivity extends BasicActivity implements CustomWebView.WebViewListener {

    public static final String CHANNEL_KEY = "CHANNEL_KEY";
    /**
     * Its value must be a URL, because loadWeb parses it and reads uid and account from its query
     * string.
     */
    public static final String URL_KEY = "URL_KEY";
    public static final String ACCOUNT_KEY = "ACCOUNT_KEY";
    public static final String USERID_KEY = "USERID_KEY";

    @BindView(R.id.layout_title)
    TitleLayout mTitle;
    @BindView(R.id.webView)
    CustomWebView mWebView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.network_err_view)
    View mNetworkErrView;

    private String mUrl;
    private String mAccount;
    private int mUserID;

    /**
     * Follow state from the server, where 0 is treated as not following; addFavorite toggles it
     * between 0 and 1.
     */
    private int attentionStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writer_info);
        ButterKnife.bind(this);

        mTitle.setBackClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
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
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At full progress the title is copied and the follow state is re-sent, so the
                // loaded page gets the current value even if the status arrived earlier.
                if (newProgress == 100) {
                    mTitle.setTitle(mWebView.getTitle());
                    setAttentionStatus();
                }

                // The bar hides once progress passes 50, not only at completion.
                mProgressBar.setVisibility(newProgress > 50 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Titles containing "http" are skipped, and the previous title stays.
                if (title != null && !title.contains("http")) {
                    mTitle.setTitle(title);
                }
            }
        });

        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.i("webExplorer", "onBackPressed event:" + keyCode + " event:" + event);

                // Only ACTION_DOWN of the back key is handled. With history it steps back and
                // consumes the key; otherwise it finishes and returns false, so the event still
                // propagates.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (mWebView.canGoBack()) {
                            mWebView.goBack();
                            return true;
                        } else {
                            finish();
                        }
                    }
                }
                return false;
            }
        });

        loadWeb();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is detached from its parent before it is stopped and destroyed. Throwables
        // from destroy are swallowed so teardown continues.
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
        mUrl = getIntent().getStringExtra(URL_KEY);
        Uri httpUrl = Uri.parse(mUrl);

        // A missing uid leaves mUserID at 0, while a non-numeric uid makes parseInt throw
        // NumberFormatException.
        String strUid = httpUrl.getQueryParameter("uid");
        if (strUid != null)
            mUserID = Integer.parseInt(strUid);
        mAccount = httpUrl.getQueryParameter("account");

        mWebView.loadUrl(mUrl);
        // With no account in the URL, the account is fetched by id. With uid 0, the id is fetched
        // by account and that callback chains getAttentionStatus; otherwise the status is
        // requested here directly. For example, "?uid=12" fetches the account and the status for
        // 12, and "?account=a" fetches the user for "a" and then that user's status.
        if (mAccount == null)
            getUserInfo(mUserID);
        if (mUserID == 0)
            getUserInfo(mAccount);
        else
            getAttentionStatus(mUserID);

        LogUtils.d(""+mUrl);
    }


    private void addFavorite() {
        // Runs only for a logged-in user viewing someone else. It requests the opposite of the
        // current state, so attentionStatus 0 sends 1. A response status of 0 flips the local
        // value and updates the page.
        if (StatusCheck.checkLoginStatus(this) && mUserID != UserDB.getUserId()) {
            ServiceProxy.addFavorite(this, mUserID, attentionStatus == 0 ? 1 : 0, 1, new ServiceProxy.RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (errorCode == 0) {
                        try {
                            int status = response.getInt("status");
                            if (status == 0) {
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

    private void contactClicked(String account) {
        // Opens chat only when logged in, not on one's own page, and once the account is known.
        // Until getUserInfo(int) returns, mAccount may be null and the tap does nothing.
        if (StatusCheck.checkLoginStatus(this) && mUserID != UserDB.getUserId() && account != null)
            startActivity(new Intent(this, ChatActivity.class).putExtra("userId", account));
    }

    /**
     * Fills mAccount from the user looked up by id. Failures, including parse errors, are only
     * printed.
     */
    private void getUserInfo(int userId) {
        ServiceProxy.getUserById(this, userId, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                if (errorCode == 0) {
                    try {
                        LoginResp resp = JsonUtils.parseJson2Bean(response, LoginResp.class);
                        UserBean userInfo = resp.getResult();
                        mAccount = userInfo.getAccount();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fills mUserID from the user looked up by account, then fetches that user's follow status.
     */
    private void getUserInfo(String account) {
        ServiceProxy.getUserByAccount(this, account, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                if (errorCode == 0) {
                    try {
                        LoginResp resp = JsonUtils.parseJson2Bean(response, LoginResp.class);
                        UserBean userInfo = resp.getResult();
                        mUserID = userInfo.getUserid();
                        getAttentionStatus(mUserID);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void getAttentionStatus(int userId) {
        // Skipped when UserDB.getUserId() returns -1. On a response status of 0 it stores the
        // attention value and sends it to the page.
        if (UserDB.getUserId() != -1) {
            ServiceProxy.getFavoriteStatus(this, userId, 1, new ServiceProxy.RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (errorCode == 0) {
                        try {
                            GetSellResp resp = JsonUtils.parseJson2Bean(response, GetSellResp.class);
                            if (resp.getStatus() == 0) {
                                attentionStatus = resp.getResult().getAttention();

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
        // The value is passed to doFollow as a quoted string, for example doFollow('1').
        mWebView.loadUrl("javascript:doFollow('" + attentionStatus + "')");
    }

    @Override
    public boolean onShouldOverrideUrlLoading(WebView view, String url) {
        if (url.contains("message.html") || url.contains("contact.html")) {
            contactClicked(mAccount);
        } else if (url.contains("follow.html")) {
            addFavorite();
        } else {
            if (!onUrlClicked(this, url))
                view.loadUrl(url);

        }

        return true;
    }
}
