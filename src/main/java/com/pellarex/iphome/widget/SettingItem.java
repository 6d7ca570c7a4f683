/*
 * A settings row with a name, value, optional icon, arrow, divider and required marker, set up
 * from the SettingItem XML attributes and adjustable through setters. The constructor inflates the
 * layout before initview looks up the children, so an overriding initview in a subclass still runs
 * after inflation. Most setters act on a single child view; setClickable also shows or hides the
 * arrow.
 */
package com.pellarex.iphome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellarex.iphome.R;
import com.pellarex.iphome.utils.DisplayUtil;

/**
 * 设置项
 *
 */
public class SettingItem extends RelativeLayout {
    private TextView mNameTextView;
    protected TextView mValueTextView;
    private TextView mTextView_arrow;
    private RelativeLayout mRelativeLayout;
    private ImageView mTextView_icon;
    private TextView mTextViewDivider;
    private RelativeLayout mRequired;
    private Context mContext;

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.setting_item_layout, this);
        initview(context, attrs);
    }

    /**
     * Reads each styleable attribute with a default and applies it through the public setters, so
     * XML and code take the same path. The TypedArray is recycled at the end and must not be read
     * after that.
     */
    protected void initview(Context context, AttributeSet attrs) {
        mContext = context;
        mNameTextView = (TextView) findViewById(R.id.name);
        mValueTextView = (TextView) findViewById(R.id.value);
        mTextView_arrow = (TextView) findViewById(R.id.textView_arrow);
        mTextView_icon = (ImageView) findViewById(R.id.item_icon);
        mTextViewDivider = (TextView) findViewById(R.id.TextView_divider);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.content_setting_item);
        mRequired = (RelativeLayout) findViewById(R.id.required);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);
        if (typedArray.hasValue(R.styleable.SettingItem_name_text_size)) {
            // getDimension returns pixels, so the size is applied in px units; without the
            // attribute the layout's own size stays.
            mNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    typedArray.getDimension(R.styleable.SettingItem_name_text_size, 16.0F));
        }

        String name = typedArray.getString(R.styleable.SettingItem_name);
        setName(name);

        String value = typedArray.getString(R.styleable.SettingItem_value);
        setValue(value);
        String hint = typedArray.getString(R.styleable.SettingItem_value_hint);
        // A missing value_hint yields null, which clears any hint given in the layout.
        mValueTextView.setHint(hint);
        int defualutColor = context.getResources().getColor(R.color.setting_item_value_color);
        int valueColor = typedArray.getColor(R.styleable.SettingItem_value_color, defualutColor);
        setValueColor(valueColor);

        boolean visible = typedArray.getBoolean(R.styleable.SettingItem_arrow_visible, true);
        setArrowVisible(visible);
        boolean dividerVisible = typedArray.getBoolean(R.styleable.SettingItem_divider_visible, true);
        setDividerVisible(dividerVisible);

        boolean requiredVisible = typedArray.getBoolean(R.styleable.SettingItem_required, false);
        mRequired.setVisibility(requiredVisible ? VISIBLE : GONE);

        // A resource id of 0 means no icon; setIcon then hides the icon view entirely.
        int mipmap = typedArray.getResourceId(R.styleable.SettingItem_item_icon, 0);
        setIcon(mipmap);
        defualutColor = context.getResources().getColor(R.color.setting_item_name_color);
        setNameColor(typedArray.getColor(R.styleable.SettingItem_name_color, defualutColor));

        // The row drawable goes on this view; a background attribute colors only the inner content
        // layout instead.
        setBackgroundResource(R.drawable.bg_setting_item);
        int bgcolor = typedArray.getColor(R.styleable.SettingItem_background, Color.GRAY);
        // Color.GRAY doubles as the not-set marker, so an attribute that is exactly gray is
        // ignored and the drawable shows through.
        if (bgcolor != Color.GRAY) {
            setBackground(bgcolor);
        }

        int arrowWidth = typedArray.getInteger(R.styleable.SettingItem_arrow_width, 4);
        // 4 doubles as the not-set marker: only other values resize the arrow, and an explicit 4
        // keeps the layout's size.
        if (arrowWidth != 4) {
            setArrowWidth(arrowWidth);
        }
        int arrowBg = typedArray.getResourceId(R.styleable.SettingItem_arrow_background, R.mipmap.btn_next);
        setArrowBg(arrowBg);

        typedArray.recycle();
    }

    public void setNameColor(int color) {
        mNameTextView.setTextColor(color);
    }

    /**
     * Overloads View.setBackground with an int color and paints the inner content layout, not this
     * view itself.
     */
    public void setBackground(int color) {
        mRelativeLayout.setBackgroundColor(color);
    }

    public void setName(String name) {
        mNameTextView.setText(name);
    }

    public void setName(int resid) {
        mNameTextView.setText(resid);
    }

    public String getName() {
        return mNameTextView.getText().toString();
    }

    public void setValue(String name) {
        mValueTextView.setText(name);
    }

    public void setValueColor(int color) {
        mValueTextView.setTextColor(color);
    }

    public void setValue(int resid) {
        mValueTextView.setText(resid);
    }

    public String getValue() {
        return mValueTextView.getText().toString();
    }

    @Override
    public void setClickable(boolean clickable) {
        // Clickability and the arrow are kept in step: making the row non-clickable also hides its
        // arrow.
        super.setClickable(clickable);
        setArrowVisible(clickable);
    }

    public void setArrowVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the arrow's space in the layout.
        mTextView_arrow.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setDividerVisible(boolean visible) {
        mTextViewDivider.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setIcon(int resId) {
        // Unlike the arrow and divider, a missing icon uses GONE and gives up its space; 0 also
        // clears the background.
        mTextView_icon.setBackgroundResource(resId);
        mTextView_icon.setVisibility(resId != 0 ? View.VISIBLE : View.GONE);
    }

    public void setArrowBg(int resId) {
        mTextView_arrow.setBackgroundResource(resId);
    }

    public void setArrowWidth(int width) {
        // Width and height get the same converted value, so the arrow stays square; the conversion
        // uses the context captured in initview.
        mTextView_arrow.setWidth(DisplayUtil.dip2px(mContext, width));
        mTextView_arrow.setHeight(DisplayUtil.dip2px(mContext, width));
    }
}
