/*
 * Home tab page that fills the parent's title list and fragment list with four matching entries.
 * It opens search from the search button and logs an open event when the third tab is selected.
 * onGetItem serves fragments by position, so titles and fragments must be added in the same order.
 * Page analytics start in onResume and end in onPause under one page name.
 */
package com.pellarex.iphome.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.umeng.analytics.MobclickAgent;
import com.pellarex.iphome.utils.LogUtils;
import com.pellarex.iphome.utils.ZhugeStat;

public class IpHomeFragment extends TableFragment {

    @Override
    protected Fragment onGetItem(int i) {
        // i must fall within the four fragments added in initTables.
        return mFragmentList.get(i);
    }

    @Override
    protected void initTables() {
        titles.add(new TableTitle(0, "首页"));
        titles.add(new TableTitle(1, "作品"));
        titles.add(new TableTitle(2, "头条"));
        titles.add(new TableTitle(3, "社区"));

        mFragmentList.add(new MainFragmentNew());
        mFragmentList.add(new SellFragment());
        mFragmentList.add(new AudioNewsFragment());
        mFragmentList.add(new CommunityFragment());

        mButtonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), SearchActivity.class);
                startActivity(i);
            }
        });

        mTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                LogUtils.d(position + "");
                // Position 2 is the third tab, the AudioNewsFragment entry.
                if (position == 2) {
                    ZhugeStat.statOpen("打开头条首页", null, null);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("IP家"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("IP家");
    }
}
