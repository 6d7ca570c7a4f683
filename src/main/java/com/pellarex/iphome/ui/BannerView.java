/*
 * Supplies the page view and data type for an image banner. LocalImageHolderView inflates
 * banner_item and, for each position, loads the picture URL of a BannerItem through
 * BitmapCompress. BannerItem copies the photo URL, name and link from a BannerBean.
 */
package com.pellarex.iphome.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.BannerBean;
import com.pellarex.iphome.utils.BitmapCompress;

public class BannerView {

    public static class LocalImageHolderView implements Holder<BannerItem> {
        private View imageView;

        @Override
        public View createView(Context context) {
            // Inflated with no parent; the view is kept so that UpdateUI can find the image inside
            // it.
            imageView = LayoutInflater.from(context).inflate(R.layout.banner_item, null, false);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerItem data) {
            SimpleDraweeView draweeView = (SimpleDraweeView) imageView.findViewById(R.id.header);
            draweeView.setImageURI(BitmapCompress.getbannerPic(data.pic));
        }
    }

    /**
     * Holds only the fields the banner needs; UpdateUI reads pic and nothing else.
     */
    static class BannerItem {
        BannerItem() {
        }

        BannerItem(BannerBean mBannerBean) {
            pic = mBannerBean.getPhotoUrl();
            title = mBannerBean.getName();
            linkUrl = mBannerBean.getLinkUrl();
        }

        String pic;
        String title;
        String linkUrl;
    }
}
