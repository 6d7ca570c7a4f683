/*
 * Lists the talents the user has collected, in pages of twenty, and opens a talent's page when one
 * is tapped. The view is built once per fragment instance and reused. It loads on resume only
 * while the list is empty. A follow event of type 3 from EventBus reloads the first page.
 */
package com.pellarex.iphome.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.TalentsBean;
import com.pellarex.iphome.bean.TalentsListResp;
import com.pellarex.iphome.bean.TalentsListResult;
import com.pellarex.iphome.common.AttentionMsg;
import com.pellarex.iphome.common.MessageEvent;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MyFavoritTalentsFragment extends BasicListFragment<TalentsBean> {
    protected String mChannel = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so it is ready when the parent builds the adapter in onCreateView.
        mItemLayoutId = R.layout.item_talents_list;
        // Registered from onCreate to onDestroy, so the list can refresh even while its view is
        // gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the root view built earlier, so the adapter and its item listener are created
        // once per fragment instance.
        if (mRootView == null) {
            mRootView = initView(inflater, container, savedInstanceState);
        }
        return mRootView;
    }
    @NonNull
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent creates the adapter here, so the listener can only be attached after this
        // call.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mMyRecyclerViewAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View parent, int position) {
                TalentsBean item = ITEMS.get(position);
                startTalentInfoActivity(item);
            }
        });
        return view;
    }
    @Override
    protected void loadData(final int start) {
        // A user id of -1 means no user: the indicators stop and no request is sent.
        if (UserDB.getUserId() == -1) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
            return;
        }
        // Pages of twenty; start is echoed to the callback to tell a refresh from a load-more.
        ServiceProxy.getCollectTalentsList(getActivity(), start, 20, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int error_code, JSONObject json) {
                onGetResult(error_code, json, start);
            }
        });
    }
    protected void onGetResult(int error_code, JSONObject json, final int start) {
        // Stops the matching indicator before checking the error, so it ends even on failure.
        if (start == 0) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }
        if (error_code == 0) {

            try {
                TalentsListResp resp = JsonUtils.parseJson2Bean(json, TalentsListResp.class);
                TalentsListResult record = resp.getResult();
                List<TalentsBean> records = record.getList();
                // Load-more stays on until the server reports the last page.
                setLoadMoreEnabled(!record.isLastPage());
                if (records != null) {
                    // A first page replaces the items and later pages append; a null list leaves
                    // the items unchanged.
                    if (start == 0) {
                        ITEMS.clear();
                    }
                    ITEMS.addAll(records);
                    mMyRecyclerViewAdapter.setList(ITEMS);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Loads automatically only when nothing is held yet, so coming back to a filled list keeps
        // it and its scroll position.
        if (ITEMS.isEmpty()) {
            refresh.autoRefresh();
        }
    }
    @Override
    protected void onBindView(CanHolderHelper helper, final int position) {
        final TalentsBean item = ITEMS.get(position);
        // A failure part-way through a row, such as a null avatar or user type, is printed and
        // leaves the remaining fields of that row unset.
        try {
            ImageView draweeView = helper.getView(R.id.portrait);
            draweeView.setImageURI(Uri.parse(item.getAvatar()));
            helper.setText(R.id.textView_name, item.getNickname());
            helper.setText(R.id.textView_user_title, item.getUserTitle());
            // Removes the word 人才 from the user type, so a type ending in it shows only the part
            // before it.
            helper.setText(R.id.textView_tag_1, item.getUserType().replace("人才", ""));
            helper.setText(R.id.textView_tag_2, item.getTag());
            // A null introduction writes an empty string so a reused row does not keep the
            // previous talent's text.
            if (item.getIntroduce() != null)
                helper.setText(R.id.textView_introduce, item.getIntroduce());
            else helper.setText(R.id.textView_introduce, "");

            helper.getView(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startTalentInfoActivity(item);
                }
            });
            // The collect control is hidden because every talent in this list is already
            // collected.
            helper.getView(R.id.collect_layout).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    protected void startTalentInfoActivity(TalentsBean talentsBean) {
        Intent intent = new Intent(getActivity(), TalentsInfoActivity.class);
        // Fills the talent page template from ServiceProxy with the tid as a string and the
        // account, and passes the result as URL_KEY.
        String url = String.format(ServiceProxy.SERVER_IP_TALENTS, talentsBean.getTid()+"", talentsBean.getAccount());
        intent.putExtra("URL_KEY", url);
        startActivity(intent);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.eventType == 0) {
            AttentionMsg msg = (AttentionMsg) event.obj;
            // Only follow type 3 concerns talents; this reload picks up collects and removals made
            // elsewhere.
            if (msg.type == 3) {
                loadData(0);
            }
        }
    }


}
