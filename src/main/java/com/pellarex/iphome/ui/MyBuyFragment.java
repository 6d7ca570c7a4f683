package com.pellarex.iphome.ui;

import com.pellarex.iphome.service.ServiceProxy;

import org.json.JSONObject;

/**
 * Reuses BuyFragment for rows and result handling. Only the request differs.
 */
public class MyBuyFragment extends BuyFragment {

    @Override
    protected void loadData(final int start) {
        // Status filter {1, 2, 3}, page size 20. The parent's onGetResult uses start to tell
        // refresh from load-more.
        ServiceProxy.getMyBuys(getActivity(), start, 20, new int[]{1, 2, 3}, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {

                MyBuyFragment.this.onGetResult(errorCode, response, start);
            }
        });

    }


}
