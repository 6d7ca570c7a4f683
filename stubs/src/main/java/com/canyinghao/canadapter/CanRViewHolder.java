// Stand-in for CanAdapter 1.0.7 (com.canyinghao.canadapter.CanRViewHolder): a RecyclerView holder whose
// item view reports click / long click to the CanOnItemListener, with a CanHolderHelper over its views.
package com.canyinghao.canadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CanRViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    private final RecyclerView mRecyclerView;
    private final CanHolderHelper mHolderHelper;
    private CanOnItemListener mOnItemListener;

    /** ratio (items per RecyclerView width) is always 0 in this app, i.e. the item keeps its own size. */
    public CanRViewHolder(RecyclerView recyclerView, View itemView, int ratio) {
        super(itemView);
        mRecyclerView = recyclerView;
        mHolderHelper = new CanHolderHelper(itemView);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    public CanHolderHelper getCanHolderHelper() {
        return mHolderHelper;
    }

    public void setOnItemListener(CanOnItemListener onItemListener) {
        mOnItemListener = onItemListener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemListener != null) {
            mOnItemListener.onRVItemClick(mRecyclerView, v, getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        return mOnItemListener != null && mOnItemListener.onRVItemLongClick(mRecyclerView, v, getAdapterPosition());
    }
}
