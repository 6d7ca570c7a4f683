/*
 * Configures a WebView for pages that call back into the app: init runs from every constructor,
 * turns on JavaScript and DOM storage, registers the JS bridge and installs a WebViewClient that
 * hands link clicks to an optional listener and tracks a load error per page. onPageStarted clears
 * the error flag, onReceivedError sets it and shows the error view, and onPageFinished shows or
 * hides the error view from the flag, so an error stays on screen after the page finishes. An
 * error view appears only after initErrorPage has supplied one.
 */
package com.pellarex.iphome.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pellarex.iphome.ui.AndroidForJs;

/**
 * WebView of the detail screens: JavaScript on, the page bridge AndroidForJs registered under the
 * name JS_BRIDGE_NAME, link clicks handed to the listener, and an error view shown instead of the
 * page when the main page fails to load.
 */
public class CustomWebView extends WebView {

    /**
     * 网页中调用 Android 接口的对象名，例如 window.AndroidForJs.onSellItemClicked(pid)
     */
    public static final String JS_BRIDGE_NAME = "AndroidForJs";

    public interface WebViewListener {
        /**
         * 网页内链接点击；返回 true 表示已处理，WebView 不再自行跳转
         */
        boolean onShouldOverrideUrlLoading(WebView view, String url);
    }

    private WebViewListener mListener;
    private View mErrorView;
    /**
     * True from a main-page error until the next page start or retry click.
     */
    private boolean mLoadError;

    public CustomWebView(Context context) {
        super(context);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Each WebView gets its own bridge object, and page scripts see it as window.AndroidForJs.
        addJavascriptInterface(new AndroidForJs(), JS_BRIDGE_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (mListener != null) {
                    return mListener.onShouldOverrideUrlLoading(view, url);
                }
                // Without a listener, returning false lets the WebView load the link itself.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mLoadError = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // 只有主页面出错才会走到这里
                mLoadError = true;
                showErrorPage(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Finish also follows a failed load, so reading the flag here keeps the error view
                // up instead of hiding it.
                showErrorPage(mLoadError);
            }
        });
    }

    /**
     * 网络错误时显示的视图；点击它重新加载
     */
    public void initErrorPage(View errorView) {
        mErrorView = errorView;
        if (mErrorView != null) {
            // Hidden until a load error; a click clears the flag and reloads the current page.
            mErrorView.setVisibility(View.GONE);
            mErrorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLoadError = false;
                    reload();
                }
            });
        }
    }

    public void setWebViewListener(WebViewListener listener) {
        mListener = listener;
    }

    private void showErrorPage(boolean error) {
        if (mErrorView != null) {
            mErrorView.setVisibility(error ? View.VISIBLE : View.GONE);
        }
        // The WebView turns INVISIBLE, keeping its layout space, only when an error view exists to
        // replace it; with no error view it stays visible.
        setVisibility(error && mErrorView != null ? View.INVISIBLE : View.VISIBLE);
    }
}
