// Stand-in for the Umeng share SDK's com.umeng.socialize.bean.SHARE_MEDIA, which is not served by any registry.
package com.umeng.socialize.bean;

/**
 * 分享/授权平台
 */
public enum SHARE_MEDIA {
    SINA("新浪微博"), QQ("QQ"), WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    /** 分享面板上显示的平台名 */
    public String getShowWord() {
        return showWord;
    }
}
