/*
 * Shows a paged list of buy requests and opens a detail page for the one tapped. loadData asks
 * ServiceProxy for 20 records from a start offset. onGetResult stops the matching refresh or
 * load-more indicator, parses the reply and switches load-more off on the last page; for offset 0
 * it replaces the list instead of appending. onBindView fills each row from a BuyBean, splitting
 * its comma-separated identity into user name, status icon and user title, and getlastTiem turns
 * the end date into a days-left label.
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
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.BuyBean;
import com.pellarex.iphome.bean.BuyListResult;
import com.pellarex.iphome.bean.GetBuyListResp;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.utils.ZhugeStat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class BuyFragment extends BasicListFragment<BuyBean>{
    /**
     * Parses end dates as year-month-day with no time part; one static instance is shared by every
     * call to getlastTiem.
     */
    private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set before super.onCreateView is called, so the row layout is already assigned while the
        // base class builds the view.
        mItemLayoutId = R.layout.item_buy_info;
        View view = super.onCreateView(inflater, container, savedInstanceState);

        mMyRecyclerViewAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int parentPosition) {
                // parentPosition indexes ITEMS, the same list handed to the adapter in
                // onGetResult.
                BuyBean item = ITEMS.get(parentPosition);
                Intent intent = new Intent(getActivity(), BuyDetailActivity.class);
                intent.putExtra("TITLE_KEY", item.getTitle());
                // The URL is the buy server prefix, then the current user id, then '&pid=' and the
                // record's pid, so each page is requested for one user and one record.
                String url = ServiceProxy.SERVER_IP_BUY + UserDB.getUserId() + "&pid=" + item.getPid();
                intent.putExtra("URL_KEY", url);
                intent.putExtra("CHANNEL_KEY", ZhugeStat.SOURCE_DZSY);
                getActivity().startActivity(intent);
            }
        });

        // Only an empty list triggers an automatic refresh, so items already held are shown again
        // without reloading when the view is recreated.
        if (ITEMS.size() == 0) {
            refresh.autoRefresh();
        }
        return view;
    }

    @Override
    protected void loadData(final int start) {
        // Page size is fixed at 20, and the four middle arguments are passed as null.
        ServiceProxy.getPublishBuy(getActivity(), start, 20, null, null, null, null,
                new ServiceProxy.RequestCallbackArray() {
                    @Override
                    public void onResult(int errorCode, JSONObject response) {
                        onGetResult(errorCode, response, start);
                    }
                });
    }

    protected void onGetResult(int errorCode, JSONObject response, int start) {
        // start 0 means a first load or pull-to-refresh, anything else a load-more; the matching
        // indicator is stopped before the reply is checked, so it stops even when the request
        // failed.
        if (start == 0) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }

        if (errorCode == 0) {
            try {
                GetBuyListResp resp = JsonUtils.parseJson2Bean(response, GetBuyListResp.class);
                BuyListResult result = resp.getResult();
                List<BuyBean> records = result.getList();
                // Load-more is turned off once the server flags the last page and turned back on
                // for any other page.
                setLoadMoreEnabled(!result.isLastPage());
                if (records != null) {
                    // A reply for offset 0 replaces the old items, while later pages append:
                    // offsets 0 then 20, each returning 20 records, give 40 rows.
                    if (start == 0) {
                        cleanItem();
                    }
                    ITEMS.addAll(records);
                    mMyRecyclerViewAdapter.setList(ITEMS);
                }

            } catch (Exception e) {
                // Any exception while parsing or reading the result is printed and swallowed, with
                // no message to the user.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onBindView(CanHolderHelper helper, int position) {
        BuyBean item = ITEMS.get(position);
        helper.setText(R.id.textView_title, item.getTitle());
        // Identity is comma-separated, so 'A,1,Editor' gives user name 'A', the people icon and
        // title 'Editor'. The length checks cover short values: 'A' shows only the name and hides
        // the icon, and a string of only commas splits into no elements at all.
        String[] idntitys = item.getIdentity().split(",");
        if (idntitys.length > 0) {
            helper.setText(R.id.textView_user, idntitys[0]);
        }

        if (idntitys.length > 1) {
            // A second part ending in '1' or equal to '3' picks the people icon; any other value,
            // such as '2', picks the company icon.
            helper.setImageResource(R.id.view_status, idntitys[1].endsWith("1") || idntitys[1].equals("3") ?
                    R.mipmap.ic_auth_people : R.mipmap.ic_auth_company);
            helper.getView(R.id.view_status).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.view_status).setVisibility(View.GONE);
        }

        if (idntitys.length > 2) {
            helper.setText(R.id.textView_user_title, idntitys[2]);
        } else {
            helper.setText(R.id.textView_user_title, "");
        }

        helper.setText(R.id.textView_budget, "版权金预算 "+item.getCrBudget()+"万以上");
        helper.setText(R.id.textView_project_budget, "项目完整金预算 "+item.getBudget()+"万以上");
        helper.setText(R.id.textView_time, getlastTiem(item.getEndDate()));
        // The bottom area of each row is always hidden in this list.
        helper.getView(R.id.layout_bottom).setVisibility(View.GONE);
    }
    /**
     * Both dates are moved to midnight before subtracting, so the time of day does not change the
     * count. An end date three days after today gives 3 days, while today or any earlier date
     * gives the closed text. Integer division drops any partial day. A date string that cannot be
     * parsed returns a fixed 10-day label instead of an error.
     */
    public static String getlastTiem(String dateString){
        try {
            Date date = format.parse(dateString);

            Calendar nowdate = Calendar.getInstance();//获取当前系统时间
            nowdate.setTime(new Date());
            nowdate.set(Calendar.HOUR_OF_DAY,0);nowdate.set(Calendar.MINUTE,0);
            nowdate.set(Calendar.SECOND,0);nowdate.set(Calendar.MILLISECOND, 0); //设置为0时0分0秒
            Calendar lastTime = Calendar.getInstance();
            lastTime.setTime(date);
            lastTime.set(Calendar.HOUR_OF_DAY,0);lastTime.set(Calendar.MINUTE,0);
            lastTime.set(Calendar.SECOND,0);lastTime.set(Calendar.MILLISECOND, 0); //设置为0时0分0秒
            long days = (lastTime.getTime().getTime() - nowdate.getTime().getTime()) / (1000 * 60 * 60 * 24);//计算剩余天数
            String lastTime1 = days <= 0 ? "剩余时间: 已截止" : "剩余时间: " + days + "天";

            return lastTime1;
        } catch (ParseException e) {
            e.printStackTrace();
            return "剩余时间: 10天";
        }
    }


}
