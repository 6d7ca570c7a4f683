/*
 * Builds a labelled row by inflating publish_item_view into itself and reading its title and
 * required flag from XML attributes. Clicks on the inner layout_item are passed on to a listener
 * that callers register through setOnClickListener. setContent updates both the displayed text and
 * the status label.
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

public class PublishItem1 extends RelativeLayout {

    @BindView(R.id.required)
    RelativeLayout mRequired;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.add)
    LinearLayout add;
    @BindView(R.id.textview_status)
    TextView status;

    /**
     * Receives clicks forwarded from layout_item. While it is null, clicks are ignored.
     */
    private OnClickListener mListener;

    public PublishItem1(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.publish_item_view, this);
        ButterKnife.bind(this, view);

        // Indexes 0 and 1 are read by position, so they depend on the attribute order in the
        // PublishItem1 styleable. If the required flag is absent it defaults to true and the
        // marker is shown.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PublishItem1);
        String titleStr = typedArray.getString(0);
        title.setText(titleStr);
        boolean isRequired = typedArray.getBoolean(1, true);
        mRequired.setVisibility(isRequired ? VISIBLE : GONE);
        typedArray.recycle();
    }


    @OnClick(R.id.layout_item)
    public void onClick() {
        if (mListener != null) {
            mListener.onClick(this);
        }
    }

    /**
     * Empty text hides the content view and switches the status label to the add wording;
     * otherwise it shows the modify wording. A null argument throws at isEmpty.
     */
    public void setContent(String strContent) {
        content.setText(strContent);
        content.setVisibility(strContent.isEmpty() ? GONE: VISIBLE);
        status.setText(strContent.isEmpty() ? "添加" : "修改");
    }

    /**
     * Stores the listener instead of attaching it to this view. Only clicks on layout_item reach
     * it, with this row passed as the view.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        mListener = l;
    }

    public String getContent() {
        return (String) content.getText();
    }
}
