/*
 * Small-layout variant of NewsBPItem: it inflates view_news_small instead of the big layout, and
 * after the inherited binding it swaps in the small photo when one is usable. Clicks, stats and
 * tag styling come unchanged from NewsBPItem.
 */
package com.pellarex.iphome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.NewsBean;

/**
 * 普通资讯
 */
public class NewsSPItem extends NewsBPItem {

    public NewsSPItem(Context context) {
        super(context);
    }

    public NewsSPItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initview(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_news_small, this);
        ButterKnife.bind(this, view);
    }

    /**
     * 展示数据
     */
    @Override
    public void bindView(NewsBean bean) {
        super.bindView(bean);
        // The small photo replaces the one set by super only when it is non-empty and contains
        // "http". Otherwise the photo set by super stays.
        if (bean.getSmallPhoto() != null && !bean.getSmallPhoto().isEmpty() && bean.getSmallPhoto().contains("http")) {
            imageView.setImageURI(bean.getSmallPhoto());
        }
    }
}
