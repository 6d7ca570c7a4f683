// Stand-in for the Zhuge analytics SDK's com.zhuge.analysis.stat.ZhugeSDK, which is not served by any
// registry. It records nothing.
package com.zhuge.analysis.stat;

import android.content.Context;

import org.json.JSONObject;

public class ZhugeSDK {
    private static final ZhugeSDK instance = new ZhugeSDK();

    public static ZhugeSDK getInstance() {
        return instance;
    }

    public void init(Context context) {
    }

    public void identify(Context context, String userId, JSONObject properties) {
    }

    public void track(Context context, String eventName, JSONObject properties) {
    }
}
