/*
 * Reuses TopListWWFragment for another ranking: it swaps in the item_top_sy row layout and, after
 * the parent fills a row, overwrites the right text with the item's tag and the left text with the
 * author plus 导演.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;

import com.canyinghao.canadapter.CanHolderHelper;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.TopTenBean;

/**
 * 动画人气排行榜Fragment
 */
public class TopListDHFragment extends TopListWWFragment {
    public static TopListDHFragment newInstance(int mode) {
        TopListDHFragment f = new TopListDHFragment();
        Bundle args = new Bundle();
        args.putInt("KEY_MODE_ID", mode);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned after super.onCreate, so it overrides any row layout assigned during that call.
        mItemLayoutId = R.layout.item_top_sy;
    }

    @Override
    protected void onBindView(CanHolderHelper holder, int position) {
        super.onBindView(holder, position);
        TopTenBean item = ITEMS.get(position);
        holder.setText(R.id.textView_right, item.getTag());
        holder.setText(R.id.textView_left, item.getAuthor() + " 导演");
    }
}
