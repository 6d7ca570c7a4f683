/*
 * Shows a paged list of contributions to one buy request (mBid) in one contribution status, and
 * lets the buyer move each row to the next status. onCreate reads the arguments built by
 * newInstance. onCreateView sets the row click that opens the sell detail screen and starts the
 * first load when the list is empty. loadData and onGetResult then fill ITEMS from the server.
 * doNext sends the row's cooperation id with mNextStatus and drops the row on success. Subclasses
 * reuse this flow and replace the row layout, mNextStatus and the binding.
 */
package com.pellarex.iphome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.BuyBean;
import com.pellarex.iphome.bean.ContributeInfoBean;
import com.pellarex.iphome.bean.ContributeListResp;
import com.pellarex.iphome.bean.ContributeListResult;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.ErrorUtils;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.utils.ZhugeStat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContributeListFragment1 extends BasicListFragment<ContributeInfoBean>{

    /**
     * Buy request whose contributions are listed; together with mContributeStatus it filters the
     * server query.
     */
    private int mBid;
    private int mContributeStatus;
    private BuyBean mBuyInfo;

    protected static final String KEY_BID = "KEY_BID";
    protected static final String KEY_STATUS = "KEY_STATUS";
    protected static final String KEY_BUY_INFO = "KEY_BUY_INFO";

    /**
     * Shared yyyy-MM-dd formatter used by this class, its subclasses and getlastTiem.
     */
    protected static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Status that doNext moves a contribution to. It is 1 here, and subclasses overwrite it after
     * calling super.onCreate.
     */
    protected int mNextStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both ids stay 0 and the buy info stays null.
        if (getArguments() != null) {
            mBid = getArguments().getInt(KEY_BID);
            mContributeStatus = getArguments().getInt(KEY_STATUS);
            mBuyInfo = (BuyBean) getArguments().getSerializable(KEY_BUY_INFO);
        }
        mItemLayoutId = R.layout.item_contribute_info;
        // Subclasses assign their own layout and next status after calling this method, so their
        // values replace these.
        mNextStatus = 1;
    }

    public static ContributeListFragment1 newInstance(int bid, int contributeStatus, BuyBean buy){
        ContributeListFragment1 fragment = new ContributeListFragment1();
        Bundle args = new Bundle();
        args.putInt(KEY_BID, bid);
        args.putInt(KEY_STATUS, contributeStatus);
        // The buy info is optional and is only put in the bundle when given.
        if(buy != null){
            args.putSerializable(KEY_BUY_INFO,buy);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        mMyRecyclerViewAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View itemView, int postion) {
                final ContributeInfoBean item = ITEMS.get(postion);
                // The activity is started from the application context, which requires
                // FLAG_ACTIVITY_NEW_TASK. The URL appends the current user id and the item pid to
                // SERVER_IP_SELL.
                final Intent intent = new Intent(IpHomeApp.getInstance(), SellDetailActivity.class);
                intent.putExtra("TITLE_KEY", item.getTitle());
                String url = ServiceProxy.SERVER_IP_SELL + UserDB.getUserId() + "&pid=" + item.getPid();
                intent.putExtra("URL_KEY", url);
                intent.putExtra("USERID_KEY", item.getUserid());
                intent.putExtra("PID_KEY", item.getPid());
                intent.putExtra("FAVORITE_KEY", item.getAttention());
                intent.putExtra("WEBSITE_KEY", item.getFirstPub());
                intent.putExtra("CHANNEL_KEY", ZhugeStat.SOURCE_WYTG);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                IpHomeApp.getInstance().startActivity(intent);
            }
        });
        // A load is started only when the list is empty; rows that survive a view rebuild are kept
        // without a new request.
        if(ITEMS.size() == 0){
            refresh.autoRefresh();
        }

        return view;
    }

    @Override
    protected void loadData(final int start) {
        // Requests pages of 10, filtered by buy request and contribution status.
        ServiceProxy.getContributeListBuyer(getActivity(), mBid, mContributeStatus,start, 10, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int status, JSONObject response) {
                onGetResult(status, response, start);
            }
        });
    }

    protected void onGetResult(int status, JSONObject response, int start) {
        // The refresh or load-more indicator is stopped first, so it ends even when the request
        // failed or parsing throws.
        if (start == 0) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }
        if (status == 0) {
            try {
                ContributeListResp contributeListResp = JsonUtils.parseJson2Bean(response, ContributeListResp.class);
                ContributeListResult result = contributeListResp.getResult();
                List<ContributeInfoBean> newList = result.getList();

                // Load-more is turned off once the server reports the last page.
                setLoadMoreEnabled(!result.isLastPage());

                if (newList != null) {
                    // A start of 0 is a refresh, so old rows are cleared before the new page is
                    // appended. A null list leaves the current rows untouched.
                    if (start == 0) {
                        cleanItem();
                    }
                    ITEMS.addAll(newList);
                    mMyRecyclerViewAdapter.setList(ITEMS);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onBindView(CanHolderHelper hodler, final int position) {
        final ContributeInfoBean item = ITEMS.get(position);
        hodler.setText(R.id.textView_title, item.getTitle());
        hodler.setText(R.id.textView_writer, item.getAuthor() + "◎著");
        // A theme "a" shows one label and hides the second. A null theme, or one made only of
        // commas, hides both.
        if (item.getTheme() != null && item.getTheme().split(",").length > 0) {
            String[] themes = item.getTheme().split(",");
            hodler.setText(R.id.textView_theme1,themes[0]);
            hodler.getView(R.id.textView_theme1).setVisibility(View.VISIBLE);
            if(themes.length > 1){
                hodler.setText(R.id.textView_theme2,themes[1]);
                hodler.getView(R.id.textView_theme2).setVisibility(View.VISIBLE);
            } else {
                hodler.getView(R.id.textView_theme2).setVisibility(View.GONE);
            }
        } else {
            hodler.getView(R.id.textView_theme1).setVisibility(View.GONE);
            hodler.getView(R.id.textView_theme2).setVisibility(View.GONE);
        }

        // Cooperation record's creation date, formatted as yyyy-MM-dd.
        String temp = format.format(item.getCooperate().getCreateTime());
        hodler.setText(R.id.textView_time, temp);

        hodler.setText(R.id.textView_content,item.getSellPoint());
        hodler.getView(R.id.btn_next).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                doNext(item);
            }
        });
    }

    protected void doNext(final ContributeInfoBean item){
        // Moves the contribution, identified by its cooperation cid, to mNextStatus. On status 0
        // the row leaves this list; any other status shows the ErrorUtils message. A transport
        // failure shows nothing.
        ServiceProxy.updateContribute(getActivity(), item.getCooperate().getCid(), mNextStatus, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int result, JSONObject response) {
                if (result == 0) {
                    try {
                        final int status = response.getInt("status");
                        if (status == 0 ) {
                            ITEMS.remove(item);
                            mMyRecyclerViewAdapter.setList(ITEMS);
                        } else {
                            Toast.makeText(getActivity(), ErrorUtils.getErrorHint(getActivity(), status), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Counts whole days from today's midnight to the midnight of createtime, parsed as yyyy-MM-dd.
     * Rounding absorbs the hour gained or lost at a daylight-saving change. A date three days
     * ahead gives 3 and "剩余时间: 3天". Today or any earlier date gives 0 or less, which yields the
     * closed text.
     */
    public static String getlastTiem(String createtime) {
        String lasttime;
        try {
            Date date = format.parse(createtime);
            Calendar begin = Calendar.getInstance();
            begin.setTime(new Date());
            begin.set(Calendar.HOUR_OF_DAY, 0);
            begin.set(Calendar.MINUTE, 0);
            begin.set(Calendar.SECOND, 0);
            begin.set(Calendar.MILLISECOND, 0);
            Calendar end = Calendar.getInstance();
            end.setTime(date);
            end.set(Calendar.HOUR_OF_DAY, 0);
            end.set(Calendar.MINUTE, 0);
            end.set(Calendar.SECOND, 0);
            end.set(Calendar.MILLISECOND, 0);
            long day = Math.round((end.getTime().getTime() - begin.getTime().getTime()) / 1000d / 60 / 60 / 24);
            if (day <= 0) {
                lasttime = "剩余时间: 已截止";
            } else {
                lasttime = "剩余时间: " + day + "天";
            }
        } catch (ParseException e) {
            e.printStackTrace();

            // An unparseable date falls back to a fixed ten days.
            lasttime = "剩余时间: 10天";
        }
        return lasttime;
    }
}
