/*
 * Hosts one MyBuyFragment, under a fixed title, inside R.id.fragment_container.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.TitleLayout;

/**
 * 我的征集：单独显示 MyBuyFragment。
 */
public class MyBuyActivity extends BasicActivity {

    @BindView(R.id.layout_title)
    TitleLayout mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_buy);
        // Binding must come after setContentView so that mTitle can be found, and before setTitle.
        ButterKnife.bind(this);
        mTitle.setTitle("我的征集");

        // On recreation the fragment manager restores the earlier fragment, so it is added only on
        // a fresh start to avoid a duplicate.
        if (savedInstanceState == null) {
            MyBuyFragment fragment = new MyBuyFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).show(fragment).commit();
        }
    }
}
