// Stand-in for EaseUI's com.hyphenate.easeui.domain.EaseUser (Easemob UI kit), which is not served by any registry.
package com.hyphenate.easeui.domain;

/**
 * 聊天用户：没有昵称时显示帐号
 */
public class EaseUser {
    private final String username;
    private String nickname;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname == null || nickname.isEmpty() ? username : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
