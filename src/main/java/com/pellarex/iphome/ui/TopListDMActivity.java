/*
 * Configures a two-tab ranking screen: the title, both tab labels, and a mode-1 TopListDMFragment
 * on the left with a mode-2 TopListDHFragment on the right.
 */
package com.pellarex.iphome.ui;

/**
 * 动漫人气排行榜Activity
 */
public class TopListDMActivity extends BasicTopListActivity {

    @Override
    protected void initView() {
        mTitle.setTitle("动漫人气排行榜");
        mTextViewLeft.setText("漫画人气TOP");
        mTextViewRight.setText("动画人气TOP");
        leftFragment = TopListDMFragment.newInstance(1);
        rightFragment = TopListDHFragment.newInstance(2);
    }
}
