/*
 * Loads the sell list into BasicPublishListFragment ten items at a time and reports the page to
 * Umeng analytics while it is resumed.
 */
package com.pellarex.iphome.ui;

import com.umeng.analytics.MobclickAgent;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.ZhugeStat;

import org.json.JSONObject;

/**
 * 出售页
 */
public class SellFragment extends BasicPublishListFragment {
    @Override
    protected void loadData(final int start) {
        // The channel is set again on every load, not once at creation.
        mChannel = ZhugeStat.SOURCE_ZP;
        // The five nulls leave the remaining request parameters unset.
        ServiceProxy.getSells(getActivity(), start, 10, null, null, null, null, null, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int statusCode, JSONObject response) {
                // start is passed back so the base class knows which page the response belongs to.
                onGetResult(statusCode, response, start);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same page name as onPageEnd so the start and end events pair up.
        MobclickAgent.onPageStart("作品");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("作品");
    }
}
