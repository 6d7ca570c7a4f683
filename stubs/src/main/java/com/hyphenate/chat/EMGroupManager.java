// Stand-in for the Easemob (Hyphenate) SDK's com.hyphenate.chat.EMGroupManager, which is not served by any registry.
package com.hyphenate.chat;

/**
 * 群组管理：应用没有群聊，进程内也没有需要加载的群组
 */
public class EMGroupManager {
    public void loadAllGroups() {
    }
}
