/*
 * Hosts CommunityFragment in a titled container screen, with the soft keyboard hidden on entry. On
 * a fresh start it creates the fragment and adds it to the container. After recreation the
 * fragment manager has already restored the fragment, so the activity looks it up by container id
 * instead of adding a second copy.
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

public class CommunityActivity extends BasicActivity {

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
        mTitle.setTitle("社区");
        fragment = savedInstanceState == null ? new CommunityFragment()
                : getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,fragment).show(fragment).commit();
        }
    }
}
