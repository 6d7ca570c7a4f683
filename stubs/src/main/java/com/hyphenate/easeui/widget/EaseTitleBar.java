// Stand-in for EaseUI's com.hyphenate.easeui.widget.EaseTitleBar (Easemob UI kit), which is not served by any registry.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellarex.iphome.R;

/**
 * 标题栏：居中显示标题文字
 */
public class EaseTitleBar extends RelativeLayout {
    private TextView titleView;

    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.ease_widget_title_bar, this);
        titleView = (TextView) findViewById(R.id.title);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
