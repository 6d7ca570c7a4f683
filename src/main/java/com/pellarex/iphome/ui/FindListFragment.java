/*
 * Builds a refreshable page with three lists, each fed by its own server request: a horizontal
 * list of recommended talents, a horizontal list of sold items and a vertical list of activities.
 * onCreate makes the three backing lists once. onCreateView wires layouts and adapters to those
 * same list objects. onResume starts a pull-to-refresh while the talent list is still empty. Each
 * refresh calls loadData, whose callbacks parse the JSON into beans, copy the records into the
 * shared lists and hand them back to the adapters with setList. Item taps and the three "more"
 * buttons open other activities, some with URLs built from ServiceProxy constants.
 */
package com.pellarex.iphome.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.canyinghao.canadapter.CanRViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.ActivityBean;
import com.pellarex.iphome.bean.ActivityListResp;
import com.pellarex.iphome.bean.ActivityListResult;
import com.pellarex.iphome.bean.GetTalentListResp;
import com.pellarex.iphome.bean.SellBean;
import com.pellarex.iphome.bean.SellListResp;
import com.pellarex.iphome.bean.SellListResult;
import com.pellarex.iphome.bean.TalentsBean;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.BitmapCompress;
import com.pellarex.iphome.utils.HttpUtil;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.widget.TitleLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FindListFragment extends BasicFragment {

    @BindView(R.id.btn_more_rczq)
    TextView btnMoreRczq;
    @BindView(R.id.recyclerview_rczq)
    RecyclerView recyclerviewRczq;
    @BindView(R.id.btn_more_cjal)
    TextView btnMoreCjal;
    @BindView(R.id.recyclerview_cjal)
    RecyclerView recyclerviewCjal;
    @BindView(R.id.btn_more_zxhd)
    TextView btnMoreZxhd;
    @BindView(R.id.recyclerview_zxhd)
    RecyclerView recyclerviewZxhd;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_title)
    TitleLayout layoutTitle;

    Unbinder unbinder;

    /**
     * Backing list for RczqAdapter; created in onCreate and kept when the view is rebuilt, so a
     * new adapter from onCreateView shows whatever was last loaded.
     */
    List<TalentsBean> mDatasRczq;

    /**
     * Backing list for CjalAdapter and the list indexed by its item click handler, so both must
     * stay the same object.
     */
    List<SellBean> mDatasSells;

    /**
     * Backing list for ZxhdAdapter, filled only by onGetZxhdResult.
     */
    List<ActivityBean> mDatasZxhd;

    RczqAdapter mAdapterRczq;

    CjalAdapter mAdapterCjal;

    ZxhdAdapter mAdapterZxhd;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check keeps lists that already exist, so records loaded earlier are not thrown
        // away; all three are created together, so testing one is enough.
        if (mDatasRczq == null) {
            mDatasRczq = new ArrayList<>();
            mDatasSells = new ArrayList<>();
            mDatasZxhd = new ArrayList<>();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inherited mRootView is inflated and bound only on the first call; later calls reuse
        // it and its bound fields, while the listener, layout managers and adapters below are set
        // up again on each call.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_find_container, container, false);
            unbinder = ButterKnife.bind(this, mRootView);
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull always reloads from offset 0; the delayed finish ends the spinner after
                // 2000 ms even if no talent reply comes, and onGetTalentsResult ends it at once
                // when one does.
                loadData(0);
                refreshLayout.finishRefresh(2000);
            }
        });
        // Only pull-to-refresh is used here and nothing loads further pages, so load-more is
        // switched off.
        refreshLayout.setEnableLoadMore(false);
        // Each RecyclerView needs its own LayoutManager instance; the first two scroll sideways,
        // the third vertically, and all three have nested scrolling turned off so they do not take
        // part in nested scrolling with the surrounding layout.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewRczq.setLayoutManager(linearLayoutManager);
        recyclerviewRczq.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewCjal.setLayoutManager(linearLayoutManager2);
        recyclerviewCjal.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getActivity());
        linearLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerviewZxhd.setLayoutManager(linearLayoutManager3);
        recyclerviewZxhd.setNestedScrollingEnabled(false);

        mAdapterRczq = new RczqAdapter(getActivity(), mDatasRczq);
        recyclerviewRczq.setAdapter(mAdapterRczq);
        // CjalAdapter comes from the CanRVAdapter library and gets its records through setList
        // rather than its constructor.
        mAdapterCjal = new CjalAdapter(recyclerviewCjal);
        recyclerviewCjal.setAdapter(mAdapterCjal);
        mAdapterCjal.setList(mDatasSells);
        // CjalAdapter.setItemListener registers root_layout, so this callback receives the tapped
        // position, which indexes mDatasSells, the same list last passed to setList.
        mAdapterCjal.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                SellBean item = mDatasSells.get(position);
                Intent intent = new Intent(getActivity(), SellDetailActivity.class);
                intent.putExtra("TITLE_KEY", item.getTitle());
                // The URL is built by plain concatenation, so SERVER_IP_SELL must end right where
                // the user id goes; for user 12 and pid 34 it yields SERVER_IP_SELL +
                // "12&pid=34&token=" followed by the token.
                String url = ServiceProxy.SERVER_IP_SELL + String.valueOf(UserDB.getUserId()) +
                        "&pid=" + String.valueOf(item.getPid()) + "&token=" + HttpUtil.getToken();
                intent.putExtra("URL_KEY", url);
                intent.putExtra("USERID_KEY", item.getUserid());
                intent.putExtra("PID_KEY", item.getPid());
                intent.putExtra("FAVORITE_KEY", item.getAttention());
                intent.putExtra("CHANNEL_KEY", "发现页");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
            }
        });
        mAdapterZxhd = new ZxhdAdapter(getActivity(), mDatasZxhd);
        recyclerviewZxhd.setAdapter(mAdapterZxhd);

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("发现");
        // Runs on every resume while the talent list is empty; since onGetTalentsResult keeps old
        // entries on an empty or failed reply, only a non-empty talent reply stops this from
        // repeating.
        if (mDatasRczq.size() == 0) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Sends three requests at once, and their replies may arrive in any order; start is the paging
     * offset for the sold and activity lists, which each ask for 4 records, while the talent
     * request takes no offset. Each callback updates only its own list and adapter.
     */
    protected void loadData(int start){
        ServiceProxy.getRecommendTalentsList(getActivity(), new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                onGetTalentsResult(errorCode, response);
            }
        });
        ServiceProxy.getAllreadySold(getActivity(), start, 4, new ServiceProxy.RequestCallbackArray() {
                    @Override
            public void onResult(int errorCode, JSONObject json) {
                onGetCjalResult(errorCode, json);
            }
        });
        ServiceProxy.getActivityList(getActivity(), null, start, 4, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject json) {
                onGetZxhdResult(errorCode, json);
            }
        });
    }

    protected void onGetTalentsResult(int errorCode, JSONObject response){
        // Both finish calls run before the error check, so the indicator stops whether or not the
        // request succeeded; the other two callbacks leave the indicator alone.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        if (errorCode == 0) {
            try {
                GetTalentListResp resp = JsonUtils.parseJson2Bean(response, GetTalentListResp.class);
                List<TalentsBean> talentsList = resp.getResult();
                // Unlike the other two lists, the talents are replaced only when the reply holds
                // at least one record; an empty or null result leaves the previous talents shown.
                if (talentsList != null && talentsList.size() > 0){
                    mDatasRczq.clear();
                    mDatasRczq.addAll(talentsList);
                }
                mAdapterRczq.setList(mDatasRczq);
            } catch (Exception e) {
                // Any parse failure, such as a null response bean, is caught and printed, and the
                // list stays as it was.
                e.printStackTrace();
            }
        }
    }

    protected void onGetCjalResult(int errorCode, JSONObject response){
        if (errorCode == 0) {
            try {
                SellListResp resp = JsonUtils.parseJson2Bean(response, SellListResp.class);
                SellListResult result = resp.getResult();
                List<SellBean> records = result.getList();
                // The list is cleared before the null check, so a reply whose list is null empties
                // the section; a null result object throws at getList before the clear and is
                // caught below, leaving old records shown.
                mDatasSells.clear();
                if (records != null) {
                    mDatasSells.addAll(records);
                }
                mAdapterCjal.setList(mDatasSells);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onGetZxhdResult(int errorCode, JSONObject json){
        if (errorCode == 0) {
            try {
                ActivityListResp response = JsonUtils.parseJson2Bean(json, ActivityListResp.class);
                ActivityListResult result = response.getResult();
                List<ActivityBean> list = result.getList();
                // Cleared once the result object parses, so a successful reply with no activities
                // empties this section.
                mDatasZxhd.clear();
                if (list != null && list.size() > 0) {
                    mDatasZxhd.addAll(list);
                }
                mAdapterZxhd.setList(mDatasZxhd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Plain RecyclerView adapter over the activity list; it keeps the list reference it is given,
     * so setList with the same shared list just triggers notifyDataSetChanged to redraw the new
     * contents.
     */
    public class ZxhdAdapter extends RecyclerView.Adapter<ZxhdAdapter.ViewHolder> {

        private LayoutInflater mInflater;

        private List<ActivityBean> mDatas;

        public ZxhdAdapter(Context context, List<ActivityBean> datats) {
            mInflater = LayoutInflater.from(context);
            mDatas = datats;
        }

        public void setList(List<ActivityBean> datats) {
            mDatas = datats;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = mInflater.inflate(R.layout.item_activity, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.mImg = (SimpleDraweeView) view.findViewById(R.id.imageView_pic);
            viewHolder.mBottomLine = (View) view.findViewById(R.id.bottom_line);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            viewHolder.mImg.setImageURI(BitmapCompress.getUri(mDatas.get(position).getCover(), "600x600"));
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ActivityDetailActivity.class);
                    // SERVER_IP_ACTIVITY is a format string whose only argument is the activity's
                    // aid, so it may refer to one value only.
                    String url = String.format(ServiceProxy.SERVER_IP_ACTIVITY, mDatas.get(position).getAid());
                    intent.putExtra("URL_KEY", url);
                    startActivity(intent);
                }
            });
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView mImg;

            View mBottomLine;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Binds sold-item cards through CanRVAdapter: the library calls setView for each row with a
     * CanHolderHelper wrapping the card's views, and setItemListener to choose which child view
     * reports clicks.
     */
    public class CjalAdapter extends CanRVAdapter<SellBean> {

        private List<SellBean> mDatas;

        public CjalAdapter(RecyclerView mRecyclerView) {
            super(mRecyclerView);
        }

        @Override
        public CanRViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sell_up_info_card, parent, false);
            // mRecyclerView and ratio are inherited from CanRVAdapter and passed on to each
            // holder.
            return new CanRViewHolder(mRecyclerView, view, ratio);
        }

        @Override
        protected void setView(CanHolderHelper helper, int position, SellBean bean) {
            // Reads from the inherited mList, which setList fills, rather than from the bean
            // argument.
            SellBean item = mList.get(position);
            helper.setText(R.id.textView_title, item.getTitle());
            helper.setText(R.id.textView_writer, item.getNickname());
            if (item.getTheme() != null) {
                // Theme is a comma-separated string: the first part goes to the theme label and
                // the second to the form label, so "A,B" shows both while "A" hides the form
                // label. An empty string splits into one empty element, so the theme label is
                // shown blank rather than hidden.
                String[] themes = item.getTheme().split(",");
                item.getThemeId().split(",");
                if (themes.length > 0) {
                    helper.setText(R.id.textView_theme, themes[0]);
                    helper.getView(R.id.textView_theme).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.textView_theme).setVisibility(View.GONE);
                }

                if (themes.length > 1) {
                    helper.setText(R.id.textView_form, themes[1]);
                    helper.getView(R.id.textView_form).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.textView_form).setVisibility(View.GONE);
                }
            } else {
                helper.getView(R.id.textView_theme).setVisibility(View.GONE);
                helper.getView(R.id.textView_form).setVisibility(View.GONE);
            }

            // getAuthor must not be null here; a non-empty author gets the "◎著" suffix, otherwise
            // the label is set to empty so a reused row shows no old text.
            if (!item.getAuthor().isEmpty()) {
                helper.setText(R.id.textView_author, item.getAuthor() + "◎著");
            } else {
                helper.setText(R.id.textView_author, "");
            }
            helper.setText(R.id.textView_sell_point, item.getSellPoint());

            //年份
            if ((item.getSecrecy() & CooperationActivity.SECRECY_YEAR) ==
                    CooperationActivity.SECRECY_YEAR) {
                // getSecrecy is a bit mask checked per field: a mask holding SECRECY_YEAR and
                // SECRECY_PRICE but not SECRECY_BUYER shows "保密" in text_3 colour for year and
                // price and the buyer nickname below. Colour is set in both branches because rows
                // are reused.
                helper.setText(R.id.textView_year, String.valueOf("保密"));
                ((TextView) helper.getView(R.id.textView_year)).setTextColor(getResources().getColor(R.color.text_3));
            } else {
                helper.setText(R.id.textView_year, String.valueOf(item.getYears() + "年"));
                ((TextView) helper.getView(R.id.textView_year)).setTextColor(getResources().getColor(R.color.text_green));
            }

            //价格
            if ((item.getSecrecy() & CooperationActivity.SECRECY_PRICE) ==
                    CooperationActivity.SECRECY_PRICE) {
                helper.setText(R.id.textView_price, String.valueOf("保密"));
                ((TextView) helper.getView(R.id.textView_price)).setTextColor(getResources().getColor(R.color.text_3));
            } else {
                helper.setText(R.id.textView_price, String.valueOf(item.getPrice() + "万"));
                ((TextView) helper.getView(R.id.textView_price)).setTextColor(getResources().getColor(R.color.text_green));
            }

            //买家
            if ((item.getSecrecy() & CooperationActivity.SECRECY_BUYER) ==
                    CooperationActivity.SECRECY_BUYER) {
                // With the buyer bit set, the evaluation text takes the buyer nickname's place in
                // the same label.
                helper.setText(R.id.textView_buyer, item.getEvaluation());
            } else {
                helper.setText(R.id.textView_buyer, item.getBuyerNickname());
            }

            helper.getView(R.id.imageView_status).setVisibility(View.VISIBLE);
        }

        @Override
        protected void setItemListener(CanHolderHelper helper) {
            // Only root_layout is registered, so taps on it reach the CanOnItemListener set in
            // onCreateView.
            helper.setItemChildClickListener(R.id.root_layout);
        }
    }

    /**
     * Same shape as ZxhdAdapter, over talents: each row shows avatar and nickname, and a tap on
     * root_layout opens the talent page through startTalentInfoActivity.
     */
    public class RczqAdapter extends RecyclerView.Adapter<RczqAdapter.ViewHolder> {

        private LayoutInflater mInflater;

        private List<TalentsBean> mDatas;

        public RczqAdapter(Context context, List<TalentsBean> datats) {
            mInflater = LayoutInflater.from(context);
            mDatas = datats;
        }

        public void setList(List<TalentsBean> datats) {
            mDatas = datats;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = mInflater.inflate(R.layout.item_recommend_talents, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.mImg = (SimpleDraweeView) view.findViewById(R.id.portrait);
            viewHolder.mName = (TextView) view.findViewById(R.id.name);
            viewHolder.mRoot = view.findViewById(R.id.root_layout);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            // The avatar string goes straight to setImageURI, without the BitmapCompress sizing
            // used for activity covers.
            viewHolder.mImg.setImageURI(mDatas.get(position).getAvatar());
            viewHolder.mName.setText(mDatas.get(position).getNickname());
            viewHolder.mRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TalentsBean talentsBean = mDatas.get(position);
                    startTalentInfoActivity(talentsBean);
                }
            });
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView mImg;

            TextView mName;

            View mRoot;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Bound by ButterKnife to the three "more" buttons, whose generated binding calls it through a
     * debounced listener; each id opens the full-list activity for its section.
     */
    @OnClick({R.id.btn_more_rczq, R.id.btn_more_cjal, R.id.btn_more_zxhd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_more_rczq:
                onRczqItemClicked();
                break;
            case R.id.btn_more_cjal:
                onCjalItemClicked();
                break;
            case R.id.btn_more_zxhd:
                onZxhdItemClicked();
                break;
        }
    }

    private void onRczqItemClicked() {
        Intent intent = new Intent(getActivity(), TalentsListActivity.class);
        startActivity(intent);
    }

    private void onCjalItemClicked(){
        Intent intent = new Intent(getActivity(), SellUpActivity.class);
        startActivity(intent);
    }

    private void onZxhdItemClicked(){
        Intent intent = new Intent(getActivity(), ActivitysListActivity.class);
        startActivity(intent);
    }

    /**
     * SERVER_IP_TALENTS is formatted with two arguments, the talent id as a string and then the
     * account, so its placeholders must take them in that order.
     */
    protected void startTalentInfoActivity(TalentsBean talentsBean){
        Intent intent = new Intent(getActivity(), TalentsInfoActivity.class);

        String url = String.format(ServiceProxy.SERVER_IP_TALENTS,
                String.valueOf(talentsBean.getTid()), talentsBean.getAccount());
        intent.putExtra("URL_KEY", url);

        startActivity(intent);
    }
}
