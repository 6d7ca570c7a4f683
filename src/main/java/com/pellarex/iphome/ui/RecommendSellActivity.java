/*
 * Hosts RecommedCardFragment in the fragment container under the title "IP推荐", with the soft
 * keyboard kept hidden on entry.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.TitleLayout;

public class RecommendSellActivity extends BasicActivity {

    @BindView(R.id.layout_title)
    TitleLayout mTitle;
    @BindView(R.id.fragment_container)
    RelativeLayout fragmentContainer;

    private RecommedCardFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_layout);
        ButterKnife.bind(this);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        mTitle.setTitle("IP推荐");
        // On a fresh start the fragment is added; after recreation the fragment manager has
        // already restored it, so it is looked up instead of adding a second copy on top.
        if (savedInstanceState == null) {
            fragment = new RecommedCardFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).show(fragment).commit();
        } else {
            fragment = (RecommedCardFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
    }
}
