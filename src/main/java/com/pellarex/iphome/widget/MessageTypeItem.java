/*
 * A compound row view that inflates message_item_layout into itself, binds its child views, and
 * fills the title and icon from MessageTypeItem XML attributes while it is being inflated. After
 * that, callers push runtime values through setText, setTime and setCount. setText and setCount
 * also hide the summary and the unread badge when they have nothing to show.
 */
package com.pellarex.iphome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellarex.iphome.R;

public class MessageTypeItem extends RelativeLayout {
    @BindView(R.id.textView_title)
    TextView textViewTitle;
    @BindView(R.id.textView_summary)
    TextView textViewSummary;
    @BindView(R.id.textView_time)
    TextView textViewTime;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.unread_msg_number)
    TextView unreadMsgNumber;
    private Context mContext;

    public MessageTypeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.message_item_layout, this);
        ButterKnife.bind(this, view);
        // Runs after ButterKnife.bind, so textViewTitle and imageView are already set when the
        // attributes are applied.
        initview(context, attrs);
    }

    protected void initview(Context context, AttributeSet attrs) {
        mContext = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MessageTypeItem);
        // index 0: title text, index 1: icon resource
        String title = a.getString(0);
        textViewTitle.setText(title);
        // getResourceId returns the default 0 when the icon attribute is absent, and that value is
        // passed to setImageResource as is.
        int drawableRes =  a.getResourceId(1,0);
        imageView.setImageResource(drawableRes);
        // Recycling releases the TypedArray, so it must come after both reads.
        a.recycle();
    }

    public void setText(String text) {
        textViewSummary.setText(text);
        // Null or empty text sets the summary to GONE, so it takes no space. For example,
        // setText("") hides it and setText("hi") shows it.
        if (text != null && !text.isEmpty()) {
            textViewSummary.setVisibility(VISIBLE);
        } else {
            textViewSummary.setVisibility(GONE);
        }
    }

    public void setTime(String time) {
        textViewTime.setText(time);
    }

    public void setCount(int count) {
        unreadMsgNumber.setText(String.valueOf(count));
        // A count of 0 hides the badge. Any other value, negatives included, is shown as its
        // decimal text, so 3 shows "3".
        unreadMsgNumber.setVisibility(count == 0 ? GONE : VISIBLE);
    }
}
