// Stand-in for CanAdapter 1.0.7 (com.canyinghao.canadapter.CanHolderHelper): finds (and caches) the views
// of one item, sets their text / images, and reports clicks on chosen children to the CanOnItemListener
// with the item's position.
package com.canyinghao.canadapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CanHolderHelper implements View.OnClickListener {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private int mPosition;
    private CanOnItemListener mOnItemListener;

    CanHolderHelper(View convertView) {
        mConvertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public CanHolderHelper setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public CanHolderHelper setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /** A row without that child (e.g. a header view bound through the same path) gets no listener. */
    public void setItemChildClickListener(int viewId) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void setOnItemListener(CanOnItemListener onItemListener) {
        mOnItemListener = onItemListener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemListener != null) {
            mOnItemListener.onItemChildClick(v, mPosition);
        }
    }
}
