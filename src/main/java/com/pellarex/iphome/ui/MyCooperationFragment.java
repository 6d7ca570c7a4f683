/*
 * Shows the signed-in user's cooperation records as a paged list and lets the user cancel, edit or
 * discuss each one. The fragment argument picks which server query feeds the list: the seller
 * query for type 0, otherwise the buyer query. Both queries load pages of ten into the inherited
 * ITEMS list through onGetPostResult. The refresh happens on first creation and again on every
 * resume. Each row is then bound differently depending on whether the current account is the
 * seller. Rows change in place after a successful cancel, or when an EventBus event of type 3
 * carries an edited record with a matching cid.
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
import com.pellarex.iphome.bean.CooperateBean;
import com.pellarex.iphome.bean.CooperateListResp;
import com.pellarex.iphome.bean.CooperateListResult;
import com.pellarex.iphome.common.MessageEvent;
import com.pellarex.iphome.common.StatusCheck;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.ease.ChatActivity;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.widget.TextViewItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MyCooperationFragment extends BasicListFragment<CooperateBean> {


    //我是卖家，我是买家
    protected static final String KEY_TYPE = "KEY_TYPE";
    /**
     * Renders update times as year, month, day and 24-hour hours and minutes, with Chinese unit
     * characters between the parts.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    /**
     * Indexed directly by a record's status, so status must lie in 0–3; both 2 and 3 show the same
     * cancelled text.
     */
    public static String[] cooperateStatus = {"等待版权方回复", "合作完成", "合作已取消", "合作已取消"};
    /**
     * 0 selects the seller query in loadData; any other value selects the buyer query.
     */
    private int type = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the type stays 0, so the seller query is used.
        if (getArguments() != null) {
            type = getArguments().getInt(KEY_TYPE);
        }
    }

    /**
     * Pass the type through arguments rather than a constructor so it survives the fragment being
     * recreated.
     */
    public static MyCooperationFragment newInstance(int type) {


        MyCooperationFragment fragment = new MyCooperationFragment();

        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must be set before super.onCreateView, which builds the adapter from this layout id.
        mItemLayoutId = R.layout.item_my_cooperation;
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The adapter only exists after the super call above, so the listener can only be attached
        // here.
        mMyRecyclerViewAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int i) {
                CooperateBean item = ITEMS.get(i);
                startCooperateDetail(item);
            }

            @Override
            public boolean onRVItemLongClick(ViewGroup viewGroup, View view, int i) {
                // Returning true consumes long presses so they trigger nothing further.
                return true;
            }
        });
        refresh.autoRefresh();
        // Paired with the unregister in onDestroyView, so each created view registers exactly
        // once.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void loadData(final int start) {
        if (type == 0) {
            // Page size is fixed at ten; start is echoed to the callback to tell a refresh from a
            // load-more.
            ServiceProxy.getCooperateBySeller(getActivity(), start, 10, new ServiceProxy.RequestCallbackArray() {
                @Override
                public void onResult(int error_code, JSONObject json) {
                    onGetPostResult(error_code, json, start);
                }
            });
        } else {
            ServiceProxy.getCooperateByBuyer(getActivity(), start, 10, new ServiceProxy.RequestCallbackArray() {
                @Override
                public void onResult(int error_code, JSONObject json) {
                    onGetPostResult(error_code, json, start);
                }
            });
        }
    }

    /**
     * Stops whichever indicator the request started, even on error, so the spinner never hangs.
     */
    private void onGetPostResult(int error_code, JSONObject json, final int start) {
        if (start == 0) {
            refresh.finishRefresh();

        } else {
            refresh.finishLoadMore();
        }
        // On a non-zero error code the list is left untouched.
        if (error_code == 0) {

            try {
                CooperateListResp resp = JsonUtils.parseJson2Bean(json, CooperateListResp.class);
                CooperateListResult result = resp.getResult();
                List<CooperateBean> list = result.getList();
                // Load-more stays enabled until the server marks a page as the last.
                setLoadMoreEnabled(!result.isLastPage());
                if (list != null) {
                    // A first-page result replaces the list, while later pages append to it.
                    if (start == 0) {
                        ITEMS.clear();
                    }
                    ITEMS.addAll(list);
                    mMyRecyclerViewAdapter.setList(ITEMS);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    protected void onBindView(CanHolderHelper canHolderHelper, int i) {

        final CooperateBean model = ITEMS.get(i);
        ((TextViewItem) canHolderHelper.getView(R.id.works_name)).setText(model.getTitle());
        ((FancyButton) canHolderHelper.getView(R.id.btn_left)).setPadding(0, 0, 0, 0);
        ((FancyButton) canHolderHelper.getView(R.id.btn_right)).setPadding(0, 0, 0, 0);
        // Compares the record's seller account with the signed-in account to choose the
        // seller-side or buyer-side buttons and name.
        if (model.getSellerAccount().equals(UserDB.getAccount())) {
            ((TextViewItem) canHolderHelper.getView(R.id.cooperation_name)).setText(model.getBuyerNickname());
            ((FancyButton) canHolderHelper.getView(R.id.btn_left)).setText("取消合作");
            ((FancyButton) canHolderHelper.getView(R.id.btn_right)).setText("联系合作方");
            canHolderHelper.getView(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelCooperate(model);
                }
            });
            canHolderHelper.getView(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contactClicked(model.getBuyerAccount());
                }
            });
        } else {
            ((TextViewItem) canHolderHelper.getView(R.id.cooperation_name)).setText(model.getNickname());
            ((FancyButton) canHolderHelper.getView(R.id.btn_left)).setText("编辑合作");
            ((FancyButton) canHolderHelper.getView(R.id.btn_right)).setText("联系版权方");
            canHolderHelper.getView(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    modifyCooperate(model);
                }
            });
            canHolderHelper.getView(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contactClicked(model.getSellerAccount());
                }
            });


        }

        ((TextViewItem) canHolderHelper.getView(R.id.update_time)).setText((format.format(new Date(model.getUpdateTime()))));
        ((TextViewItem) canHolderHelper.getView(R.id.status)).setText(cooperateStatus[model.getStatus()]);
        // The left button (cancel or edit) is shown only while status is 0, the waiting state.
        canHolderHelper.getView(R.id.btn_left).setVisibility(model.getStatus()==0?View.VISIBLE:View.GONE);
    }

    private void contactClicked(String account) {
        // Does nothing when not logged in or when the counterpart account is missing.
        if (StatusCheck.checkLoginStatus(getActivity()) && account != null) {
            startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId", account));
        }
    }

    private void cancelCooperate(final CooperateBean item) {


        // The cancelling side decides the stored status: the seller writes 3 and the other side
        // writes 2, and both display as cancelled.
        final int newStatus;
        if (item.getSellerAccount().equals(UserDB.getAccount())) {
            newStatus = 3;
        } else {
            newStatus = 2;
        }
        ServiceProxy.updateCooperateStatus(getActivity(), item.getCid(), item.getPid(), newStatus, item.getSellerAccount(),
                item.getBuyerAccount(), new ServiceProxy.RequestCallbackArray() {
                    @Override
                    public void onResult(int error_code, JSONObject json) {
                        // The local status changes only after the server accepts it, so a failed
                        // call leaves the row and its buttons as they were.
                        if (error_code == 0) {
                            item.setStatus(newStatus);
                            mMyRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * The whole bean goes into the intent, so it must be Parcelable or Serializable.
     */
    private void modifyCooperate(final CooperateBean cooperateBean) {
       Intent intent = new Intent(getActivity(),ModifyCooperateActivity.class);
       intent.putExtra("cooperate",cooperateBean);
        startActivity(intent);
    }

    private void startCooperateDetail(CooperateBean item) {
        Intent intent = new Intent(getActivity(), CooperationDetailActivity.class);
        intent.putExtra("cooperate", item);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register in onCreateView; leaving it out would keep delivering events to a
        // destroyed view.
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only type 3 events carry an edited CooperateBean; other types are ignored here.
        if (event.eventType == 3) {
            CooperateBean cooperate = (CooperateBean) event.obj;
            for (CooperateBean bean : ITEMS) {
                // The first item with the same cid receives the edited fields and the list
                // redraws; the loop then stops.
                if (cooperate.getCid() == bean.getCid()) {
                    bean.setUpdateTime(cooperate.getUpdateTime());
                    bean.setStatus(cooperate.getStatus());
                    bean.setPrice(cooperate.getPrice());
                    bean.setYears(cooperate.getYears());
                    bean.setCopyright(cooperate.getCopyright());
                    bean.setSecrecy(cooperate.getSecrecy());
                    mMyRecyclerViewAdapter.notifyDataSetChanged();
                    return;
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page on every resume, so changes made in the detail or edit screens
        // appear on return.
        loadData(0);
    }
}
