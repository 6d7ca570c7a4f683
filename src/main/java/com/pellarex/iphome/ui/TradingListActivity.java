/*
 * Lists the current user's favorited sell entries, ten per request from
 * ServiceProxy.getMyFavoriteSells, with start as the offset. onGetPostResult stops the matching
 * refresh or load-more indicator, sets no-more-data from isLastPage, and replaces ITEMS when start
 * is 0 or appends otherwise. onBindView fills each row from the SellBean.
 */
package com.pellarex.iphome.ui;

import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.SellBean;
import com.pellarex.iphome.bean.SellListResp;
import com.pellarex.iphome.bean.SellListResult;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;

import java.util.List;

import org.json.JSONObject;

public class TradingListActivity extends BasicListActivity<SellBean> {

    /**
     * Sets both the row layout and the screen layout for the base list activity.
     */
    @Override
    protected void initLayoutId() {
        mItemLayoutId = R.layout.item_sell_info;
        mLayoutId = R.layout.activity_trading_list;
    }


    @Override
    protected void loadData(final int start) {
        ServiceProxy.getMyFavoriteSells(this, start, 10, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                onGetPostResult(errorCode, response, start);
            }
        });

    }

    /**
     * start 0 means a pull-to-refresh, so that indicator is stopped; any other value stops
     * load-more. A null list leaves ITEMS unchanged, and errors are printed.
     */
    private void onGetPostResult(int errorCode, JSONObject response, int start) {


        if (start == 0) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }

        if (errorCode == 0) {
            try {
                SellListResp resp = JsonUtils.parseJson2Bean(response, SellListResp.class);

                SellListResult result = resp.getResult();

                List<SellBean> list = result.getList();

                refresh.setNoMoreData(result.isLastPage());

                if (list != null) {

                    if (start == 0) {
                        ITEMS.clear();
                    }

                    ITEMS.addAll(list);
                    adapter.setList(ITEMS);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onBindView(CanHolderHelper helper, int position) {
        SellBean item = ITEMS.get(position);

        helper.setText(R.id.textView_title, item.getTitle());
        helper.setText(R.id.textView_content, item.getContent());
        helper.setText(R.id.textView_writer, item.getNickname());

        // theme is comma-separated: the first entry fills the theme label and the second the form
        // label, e.g. "A,B" shows both and "A" hides the form label.
        if(item.getTheme()!=null) {
            String[] theme = item.getTheme().split(",");
            item.getThemeId().split(",");
            if (theme.length > 0) {
                helper.setText(R.id.textView_theme, theme[0]);
                helper.getView(R.id.textView_theme).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.textView_theme).setVisibility(View.GONE);
            }

            if (theme.length > 1) {
                helper.setText(R.id.textView_form, theme[1]);
                helper.getView(R.id.textView_form).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.textView_form).setVisibility(View.GONE);
            }
        }else {
            helper.getView(R.id.textView_theme).setVisibility(View.GONE);
            helper.getView(R.id.textView_form).setVisibility(View.GONE);
        }

        // A non-empty author gets the "◎著" suffix; otherwise the field is cleared, because the row
        // view may be reused.
        if (!item.getAuthor().isEmpty()) {
            helper.setText(R.id.textView_author, item.getAuthor() + "◎著");
        } else {
            helper.setText(R.id.textView_author,"");
        }

        helper.setText(R.id.textView_sell_point, item.getSellPoint());


        helper.setText(R.id.textView_favorite, String.valueOf(item.getAttentionCount()));

        // The recommend count is placed inside a fixed sentence.
        helper.setText(R.id.textView_Referral, "已推荐给" + item.getRecommendCount() + "位版权采购人");

    }


}
