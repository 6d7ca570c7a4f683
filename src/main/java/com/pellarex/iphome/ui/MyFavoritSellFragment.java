/*
 * Lists the user's favourite sale posts, using BasicPublishListFragment for the list and result
 * handling. It reloads the first page when a follow event of type 0 arrives over EventBus.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;

import com.pellarex.iphome.common.AttentionMsg;
import com.pellarex.iphome.common.MessageEvent;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.ZhugeStat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MyFavoritSellFragment extends BasicPublishListFragment {



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, so a hidden fragment still refreshes after a
        // change.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void loadData(final int start) {
        // Sets the channel on every load so the inherited list code carries this source value.
        mChannel = ZhugeStat.SOURCE_WDSC;
        // A user id of -1 skips the request and just stops both indicators.
        if (UserDB.getUserId() == -1) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
            return;
        }
        ServiceProxy.getMyFavoriteSells(getActivity(), start, 10, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int error_code, JSONObject json) {
                onGetResult(error_code, json, start);
            }
        });
    }
    //监听 类型不同
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.eventType == 0) {
            AttentionMsg msg = (AttentionMsg) event.obj;
            // Type 0 is the sale-post case; other types are ignored.
            if (msg.type == 0) {
                loadData(0);
            }
        }
    }





}
