/*
 * Loads the page named by the URL_KEY extra in a CustomWebView and shows load progress. The title
 * either stays fixed from TITLE_KEY or follows the page. Links open in the same web view, Back
 * walks the web history before closing, and the web view is paused, resumed and finally detached
 * and destroyed along with the activity.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.CustomWebView;
import com.pellarex.iphome.widget.TitleLayout;

/**
 * 内置浏览器：打开 URL_KEY 指定的网页，标题取 TITLE_KEY 或网页标题。
 */
public class WebExplorerActivity extends BasicActivity implements CustomWebView.WebViewListener {

    public static final String URL_KEY = "URL_KEY";
    public static final String TITLE_KEY = "TITLE_KEY";

    @BindView(R.id.title_layout)
    TitleLayout mTitle;
    @BindView(R.id.webView)
    CustomWebView mWebView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.network_err_view)
    View mNetworkErrView;

    /**
     * True when TITLE_KEY held a non-empty string; onReceivedTitle then leaves the title alone.
     */
    private boolean mFixedTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_explorer);
        ButterKnife.bind(this);

        String title = getIntent().getStringExtra(TITLE_KEY);
        // An empty extra counts as absent: "" gives false, so the title starts blank and is later
        // replaced by the page title.
        mFixedTitle = title != null && !title.isEmpty();
        mTitle.setTitle(mFixedTitle ? title : "");
        mTitle.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The activity registers itself as the listener, which is how onShouldOverrideUrlLoading
        // below gets called.
        mWebView.initErrorPage(mNetworkErrView);
        mWebView.setWebViewListener(this);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // Example: progress 40 keeps the bar visible at 40; progress 100 hides it.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // 网页标题是网址时不替换
                if (!mFixedTitle && title != null && !title.contains("http")) {
                    mTitle.setTitle(title);
                }
            }
        });

        String url = getIntent().getStringExtra(URL_KEY);
        // With no URL_KEY extra nothing is loaded and the view stays empty.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public boolean onShouldOverrideUrlLoading(WebView view, String url) {
        // 通用网页在本页打开；交给 onUrlClicked 会再次回到本页面，形成死循环
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Example: after following two links, two Back presses return through both pages and a
        // third finishes the activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // The web view is taken out of its parent before destroy(), which expects a detached
            // view; loading is stopped, JavaScript turned off and history cleared first.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            try {
                mWebView.destroy();
            } catch (Throwable ex) {

            }
        }
    }
}
