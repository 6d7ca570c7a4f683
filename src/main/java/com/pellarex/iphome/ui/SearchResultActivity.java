/*
 * Shows search results in two tabs that use the same filters from the Intent but different order
 * types, "0" and "1". KEY_TYPE 1 picks SearchPublishFragment; any other value, including the
 * default 0, picks SearchBuyFragment. Both fragments are added under fixed tags in one container,
 * and tabs switch by hiding one and showing the other. After the activity is recreated, the tags
 * are used to find the existing fragments again instead of adding new ones.
 */
package com.pellarex.iphome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellarex.iphome.R;

public class SearchResultActivity extends BasicActivity {

    /**
     * Callers put these Intent extra keys in when starting this activity. Any filter left out is
     * read as null.
     */
    public static final String KEY_THEME = "KEY_THEME";
    public static final String KEY_FORM = "KEY_FORM";
    public static final String KEY_COPYRIGHT = "KEY_COPYRIGHT";
    public static final String KEY_CONDITION = "KEY_CONDITION";
    public static final String KEY_TYPE = "KEY_TYPE";

    private String mThemeId;
    private String mFormId;
    private String mCrType;
    private String mCondition;
    private int mType;

    @BindView(R.id.table1_layout)
    TextView table1Layout;
    @BindView(R.id.point_sell)
    RelativeLayout mPoint1;
    @BindView(R.id.table2_layout)
    TextView table2Layout;
    @BindView(R.id.point_buy)
    RelativeLayout mPoint2;


    /**
     * fragment1 uses order type "0" and belongs to table1Layout; fragment2 uses "1" and belongs to
     * table2Layout.
     */
    private BasicFragment fragment1;
    private BasicFragment fragment2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        mThemeId = intent.getStringExtra(KEY_THEME);
        mFormId = intent.getStringExtra(KEY_FORM);
        mCrType = intent.getStringExtra(KEY_COPYRIGHT);
        mCondition = intent.getStringExtra(KEY_CONDITION);
        mType = intent.getIntExtra(KEY_TYPE,0);

        // The fragment manager re-adds fragments after recreation, so they are found by tag here
        // rather than created a second time.
        if (savedInstanceState != null) {
            fragment1 = (BasicFragment) getSupportFragmentManager().findFragmentByTag("fragment1");
            fragment2 = (BasicFragment) getSupportFragmentManager().findFragmentByTag("fragment2");
        }

        // New fragments are built only if at least one tag lookup failed, which always happens on
        // a first launch because savedInstanceState is null.
        if (fragment1 == null || fragment2 == null) {
            if(mType == 1){
                fragment1 = SearchPublishFragment.newInstance(mCondition,mThemeId,mFormId,mCrType,"0");
                fragment2 = SearchPublishFragment.newInstance(mCondition,mThemeId,mFormId,mCrType,"1");
            }else{
                fragment1 = SearchBuyFragment.newInstance(mCondition,mThemeId,mFormId,mCrType,"0");
                fragment2 = SearchBuyFragment.newInstance(mCondition,mThemeId,mFormId,mCrType,"1");
            }


            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment1, "fragment1")
                    .add(R.id.fragment_container, fragment2, "fragment2")
                    .hide(fragment2)
                    .show(fragment1)
                    .commit();
        }
        table1Layout.setOnClickListener(mListener);
        table2Layout.setOnClickListener(mListener);

        // Calling the listener directly selects the first tab, so the dot markers and selected
        // states match the visible fragment on every start, including after recreation.
        mListener.onClick(table1Layout);

    }

    /**
     * This field initializer runs when the activity is constructed, before onCreate, so mListener
     * is already set when onCreate uses it.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Tabs are matched by view identity, so a click from any other view does nothing.
            if (view == table1Layout) {
                FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
                trx.hide(fragment2);
                trx.show(fragment1).commit();
                mPoint1.setVisibility(View.VISIBLE);
                mPoint2.setVisibility(View.GONE);
                table1Layout.setSelected(true);
                table2Layout.setSelected(false);
            } else if (view == table2Layout) {
                FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
                trx.hide(fragment1);
                trx.show(fragment2).commit();
                mPoint1.setVisibility(View.GONE);
                mPoint2.setVisibility(View.VISIBLE);
                table1Layout.setSelected(false);
                table2Layout.setSelected(true);
            }
        }
    };

}
