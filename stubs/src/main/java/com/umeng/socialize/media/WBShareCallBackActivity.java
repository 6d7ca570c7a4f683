// Stand-in for the Umeng share SDK's com.umeng.socialize.media.WBShareCallBackActivity, which is not served by
// any registry. The Weibo client never calls back here (there is none), so it only closes itself.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/**
 * 微博分享回调页：分享结果由 ShareAction 直接回调，这里只结束自己
 */
public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
