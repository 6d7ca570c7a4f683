/*
 * Shows the people the logged-in user follows as a paged list, each row built from a
 * MyAttentionBean with avatar, name, title, a person or company badge, city and latest
 * publication. loadData asks ServiceProxy for 20 records from the given offset and passes the
 * reply, with that same offset, to onGetResult. onGetResult closes the matching refresh or
 * load-more indicator, replaces the list on offset 0 and appends otherwise. Without a user id the
 * list is emptied and no request is made, and tapping a row opens WriterInfoActivity for that
 * user.
 */
package com.pellarex.iphome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.MyAttentionBean;
import com.pellarex.iphome.bean.MyAttentionListResp;
import com.pellarex.iphome.bean.MyAttentionListResult;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的关注
 *
 */
public class MyAttentionFragment extends BasicListFragment<MyAttentionBean> {
    private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Indexed directly by the bean's publish type in onBindView: type 1 picks 征集 and type 2 picks
     * 作品, placed between 发布最新 and the bracketed title.
     */
    private String[] publishType = {"", "征集", "作品"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mItemLayoutId = R.layout.item_my_attention;
        View view = super.onCreateView(inflater, container, savedInstanceState);

        mMyRecyclerViewAdapter.setOnItemListener(new CanOnItemListener() {

            @Override
            public void onItemChildClick(View view, int position) {
                MyAttentionBean item = ITEMS.get(position);
                Intent intent = new Intent(IpHomeApp.getInstance(), WriterInfoActivity.class);
                String url = ServiceProxy.SERVER_IP_PROFILE + "?uid=" + String.valueOf(item.getUserid());
                intent.putExtra("URL_KEY", url);
                intent.putExtra("USERID_KEY", item.getUserid());
                // The activity is started from the application context rather than from an
                // Activity, and Android requires FLAG_ACTIVITY_NEW_TASK in that case.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                IpHomeApp.getInstance().startActivity(intent);
            }
        });
        // Loads only when nothing is held yet, so a rebuilt view whose items are already in ITEMS
        // shows them without a new request.
        if (ITEMS.size() == 0) {
            refresh.autoRefresh();
        }
        return view;
    }

    @Override
    protected void loadData(final int start) {
        // A user id of -1 skips the request; both indicators are finished because either a refresh
        // or a load-more may be running.
        if (UserDB.getUserId() == -1) {
            refresh.finishRefresh();
            refresh.finishLoadMore();

            cleanItem();
            mMyRecyclerViewAdapter.setList(ITEMS);
        } else {
            ServiceProxy.getMyAttentionUsers(getActivity(), start, 20, new ServiceProxy.RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    onGetResult(errorCode, response, start);
                }
            });
        }
    }

    protected void onGetResult(int errorCode, JSONObject response, int start) {
        if (start == 0) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }
        if (errorCode == 0) {
            try {
                MyAttentionListResp resp = JsonUtils.parseJson2Bean(response, MyAttentionListResp.class);
                MyAttentionListResult result = resp.getResult();
                List<MyAttentionBean> records = result.getList();
                // Set before the null check, so load-more follows isLastPage even when the page
                // carries no list.
                setLoadMoreEnabled(!result.isLastPage());

                if (records != null) {

                    // Offset 0 is a refresh and replaces the list; for example, start 20 appends
                    // the second page after the first 20 rows.
                    if (start == 0) {
                        cleanItem();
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
    protected void onBindView(CanHolderHelper helper, int position) {
        MyAttentionBean item = ITEMS.get(position);
        ((SimpleDraweeView) helper.getView(R.id.portrait)).setImageURI(item.getAvatar());
        helper.setText(R.id.textView_user, item.getNickname());
        helper.setText(R.id.textView_user_title, item.getUserTitle());
        // User type 1 gets the person badge; every other value gets the company badge.
        helper.setImageResource(R.id.view_status, item.getUserType()==1?R.mipmap.ic_auth_people:R.mipmap.ic_auth_company);
        helper.setText(R.id.textView_location, item.getCity());
        helper.setText(R.id.textView_content, "发布最新" + publishType[item.getPublishType()] + "《" + item.getTitle() + "》");
    }
}
