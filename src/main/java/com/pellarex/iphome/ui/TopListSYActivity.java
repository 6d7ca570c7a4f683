/*
 * Sets the ranking screen's title and tab labels, hides mLayoutTable, and backs the left tab with
 * mode 3 and the right tab with mode 4.
 */
package com.pellarex.iphome.ui;

import android.view.View;

public class TopListSYActivity extends BasicTopListActivity {

    @Override
    protected void initView() {
        mTitle.setTitle("手游TOP排行榜");
        mLayoutTable.setVisibility(View.GONE);
        mTextViewLeft.setText("人气TOP");
        mTextViewRight.setText("收入TOP");
        leftFragment = TopListSYFragment.newInstance(3);
        rightFragment = TopListSYFragment.newInstance(4);
    }
}
