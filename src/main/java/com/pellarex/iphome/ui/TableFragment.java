/*
 * Base fragment for a tab strip over a ViewPager whose pages are child fragments. onCreateView
 * inflates the layout, creates a FragmentStatePagerAdapter on the child fragment manager, and then
 * calls the initTables hook, where subclasses fill titles and mFragmentList. Only after that does
 * it attach the adapter to the pager and the pager to the tabs. The page count comes from titles,
 * but by default the page at each index comes from mFragmentList, so the two lists must have the
 * same length and order. A page change listener is attached only if a subclass has set it by the
 * end of initTables.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.pellarex.iphome.R;
import com.pellarex.iphome.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class TableFragment extends BasicFragment {
    protected MyViewPagerAdapter mAdapter;

    protected ViewPager mPager;
    protected SlidingTabLayout mTabs;

    @BindView(R.id.button_search)
    protected ImageView mButtonSearch;
    protected List<TableTitle> titles = new ArrayList<>();
    protected List<Fragment> mFragmentList = new ArrayList<>();

    protected ViewPager.OnPageChangeListener mOnPageChangeListener;

    /**
     * Pairs a tab label with an int id; the adapter here uses only the label.
     */
    public static class TableTitle {
        TableTitle(int id, String title) {
            this.title = title;
            this.id = id;
        }
        public String title;
        public int id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_table, container, false);
        ButterKnife.bind(this, view);
        FragmentManager fm = getChildFragmentManager();
        mAdapter = new MyViewPagerAdapter(fm);
        mTabs = (SlidingTabLayout) view.findViewById(R.id.tabs);
        mPager = (ViewPager) view.findViewById(R.id.viewPager);
        // Keeps one page on each side of the current page alive.
        mPager.setOffscreenPageLimit(1);
        // subclasses fill titles and mFragmentList here
        initTables();
        // The adapter is attached after initTables so that getCount already sees the filled titles
        // list.
        mPager.setAdapter(mAdapter);
        mTabs.setViewPager(mPager);
        if(mOnPageChangeListener != null) {
            mPager.setOnPageChangeListener(mOnPageChangeListener);
        }


        return view;
    }

    /**
     * Subclasses can override this to build pages on demand instead of reading them from
     * mFragmentList.
     */
    protected Fragment onGetItem(int pos) {
        return mFragmentList.get(pos);
    }

    protected void initTables() {

    }


    class MyViewPagerAdapter extends FragmentStatePagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position).title;
        }

        @Override
        public Fragment getItem(int position) {
            LogUtils.d("getItem :" + position);
            return onGetItem(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }
    }

    public void selectPage(int index) {
        // mPager is assigned in onCreateView, so this works only after the view has been created.
        mPager.setCurrentItem(index);
    }
}
