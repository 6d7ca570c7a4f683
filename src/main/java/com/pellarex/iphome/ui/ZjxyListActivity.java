/*
 * Screen that sets its title bar text and hosts a ZjxyFragment in its fragment container. When the
 * activity is recreated, the fragment manager already holds the earlier fragment, which is found
 * by container id and reused instead of adding a second one.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.TitleLayout;

public class ZjxyListActivity extends BasicActivity {

    @BindView(R.id.layout_title)
    TitleLayout mTitle;
    @BindView(R.id.fragment_container)
    RelativeLayout fragmentContainer;

    private Fragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_layout);
        // Views can only be bound after setContentView has inflated them.
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mTitle.setTitle("作家学院");

        fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Only a first creation adds a fragment; a restored one is kept as found.
        if (fragment == null) {
            fragment = new ZjxyFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).show(fragment).commit();
        }
    }
}
