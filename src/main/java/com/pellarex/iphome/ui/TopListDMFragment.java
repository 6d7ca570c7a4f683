/*
 * Reuses the parent's fetching and row binding for the mode given to newInstance, but with the
 * item_top_sy row layout. After the parent binds a row, the tag and the author-with-suffix texts
 * are written again.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;

import com.canyinghao.canadapter.CanHolderHelper;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.TopTenBean;

public class TopListDMFragment extends TopListWWFragment {

    public static TopListDMFragment newInstance(int mode) {
        TopListDMFragment fragment = new TopListDMFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_MODE_ID, mode);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which sets item_top_ww; if set earlier, this value would be
        // overwritten.
        mItemLayoutId = R.layout.item_top_sy;
    }

    @Override
    protected void onBindView(CanHolderHelper helper, int position) {
        super.onBindView(helper, position);
        TopTenBean item = ITEMS.get(position);
        helper.setText(R.id.textView_right, item.getTag());
        helper.setText(R.id.textView_left, item.getAuthor() + " ◎著");
    }
}
