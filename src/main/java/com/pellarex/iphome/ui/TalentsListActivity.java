/*
 * Shows a paged list of talents, built on BasicListActivity, with a horizontal strip of
 * recommended talents above it. onCreate sets up the search button in the title bar and the
 * recommend strip, loads the recommendations and registers with EventBus. onRefresh reloads page
 * 0, the recommendations and the list adverts. loadData sends the current filterTag and
 * filterUserType to the server 20 at a time, and onGetResult merges each page into ITEMS. Tapping
 * a row opens TalentsInfoActivity, the collect button toggles a favorite on the server, and
 * MessageEvents keep each row's collect state in sync until onDestroy unregisters the activity.
 */
package com.pellarex.iphome.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.GetTalentListResp;
import com.pellarex.iphome.bean.TalentsBean;
import com.pellarex.iphome.bean.TalentsListResp;
import com.pellarex.iphome.bean.TalentsListResult;
import com.pellarex.iphome.common.AttentionMsg;
import com.pellarex.iphome.common.MessageEvent;
import com.pellarex.iphome.common.StatusCheck;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.utils.ZhugeStat;
import com.pellarex.iphome.widget.TitleLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人才列表页
 */
public class TalentsListActivity extends BasicListActivity<TalentsBean> {

    @BindView(R.id.layout_title)
    TitleLayout layoutTitle;
    @BindView(R.id.id_recyclerview_horizontal)
    RecyclerView recyclerviewRecommond;
    @BindView(R.id.textView_recommond)
    TextView textViewRecommond;

    /**
     * Both filters start as null, meaning no filter. The dialog's OK button replaces them, and
     * every later loadData call sends them.
     */
    private String filterUserType = null;
    private String filterTag = null;
    private GalleryAdapter recommondAdapter;
    /**
     * Backs GalleryAdapter, whose getItemCount reads its size, so it is created before the adapter
     * is attached.
     */
    private List<TalentsBean> mDatas;
    @BindView(R.id.textView5)
    TextView textView5;
    @BindView(R.id.textView6)
    TextView textView6;
    @BindView(R.id.imageView7)
    ImageView imageView7;
    @BindView(R.id.empty_view)
    RelativeLayout emptyView;
    @BindView(R.id.network_err_view)
    RelativeLayout networkErrView;

    @Override
    protected void initLayoutId() {
        // Gives the base class the layout ids for the row, the page and the advert row, plus the
        // stat channel used by the list.
        mItemLayoutId = R.layout.item_talents_list;
        mLayoutId = R.layout.activity_talents_list;
        mAdvertItemLayoutId = R.layout.item_advert_talent;

        mChannel = ZhugeStat.SOURCE_RCLB;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The @BindView fields are used right after this call, so they must already be bound when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);

        layoutTitle.setMenuBackgroundResource(R.mipmap.btn_search);
        layoutTitle.setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFilterClicked();
            }
        });

        // Created before loadRecommendDate, whose callback clears and refills it.
        mDatas = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewRecommond.setLayoutManager(linearLayoutManager);
        recommondAdapter = new GalleryAdapter(this);
        recyclerviewRecommond.setAdapter(recommondAdapter);
        loadRecommendDate();

        // onMessageEvent receives events only while the activity is registered. onDestroy undoes
        // this registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh restarts at offset 0, which makes onGetResult clear ITEMS. It also
        // fetches the recommendation strip and the list adverts again.
        loadData(0);
        loadRecommendDate();
        loadListAdvert(2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void startTalentInfoActivity(TalentsBean item) {
        Intent intent = new Intent(this, TalentsInfoActivity.class);
        // The detail URL is built by filling ServiceProxy.SERVER_IP_TALENTS with the talent's tid
        // and account, in that order, and it is passed to the detail screen under URL_KEY.
        String url = String.format(ServiceProxy.SERVER_IP_TALENTS, String.valueOf(item.getTid()), item.getAccount());
        intent.putExtra("URL_KEY", url);
        startActivity(intent);
    }

    /**
     * Opens FilterDialog as a full-screen window gravitating right. Its OK button stores the
     * chosen tag and user type, then reloads from offset 0, so the list restarts under the new
     * filters.
     */
    private void onFilterClicked() {
        final FilterDialog dialog = new FilterDialog(this);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.RIGHT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = getWindowManager().getDefaultDisplay().getWidth();    //设置对话框的x轴位置
        lp.y = 0;   //设置对话框的y轴位置
        lp.width = getResources().getDisplayMetrics().widthPixels;     //设置对话框的width
        lp.height = getResources().getDisplayMetrics().heightPixels;    //设置对话框的height
        lp.alpha = 9.0f; //设置对话框的透明程度
        dialogWindow.setAttributes(lp);

        dialog.show();
        dialog.setOkClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = dialog.getTag();
                filterTag = tag;

                String tag2 = dialog.getUserType();
                filterUserType = tag2;

                // Offset 0 makes onGetResult clear ITEMS and finish the refresh indicator, so the
                // filtered results replace the list instead of being appended.
                loadData(0);
                dialog.dismiss();
            }
        });
    }


    /***
     * 推荐人才列表
     */
    private void loadRecommendDate() {
        ServiceProxy.getRecommendTalentsList(this, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int code, JSONObject arrayResult) {
                if (code == 0) {
                    try {
                        GetTalentListResp resp = JsonUtils.parseJson2Bean(arrayResult, GetTalentListResp.class);
                        List<TalentsBean> result = resp.getResult();
                        // A null or empty result leaves the previous recommendations in place
                        // instead of blanking the strip.
                        if (result != null && result.size() > 0) {
                            mDatas.clear();
                            mDatas.addAll(result);
                            recommondAdapter.notifyDataSetChanged();
                        }
                        // The heading counts what is currently shown, so after an empty response
                        // it still reports the earlier size; for example, 5 kept items give
                        // 特别推荐（5人）.
                        textViewRecommond.setText("特别推荐（" + mDatas.size() + "人）");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }


    @Override
    protected void loadData(final int start) {
        // Asks for 20 items from offset start using the current filters. start is captured so that
        // onGetResult can tell a refresh (0) from a load-more.
        ServiceProxy.getTalentsList(this, filterTag, filterUserType,
                start, 20, new ServiceProxy.RequestCallbackArray() {
                    @Override
                    public void onResult(int code, JSONObject arrayResult) {
                        onGetResult(code, arrayResult, start);
                    }
                });
    }


    /**
     * Each indicator is finished before the result code is checked, refresh for offset 0 and
     * load-more otherwise, so the spinner stops even when the request failed.
     */
    protected void onGetResult(int code, JSONObject arrayResult, int start) {
        if (start == 0) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }

        if (code == 0) {
            try {

                TalentsListResp resp = JsonUtils.parseJson2Bean(arrayResult, TalentsListResp.class);

                TalentsListResult result = resp.getResult();
                List<TalentsBean> itemList = result.getList();
                boolean lastpage = result.isLastPage();
                // Load-more is turned off when the server marks this page as the last one, and a
                // later response that is not the last page turns it back on.
                setLoadMoreEnabled(!lastpage);

                if (itemList != null) {
                    // Page 0 replaces ITEMS and any other offset appends. For example, if the
                    // first page held 20 items, a call with start 20 adds the next items after
                    // them.
                    if (start == 0) {
                        ITEMS.clear();
                    }

                    ITEMS.addAll(itemList);
                    insertAdvert();

                    adapter.setList(ITEMS);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onBindView(CanHolderHelper holder, int position) {

        final TalentsBean item = ITEMS.get(position);

        // Any exception while filling the row, such as a null user type reaching replace, is
        // caught and printed. The fields after it in that row keep whatever values they had
        // before.
        try {
            ImageView portrait = holder.getView(R.id.portrait);
            portrait.setImageURI(Uri.parse(item.getAvatar()));
            holder.setText(R.id.textView_name, item.getNickname());
            holder.setText(R.id.textView_user_title, item.getUserTitle());
            // The user type is shown with the substring 人才 removed; for example, 技术人才 becomes 技术.
            holder.setText(R.id.textView_tag_1, item.getUserType().replace("人才", ""));
            holder.setText(R.id.textView_tag_2, item.getTag());
            // A null introduce is shown as an empty string, so a reused row does not keep the
            // previous row's text.
            if (item.getIntroduce() != null) {
                holder.setText(R.id.textView_introduce, item.getIntroduce());
            } else {
                holder.setText(R.id.textView_introduce, "");
            }
            holder.getView(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startTalentInfoActivity(item);
                }
            });

            holder.getView(R.id.collect_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collect(item);
                }
            });

            // Both branches set the icon's visibility, the text colour, the label and the
            // background, because rows are reused and each state must fully overwrite the other.
            if (item.getIsCollect() == 1) {
                holder.getView(R.id.imageView_collect).setVisibility(View.GONE);
                ((TextView) holder.getView(R.id.textView_collect)).setTextColor(getResources().getColor(R.color.setting_item_value_color));
                holder.setText(R.id.textView_collect, "已收藏");
                holder.getView(R.id.collect_layout).setBackgroundResource(R.drawable.bg_collected);

            } else {
                holder.getView(R.id.imageView_collect).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.textView_collect)).setTextColor(getResources().getColor(R.color.btn_normal));
                holder.setText(R.id.textView_collect, "收藏");
                holder.getView(R.id.collect_layout).setBackgroundResource(R.drawable.bg_collect);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless StatusCheck.checkLoginStatus passes. The target state is the opposite of
     * the item's current flag: 0 becomes 1, and any other value becomes 0. Then the add or delete
     * endpoint is called. The local flag, the toast and the list refresh happen only when the
     * request code is 0 and the JSON status is 0, so a failed call leaves the row unchanged.
     */
    private void collect(final TalentsBean item) {
        if (StatusCheck.checkLoginStatus(TalentsListActivity.this)) {
            int isCollect;
            if (item.getIsCollect() == 0) {
                isCollect = 1;
            } else {
                isCollect = 0;
            }
            if (isCollect == 1) {
                ZhugeStat.statCollect("收藏人才", item.getNickname());
                ServiceProxy.addCollectTalents(this, item.getTid(), new ServiceProxy.RequestCallbackArray() {
                    @Override
                    public void onResult(int code, JSONObject arrayResult) {
                        if (code == 0) {
                            try {
                                int status = arrayResult.getInt("status");
                                if (status == 0) {
                                    item.setIsCollect(isCollect);
                                    Toast.makeText(TalentsListActivity.this, "已经收藏", Toast.LENGTH_SHORT).show();
                                    adapter.notifyDataSetChanged();
                                }

                            } catch (JSONException e) {

                            }
                        }
                    }
                });
            } else {
                ZhugeStat.statCollect("取消收藏人才", item.getNickname());
                ServiceProxy.deleteCollectTalents(this, item.getTid(), new ServiceProxy.RequestCallbackArray() {
                    @Override
                    public void onResult(int code, JSONObject arrayResult) {
                        if (code == 0) {
                            try {
                                int status = arrayResult.getInt("status");
                                if (status == 0) {
                                    item.setIsCollect(isCollect);
                                    Toast.makeText(TalentsListActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                                    adapter.notifyDataSetChanged();
                                }

                            } catch (JSONException e) {

                            }
                        }
                    }
                });
            }


        }

    }

    /**
     * Runs on the main thread, so updating the adapter is allowed. Only events with eventType 0
     * that carry an AttentionMsg of type 3 are handled. The first row whose tid, as a string,
     * equals msg.pid takes msg.attention as its collect flag, and the adapter is refreshed only
     * when that value changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.eventType == 0) {
            AttentionMsg msg = (AttentionMsg) event.obj;
            if (msg.type == 3) {
                for (TalentsBean item : ITEMS) {
                    try {

                        // The loop stops at the first matching tid, so a repeated tid later in
                        // ITEMS is not updated.
                        if (msg.pid.equals(String.valueOf(item.getTid()))) {
                            if (msg.attention != item.getIsCollect()) {
                                item.setIsCollect(msg.attention);
                                adapter.notifyDataSetChanged();
                            }

                            break;
                        }

                    } catch (Exception e) {

                    }

                }
            }
        }
    }

    @Override
    protected TalentsBean getT() {
        return new TalentsBean();
    }


    /**
     * Adds a left gap of space pixels before every item except the first, so the strip starts
     * flush; for example, with space 10 the second item sits 10 pixels after the first.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            int itemPosition = parent.getChildAdapterPosition(view);

            if (itemPosition > 0) {
                outRect.left = space;
            }
        }

    }

    /**
     * Feeds the horizontal recommend strip straight from the activity's mDatas. It is refreshed
     * when loadRecommendDate calls notifyDataSetChanged.
     */
    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

        private LayoutInflater mInflater;

        public GalleryAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
            // attachToRoot is false so that the RecyclerView adds the row itself. The child views
            // are looked up once here and cached on the holder for reuse.
            View view = mInflater.inflate(R.layout.item_recommend_talents,
                    parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.mImg = (SimpleDraweeView) view.findViewById(R.id.portrait);
            viewHolder.mTxt = (TextView) view.findViewById(R.id.name);
            viewHolder.mRoot = view.findViewById(R.id.root_layout);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Each bind sets the avatar, the name and the click listener again, overwriting
            // whatever a reused holder showed before.
            holder.mImg.setImageURI(Uri.parse(mDatas.get(position).getAvatar()));
            holder.mTxt.setText(mDatas.get(position).getNickname());
            holder.mRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TalentsBean talentsBean = mDatas.get(position);
                    startTalentInfoActivity(talentsBean);
                }
            });
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView mImg;
            TextView mTxt;
            View mRoot;


            public ViewHolder(View itemView) {
                super(itemView);
            }
        }


    }


}
