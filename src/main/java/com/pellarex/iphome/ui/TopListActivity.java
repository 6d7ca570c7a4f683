/*
 * Hosts a single TopListFragment in fragment_container, below the bound title bar. After setting
 * and binding the layout, it keeps the soft keyboard hidden.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.TitleLayout;

/**
 * 排行页主的Activity
 */
public class TopListActivity extends BasicActivity {

    private TopListFragment fragment;

    @BindView(R.id.layout_title)
    TitleLayout mTitle;
    @BindView(R.id.fragment_container)
    RelativeLayout fragmentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_layout);
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The lookup finds the fragment that the manager restored after recreation, which keeps a
        // second copy from being added on top of it.
        fragment = (TopListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = new TopListFragment();
            // Adds a new TopListFragment into fragment_container when none was restored.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).show(fragment).commit();
        }


    }
}
