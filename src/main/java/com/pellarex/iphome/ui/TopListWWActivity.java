/*
 * Hosts a TopListWWFragment in fragment_container under a fixed title, inflating and binding the
 * layout before mTitle is touched.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.TitleLayout;

/**
 * 网文排行榜：榜单 5（与 TopListFragment 的网文卡片同一个榜单）。
 */
public class TopListWWActivity extends BasicActivity {

    @BindView(R.id.layout_title)
    TitleLayout mTitle;
    @BindView(R.id.fragment_container)
    RelativeLayout fragmentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_list_ww);
        ButterKnife.bind(this);
        mTitle.setTitle("网文排行榜");

        // After recreation the fragment manager brings back the fragment from the saved state, so
        // adding it again here would place a second copy over it.
        if (savedInstanceState == null) {
            TopListWWFragment fragment = TopListWWFragment.newInstance(5);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).show(fragment).commit();
        }
    }
}
