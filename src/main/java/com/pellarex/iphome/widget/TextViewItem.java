/*
 * A labelled read-only field: a title, a colon and a value text inflated from a layout and set up
 * from the TextViewItem XML attributes.
 */
package com.pellarex.iphome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellarex.iphome.R;

public class TextViewItem extends RelativeLayout {

    @BindView(R.id.textView_value)
    TextView mTextView;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.textView_colon)
    TextView mTextViewColon;

    private Context mContext;

    private int mLength = -1;

    public TextViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.textview_item_layout, this);
        ButterKnife.bind(this, view);
        initview(context, attrs);
    }

    /**
     * The colon takes the title's color so the label reads as one piece. value_color falls back to
     * the same text_4 default as the title, so without either attribute all three texts match.
     */
    protected void initview(Context context, AttributeSet attrs) {
        mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextViewItem);
        String titleName = typedArray.getString(R.styleable.TextViewItem_title);
        // A missing title attribute yields null and so clears the title text.
        mTitle.setText(titleName);

        String value = typedArray.getString(R.styleable.TextViewItem_content);
        setText(value);

        int defualutColor = context.getResources().getColor(R.color.text_4);
        int titleColor = typedArray.getColor(R.styleable.TextViewItem_title_color, defualutColor);
        mTitle.setTextColor(titleColor);
        mTextViewColon.setTextColor(titleColor);

        int valueColor = typedArray.getColor(R.styleable.TextViewItem_value_color, defualutColor);
        mTextView.setTextColor(valueColor);

        typedArray.recycle();
    }

    public void setText(String value) {
        // TextView treats null as empty text, so getText returns an empty string after
        // setText(null).
        mTextView.setText(value);

    }

    public String getText() {
        return mTextView.getText().toString();
    }


}
