// Stand-in for EaseUI's com.hyphenate.easeui.EaseUI (Easemob UI kit), which is not served by any registry.
package com.hyphenate.easeui;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * 保存应用设置的用户资料提供者，EaseUserUtils 通过它取昵称和头像
 */
public class EaseUI {
    private static EaseUI instance;
    private EaseUserProfileProvider userProvider;

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }
}
