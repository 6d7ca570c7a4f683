// Stand-in for the Umeng share SDK's com.umeng.weixin.callback.WXCallbackActivity, which is not served by any
// registry. The WeChat client never calls back here (there is none), so it only closes itself.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

/**
 * 微信回调页：分享和授权结果由 ShareAction / UMShareAPI 直接回调，这里只结束自己
 */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
