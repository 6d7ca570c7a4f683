// Stand-in for the Umeng share SDK's com.umeng.socialize.media.UMImage, which is not served by any registry.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 分享的缩略图：网络地址、资源 id 或位图
 */
public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.url = null;
    }

    /** 网络图片的地址，本地图片为 null */
    public String toUrl() {
        return url;
    }
}
