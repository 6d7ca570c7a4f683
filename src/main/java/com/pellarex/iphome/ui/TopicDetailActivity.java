/*
 * Shows one topic page in a CustomWebView and links that page to native features. The URL comes
 * from the intent and is loaded with the logged-in user's id and token added. Its nid query
 * parameter starts a server fetch of the topic record, which gives the author id. The follow
 * status is then fetched for that author and pushed into the page through javascript:doFollow, and
 * it is pushed again when the page finishes loading. Link taps go through
 * onShouldOverrideUrlLoading, which can toggle following, open a complaint, reload another topic
 * on the same host, or pass the link to onUrlClicked. Comments typed in the native box are posted
 * to the server and added to the page through updateComment.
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
import android.widget.EditText;
import android.widget.ProgressBar;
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
import com.pellarex.iphome.bean.TopicBean;
import com.pellarex.iphome.common.StatusCheck;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.ease.ChatActivity;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.HttpUtil;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.utils.LogUtils;
import com.pellarex.iphome.widget.CustomWebView;
import com.pellarex.iphome.widget.TitleLayout;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicDetailActivity extends BasicActivity implements CustomWebView.WebViewListener {


    /**
     * Intent extra keys; only URL_KEY is read in this class.
     */
    public static final String URL_KEY = "URL_KEY",CHANNEL_KEY = "CHANNEL_KEY",ACCOUNT_KEY = "ACCOUNT_KEY",USERID_KEY = "USERID_KEY";
    /**
     * Handed to the web view's initErrorPage in onCreate.
     */
    @BindView(R.id.network_err_view)
    View mNetworkErrView;
    /**
     * Page URL without userid or token; it is the share link and is replaced when a same-host
     * topic link is followed.
     */
    private String mUrl;
    /**
     * Null until getPostInfo succeeds, so sharing falls back to a bare link and complaint() does
     * nothing before then.
     */
    private TopicBean mTopicBean;
    /**
     * Parsed from the URL's nid parameter; it keeps its previous value (0 at first) when the URL
     * has none, and comment() still sends it.
     */
    private long nid;
    /**
     * Author's user id from the topic record, 0 until it is fetched; compared with the current
     * user to block self-following and self-chat and to select status 2.
     */
    private int mUserID;
    /**
     * 0 and 1 are flipped by addFavorite, and setAttentionStatus forces 2 when the viewer is the
     * author; the value is sent as-is to the page's doFollow.
     */
    private int attentionStatus;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.webView)
    CustomWebView mWebView;
    @BindView(R.id.layout_title)
    TitleLayout mTitle;
    @BindView(R.id.btn_submit)
    FancyButton btnSubmit;
    @BindView(R.id.editText_comment)
    EditText editTextComment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        ButterKnife.bind(this);
        btnSubmit.setPadding(0,0,0,0);
        mTitle.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The share menu always shares mUrl; the title, description and thumbnail are added only
        // once the topic record has loaded.
        mTitle.setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMWeb web = new UMWeb(mUrl);
                if (mTopicBean != null) {
                    String content = mTopicBean.getContent();
                    web.setTitle(mTopicBean.getTitle());
                    web.setDescription(content);
                    String pic = mTopicBean.getPicture();
                    if (pic != null && !pic.isEmpty()) {
                        // picture is a comma-separated list and only its first entry becomes the
                        // thumbnail, e.g. "a.jpg,b.jpg" gives "a.jpg".
                        String temp[] = pic.split(",");
                        UMImage image = new UMImage(TopicDetailActivity.this,temp[0]);
                        web.setThumb(image);
                    } else {
                        UMImage image = new UMImage(TopicDetailActivity.this,R.mipmap.ic_launcher);
                        web.setThumb(image);
                    }
                }
                // Offers four share targets; umShareListener is inherited from BasicActivity.
                new ShareAction(TopicDetailActivity.this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener).open();
            }
        });
        mTitle.setTitle("话题");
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


            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // Pushes the current follow status once loading completes, so a status that
                // arrived while the page was still loading is applied again.
                if (newProgress == 100) {
                    setAttentionStatus();
                }
                // The bar hides once progress passes 50 rather than at completion.
                mProgressBar.setVisibility(newProgress > 50 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {

                if (title != null && !title.contains("http")) {
                }

            }

        });

        // The back key on the web view closes the screen instead of stepping back through web
        // history; returning false lets the event continue.
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.i("webExplorer", "onBackPressed event:" + keyCode
                        + " event:" + event);
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                }
                return false;
            }
        });
        // Runs after both listeners are installed so that the first load already goes through
        // them.
        loadWeb();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // The view is detached from its parent, stopped and cleared before destroy; anything
        // destroy throws is swallowed.
        if (mWebView != null) {
            ViewParent parent =  mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView( mWebView);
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

    /**
     * Reads URL_KEY on every call, which is why onShouldOverrideUrlLoading writes the new URL back
     * into the intent before calling it again.
     */
    private void loadWeb() {


        mUrl = getIntent().getStringExtra(URL_KEY);
        String strnid = Uri.parse(mUrl).getQueryParameter("nid");
        if (strnid != null) {
            // A nid that is not numeric makes parseLong throw; when the query has no nid, the
            // topic record and follow status are not fetched.
            nid = Long.parseLong(strnid);
            getPostInfo();
        }

        if (UserDB.getUserId()!=-1) {
            // A user id of -1 means logged out. The parameters are joined with "&", which assumes
            // the URL already has a query, e.g. topic.html?nid=5 becomes
            // topic.html?nid=5&userid=12&token=….
            mWebView.loadUrl(String.format(mUrl +"&userid=%1$s&token=%2$s",UserDB.getUserId(), HttpUtil.getToken()));
            // the token is left out of the log
            LogUtils.d(""+String.format(mUrl +"&userid=%1$s",UserDB.getUserId()));
        }else {
            mWebView.loadUrl(mUrl);
        }

        LogUtils.d(""+mUrl);

    }

    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Does nothing when the user is not logged in or is the author. It requests the opposite of
     * the current state (0 sends 1) and flips the local value only when the server answers status
     * 0.
     */
    private void addFavorite() {
        if (!StatusCheck.checkLoginStatus(this) || mUserID == UserDB.getUserId())
            return;
        ServiceProxy.addFavorite(this, mUserID, attentionStatus == 0 ? 1 : 0, 1, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                if (errorCode == 0) {

                    try {
                        int status = response.getInt("status");
                        if (status == 0) {
                            attentionStatus = (attentionStatus == 0) ? 1 : 0;
                            setAttentionStatus();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Opens a chat with the given account; it is refused when logged out, when the viewer is the
     * author, or when the account is null.
     */
    private void contactClicked(String account) {
        if (!StatusCheck.checkLoginStatus(this) || mUserID == UserDB.getUserId() || account == null)
            return;

        startActivity(new Intent(this, ChatActivity.class).putExtra("userId", account));
    }

    /**
     * errorCode is not checked here. result is read before status, so a response without result
     * throws, is caught, and leaves mTopicBean null. On success it chains into getAttentionStatus
     * for the author.
     */
    private void getPostInfo() {
        ServiceProxy.getTopicDetail(this, nid,0,1, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                try {
                    int status = response.getInt("status");
                    JSONObject jo = response.getJSONObject("result");
                    if (status == 0) {
                        mTopicBean = JsonUtils.parseJson2Bean(jo, TopicBean.class);
                        mUserID = mTopicBean.getUserid();
                        getAttentionStatus(mUserID);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Skipped when logged out, so attentionStatus then stays at 0 unless the viewer matches the
     * author.
     */
    private void getAttentionStatus(int userId) {
        if (UserDB.getUserId()!=-1) {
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

    /**
     * Called after page load, after a follow toggle and after the status fetch. If the current
     * user id equals mUserID, 2 always overrides the server's value.
     */
    private void setAttentionStatus() {
        if (UserDB.getUserId() == mUserID) {
            attentionStatus = 2;
        }
        mWebView.loadUrl("javascript:doFollow('" + attentionStatus + "')");
    }


    /**
     * Always returns true, so the WebView never navigates on its own and the last branch loads the
     * URL explicitly. The checks run in order, so a URL containing "follow.html" is never treated
     * as a complaint or topic link.
     */
    @Override
    public boolean onShouldOverrideUrlLoading(WebView view, String url) {

        if (url.contains("follow.html")) {
            addFavorite();
        }else if (url.contains("complain")){
            complaint();
        }else if ((url.contains("topic.html")||url.contains("topic.php")) && isSameHost(url, mUrl)){
            mUrl = url;
            getIntent().putExtra(URL_KEY,mUrl);
            loadWeb();
        }else if (!onUrlClicked(this, url)) {
            view.loadUrl(url);
        }


        return true;
    }



    /**
     * Compares hosts ignoring letter case; a null argument or a URL without a host gives false.
     */
    private static boolean isSameHost(String url, String base) {
        if (url == null || base == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String baseHost = Uri.parse(base).getHost();
        return host != null && host.equalsIgnoreCase(baseHost);
    }

    /**
     * Needs login and a loaded topic record; the topic's nid string is passed on as an int.
     */
    private void complaint() {
        if (!StatusCheck.checkLoginStatus(this) || mTopicBean == null) {
            return;
        }

        Intent intent = new Intent(this, ComplaintActivity.class);
        intent.putExtra("id", Integer.parseInt(mTopicBean.getNid()));
        intent.putExtra("nickname", mTopicBean.getNickname());
        startActivity(intent);
    }




    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        comment();
    }

    /**
     * Logged-out users are sent to login; blank or whitespace-only text is ignored without a
     * message.
     */
    private void comment() {

        if (UserDB.getUserId() == -1) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }else {
            final String content = editTextComment.getEditableText().toString();
            if (content != null && !content.trim().isEmpty()) {
                // Progress dialog 0 is dismissed first thing in the callback, on every outcome.
                showDialog(0);
                ServiceProxy.commentTopic(this, nid,
                        content, UserDB.getUserId(),UserDB.getAccount(), new ServiceProxy.RequestCallbackArray() {
                            @Override
                            public void onResult(int errorCode, JSONObject response) {
                                dismissDialog(0);
                                if (errorCode == 0) {
                                    try {
                                        int status = response.getInt("status");
                                        final JSONObject jo = response.getJSONObject("result");
                                        if (status == 0)  {
                                            editTextComment.getEditableText().clear();
                                            // Builds the object the page's updateComment expects,
                                            // using the server-assigned rid and the local user's
                                            // avatar and nickname.
                                            String rid = jo.getString("rid");
                                            JSONObject js = new JSONObject();
                                            js.put("rid", rid);
                                            js.put("avatar", UserDB.getAvatar());
                                            js.put("nickname", UserDB.getNickname());
                                            js.put("content", content);
                                            // passed as a quoted JS string literal so user text cannot break out of it
                                            mWebView.loadUrl("javascript:updateComment(" + JSONObject.quote(js.toString()) + ")");
                                            Toast.makeText(TopicDetailActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                                            return;
                                        }else {
                                            // Shows the server's reason text on a rejected
                                            // comment.
                                            Toast.makeText(TopicDetailActivity.this, "发布失败：" + response.getString("reason")  , Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Reached only when errorCode is non-zero or the JSON could not be
                                // read, because both status branches return.
                                Toast.makeText(TopicDetailActivity.this, R.string.error_network, Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        }

    }


}
