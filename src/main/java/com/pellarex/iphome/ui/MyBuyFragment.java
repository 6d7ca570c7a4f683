/*
 * Runs super.onCreateView first so the adapter exists, then installs its own row listener on it.
 * Each page request passes its offset, along with the reply, to the inherited onGetResult.
 */
package com.pellarex.iphome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.canyinghao.canadapter.CanOnItemListener;
import com.pellarex.iphome.service.ServiceProxy;

import org.json.JSONObject;

/**
 * Reuses BuyFragment for rows and result handling. The request differs, and a row opens the
 * request's contribution box (投稿箱) instead of its detail page.
 */
public class MyBuyFragment extends BuyFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mMyRecyclerViewAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int parentPosition) {
                // Hands the tapped bean to ContributeBoxActivity under the key buyInfo.
                startActivity(new Intent(getActivity(), ContributeBoxActivity.class).putExtra("buyInfo", ITEMS.get(parentPosition)));
            }
        });
        return view;
    }

    @Override
    protected void loadData(final int start) {
        // Pages of 20 from the given offset, filtered with the array {1, 2, 3} where
        // MyBuyDraftFragment passes {0}.
        ServiceProxy.getMyBuys(getActivity(), start, 20, new int[]{1, 2, 3}, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {

                MyBuyFragment.this.onGetResult(errorCode, response, start);
            }
        });

    }


}
