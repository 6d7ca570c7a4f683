/*
 * Lists activities in pages of 10 through the shared list base class and opens a detail page on
 * tap. initLayoutId supplies the screen and row layouts. loadData requests a page, and
 * onGetPostResult stops the matching refresh indicator, replaces ITEMS when start is 0, appends
 * otherwise, and rebinds the adapter. onBindView loads each row's cover image at 600x600.
 */
package com.pellarex.iphome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.ActivityBean;
import com.pellarex.iphome.bean.ActivityListResp;
import com.pellarex.iphome.bean.ActivityListResult;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.BitmapCompress;
import com.pellarex.iphome.utils.JsonUtils;

import java.util.List;

import org.json.JSONObject;

public class ActivitysListActivity extends BasicListActivity<ActivityBean> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The listener is attached after super.onCreate, which leaves adapter set up for use here.
        // The detail URL is SERVER_IP_ACTIVITY formatted with the tapped item's aid.
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                ActivityBean bean = ITEMS.get(position);
                Intent startIntent = new Intent(ActivitysListActivity.this, ActivityDetailActivity.class);
                String url = String.format(ServiceProxy.SERVER_IP_ACTIVITY, bean.getAid());
                startIntent.putExtra("URL_KEY", url);
                startActivity(startIntent);
            }
        });
    }

    @Override
    protected void initLayoutId() {
        mItemLayoutId = R.layout.item_activity;
        mLayoutId = R.layout.activity_activitys_list;
    }

    @Override
    protected void loadData(final int start) {
        // The second argument is null and the page size is 10; start is passed to the callback so
        // it knows refresh from load more.
        ServiceProxy.getActivityList(this, null, start, 10, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                onGetPostResult(errorCode, response, start);
            }
        });
    }

    private void onGetPostResult(int errorCode, JSONObject response, int start) {
        // start 0 means a refresh finished, otherwise a load more.
        if (start == 0) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }

        if (errorCode == 0) {
            try {
                ActivityListResp list = JsonUtils.parseJson2Bean(response, ActivityListResp.class);
                ActivityListResult result = list.getResult();
                List<ActivityBean> activityList = result.getList();
                // Unlike the fragment, this marks the footer as "no more data" on the last page
                // instead of disabling load more.
                refresh.setNoMoreData(result.isLastPage());

                // A null list keeps ITEMS; on start 0 a non-null list replaces it, otherwise it is
                // appended.
                if (activityList != null) {
                    if (start == 0) {
                        ITEMS.clear();
                    }
                    ITEMS.addAll(activityList);
                    adapter.setList(ITEMS);
                }
            } catch (Exception e) {
                // Network errors (non-zero errorCode) and parse failures both leave the list
                // unchanged.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onBindView(CanHolderHelper helper, int position) {
        SimpleDraweeView sdv_pic = helper.getView(R.id.imageView_pic);
        // Covers are requested at the fixed size "600x600".
        sdv_pic.setImageURI(BitmapCompress.getUri(ITEMS.get(position).getCover(), "600x600"));
    }
}
