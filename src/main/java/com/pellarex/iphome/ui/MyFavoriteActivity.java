/*
 * Hosts the favorites screen: onCreate inflates a generic fragment-container layout, binds the
 * title and container views, keeps the soft keyboard hidden on entry, sets the title text and puts
 * a MyFavoriteFragment into the container unless one is already there.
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

public class MyFavoriteActivity extends BasicActivity {

    @BindView(R.id.layout_title)
    TitleLayout mTitle;
    @BindView(R.id.fragment_container)
    RelativeLayout fragmentContainer;

    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_layout);
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mTitle.setTitle("我的收藏");

        // After a configuration change the fragment manager has already restored the earlier
        // fragment into this container, so looking it up first keeps a second copy from being
        // stacked on top.
        fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = new MyFavoriteFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container,fragment)
                    .show(fragment)
                    .commit();
        }
    }


}
