// Stand-in for FancyButtons 1.9 (mehdi.sakout.fancybuttons.FancyButton): a LinearLayout showing a centred
// text on a rounded, bordered background, with pressed (fb_focusColor) and disabled colours.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellarex.iphome.R;

public class FancyButton extends LinearLayout {
    private final TextView mTextView;

    public FancyButton(Context context) {
        this(context, null);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FancyButton);
        String text = a.getString(R.styleable.FancyButton_fb_text);
        if (text == null) {
            text = a.getString(R.styleable.FancyButton_android_text);
        }
        int textColor = a.getColor(R.styleable.FancyButton_fb_textColor, Color.WHITE);
        int disabledTextColor = a.getColor(R.styleable.FancyButton_fb_disabledTextColor, 0xffbec2c9);
        float textSize = a.getDimension(R.styleable.FancyButton_fb_textSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        int defaultColor = a.getColor(R.styleable.FancyButton_fb_defaultColor, Color.BLACK);
        int focusColor = a.getColor(R.styleable.FancyButton_fb_focusColor, defaultColor);
        int disabledColor = a.getColor(R.styleable.FancyButton_fb_disabledColor, 0xfff6f7f9);
        float radius = a.getDimension(R.styleable.FancyButton_fb_radius, 0);
        int borderWidth = a.getDimensionPixelSize(R.styleable.FancyButton_fb_borderWidth, 0);
        int borderColor = a.getColor(R.styleable.FancyButton_fb_borderColor, Color.TRANSPARENT);
        a.recycle();

        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{-android.R.attr.state_enabled}, shape(disabledColor, radius, borderWidth, borderColor));
        background.addState(new int[]{android.R.attr.state_pressed}, shape(focusColor, radius, borderWidth, borderColor));
        background.addState(new int[0], shape(defaultColor, radius, borderWidth, borderColor));
        setBackground(background);

        mTextView = new TextView(context);
        mTextView.setDuplicateParentStateEnabled(true);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTextView.setTextColor(new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {}},
                new int[]{disabledTextColor, textColor}));
        mTextView.setText(text);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private static GradientDrawable shape(int color, float radius, int borderWidth, int borderColor) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radius);
        if (borderWidth > 0) {
            d.setStroke(borderWidth, borderColor);
        }
        return d;
    }

    public void setText(String text) {
        mTextView.setText(text);
    }
}
