/*
 * Builds a summary screen of five ranking categories, where each row shows a category icon and up
 * to three top titles with their authors. loadData clears ITEMS and sends five getTopTen requests,
 * each pairing a row type from 0 to 4 with a server mode. Each callback turns its records into one
 * Item and drops it if that type is already listed. It then re-sorts by type and resets the
 * adapter, so rows come out in type order whatever order the responses arrive in. A child click on
 * a row opens the ranking activity for its type.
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
import com.umeng.analytics.MobclickAgent;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.GetTopTenResp;
import com.pellarex.iphome.bean.TopTenBean;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class TopListFragment extends BasicListFragment<TopListFragment.Item> {

    /**
     * Indexed by Item.type, so its order must follow the type constants 0 to 4.
     */
    private int[] image = {R.mipmap.ic_top_xs, R.mipmap.ic_top_dy, R.mipmap.ic_top_dsj, R.mipmap.ic_top_yx, R.mipmap.ic_top_dm};
    private static final int TYPE_WW = 0;
    private static final int TYPE_DY = 1;
    private static final int TYPE_DSJ = 2;
    private static final int TYPE_SY = 3;
    private static final int TYPE_DM = 4;


    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mItemLayoutId = R.layout.item_top_list;
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Load-more is off; the screen holds at most the five summary rows.
        refresh.setEnableLoadMore(false);
        mMyRecyclerViewAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int index) {
                Item item = ITEMS.get(index);
                Intent intent;
                // A type outside the five cases starts nothing.
                switch (item.type) {
                    case TYPE_WW:
                        intent = new Intent(getActivity(), TopListWWActivity.class);
                        startActivity(intent);
                        break;
                    case TYPE_DY:
                        intent = new Intent(getActivity(), TopListDYActivity.class);
                        startActivity(intent);
                        break;
                    case TYPE_DSJ:
                        intent = new Intent(getActivity(), TopListDSJActivity.class);
                        startActivity(intent);
                        break;
                    case TYPE_SY:
                        intent = new Intent(getActivity(), TopListSYActivity.class);
                        startActivity(intent);
                        break;
                    case TYPE_DM:
                        intent = new Intent(getActivity(), TopListDMActivity.class);
                        startActivity(intent);
                        break;
                }

            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("排行");
        // Auto-refreshes only while the list is empty, so if every request failed, the next resume
        // tries again.
        if (ITEMS.size() == 0) {
            refresh.autoRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("排行");
    }

    @Override
    protected void loadData(final int start) {
        {
            // Clearing first lets the duplicate-type check in onGetResult accept the fresh
            // responses.
            ITEMS.clear();
            // Arguments are (row type, server mode): type 1 uses mode 6 and type 2 uses mode 8,
            // the same modes as the left tabs of the DY and DSJ activities.
            getTopeList(0, 5);
            getTopeList(1, 6);
            getTopeList(2, 8);
            getTopeList(3, 3);
            getTopeList(4, 1);
            // The refresh ends at once, before any response arrives; rows appear one by one as the
            // callbacks add them.
            refresh.finishRefresh();
            mMyRecyclerViewAdapter.setList(ITEMS);
        }
    }

    private void getTopeList(final int type, int topType) {
        ServiceProxy.getTopTen(getActivity(), topType, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                onGetResult(errorCode, response, type);
            }
        });
    }

    protected void onGetResult(int errorCode, JSONObject response, int type) {
        refresh.finishRefresh();
        try {
            if (errorCode == 0) {
                GetTopTenResp resp = null;
                resp = JsonUtils.parseJson2Bean(response, GetTopTenResp.class);
                // A null resp makes this call throw; the catch only prints the error, so that
                // category's row is simply absent.
                List<TopTenBean> records = resp.getResult();
                if (records != null) {
                    Item item = new Item();
                    item.type = type;
                    // Skip if a list of this type is already shown
                    for (Item iItem : ITEMS) {
                        // Guards against a response from an earlier refresh landing after the
                        // clear, alongside the new response for the same type.
                        if (iItem.type == item.type) {
                            return;
                        }
                    }
                    // Titles and authors go into parallel lists at the same index; all records are
                    // kept, though only three are shown.
                    for (TopTenBean bean : records) {
                        item.title.add(bean.getTitle());
                        item.name.add(bean.getAuthor());
                    }
                    ITEMS.add(item);
                    // Sorting after each insert keeps rows in type order; if type 3 arrives before
                    // type 1, ITEMS goes from [3] to [1, 3].
                    Collections.sort(ITEMS, new Order());
                    mMyRecyclerViewAdapter.setList(ITEMS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class Order implements Comparator<Item> {
        @Override
        public int compare(Item lhs, Item rhs) {
            // Sorts ascending by type; equal types never meet here because duplicates are rejected
            // before insertion.
            return lhs.type > rhs.type ? 1 : -1;
        }

    }

    @Override
    protected void onBindView(CanHolderHelper helper, int position) {
        Item item = ITEMS.get(position);
        helper.setImageResource(R.id.imageView, image[item.type]);
        // Each of the three slots is filled if that many titles exist and blanked otherwise, so a
        // reused row shows no stale text. For example, a list of two fills slots 1 and 2 and
        // clears slot 3.
        if (item.title.size() > 0) {
            helper.setText(R.id.title1, "1." + item.title.get(0));
            helper.setText(R.id.name1, item.name.get(0));
        } else {
            helper.setText(R.id.title1, "");
            helper.setText(R.id.name1, "");
        }
        if (item.title.size() > 1) {
            helper.setText(R.id.title2, "2." + item.title.get(1));
            helper.setText(R.id.name2, item.name.get(1));
        } else {
            helper.setText(R.id.title2, "");
            helper.setText(R.id.name2, "");
        }
        if (item.title.size() > 2) {
            helper.setText(R.id.title3, "3." + item.title.get(2));
            helper.setText(R.id.name3, item.name.get(2));
        } else {
            helper.setText(R.id.title3, "");
            helper.setText(R.id.name3, "");
        }
    }

    /**
     * One summary row: its category type plus titles and author names in rank order, with
     * name.get(i) belonging to title.get(i).
     */
    class Item {
        int type;
        ArrayList<String> title = new ArrayList<>();
        ArrayList<String> name = new ArrayList<>();
    }

    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

}
