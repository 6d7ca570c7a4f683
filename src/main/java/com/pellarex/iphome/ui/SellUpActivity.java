/*
 * Shows a SellUpFragment inside fragment_container under a fixed title. setContentView has to run
 * before ButterKnife.bind so the bound ids exist, and bind has to run before mTitle is used.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.TitleLayout;

/**
 * 成交案例：已卖出作品列表（SellUpFragment）。
 */
public class SellUpActivity extends BasicActivity {

    @BindView(R.id.layout_title)
    TitleLayout mTitle;
    @BindView(R.id.fragment_container)
    RelativeLayout fragmentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_up);
        ButterKnife.bind(this);
        mTitle.setTitle("成交案例");

        // Only on a fresh start; after recreation the fragment manager restores the fragment
        // already added, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            SellUpFragment fragment = new SellUpFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).show(fragment).commit();
        }
    }
}
