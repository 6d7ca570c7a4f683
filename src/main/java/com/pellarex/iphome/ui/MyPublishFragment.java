/*
 * Lists the user's published works. loadData records the list's source constant in mChannel,
 * requests statuses 1, 2 and 3, and passes the response to the inherited onGetResult for parsing
 * and paging. onBindView fills each row and switches the row layout for items whose status is 1.
 */
package com.pellarex.iphome.ui;

import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.SellBean;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.ZhugeStat;

import org.json.JSONObject;

public class MyPublishFragment extends BasicPublishListFragment {


    @Override
    protected void loadData(final int start) {
        // Set on every load, so the inherited mChannel holds this list's source constant whenever
        // a page arrives.
        mChannel = ZhugeStat.SOURCE_WDFB;
        ServiceProxy.getMySells(getActivity(), start, 20, new int[]{1, 2, 3}, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                onGetResult(errorCode, response, start);
            }
        });
    }


    @Override
    protected void onBindView(CanHolderHelper helper, int position) {
        final SellBean item = ITEMS.get(position);
        helper.setText(R.id.textView_title, item.getTitle());
        helper.setText(R.id.textView_content, item.getContent());
        helper.setText(R.id.textView_writer, item.getNickname());

        if (item.getTheme() != null) {
            // Theme names are comma-separated: "a,b,c" puts a in the theme tag and b in the form
            // tag, and later entries are not shown.
            String[] themes = item.getTheme().split(",");
            String[] themesId = item.getThemeId().split(",");
            if (themes.length > 0) {
                helper.setText(R.id.textView_theme, themes[0]);
                // Each branch sets visibility both ways because rows are recycled and would
                // otherwise keep the previous item's state.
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

        // The author suffix is added only for a non-empty author; the empty case writes "" to
        // clear any text left from a recycled row.
        if (!item.getAuthor().isEmpty())
            helper.setText(R.id.textView_author, item.getAuthor() + "◎著");
        else
            helper.setText(R.id.textView_author, "");


        helper.setText(R.id.textView_sell_point, item.getSellPoint());
        helper.setText(R.id.textView_favorite, String.valueOf(item.getAttentionCount()));
        helper.setText(R.id.textView_Referral, String.valueOf(item.getRecommendCount()));

        // For status 1 the favorite count written above is overwritten with the under-review
        // notice, and the left block and favorite icon are hidden; other statuses restore them and
        // hide the bottom layout.
        if (item.getStatus() == 1) {
            helper.getView(R.id.layout_left).setVisibility(View.GONE);
            helper.getView(R.id.imageView_favorite).setVisibility(View.GONE);
            helper.setText(R.id.textView_favorite, "正在审核中");
            helper.getView(R.id.layout_bottom).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.layout_left).setVisibility(View.VISIBLE);
            helper.getView(R.id.imageView_favorite).setVisibility(View.VISIBLE);
            helper.getView(R.id.layout_bottom).setVisibility(View.GONE);
        }
    }

}
