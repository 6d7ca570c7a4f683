/*
 * Compound row that inflates its layout into itself and takes its title from the first
 * PublishItem1 attribute. It shows content text with a status label that reads add or edit. Taps
 * on the add area go to a listener stored by setOnClickListener, which replaces the normal view
 * listener, and that listener receives this row as the clicked view.
 */
package com.pellarex.iphome.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellarex.iphome.R;

/**
 * 功能：头像等展开item
 */

public class ImageItem extends RelativeLayout {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.add)
    LinearLayout add;
    @BindView(R.id.required)
    View mRequired;
    @BindView(R.id.textview_status)
    TextView status;
    private OnClickListener mListener;

    public ImageItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.publish_item_view, this);
        ButterKnife.bind(this, view);

        // Index 0 reads the first attribute declared in PublishItem1; recycle must follow once
        // reading is done.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PublishItem1);

        String title_str = a.getString(0);

        title.setText(title_str);

        a.recycle();
    }

    @OnClick(R.id.add)
    public void onClick() {
        if (mListener != null) {
            mListener.onClick(this);
        }
    }

    public void setContent(String strContent) {
        content.setText(strContent);
        // strContent must be non-null. An empty string hides the content and sets the 添加 (add)
        // label; any other text shows it and sets 修改 (edit).
        content.setVisibility(strContent.isEmpty() ? GONE : VISIBLE);
        status.setText(strContent.isEmpty() ? "添加" : "修改");
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mListener = l;
    }

    public String getContent() {
        return (String) content.getText();
    }

}
