// Stand-in for the Easemob (Hyphenate) SDK's com.hyphenate.EMCallBack, which is not served by any registry.
package com.hyphenate;

/**
 * 环信异步操作的回调（登录、退出等）
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
