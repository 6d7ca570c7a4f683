/*
 * Loads the recommended publish list in pages of ten and reports page start and end to
 * MobclickAgent while the page is visible.
 */
package com.pellarex.iphome.ui;

import com.umeng.analytics.MobclickAgent;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.ZhugeStat;

import org.json.JSONObject;

public class RecommendFragment extends BasicPublishListFragment {
    @Override
    protected void loadData(final int start) {
        mChannel = ZhugeStat.SOURCE_TJY;
        ServiceProxy.getRecommendList(getActivity(), start, 10, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                // start is captured and forwarded so each result is handled with the offset it was
                // requested from.
                onGetResult(errorCode, response, start);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 页面路径统计：
        MobclickAgent.onPageStart("推荐");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume so each visible period is reported as one span.
        MobclickAgent.onPageEnd("推荐");
    }
}
