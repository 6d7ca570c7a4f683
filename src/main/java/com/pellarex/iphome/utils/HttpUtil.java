/*
 * Wraps shared asynchronous and synchronous HTTP clients. Both get a User-Agent of phone or tablet
 * and an 11 second timeout at class load. The get methods send no token, while the post methods
 * add an X-IPHOME-TOKEN header built by getToken from UserDB, most of them only when a token is
 * stored.
 */
package com.pellarex.iphome.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.datebase.UserDB;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

/**
 * 该工具类封装了AsyncHttpClient的get和post方法。
 */
public class HttpUtil {

    /**请求时要在请求头上设置的Key**/
    private static final String HEADER_KEY_TOKEN = "X-IPHOME-TOKEN";

    /**
     * Picked by getAgent from the screen size test in isTablet.
     */
    private static final String AGENT_PHONE = "android_phone";
    private static final String AGENT_TABLET = "android_tablet";

    // certificates are verified (no trust-all socket factory)
    private static AsyncHttpClient client = new AsyncHttpClient(
            false, 80, 443);

    /**
     * Used only by syncPost, which runs on the calling thread.
     */
    private static SyncHttpClient syncClient = new SyncHttpClient(
            false, 80, 443);

    static{
        try {
            // getAgent needs IpHomeApp.getInstance() at class load; if that throws, the error is
            // printed and neither client gets the header, but the timeouts below are still set.
            syncClient.addHeader("User-Agent",getAgent());
            client.addHeader("User-Agent", getAgent());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 11 * 1000 = 11000 ms for both clients.
        syncClient.setTimeout(11 * 1000);
        client.setTimeout(11 * 1000);
    }

    private static String getAgent(){
        return HttpUtil.isTablet(IpHomeApp.getInstance())? AGENT_TABLET: AGENT_PHONE;
    }

    /**
     * 获取token
     * @return
     */
    public static String getToken() {
        String token = UserDB.getToken();
        // Format is a-, user id, dash, token, e.g. user 42 with token abc gives a-42-abc; a null
        // token is concatenated as the text null.
        return "a-" + UserDB.getUserId() + "-" + token;
    }

    public static boolean isTablet(Context context) {
        // Masks out the size bits of screenLayout, so both large and xlarge screens count as
        // tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * None of the get overloads attach the token header.
     */
    public static void get(String urlString, AsyncHttpResponseHandler res) // 用一个完整url获取一个string对象
    {
        client.get(urlString, res);
    }

    public static void get(String urlString, RequestParams params, AsyncHttpResponseHandler res) // url里面带参数
    {
        client.get(urlString, params, res);
    }

    public static void get(String urlString, JsonHttpResponseHandler res) // 不带参数，获取json对象或者数组
    {
        client.get(urlString, res);
    }

    public static void get(String urlString, RequestParams params,
                           JsonHttpResponseHandler res) // 带参数，获取json对象或者数组
    {
        client.get(urlString, params, res);
    }

    public static void get(String uString, BinaryHttpResponseHandler bHandler) {
        client.get(uString, bHandler);
    }

    public static AsyncHttpClient getClient() {
        return client;
    }

    public static void post(Context context, String url, JsonHttpResponseHandler res) {
        final String token = UserDB.getToken();
        // With no stored token the request goes out without the header and with no body.
        if (token != null && !token.isEmpty()) {
            client.post(context, url, new Header[]{new BasicHeader(HEADER_KEY_TOKEN, getToken())}, new StringEntity("", "UTF-8"), "", res);
        } else {
            client.post(url, res);
        }
    }

    public static void post(Context context, String urlString, RequestParams params, String contentType, JsonHttpResponseHandler res) {
        // Unlike the other post overloads, this one always attaches the token header, whatever
        // UserDB holds.
        client.post(context, urlString, new Header[]{new BasicHeader(HEADER_KEY_TOKEN, getToken())}, params, contentType, res);
    }

    public static void post(Context context, String url, HttpEntity entity, String contentType, JsonHttpResponseHandler res) { // 带参数，获取json对象或者数组

        String token = UserDB.getToken();
        // Header only when a non-empty token is stored; otherwise the same entity is posted
        // without it.
        if (token != null && !token.isEmpty()) {
            client.post(context, url, new Header[]{new BasicHeader(HEADER_KEY_TOKEN, getToken())}, entity, contentType, res);
        } else {
            client.post(context, url, entity, contentType, res);
        }
    }

    public static void syncPost(Context context, String url, HttpEntity entity, String contentType, JsonHttpResponseHandler res) { // 带参数，获取json对象或者数组

        String token = UserDB.getToken();
        // Blocks the calling thread until the request completes and the handler has run.
        if (token != null && !token.isEmpty()) {
            syncClient.post(context, url, new Header[]{new BasicHeader(HEADER_KEY_TOKEN, getToken())}, entity, contentType, res);
        } else {
            syncClient.post(context, url, entity, contentType, res);
        }
    }
}
