/*
 * Feeds a RecyclerView with SellBean rows and can place one caller-supplied header view at adapter
 * position 0. View type 0 marks the header and 1 marks a data row. getItemViewType, getItemCount
 * and getRealPosition all shift by one when a header is set, so a data row at adapter position p
 * reads mValues[p-1]. onBindViewHolder fills each row from its SellBean and wires taps on the row,
 * the writer name and the theme tags to start other activities through the application instance.
 * The holder is stored as the row view's tag so that the shared row click listener can recover the
 * item.
 */
package com.pellarex.iphome.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.SellBean;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.LogUtils;
import com.pellarex.iphome.utils.ZhugeStat;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link RecyclerView.Adapter} that shows a list of {@link SellBean} items, optionally preceded by a header view.
 */
public class MainPageRecyclerViewAdapter  extends RecyclerView.Adapter<MainPageRecyclerViewAdapter.ViewHolder> {

    /**
     * The caller's list itself is stored, not a copy. Counts and bound rows are read from it
     * directly, and favorite toggles change its beans in place.
     */
    private final List<SellBean> mValues;
    /**
     * When non-null, this view occupies adapter position 0 and every data row shifts down by one.
     */
    private View mHeaderView = null;

    public MainPageRecyclerViewAdapter(List<SellBean> items) {

        mValues = items;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Tells the RecyclerView that a row appeared at position 0, so it queries counts and view
        // types again.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with a header, positions 0, 1 and 2 give types 0, 1 and 1; without a header
        // every position gives 1.
        if (mHeaderView == null)
            return 1;
        if (position == 0)
            return 0;
        return 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // The header view instance itself is wrapped rather than inflated, and its holder skips
        // field binding because viewType is 0.
        if (mHeaderView != null && viewType == 0){
            holder = new ViewHolder(mHeaderView, viewType);
        }else {
            // attachToRoot is false because the parent is passed only for layout params; the
            // RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_sell_info, parent, false);

            holder = new ViewHolder(view, viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        int type = getItemViewType(position);
        LogUtils.d("position:"+position+" viewType:"+type);
        if (type ==1) {

            // Converts to an index into mValues from the holder's layout position. With a header,
            // layout position 3 becomes index 2.
            position = getRealPosition(holder);
            holder.mItem = mValues.get(position);
            holder.title.setText(holder.mItem.getTitle());
            holder.content.setText(holder.mItem.getContent());
            holder.writer.setText(holder.mItem.getNickname());

            if (holder.mItem.getTheme() != null) {
                // Theme names and theme ids are parallel comma-separated strings. The first entry
                // fills textViewTheme and the second fills textViewForm, and each click passes the
                // id at the same index. A third or later entry is not shown.
                final String[] themes = holder.mItem.getTheme().split(",");
                final String[] themeIds = holder.mItem.getThemeId().split(",");
                if (themes.length > 0) {
                    holder.textViewTheme.setText(themes[0]);
                    holder.textViewTheme.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onTagClicked(themeIds[0], null);
                        }
                    });
                    holder.textViewTheme.setVisibility(View.VISIBLE);
                } else {
                    holder.textViewTheme.setVisibility(View.GONE);
                }
                if (themes.length > 1) {
                    holder.textViewForm.setText(themes[1]);
                    holder.textViewForm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onTagClicked(themeIds[1], null);
                        }
                    });
                    holder.textViewForm.setVisibility(View.VISIBLE);
                } else {
                    holder.textViewForm.setVisibility(View.GONE);
                }
            }else{
                // Rows are recycled, so both tags are hidden explicitly here; otherwise they would
                // keep a previous row's text and visibility.
                holder.textViewTheme.setVisibility(View.GONE);
                holder.textViewForm.setVisibility(View.GONE);
            }

            // The author text is cleared rather than left alone, for the same recycling reason. A
            // non-empty author gets the fixed suffix appended.
            if (!holder.mItem.getAuthor().isEmpty()) {
                holder.textViewAuthor.setText(holder.mItem.getAuthor() + "◎著");
            }else{
                holder.textViewAuthor.setText("");
            }
            holder.textViewFavorite.setText(String.valueOf(holder.mItem.getAttentionCount()));
            // Defaults to the company badge. A user type ending in "1" or equal to "3" switches to
            // the person badge: for example, "11" gives the person badge and "2" gives the company
            // badge.
            int resId = R.mipmap.ic_auth_company;
            if (holder.mItem.getUserType().endsWith("1") || holder.mItem.getUserType().equals("3")) {    //是个人
                resId = R.mipmap.ic_auth_people;
            }
            holder.imageViewUserType.setImageResource(resId);
            holder.textViewReferral.setText(String.valueOf(holder.mItem.getRecommendCount()));
            holder.textViewSellPoint.setText(String.valueOf(holder.mItem.getSellPoint()));
            // All rows share one listener, which finds its item through the tag set at the end of
            // this block.
            holder.mView.setOnClickListener(mListener);
            holder.writer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starting from the application instance needs FLAG_ACTIVITY_NEW_TASK, which
                    // is set below.
                    Intent intent = new Intent(IpHomeApp.getInstance(), WriterInfoActivity.class);
                    // holder.mItem is read at click time, so the profile opened belongs to the
                    // item the holder shows when tapped.
                    String url = ServiceProxy.SERVER_IP_PROFILE + "?uid=" + String.valueOf(holder.mItem.getUserid());
                    intent.putExtra("URL_KEY", url);
                    intent.putExtra("USERID_KEY", holder.mItem.getUserid());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    IpHomeApp.getInstance().startActivity(intent);
                }
            });

            // This tag is read back by mListener. It is set on every bind so that a recycled view
            // points at its current holder.
            holder.mView.setTag(holder);
        }
    }

    /**
     * Toggles the item's follow flag on the server, sending 1 when getAttention is 0 and 0
     * otherwise. On errorCode 0 and status 0, it flips the local flag, moves the attention count
     * by one and redraws all rows. Any other result leaves the item unchanged, and a JSON error is
     * only printed.
     */
    protected void onFavoritChanged(final ViewHolder holder) {
        final SellBean item = holder.mItem;
        ServiceProxy.addFavorite(IpHomeApp.getInstance(), item.getPid(), item.getAttention() == 0 ? 1 : 0, 0, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject jsonObject) {
                try {
                    if (errorCode == 0) {
                        int status = jsonObject.getInt("status");
                        if (status == 0) {
                            if (item.getAttention() == 0) {    //已添加
                                item.setAttention(1);
                                item.setAttentionCount(item.getAttentionCount() + 1);
                            } else {
                                item.setAttention(0);
                                item.setAttentionCount(item.getAttentionCount() - 1);
                            }
                            notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    protected void onTagClicked(String theme, String form) {
        Intent intent = new Intent(IpHomeApp.getInstance(), SearchResultActivity.class);
        // Null arguments are left out of the intent, so the search screen sees only the keys
        // given. Rows here always pass a theme and a null form.
        if (theme != null)
            intent.putExtra("KEY_THEME", theme);
        if (form != null)
            intent.putExtra("KEY_FORM", form);
        intent.putExtra("KEY_TYPE", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IpHomeApp.getInstance().startActivity(intent);
    }
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // Example: layout position 0 without a header stays 0; with a header, layout position 1
        // maps to 0.
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // Example: 5 items with a header give 6 rows.
        return mHeaderView == null ? mValues.size() : mValues.size()+1;
    }

    private View.OnClickListener mListener = new View.OnClickListener(){

        public void onClick(View v) {
            ViewHolder holder = (ViewHolder)v.getTag();
            // Checks that the click came from the row root itself before using the tag as this
            // row's holder.
            if (v == holder.mView) {
                SellBean item = holder.mItem;
                Intent intent = new Intent(IpHomeApp.getInstance(), SellDetailActivity.class);
                intent.putExtra("TITLE_KEY", item.getTitle());
                // SERVER_IP_SELL is joined directly with the current user's id, then "&pid=" and
                // the item's pid.
                String url = ServiceProxy.SERVER_IP_SELL + String.valueOf(UserDB.getUserId()) +
                        "&pid=" + String.valueOf(item.getPid());
                intent.putExtra("URL_KEY", url);
                intent.putExtra("USERID_KEY", item.getUserid());
                intent.putExtra("PID_KEY", item.getPid());
                intent.putExtra("FAVORITE_KEY", item.getAttention());
                intent.putExtra("WEBSITE_KEY", item.getFirstPub());
                intent.putExtra("CHANNEL_KEY", ZhugeStat.SOURCE_SY);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                IpHomeApp.getInstance().startActivity(intent);
            }
        }

    };
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textView_title)
        TextView title;
        @BindView(R.id.textView_writer)
        TextView writer;
        @BindView(R.id.textView_content)
        TextView content;
        @BindView(R.id.imageView_userType)
        ImageView imageViewUserType;
        @BindView(R.id.textView_form)
        TextView textViewForm;
        @BindView(R.id.textView_theme)
        TextView textViewTheme;
        @BindView(R.id.textView_author)
        TextView textViewAuthor;
        @BindView(R.id.textView_Referral)
        TextView textViewReferral;
        @BindView(R.id.textView_favorite)
        TextView textViewFavorite;
        @BindView(R.id.textView_sell_point)
        TextView textViewSellPoint;
        @BindView(R.id.imageView_favorite)
        ImageView imageViewFavorite;
        @BindView(R.id.layout_favorite)
        View layoutFavorite;
        /**
         * The row's root view, used both as the click target and as the carrier of the holder tag.
         */
        public final View mView;
        /**
         * The item currently shown. It is replaced on each bind, so click handlers read the latest
         * item.
         */
        public SellBean mItem;

        public ViewHolder(View view, int viewType) {
            super(view);
            mView = view;
            // Only data rows bind, so the caller's header view need not contain the item layout's
            // ids.
            if (viewType == 1) {
                ButterKnife.bind(this, view);
            }
        }

    }

}
