/*
 * Lists the current user's drafts page by page. loadData requests 20 rows from an offset and
 * merges them into the inherited ITEMS list, and onBindView renders each row's title and last-edit
 * time. A tap reopens the draft in PublishActivity; a long press asks for confirmation and then
 * deletes it on the server. The list is refreshed when the view is created and again on every
 * resume.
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
import com.pellarex.iphome.bean.SellBean;
import com.pellarex.iphome.bean.SellListResp;
import com.pellarex.iphome.bean.SellListResult;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.utils.LogUtils;
import com.pellarex.iphome.widget.CustomDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class MyPublishDraftFragment extends BasicListFragment<SellBean> {


    /**
     * Shared by every row in onBindView to print the edit timestamp down to the minute.
     */
    static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreateView runs, so the value is already in place while the base
        // class creates the view.
        mItemLayoutId = R.layout.item_my_draft;

        View view = super.onCreateView(inflater, container, savedInstanceState);
        mMyRecyclerViewAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, final int position) {
                // The tapped draft is passed whole to PublishActivity, along with its ipType as
                // the "mode" extra.
                final SellBean item = ITEMS.get(position);

                Intent intent = new Intent(getActivity(), PublishActivity.class);
                intent.putExtra("mode", item.getIpType());
                intent.putExtra("draft", item);
                startActivity(intent);
            }

            @Override
            public boolean onRVItemLongClick(ViewGroup parent, View item, final int position) {

                // Captured as final so the dialog callbacks below refer to this row's bean after
                // the listener returns.
                final SellBean itemData = ITEMS.get(position);

                final CustomDialog dialog = new CustomDialog(getActivity());
                dialog.setMessage("删除草稿?");
                dialog.setMessageContent("确定要删除草稿《" + itemData.getTitle() + "》吗？");
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //删除

                        ServiceProxy.deleteSell(getActivity(), itemData.getPid(), new ServiceProxy.RequestCallbackArray() {
                            @Override
                            public void onResult(int errorCode, JSONObject response) {

                                if (errorCode == 0) {
                                    // Removes by the position captured at long-press time and then
                                    // hands the whole list back to the adapter; on failure the row
                                    // stays and a toast is shown. The dialog is dismissed in both
                                    // cases.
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
                // Returning true reports the long press as handled.
                return true;
            }
        });

        refresh.autoRefresh();

        return view;
    }


    @Override
    protected void loadData(final int start) {
        // Asks for 20 rows from offset start with the status filter {0}; the published list in
        // MyPublishFragment uses {1, 2, 3} through the same call.
        ServiceProxy.getMySells(getActivity(), start, 20, new int[]{0}, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                // Offset 0 means a pull-to-refresh and any other offset a load-more; the matching
                // indicator is stopped before the result is checked, so it also stops when the
                // request fails.
                if (start == 0)
                    refresh.finishRefresh();

                else
                    refresh.finishLoadMore();

                if (errorCode == 0) {
                    try {
                        SellListResp resp = JsonUtils.parseJson2Bean(response, SellListResp.class);
                        SellListResult result = resp.getResult();
                        List<SellBean> records = result.getList();
                        // Load-more is switched off once the server reports the last page.
                        setLoadMoreEnabled(!result.isLastPage());

                        if (records != null) {
                            // Example: a refresh with 5 records clears ITEMS and adds the 5, and a
                            // later load-more from offset 20 appends to them. A null record list
                            // leaves ITEMS untouched, and parse errors are only printed.
                            if (start == 0) {
                                cleanItem();
                            }

                            for (SellBean bean : records) {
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

        final SellBean item = ITEMS.get(position);

        helper.setText(R.id.textView_title, item.getTitle());
        // publishDate is passed to Date as epoch milliseconds and formatted with the shared
        // pattern above.
        helper.setText(R.id.textView_time, "最后编辑时间: " + format.format(new Date(item.getPublishDate())));
        helper.getView(R.id.view_type).setBackgroundResource(R.mipmap.chushou_icon);

    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("refresh");
        // Reloads each time the fragment resumes, so edits made in PublishActivity show up on
        // return; together with the call in onCreateView, the first appearance requests two
        // refreshes.
        refresh.autoRefresh();
    }


}
