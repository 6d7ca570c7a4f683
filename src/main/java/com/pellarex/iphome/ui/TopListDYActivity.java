/*
 * Sets the ranking screen's title and two tab labels, and backs the left tab with mode 6 and the
 * right tab with mode 7.
 */
package com.pellarex.iphome.ui;

public class TopListDYActivity extends BasicTopListActivity {

    @Override
    protected void initView() {
        mTitle.setTitle("电影排行榜");
        mTextViewLeft.setText("周排行");
        mTextViewRight.setText("月排行");
        leftFragment = TopListDYFragment.newInstance(6);
        rightFragment = TopListDYFragment.newInstance(7);
    }
}
