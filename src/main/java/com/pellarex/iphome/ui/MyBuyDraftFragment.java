/*
 * Lists the user's saved buy-request drafts in pages of 20, each row showing title, last edit time
 * and a fixed icon. Every view creation starts a refresh, and loadData requests with the filter
 * array {0}. The reply handler finishes the refresh or load-more indicator by offset, replaces the
 * list on offset 0 and appends otherwise. Tapping a row hands the draft to CollectActivity, and a
 * long press asks for confirmation and deletes the draft on the server by its pid before removing
 * the row.
 */
package com.pellarex.iphome.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.BuyBean;
import com.pellarex.iphome.bean.BuyListResult;
import com.pellarex.iphome.bean.GetBuyListResp;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.widget.CustomDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class MyBuyDraftFragment extends BasicListFragment<BuyBean> {

    /**
     * Formats publishDate, treated as epoch milliseconds via new Date(long), for the last-edit
     * line.
     */
    static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mItemLayoutId = R.layout.item_my_draft;
        View view = super.onCreateView(inflater, container, savedInstanceState);

        mMyRecyclerViewAdapter.setOnItemListener(new CanOnItemListener() {

            @Override
            public void onItemChildClick(View view, int position) {
                BuyBean item = ITEMS.get(position);
                Intent intent = new Intent(getActivity(), CollectActivity.class);
                // putExtra with a bean needs BuyBean to be Serializable or Parcelable.
                intent.putExtra("draft", item);
                startActivity(intent);
            }

            @Override
            public boolean onRVItemLongClick(ViewGroup parent, View itemView, final int position) {
                // Captured by the dialog and request callbacks, so both the bean and the position
                // are fixed at the moment of the long press.
                final BuyBean item = ITEMS.get(position);

                final CustomDialog dialog = new CustomDialog(getActivity());
                dialog.setMessage("删除草稿?");
                dialog.setMessageContent("确定要删除草稿《" + item.getTitle() + "》吗？");
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes by the draft's pid; dismiss is called only after the server
                        // replies, whether the delete succeeded or not.
                        ServiceProxy.deletePublishBuy(getActivity(), item.getPid(), new ServiceProxy.RequestCallbackArray() {

                            @Override
                            public void onResult(int errorCode, JSONObject response) {
                                if (errorCode == 0) {

                                    // Removes by the position captured at long-press time, then
                                    // pushes the shortened list to the adapter.
                                    ITEMS.remove(position);
                                    mMyRecyclerViewAdapter.setList(ITEMS);
                                } else {
                                    Toast.makeText(getActivity(), "删除失败，请稍候再试", Toast.LENGTH_SHORT).show();
                                }
                                dialog.dismiss();
                            }
                        });
                    }
                });
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                return true;
            }
        });

        refresh.autoRefresh();
        return view;
    }

    @Override
    protected void loadData(final int start) {
        // Same endpoint as MyBuyFragment with page size 20, but the filter array holds only 0
        // where that fragment passes 1, 2 and 3.
        ServiceProxy.getMyBuys(getActivity(), start, 20, new int[]{0}, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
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
                        // Load-more is turned off once the server marks this page as the last one,
                        // and this is set before the null check on records.
                        MyBuyDraftFragment.this.setLoadMoreEnabled(!result.isLastPage());

                        if (records != null) {

                            if (start == 0) {
                                cleanItem();
                            }
                            for (BuyBean bean : records) {
                                addItem(bean);
                            }
                            mMyRecyclerViewAdapter.setList(ITEMS);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onBindView(CanHolderHelper helper, int position) {
        BuyBean item = ITEMS.get(position);
        helper.setText(R.id.textView_title, item.getTitle());
        helper.setText(R.id.textView_time, "最后编辑时间: " + format.format(new Date(item.getPublishDate())));
        // Every draft row gets the same icon, whatever the bean holds.
        helper.getView(R.id.view_type).setBackgroundResource(R.mipmap.zhengji_icon);
    }

}
