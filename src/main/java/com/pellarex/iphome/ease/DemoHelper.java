/*
 * Process-wide singleton that keeps chat partners' names and avatars in memory, keyed by account.
 * Screens put entries with setUserInfo, EaseUI reads them through the provider installed by init,
 * and the signed-in user is built fresh from UserDB on each lookup instead. Map access is
 * synchronized; nothing here removes entries, and the map is lost when the process ends.
 */
package com.pellarex.iphome.ease;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.pellarex.iphome.datebase.UserDB;

import java.util.HashMap;
import java.util.Map;

/**
 * 环信帮助类：向 EaseUI 提供聊天对象的昵称和头像（详情页打开时用 setUserInfo 缓存），并负责退出环信。
 */
public class DemoHelper {
    private static DemoHelper instance;

    /** 聊天对象的资料，按环信帐号（account）缓存 */
    private final Map<String, EaseUser> mUsers = new HashMap<>();

    /**
     * Lazy creation under the class lock, so two threads asking at once still get one instance.
     */
    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * 在 Application.onCreate 中调用：设置 EaseUI 的用户资料提供者
     */
    public void init(Context context) {
        // The provider delegates to getUserInfo, so EaseUI lookups also see entries cached after
        // init.
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                return getUserInfo(username);
            }
        });
    }

    public synchronized void setUserInfo(String account, String nickname, String avatar) {
        // A null or empty account is ignored, so no entry is ever stored under a blank key.
        if (account == null || account.isEmpty()) {
            return;
        }
        EaseUser user = new EaseUser(account);
        user.setNickname(nickname);
        user.setAvatar(avatar);
        // A later call for the same account replaces the earlier entry.
        mUsers.put(account, user);
    }

    /**
     * 自己的资料取自 UserDB，其他人取自缓存；没有资料时返回 null（EaseUI 会显示帐号）
     */
    public synchronized EaseUser getUserInfo(String username) {
        // Checked first, so the user's own profile always comes from UserDB even if an entry was
        // cached for that account.
        if (username != null && username.equals(UserDB.getAccount())) {
            EaseUser me = new EaseUser(username);
            me.setNickname(UserDB.getNickname());
            me.setAvatar(UserDB.getAvatar());
            return me;
        }
        // A null username reaches mUsers.get(null); HashMap accepts that and returns null, since
        // setUserInfo never stores a null key.
        return mUsers.get(username);
    }

    /**
     * 退出环信；callback 可以为 null
     */
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }
}
