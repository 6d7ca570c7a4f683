/*
 * Shows a BuyFragment inside a titled screen and forwards activity results to it. onCreate sets
 * the layout, binds the views and logs an open event. It adds the fragment only when the fragment
 * manager does not already hold one in the container. Because of that, a recreated activity reuses
 * the restored fragment instead of stacking a second one.
 */
package com.pellarex.iphome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellarex.iphome.R;
import com.pellarex.iphome.utils.ZhugeStat;
import com.pellarex.iphome.widget.TitleLayout;

public class BuyActivity extends FragmentActivity {

    @BindView(R.id.layout_title)
    TitleLayout mTitle;
    @BindView(R.id.fragment_container)
    RelativeLayout fragmentContainer;

    private BuyFragment fragment;

     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_summary);
        ButterKnife.bind(this);
        mTitle.setTitle("定制征集");
         getIntent().getIntExtra("mode",0);
        // After a configuration change the fragment manager restores the fragment. The lookup
        // therefore finds it, and only the very first creation adds a new one.
        fragment = (BuyFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = new BuyFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container,fragment)
                    .show(fragment)
                    .commit();
        }
         ZhugeStat.statOpen("打开定制征集首页",null,null);
     }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // fragment is assigned in onCreate in both branches, so every result reaches the fragment.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

}
