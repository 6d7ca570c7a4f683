// Stand-in for EaseUI's com.hyphenate.easeui.EaseConstant (Easemob UI kit), which is not served by any registry.
package com.hyphenate.easeui;

/**
 * EaseUI 的常量；应用的 ease.Constant 继承它
 */
public class EaseConstant {
    /** 聊天界面的对方帐号 */
    public static final String EXTRA_USER_ID = "userId";
}
