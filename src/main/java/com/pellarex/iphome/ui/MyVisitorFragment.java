/*
 * Shows who viewed the user's works, with running totals. onCreate selects a layout that holds the
 * two counter views, and onCreateView wires row taps to the visitor's profile and triggers the
 * first load. loadData starts two independent requests, one for a page of visit records parsed by
 * onGetResult and one for the total and today counts. onBindView shows each visit with a date
 * header only where the date changes from the previous row.
 */
package com.pellarex.iphome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.VisitBean;
import com.pellarex.iphome.bean.VisitListResp;
import com.pellarex.iphome.bean.VisitListResult;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyVisitorFragment extends BasicListFragment<VisitBean> {

    /**
     * Static formatters shared by all rows: month and day for the date header, hour and minute for
     * the row time.
     */
    private static SimpleDateFormat formatDate = new SimpleDateFormat("MM月dd日");
    private static SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm");

    @BindView(R.id.textView_total)
    TextView textViewTotal;

    @BindView(R.id.textView_today)
    TextView textViewToday;

    /**
     * Hold the last fetched counts, 0 until a count request succeeds, so onCreateView can show
     * them when the view is recreated before a new request returns.
     */
    int totalVcount;
    int todayVcount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, ahead of onCreateView, so the view is inflated from the layout that
        // contains the total and today counters.
        mLayoutId = R.layout.fragment_my_visitor;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mItemLayoutId = R.layout.item_my_visitor;
        View view = super.onCreateView(inflater, container, savedInstanceState);


        mMyRecyclerViewAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                final VisitBean bean = ITEMS.get(position);

                Intent intent = new Intent(getContext(), WriterInfoActivity.class);

                // The profile URL carries the visitor's vUserid as the uid query parameter, while
                // the USERID_KEY extra is taken from getUserid.
                String url = ServiceProxy.SERVER_IP_PROFILE + "?uid=" + String.valueOf(ITEMS.get(position).getvUserid());
                intent.putExtra("URL_KEY", url);
                intent.putExtra("USERID_KEY", ITEMS.get(position).getUserid());
                startActivity(intent);
            }
        });
        // Only an empty list triggers a refresh, so a fragment whose list survived a view
        // recreation shows its old rows without reloading.
        if (ITEMS.size() == 0) {
            refresh.autoRefresh();
        }


        // Shows the stored counts right away; the count request below replaces them when it
        // succeeds.
        textViewTotal.setText("总浏览量: " + String.valueOf(totalVcount));
        textViewToday.setText("今日浏览量: " + String.valueOf(todayVcount));

        return view;
    }


    @Override
    protected void loadData(final int start) {

        // A user id of -1 sends no request: both indicators are stopped and the list is cleared.
        if (UserDB.getUserId() == -1) {
            refresh.finishRefresh();
            refresh.finishLoadMore();

            cleanItem();
            mMyRecyclerViewAdapter.setList(ITEMS);
        } else {
            // The page request and the count request are independent and may finish in either
            // order; each one updates only its own part of the screen.
            ServiceProxy.getMyVisitLog(getActivity(), start, 20, new ServiceProxy.RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    onGetResult(errorCode, response, start);
                }
            });

            ServiceProxy.getMyVisitCount(getActivity(), new ServiceProxy.RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (errorCode == 0) {
                        try {
                            int status = response.getInt("status");
                            // Counts are applied only when errorCode is 0 and the body status is
                            // 0; otherwise the earlier values stay on screen.
                            if (status == 0) {
                                JSONObject result = response.getJSONObject("result");
                                totalVcount = result.getInt("totalVcount");
                                todayVcount = result.getInt("todayVcount");

                                textViewTotal.setText("总浏览量: " + String.valueOf(totalVcount));
                                textViewToday.setText("今日浏览量: " + String.valueOf(todayVcount));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

    }


    protected void onGetResult(int errorCode, JSONObject response, int start) {

        // Offset 0 is a refresh and anything else a load-more; the indicator is stopped before the
        // result is checked, so it also stops on failure.
        if (start == 0)
            refresh.finishRefresh();

        else
            refresh.finishLoadMore();

        if (errorCode == 0) {
            try {
                VisitListResp resp = JsonUtils.parseJson2Bean(response, VisitListResp.class);
                VisitListResult result = resp.getResult();
                List<VisitBean> records = result.getList();
                setLoadMoreEnabled(!result.isLastPage());

                if (records != null) {
                    if (start == 0) {
                        cleanItem();
                    }

                    // The whole page is appended in one step; on a refresh ITEMS was cleared
                    // first, so the list holds only the new page.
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
        final VisitBean item = ITEMS.get(position);

        ((SimpleDraweeView) helper.getView(R.id.portrait)).setImageURI(item.getvAvatar());
        helper.setText(R.id.textView_user, item.getvNickname());
        helper.setText(R.id.textView_user_title, item.getvUserTitle());

        // User type 1 gets the personal badge and every other type the company badge.
        helper.setImageResource(R.id.view_status, item.getvUserType() == 1 ? R.mipmap.ic_auth_people : R.mipmap.ic_auth_company);

        helper.setText(R.id.textView_time, formatTime.format(new Date(item.getVisitTime())));

        helper.setText(R.id.textView_content, "《" + item.getTitle() + "》");

        // Rows with visit dates A, A, B show a header on rows 0 and 2 only; the comparison is
        // exact equality with the previous row's value.
        if (position != 0 && item.getVisitDate() == ITEMS.get(position - 1).getVisitDate()) {
            helper.getView(R.id.textView_date).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.textView_date).setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.textView_date, formatDate.format(new Date(item.getVisitDate())));
    }
}
