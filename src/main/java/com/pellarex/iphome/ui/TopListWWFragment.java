/*
 * Shows one ranking list from ServiceProxy.getTopTen for the mode passed in the newInstance
 * arguments. onCreate reads the mode and sets the item_top_ww row layout, onCreateView starts a
 * refresh when the list is empty, and loadData sends the request. onGetResult stops the indicator,
 * replaces or appends the parsed records and hands ITEMS to the adapter. onBindView draws a medal
 * for the first three rows, plus cover, title, grade, content, author and tag.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.canyinghao.canadapter.CanHolderHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.GetTopTenResp;
import com.pellarex.iphome.bean.TopTenBean;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class TopListWWFragment extends BasicListFragment<TopTenBean> {


    protected static final String KEY_MODE_ID = "KEY_MODE_ID";
    private int[] mStatus = {R.mipmap.top1_icon, R.mipmap.top2_icon, R.mipmap.top3_icon};
    protected int mMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMode = getArguments().getInt(KEY_MODE_ID);
        }
        // TopListDMFragment and TopListSYFragment replace this layout right after calling
        // super.onCreate.
        mItemLayoutId = R.layout.item_top_ww;
    }

    public static TopListWWFragment newInstance(int mode) {
        TopListWWFragment fragment = new TopListWWFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_MODE_ID, mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A view rebuilt over existing rows keeps them instead of reloading.
        if (ITEMS.size() == 0) {
            refresh.autoRefresh();
        }
        return view;
    }

    @Override
    protected void loadData(final int start) {
        ServiceProxy.getTopTen(getActivity(), mMode, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                // start tells onGetResult whether this was a refresh (0) or a load-more.
                onGetResult(errorCode, response, start);
            }
        });
    }

    protected void onGetResult(int errorCode, JSONObject response, int start) {
        // The indicators stop first, so an error code or a bad response still ends the spinner.
        if (start == 0) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }
        if (errorCode == 0) {
            GetTopTenResp resp = null;
            try {
                resp = JsonUtils.parseJson2Bean(response, GetTopTenResp.class);
                List<TopTenBean> records = resp.getResult();
                // Load-more is turned off after any parsed response, so a ranking is one page.
                setLoadMoreEnabled(false);
                if (records != null) {
                    // On a refresh, cleanItem runs before appending; otherwise the records go
                    // after the existing rows.
                    if (start == 0) {
                        cleanItem();
                    }
                    ITEMS.addAll(records);
                    mMyRecyclerViewAdapter.setList(ITEMS);
                }
            } catch (Exception e) {
                // A parse error, or a null resp failing on getResult, is only printed.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onBindView(CanHolderHelper helper, int position) {
        if (position < 3) {
            helper.setImageResource(R.id.imageView_status, mStatus[position]);
        }
        // The badge is hidden from position 3 on, so a recycled row does not keep a medal.
        helper.getView(R.id.imageView_status).setVisibility(position < 3 ? View.VISIBLE : View.GONE);
        TopTenBean item = ITEMS.get(position);
        ((SimpleDraweeView) helper.getView(R.id.image_photo)).setImageURI(item.getCoverPic());
        helper.setText(R.id.textView_title, item.getTitle());
        helper.setText(R.id.textView_grade, item.getGrade());
        helper.setText(R.id.textView_content, item.getContent());
        // Subclasses write these two texts again after calling super; TopListSYFragment drops the
        // suffix.
        helper.setText(R.id.textView_left, item.getAuthor() + " ◎著");
        helper.setText(R.id.textView_right, item.getTag());
    }

    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    private String formatTime(long time) {
        return format.format(new Date(time));
    }
}
