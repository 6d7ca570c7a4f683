/*
 * Shows three setting items and opens a different activity for each: SellUpActivity, BuyActivity
 * or TalentsListActivity. The root view is built once and reused on later onCreateView calls.
 * Clicks reach onClick through ButterKnife bindings, and the trading item also reaches it through
 * its own listener.
 */
package com.pellarex.iphome.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.SettingItem;

public class FindFragment extends BasicFragment{
    @BindView(R.id.item_trading)
    SettingItem mItemTrading;
    private Context context;
    /**
     * Forwards to onClick, so a tap on the trading item takes the same path as the ButterKnife
     * bindings.
     */
    private View.OnClickListener mOnRippleCompleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FindFragment.this.onClick(view);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
        Bundle savedInstanceState) {
        // mRootView comes from BasicFragment. Reusing it keeps the inflated layout and its
        // bindings when the view is requested again, instead of inflating a second time.
        if (mRootView==null){
            mRootView=initView(inflater, container);
        }
        return mRootView;
    }

    @NonNull
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        ButterKnife.bind(this, view);
        // Set after ButterKnife.bind, so this is the last listener installed on the trading item;
        // either way the tap ends in onClick.
        mItemTrading.setOnClickListener(mOnRippleCompleteListener);
        return view;
    }

    @OnClick({R.id.item_trading, R.id.item_buy, R.id.item_talents})
    public void onClick(View view) {
        // Ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.item_trading:
                onTradingItemClicked();
                break;
            case R.id.item_buy:
                onBuyItemClicked();
                break;
            case R.id.item_talents:
                onTalentsItemClicked();
                break;
        }
    }

    private void onTalentsItemClicked() {
        Intent intent = new Intent(getActivity(), TalentsListActivity.class);
        startActivity(intent);
    }

    private void onTradingItemClicked() {
        Intent intent = new Intent(getActivity(), SellUpActivity.class);
        startActivity(intent);
    }

    private void onBuyItemClicked() {
        Intent intent = new Intent(getActivity(), BuyActivity.class);
        startActivity(intent);
    }
}
