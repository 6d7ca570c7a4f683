// Stand-in for FancyButtons 1.9 (mehdi.sakout.fancybuttons.FancyButton): a LinearLayout showing a centred
// text on a rounded background, with pressed (fb_focusColor) and disabled colours.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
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
        // Only the text, text colour, default and focus colours and radius are read, and the text
        // size is fixed at 15 below, so icons, borders and fb_textSize, which the FancyButtons
        // library applies, do nothing in this stub.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FancyButton);
        String text = a.getString(R.styleable.FancyButton_android_text);
        int textColor = a.getColor(R.styleable.FancyButton_fb_textColor, Color.WHITE);
        int defaultColor = a.getColor(R.styleable.FancyButton_fb_defaultColor, Color.BLACK);
        int focusColor = a.getColor(R.styleable.FancyButton_fb_focusColor, defaultColor);
        float radius = a.getDimension(R.styleable.FancyButton_fb_radius, 0);
        a.recycle();

        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{-android.R.attr.state_enabled}, shape(0xfff6f7f9, radius));
        background.addState(new int[]{android.R.attr.state_pressed}, shape(focusColor, radius));
        background.addState(new int[0], shape(defaultColor, radius));
        setBackground(background);

        mTextView = new TextView(context);
        mTextView.setDuplicateParentStateEnabled(true);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextSize(15);
        mTextView.setTextColor(new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {}},
                new int[]{0xffbec2c9, textColor}));
        mTextView.setText(text);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private static GradientDrawable shape(int color, float radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radius);
        return d;
    }

    public void setText(String text) {
        mTextView.setText(text);
    }
}
