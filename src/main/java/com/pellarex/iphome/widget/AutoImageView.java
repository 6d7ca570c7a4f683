/*
 * A Fresco SimpleDraweeView that remembers the last Uri handed to its setImageURI(Uri) override.
 */
package com.pellarex.iphome.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

public class AutoImageView extends SimpleDraweeView {

    private Uri mUri;

    public AutoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {

            @Override
            public void onFailure(String id, Throwable throwable) {
                String path = mUri.getPath();
                super.onFailure(id, throwable);
            }
        };

    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        mUri = uri;
    }

}
