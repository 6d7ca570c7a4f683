/*
 * Configures a four-tab favorites pager on top of TableFragment: initTables fills the tab titles
 * and the page fragments in matching order, onGetItem returns the page for a position, and the
 * resume and pause hooks bracket page-view analytics.
 */
package com.pellarex.iphome.ui;

import android.support.v4.app.Fragment;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

public class MyFavoriteFragment extends TableFragment {

    @Override
    protected Fragment onGetItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    protected void initTables() {

        // Titles and mFragmentList must stay index-aligned because onGetItem indexes the fragment
        // list with the tab position, e.g. position 2 pairs the third title with
        // MyFavoritTalentsFragment.
        titles.add(new TableTitle(0,"收藏作品"));
        titles.add(new TableTitle(1,"收藏头条"));
        titles.add(new TableTitle(2,"收藏人才"));
        titles.add(new TableTitle(3,"收藏活动"));

        mFragmentList.add(new MyFavoritSellFragment());
        mFragmentList.add(new MyFavoritNewsFragment());
        mFragmentList.add(new MyFavoritTalentsFragment());
        mFragmentList.add(new ActivityListFragment());

        mButtonSearch.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same page name so the analytics calls
        // pair up around each visible period.
        MobclickAgent.onPageStart("我的收藏"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的收藏");
    }
}
