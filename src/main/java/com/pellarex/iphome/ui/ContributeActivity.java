/*
 * Hosts a ContributeFragment in the fragment container under a fixed title and hands it the
 * BuyBean from the starting intent.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.BuyBean;
import com.pellarex.iphome.widget.TitleLayout;

public class ContributeActivity extends BasicActivity {
    private ContributeFragment sellFragment;
    @BindView(R.id.layout_title)
    TitleLayout mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_fragment);
        ButterKnife.bind(this);
        mTitle.setTitle("我要投稿");
        // After recreation the fragment manager already holds the fragment, so it is reused
        // instead of being added a second time.
        sellFragment = (ContributeFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (sellFragment == null) {
            sellFragment = new ContributeFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, sellFragment).show(sellFragment).commit();
        }
        // Runs for both new and reused fragments; a missing "buyBean" extra passes null.
        sellFragment.setBuyBean((BuyBean) getIntent().getSerializableExtra("buyBean"));
    }

    @Override
    protected void onSuccess() {

    }
}
