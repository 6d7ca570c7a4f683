/*
 * Methods exposed to page JavaScript through a WebView bridge, each marked with
 * JavascriptInterface. The item-click methods build a server URL and start an activity from the
 * application context. The play, pause and progress methods forward to the NewsDetailActivity
 * instance returned by its static getInstance.
 */
package com.pellarex.iphome.ui;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;

/**
 * WebView加载网页，js调用Android接口
 */

public class AndroidForJs {

    /**
     * 版权交易item点击
     */
    @JavascriptInterface
    public void onSellItemClicked(String pid) {
        // Starting from the application context rather than an activity needs
        // FLAG_ACTIVITY_NEW_TASK, set below.
        Intent startIntent = new Intent(IpHomeApp.getInstance(), SellDetailActivity.class);
        // The current user id is appended right after SERVER_IP_SELL, followed by "&pid=" and the
        // page's pid.
        String url = ServiceProxy.SERVER_IP_SELL
                + UserDB.getUserId() + "&pid=" + pid;
        startIntent.putExtra("URL_KEY", url);
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IpHomeApp.getInstance().startActivity(startIntent);
    }

    /**
     * 投稿交易item点击
     */
    @JavascriptInterface
    public void onBuyItemClicked(int pid) {
    }

    /**
     * 用户item被点击
     */
    @JavascriptInterface
    public void onUserItemClicked(String userId) {
        Intent startIntent = new Intent(IpHomeApp.getInstance(), WriterInfoActivity.class);
        // The user id is passed both in the URL query and as the "USERID_KEY" extra.
        String url = ServiceProxy.SERVER_IP_PROFILE + "?uid=" + userId;
        startIntent.putExtra("URL_KEY", url);
        startIntent.putExtra("USERID_KEY", userId);
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IpHomeApp.getInstance().startActivity(startIntent);
    }

    /**
     * html5播放按钮被点击
     */
    @JavascriptInterface
    public void play() {
        NewsDetailActivity.getInstance().play();
    }

    /**
     * html5暂停播放
     */
    @JavascriptInterface
    public void pause() {
        NewsDetailActivity.getInstance().pause();
    }

    @JavascriptInterface
    public void setProgressChanged(int progress) {
        // The page's value is multiplied by 1000 before forwarding, so 12 becomes 12000.
        NewsDetailActivity.getInstance().setProgressChanged(progress * 1000);
    }
}
