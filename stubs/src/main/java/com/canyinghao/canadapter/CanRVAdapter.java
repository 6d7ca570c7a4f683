// Stand-in for CanAdapter 1.0.7 (com.canyinghao.canadapter.CanRVAdapter): a RecyclerView adapter over a
// list (setList copies it); rows are inflated from mItemLayoutId and bound through setItemListener and
// setView with a CanHolderHelper.
package com.canyinghao.canadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class CanRVAdapter<T> extends RecyclerView.Adapter<CanRViewHolder> {
    protected Context mContext;
    protected RecyclerView mRecyclerView;
    protected int mItemLayoutId;
    protected int ratio;
    protected List<T> mList = new ArrayList<>();
    protected CanOnItemListener mOnItemListener;

    public CanRVAdapter(RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.mContext = mRecyclerView.getContext();
    }

    public CanRVAdapter(RecyclerView mRecyclerView, int itemLayoutId) {
        this(mRecyclerView);
        this.mItemLayoutId = itemLayoutId;
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public CanRViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
        return new CanRViewHolder(mRecyclerView, itemView, ratio);
    }

    @Override
    public void onBindViewHolder(CanRViewHolder viewHolder, int position) {
        viewHolder.setOnItemListener(mOnItemListener);
        CanHolderHelper helper = viewHolder.getCanHolderHelper();
        helper.setPosition(position);
        helper.setOnItemListener(mOnItemListener);
        setItemListener(helper);
        setView(helper, position, getItem(position));
    }

    protected abstract void setView(CanHolderHelper helper, int position, T model);

    protected abstract void setItemListener(CanHolderHelper helper);

    /** Shows a copy of the given list (null = empty). */
    public void setList(List<T> datas) {
        mList = datas == null ? new ArrayList<T>() : new ArrayList<>(datas);
        notifyDataSetChanged();
    }

    public void setOnItemListener(CanOnItemListener onItemListener) {
        mOnItemListener = onItemListener;
    }
}
