/*
 * Reuses SettingItem's behaviour with a different layout. The constructor discards the views built
 * by the parent constructor, inflates publish_item_view2 in their place, then runs initview and
 * sets the name colour to black_deep.
 */
package com.pellarex.iphome.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.SettingItem;

public class PublishItem2 extends SettingItem {
    SimpleDraweeView mImage;

    public PublishItem2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before inflation, or the parent's views would remain alongside the new layout.
        removeAllViews();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.publish_item_view2, this);
        // Null if publish_item_view2 has no value_image, in which case setImageURI throws.
        mImage = (SimpleDraweeView) findViewById(R.id.value_image);
        initview(context, attrs);
        int defualutColor = context.getResources().getColor(R.color.black_deep);
        setNameColor(defualutColor);
    }

    public void setImageURI(String uri) {
        mImage.setImageURI(uri);
    }


    public void setText(String value) {
        setValue(value);
    }
}
