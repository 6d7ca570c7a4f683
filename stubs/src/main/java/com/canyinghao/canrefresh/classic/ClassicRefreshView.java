// Stand-in for CanRefresh (com.canyinghao.canrefresh.classic.ClassicRefreshView): the app only declares
// fields of this type, so it is a plain, empty view.
package com.canyinghao.canrefresh.classic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ClassicRefreshView extends FrameLayout {
    public ClassicRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
