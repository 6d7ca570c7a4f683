/*
 * Shows two MyCooperationFragment instances in one container, index 0 for selling and index 1 for
 * buying, and switches between them with the two tab labels. The fragments are hidden and shown
 * rather than replaced, so each keeps its own state while the other is visible. They are created
 * only on a first launch. After recreation they are found again by their tags, so the tags used in
 * add and in findFragmentByTag must match. Both labels share one click listener, which onCreate
 * also calls directly so the sell tab starts selected.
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

public class MyCooperationActivity extends BasicActivity {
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

    private MyCooperationFragment sellFragment;
    private MyCooperationFragment buyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_draft);
        ButterKnife.bind(this);
        mTitle.setTitle("我的合作");
        // The sell/buy tabs are only shown for user type 2
        layoutTable.setVisibility(UserDB.getUserType() == 2 ? View.VISIBLE : View.GONE);
        mTextViewSell.setText("出售作品");
        mTextViewBuy.setText("购买作品");

        // After recreation the fragment manager restores both fragments itself, and adding them
        // again would put duplicates in the container.
        if (savedInstanceState == null) {
            sellFragment = MyCooperationFragment.newInstance(0);
            buyFragment = MyCooperationFragment.newInstance(1);

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, sellFragment, "sell")
                    .add(R.id.fragment_container, buyFragment, "buy")
                    .hide(buyFragment)
                    .show(sellFragment)
                    .commit();
        } else {
            sellFragment = (MyCooperationFragment) getSupportFragmentManager().findFragmentByTag("sell");
            buyFragment = (MyCooperationFragment) getSupportFragmentManager().findFragmentByTag("buy");
        }

        mTextViewSell.setOnClickListener(mListener);
        mTextViewBuy.setOnClickListener(mListener);
        // Calling the listener directly selects the sell tab. This also happens after recreation,
        // so the buy tab is not kept across it.
        mListener.onClick(mTextViewSell);
    }

    /**
     * A field initializer runs when the activity is constructed, so the listener already exists
     * when onCreate attaches it.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == mTextViewSell) {
                FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
                // Hiding one fragment and showing the other in a single transaction commits both
                // changes together.
                trx.hide(buyFragment);
                trx.show(sellFragment).commit();
                // Only the selected tab's marker stays visible, and its label is put in the
                // selected state.
                mPointSell.setVisibility(View.VISIBLE);
                mPointBuy.setVisibility(View.GONE);
                mTextViewSell.setSelected(true);
                mTextViewBuy.setSelected(false);
            } else if (view == mTextViewBuy) {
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
