// Stand-in for the Easemob (Hyphenate) SDK's com.hyphenate.chat.EMClient, which is not served by any
// registry. There is no chat server: conversations and messages are kept in-process (see EMChatManager).
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;

/**
 * 环信客户端：登录状态只保存在进程内。login 不校验密码（没有帐号服务器），登录另一个帐号时直接切换；
 * 回调在主线程异步执行，与 SDK 一样不在调用者的栈里。
 */
public class EMClient {
    /** 同 com.hyphenate.EMError.INVALID_USER_NAME / INVALID_PASSWORD */
    static final int INVALID_USER_NAME = 101;
    static final int INVALID_PASSWORD = 102;

    private static EMClient instance;

    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private String currentUser;

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public void login(final String username, final String password, final EMCallBack callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (username == null || username.isEmpty()) {
                    callback.onError(INVALID_USER_NAME, "invalid user name");
                } else if (password == null || password.isEmpty()) {
                    callback.onError(INVALID_PASSWORD, "invalid password");
                } else {
                    synchronized (EMClient.this) {
                        currentUser = username;
                    }
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * unbindToken is ignored in this stub; the Easemob SDK unbinds the device's push token when it
     * is true.
     */
    public void logout(boolean unbindToken, final EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
        }
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    /**
     * 昵称只用于环信服务器的推送显示，这里没有服务器：已登录即算成功，未登录返回 false
     */
    public synchronized boolean updateCurrentUserNick(String nickname) {
        return currentUser != null;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
