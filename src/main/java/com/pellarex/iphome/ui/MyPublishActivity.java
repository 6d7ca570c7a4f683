/*
 * Shows the user's published items, with an optional sell/buy tab strip. onCreate binds the views,
 * reuses or creates the two tagged list fragments in one container, and then routes through the
 * shared click listener to select the sell tab. Tab switching is a hide/show on the same two
 * fragment instances, so each list keeps its state while hidden.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellarex.iphome.R;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.widget.TitleLayout;

public class MyPublishActivity extends BasicActivity {

    @BindView(R.id.layout_title)
    TitleLayout mTitle;

    @BindView(R.id.textView_sell)
    TextView mTextViewSell;
    @BindView(R.id.point_sell)
    RelativeLayout mPointSell;

    @BindView(R.id.textView_buy)
    TextView mTextViewBuy;
    @BindView(R.id.point_buy)
    RelativeLayout mPointBuy;
    @BindView(R.id.layout_table)
    LinearLayout layoutTable;


    private MyPublishFragment sellFragment;
    private MyBuyFragment buyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_publish);
        ButterKnife.bind(this);


        // The tab strip is visible only when the stored user type is 2; every other user sees only
        // the sell list, since the sell tab is selected below.
        layoutTable.setVisibility(UserDB.getUserType() == 2 ? View.VISIBLE : View.GONE);


        // On recreation the fragment manager has already re-added both fragments, so they are
        // fetched by tag instead of being added a second time.
        if (savedInstanceState != null) {
            sellFragment = (MyPublishFragment) getSupportFragmentManager().findFragmentByTag("sell");
            buyFragment = (MyBuyFragment) getSupportFragmentManager().findFragmentByTag("buy");
        }

        // If either fragment is missing, a fresh pair is added with buy hidden; the "sell" and
        // "buy" tags are what the lookup above uses on the next recreation.
        if (sellFragment == null || buyFragment == null) {
            sellFragment = new MyPublishFragment();
            buyFragment = new MyBuyFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, sellFragment, "sell")
                    .add(R.id.fragment_container, buyFragment, "buy")
                    .hide(buyFragment)
                    .show(sellFragment)
                    .commit();
        }


        mTextViewSell.setOnClickListener(mListener);
        mTextViewBuy.setOnClickListener(mListener);

        // Simulating a tap on the sell tab syncs the indicator dots and selected states with the
        // visible fragment; after a restore it also returns the screen to the sell tab.
        mListener.onClick(mTextViewSell);
    }


    /**
     * As a field initializer this runs when the activity is constructed, before onCreate registers
     * it. Taps are matched by view reference, and each branch hides one fragment, shows the other
     * and flips the indicators and selected states in mirror image.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mTextViewSell) {

                FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
                trx.hide(buyFragment);
                trx.show(sellFragment).commit();

                mPointSell.setVisibility(View.VISIBLE);
                mPointBuy.setVisibility(View.GONE);
                mTextViewSell.setSelected(true);
                mTextViewBuy.setSelected(false);
            } else if (v == mTextViewBuy) {
                FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
                trx.hide(sellFragment);
                trx.show(buyFragment).commit();

                mPointSell.setVisibility(View.GONE);
                mPointBuy.setVisibility(View.VISIBLE);
                mTextViewSell.setSelected(false);
                mTextViewBuy.setSelected(true);
            }
        }
    };

}
