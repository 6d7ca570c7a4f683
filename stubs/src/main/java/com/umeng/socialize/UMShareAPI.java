// Stand-in for the Umeng share SDK's com.umeng.socialize.UMShareAPI, which is not served by any registry.
// No platform client (WeChat, QQ, Weibo) exists here: third-party sign-in answers with the identity set
// through setIdentity(), and with onError where none is set; shares are kept in getShared().
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI instance;
    /** 各平台上"已登录"的帐号资料，键与平台 SDK 返回的一致（uid、openid、access_token、screen_name……） */
    private static final Map<SHARE_MEDIA, Map<String, String>> identities = new EnumMap<>(SHARE_MEDIA.class);
    private static final List<ShareAction> shared = new ArrayList<>();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * 设置某平台授权时返回的帐号资料；传 null 表示该平台没有帐号，授权会失败
     */
    public static synchronized void setIdentity(SHARE_MEDIA platform, Map<String, String> identity) {
        if (identity == null) {
            identities.remove(platform);
        } else {
            identities.put(platform, new HashMap<>(identity));
        }
    }

    /** 已完成的分享，按先后顺序 */
    public static synchronized List<ShareAction> getShared() {
        return new ArrayList<>(shared);
    }

    static synchronized void addShared(ShareAction action) {
        shared.add(action);
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, UMAuthListener.ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, UMAuthListener.ACTION_GET_PROFILE, listener);
    }

    /** 取消本应用在该平台的授权；帐号本身（setIdentity）不变 */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        // Always ends in onComplete with an empty map and never in onError, which the SDK can
        // report.
        listener.onStart(platform);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, UMAuthListener.ACTION_DELETE, new HashMap<String, String>());
            }
        });
    }

    /** 平台客户端不会返回到这里，分享和授权结果已直接回调 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void HandleQQError(Activity activity, int requestCode, UMAuthListener listener) {
    }

    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        final Map<String, String> identity;
        synchronized (UMShareAPI.class) {
            Map<String, String> set = identities.get(platform);
            identity = set == null ? null : new HashMap<>(set);
        }
        listener.onStart(platform);
        post(new Runnable() {
            @Override
            public void run() {
                if (identity == null) {
                    listener.onError(platform, action, new Throwable("授权失败：没有可用的" + platform.getShowWord() + "帐号"));
                } else {
                    listener.onComplete(platform, action, identity);
                }
            }
        });
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
