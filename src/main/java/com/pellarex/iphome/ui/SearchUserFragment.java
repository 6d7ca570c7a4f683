/*
 * Shows users matching a search condition as a paged list, fetched through
 * ServiceProxy.getUserByCondition 20 records at a time. The condition arrives through the fragment
 * arguments or later calls to search(), and either path ends in loadData. Each response is parsed
 * in onGetResult and appended to the shared ITEMS list that onBindView reads. Tapping an item
 * child opens WriterInfoActivity for that user.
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
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.GetUserListResp;
import com.pellarex.iphome.bean.UserBean;
import com.pellarex.iphome.bean.UserListResult;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class SearchUserFragment extends BasicListFragment<UserBean> {
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    private static final String KEY_CONDITION = "KEY_CONDITION";
    private String mCondition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCondition = getArguments().getString(KEY_CONDITION);
        }
    }

    public static SearchUserFragment newInstance(String condition) {
        SearchUserFragment fragment = new SearchUserFragment();
        Bundle args = new Bundle();
        // A null condition leaves the key absent, so onCreate reads null and no search starts when
        // the view is created.
        if (condition != null) {
            args.putString(KEY_CONDITION, condition);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Assigned ahead of the super call, which creates the view and the adapter used just
        // below.
        mItemLayoutId = R.layout.item_user_list;
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mMyRecyclerViewAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                Intent intent = new Intent(getContext(), WriterInfoActivity.class);
                // The profile URL is the server's profile address with the user's account as a
                // query parameter.
                String url = ServiceProxy.SERVER_IP_PROFILE + "?account=" + ITEMS.get(position).getAccount();
                intent.putExtra("URL_KEY", url);
                intent.putExtra("USERID_KEY", ITEMS.get(position).getUserid());
                startActivity(intent);
            }
        });
        // Runs the first load only when a condition exists; otherwise the list stays empty until
        // search() is called.
        if (mCondition != null) {
            search(mCondition);
        }
        return view;
    }

    @Override
    protected void loadData(final int start) {
        // The start offset is passed through unchanged so onGetResult can tell a refresh from a
        // load-more.
        ServiceProxy.getUserByCondition(getActivity(), start, 20, mCondition, new ServiceProxy.RequestCallbackArray() {

            @Override
            public void onResult(int code, JSONObject data) {
                onGetResult(code, data, start);
            }
        });
    }

    protected void onGetResult(int code, JSONObject data, int start) {
        // Start 0 means a pull-to-refresh, and any other offset means load-more; the indicator is
        // stopped before the code is checked, so a failed request still ends it.
        if (start == 0) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }
        if (code == 0) {
            try {
                GetUserListResp resp = JsonUtils.parseJson2Bean(data, GetUserListResp.class);
                UserListResult result = resp.getResult();
                List<UserBean> records = result.getList();
                // Load-more is switched off once the server reports the last page.
                setLoadMoreEnabled(!result.isLastPage());
                if (records != null) {
                    // A first page replaces the old items and later pages append. For example,
                    // start 0 clears ITEMS and then adds the new records.
                    if (start == 0) {
                        cleanItem();
                    }
                    ITEMS.addAll(records);
                    mMyRecyclerViewAdapter.setList(ITEMS);
                }
            } catch (Exception e) {
                // On a parse failure the exception is only printed and the list stays as it was.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onBindView(CanHolderHelper helper, int position) {
        UserBean item = ITEMS.get(position);
        helper.setText(R.id.subTextView, item.getUserTitle());
        helper.setText(R.id.textView_name, item.getNickname());
        SimpleDraweeView imageView = helper.getView(R.id.image);
        imageView.setImageURI(item.getAvatar());
        // User types 1 and 3 get the person icon and every other type gets the company icon; the
        // badge shows only when status is 1.
        helper.setImageResource(R.id.imageView_userType, item.getUserType() == 1 || item.getUserType() == 3 ? R.mipmap.ic_auth_people : R.mipmap.ic_auth_company);
        helper.getView(R.id.imageView_userType).setVisibility(item.getStatus() == 1 ? View.VISIBLE : View.GONE);
    }

    private String formatTime(long time) {
        // Takes epoch milliseconds and returns a yyyy-MM-dd string.
        return format.format(new Date(time));
    }

    public void search(String condition) {
        mCondition = condition;
        // Before the view exists the condition is only stored, and onCreateView runs the search
        // later.
        if (recyclerView != null) {
            loadData(0);
        }
    }

}
