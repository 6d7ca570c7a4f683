// Stand-in for EaseUI's com.hyphenate.easeui.utils.EaseUserUtils (Easemob UI kit), which is not served by any registry.
package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUserUtils {
    /**
     * 先问应用设置的资料提供者；没有资料时返回只有帐号的用户，所以结果不为 null
     */
    public static EaseUser getUserInfo(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        EaseUser user = provider == null ? null : provider.getUser(username);
        return user != null ? user : new EaseUser(username);
    }
}
