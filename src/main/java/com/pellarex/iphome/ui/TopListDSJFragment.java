/*
 * Uses the parent's fetching and row binding for its mode, then adds the episode count to
 * textView_box.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;

import com.canyinghao.canadapter.CanHolderHelper;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.TopTenBean;

public class TopListDSJFragment extends TopListDYFragment {

    public static TopListDSJFragment newInstance(int mode) {
        TopListDSJFragment fragment = new TopListDSJFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_MODE_ID, mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onBindView(CanHolderHelper helper, int position) {
        // The parent writes textView_box only in modes 6 and 7, so for any other mode this line is
        // its only writer.
        super.onBindView(helper, position);
        TopTenBean item = ITEMS.get(position);
        helper.setText(R.id.textView_box,"总集数: " + item.getEpisodes());
    }
}
