/*
 * Turns image URL strings into Uris for Fresco and loads images into SimpleDraweeViews at a
 * requested decode size. The named helpers all go through getUri, which accepts only network URLs.
 */
package com.pellarex.iphome.utils;

import android.net.Uri;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class BitmapCompress {
    public static Uri getBackgroud(String url) {
        return getUri(url, "900x1200");
    }
    public static Uri getLogo(String url) {
        return getUri(url, "600x600");
    }
    public static Uri getAvatar(String url) {
        return getUri(url, "400x400");
    }
    public static Uri getItemPic(String url) {
        return getUri(url, "400x400");
    }
    public static Uri getbannerPic(String url) {
        return getUri(url, "800x600");
    }

    /**
     * The size string s is not used: a null url gives null, a non-network Uri gives null, and
     * otherwise the parsed url is returned as is, so every named helper above yields the same Uri
     * for the same url.
     */
    public static Uri getUri(String url, String s) {
        Uri uri = null;
        if (url != null) {
            uri = Uri.parse(url );
            if (!UriUtil.isNetworkUri(uri)) {
                return null;
            }
        }
        return uri;
    }

    public static Uri getUri2(String url, String s) {
        Uri uri = null;
        if (url != null) {
            // Appends the size and a jpg suffix, e.g. path p with size 400x400 becomes
            // p.400x400.jpg, and drops anything that is not a network Uri.
            uri = Uri.parse(url + "." + s + ".jpg");
            if (!UriUtil.isNetworkUri(uri)) {
                return null;
            }
        }
        return uri;
    }

    public static void setImageUrl(SimpleDraweeView img, String imageUrl, int width, int height) {
        // The size string passed here is ignored by getUri, so the full URL is requested and
        // resizing comes from the ResizeOptions below.
        setImageUrl(img, getUri(imageUrl, width + "xjpg"), width, height);
    }

    public static void setImageUrl(SimpleDraweeView img, Uri uri, int width, int height) {
        try {
            // ResizeOptions asks Fresco to decode the image scaled down towards width by height
            // rather than at full size.
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(width, height))
                    .build();
            PipelineDraweeController controller = (PipelineDraweeController) ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                    .setOldController(img.getController()))
                    .setImageRequest(imageRequest)
                    .build();
            // Any exception while building the request or controller is discarded and the view
            // keeps its previous image.
            img.setController(controller);
        } catch (Exception e) {

        }
    }
}
