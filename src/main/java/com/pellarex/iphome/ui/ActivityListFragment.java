/*
 * Shows the logged-in user's activity list in pages of 20 and reloads it when a matching attention
 * event arrives. onCreate registers with EventBus and onDestroy unregisters, so the fragment
 * receives events only between those two calls. loadData asks the server for a page starting at
 * start, and onGetResult stops the matching refresh indicator, then parses the reply into ITEMS. A
 * start of 0 replaces ITEMS and any other start appends to it. onResume triggers a refresh
 * whenever ITEMS is empty, and tapping a row opens ActivityDetailActivity with a URL built from
 * the item's aid.
 */
package com.pellarex.iphome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.ActivityBean;
import com.pellarex.iphome.bean.ActivityListResp;
import com.pellarex.iphome.bean.ActivityListResult;
import com.pellarex.iphome.common.AttentionMsg;
import com.pellarex.iphome.common.MessageEvent;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.BitmapCompress;
import com.pellarex.iphome.utils.JsonUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 活动列表界面
 */
public class ActivityListFragment extends BasicListFragment<ActivityBean> {

    protected String mChannel = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mItemLayoutId = R.layout.item_activity;

        // Must be balanced by the unregister in onDestroy; EventBus rejects registering the same
        // subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is built once and reused on later view recreation, so the item listener is
        // attached only once.
        if (mRootView == null) {
            mRootView = initView(inflater, container, savedInstanceState);
        }
        return mRootView;
    }

    @NonNull
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Position indexes ITEMS directly; the detail URL is SERVER_IP_ACTIVITY formatted with the
        // item's aid and passed under "URL_KEY".
        mMyRecyclerViewAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                ActivityBean bean = ITEMS.get(position);
                Intent startIntent = new Intent(getActivity(), ActivityDetailActivity.class);
                String url = String.format(ServiceProxy.SERVER_IP_ACTIVITY, bean.getAid());
                startIntent.putExtra("URL_KEY", url);
                startActivity(startIntent);
            }
        });

        return view;
    }

    @Override
    protected void loadData(final int start) {
        // A user id of -1 sends no request; both indicators are stopped so a pull or load-more
        // spinner does not hang.
        if (UserDB.getUserId() == -1) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        } else {
            // Requests 20 items, passing start through unchanged; the callback carries start so
            // the result is applied as refresh or append.
            ServiceProxy.getActivityActtention(getActivity(), start, 20, new ServiceProxy.RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    onGetResult(errorCode, response, start);
                }
            });
        }
    }

    protected void onGetResult(int errorCode, JSONObject response, int start) {
        // start 0 came from a refresh, anything else from load more, so only that indicator is
        // stopped.
        if (start == 0) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }

        // On a non-zero errorCode ITEMS is left untouched.
        if (errorCode == 0) {
            try {
                ActivityListResp list = JsonUtils.parseJson2Bean(response, ActivityListResp.class);
                ActivityListResult result = list.getResult();
                List<ActivityBean> activityList = result.getList();
                // Load more is turned off once the server reports the last page.
                setLoadMoreEnabled(!result.isLastPage());

                // A null list leaves ITEMS as it was, even on a refresh. Example: 20 items shown,
                // refresh returns 5, ITEMS becomes those 5; a load more returning 5 makes 25.
                if (activityList != null) {
                    if (start == 0) {
                        ITEMS.clear();
                    }
                    ITEMS.addAll(activityList);
                    mMyRecyclerViewAdapter.setList(ITEMS);
                }
            } catch (Exception e) {
                // Parse failures are printed and swallowed, so the list keeps its previous
                // contents.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty list reloads on every resume, for example after a load that returned no items.
        if (ITEMS.isEmpty()) {
            refresh.autoRefresh();
        }
    }

    @Override
    protected void onBindView(CanHolderHelper helper, int position) {
        SimpleDraweeView sdv_pic = helper.getView(R.id.imageView_pic);
        sdv_pic.setImageURI(BitmapCompress.getbannerPic(ITEMS.get(position).getCover()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only eventType 0 carries an AttentionMsg in obj; message type 4 reloads from the first
        // page. Delivery is on the main thread, where the refresh views are updated.
        if (event.eventType == 0) {
            AttentionMsg msg = (AttentionMsg) event.obj;
            if (msg.type == 4) {
                loadData(0);
            }
        }
    }
}
