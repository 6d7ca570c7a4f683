/*
 * Sets the ranking screen's title and two tab labels, and backs the left tab with mode 8 and the
 * right tab with mode 9.
 */
package com.pellarex.iphome.ui;

public class TopListDSJActivity extends BasicTopListActivity {

    @Override
    protected void initView() {
        mTitle.setTitle("电视剧排行榜");
        mTextViewLeft.setText("周排行");
        mTextViewRight.setText("月排行");
        leftFragment = TopListDSJFragment.newInstance(8);
        rightFragment = TopListDSJFragment.newInstance(9);
    }
}
