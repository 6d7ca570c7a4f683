/*
 * Hosts two draft lists, one for publishing and one for buying, in one container and switches
 * between them with two tab labels. Both fragments are added once and then hidden or shown rather
 * than replaced, so each keeps its state. The tab bar is shown only to users of type 2; everyone
 * else sees only the sell list.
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

public class MyDraftActivity extends BasicActivity {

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
    private MyPublishDraftFragment sellFragment;
    private MyBuyDraftFragment buyFragment;
    @BindView(R.id.layout_table)
    LinearLayout layoutTable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_draft);
        ButterKnife.bind(this);
        mTitle.setTitle("我的草稿");
        // Only user type 2 gets the tab bar.
        int userType = UserDB.getUserType();
        layoutTable.setVisibility(userType==2?View.VISIBLE:View.GONE);
        // After recreation the fragment manager already holds the tagged fragments, so they are
        // reused instead of being added a second time.
        sellFragment = (MyPublishDraftFragment) getSupportFragmentManager().findFragmentByTag("sell");
        buyFragment = (MyBuyDraftFragment) getSupportFragmentManager().findFragmentByTag("buy");
        // If either tag is missing, two new fragments are created and added, with the buy list
        // hidden.
        if (sellFragment == null || buyFragment == null) {
            sellFragment = new MyPublishDraftFragment();
            buyFragment = new MyBuyDraftFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, sellFragment, "sell")
                    .add(R.id.fragment_container, buyFragment, "buy").hide(buyFragment)
                    .show(sellFragment).commit();
        }

        mTextViewSell.setOnClickListener(mListener);
        mTextViewBuy.setOnClickListener(mListener);
        // Simulates a tap on the sell tab, so the sell list, its marker and its selected label are
        // active at start, including after recreation.
        mListener.onClick(mTextViewSell);
    }

    /**
     * Initialised with the object, before onCreate runs, so it is ready when onCreate attaches it
     * to the tabs.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mTextViewSell) {
                FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
                // Each tab hides the other fragment and shows its own in one transaction, then
                // swaps marker visibility and selected state.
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
