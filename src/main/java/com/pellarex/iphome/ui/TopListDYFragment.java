/*
 * Shows one ranking list from ServiceProxy.getTopTen for the mode passed through the newInstance
 * arguments. onCreate reads the mode, onCreateView sets the row layout and starts a refresh when
 * the list is empty, and loadData sends the request. onGetResult stops the refresh or load-more
 * indicator, then replaces or appends the parsed records and hands ITEMS to the adapter.
 * onBindView fills each row, with a medal for ranks one to three and a box-office label picked by
 * mode.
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

public class TopListDYFragment extends BasicListFragment<TopTenBean> {


    protected static final String KEY_MODE_ID = "KEY_MODE_ID";
    /**
     * Medal icons for positions 0, 1 and 2; read only when position < 3.
     */
    private int[] mStatus = {R.mipmap.top1_icon, R.mipmap.top2_icon, R.mipmap.top3_icon};
    protected int mMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMode = getArguments().getInt(KEY_MODE_ID);
        }
    }

    public static TopListDYFragment newInstance(int mode) {
        TopListDYFragment fragment = new TopListDYFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_MODE_ID, mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mItemLayoutId = R.layout.item_top_dy;
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Auto-refreshes only when nothing is loaded, so a view rebuilt over existing rows keeps
        // them.
        if (ITEMS.size() == 0) {
            refresh.autoRefresh();
        }
        return view;
    }

    @Override
    protected void loadData(final int start) {
        // start is captured so the callback can tell a refresh (0) from a load-more.
        ServiceProxy.getTopTen(getActivity(), mMode, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                onGetResult(errorCode, response, start);

            }
        });
    }

    protected void onGetResult(int errorCode, JSONObject response, int start) {
        // The indicators stop before any check, so an error code or a bad response still ends the
        // spinner.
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
                // Any parsed response turns load-more off, which leaves each ranking as a single
                // page.
                setLoadMoreEnabled(false);
                if (records != null) {
                    // On a refresh, cleanItem runs before the records are appended; with any other
                    // start they are added after the existing rows.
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
        // Rows from position 3 on hide the badge, so a recycled row that showed a medal does not
        // keep it.
        helper.getView(R.id.imageView_status).setVisibility(position < 3 ? View.VISIBLE : View.GONE);
        TopTenBean item = ITEMS.get(position);
        ((SimpleDraweeView) helper.getView(R.id.image_photo)).setImageURI(item.getCoverPic());
        helper.setText(R.id.textView_title, item.getTitle());
        helper.setText(R.id.textView_grade, item.getGrade());
        helper.setText(R.id.textView_actor, "主演:" + item.getProtagonist());
        helper.setText(R.id.textView_time, "上映时间:" + item.getReleaseDate());
        // Modes 6 and 7 use different prefixes for the same box-office figure; any other mode
        // leaves textView_box for a subclass to set.
        if (mMode == 6) {
            helper.setText(R.id.textView_box, "周票房:" + item.getBoxOffice());
        }
        if (mMode == 7) {
            helper.setText(R.id.textView_box, "月票房:" + item.getBoxOffice());
        }
        helper.setText(R.id.textView_right, item.getTag());
        helper.setText(R.id.textView_left, "导演: " + item.getAuthor());
    }

    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    private String formatTime(long time) {
        return format.format(new Date(time));
    }
}
