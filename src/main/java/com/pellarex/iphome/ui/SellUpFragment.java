/*
 * Shows a list of items that have already sold. It fetches pages from ServiceProxy.getAllreadySold
 * and renders each SellBean into the row layout set in onCreate. The bean's secrecy bit mask
 * decides, field by field, whether the year, price and buyer are shown or replaced.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.SellBean;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.ZhugeStat;

import org.json.JSONObject;

/**
 * 卖出页
 */
public class SellUpFragment extends BasicPublishListFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the row layout and analytics channel inherited from BasicPublishListFragment for
        // this list.
        mItemLayoutId = R.layout.item_sell_up_info;
        mChannel = ZhugeStat.SOURCE_CJAL;
    }

    @Override
    protected void loadData(final int start) {
        // Requests ten items starting at start; the base class gets the result through
        // onGetResult.
        ServiceProxy.getAllreadySold(getActivity(), start, 10, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int statusCode, JSONObject response) {
                onGetResult(statusCode, response, start);
            }
        });
    }

    @Override
    protected void onBindView(CanHolderHelper holderHelper, int position) {
        SellBean bean = ITEMS.get(position);

        holderHelper.setText(R.id.textView_title, bean.getTitle());
        holderHelper.setText(R.id.textView_writer, bean.getNickname());

        // theme is a comma-separated list: the first entry fills the theme view and the second
        // fills the form view. For example "A,B" shows both, while "A" hides the form view. A
        // string of only commas splits to an empty array, which hides both views.
        if (bean.getTheme() != null) {
            String[] themes = bean.getTheme().split(",");
            bean.getThemeId().split(",");
            if (themes.length > 0) {
                String theme = "";
                theme = themes[0];

                holderHelper.setText(R.id.textView_theme, theme);
                holderHelper.getView(R.id.textView_theme).setVisibility(View.VISIBLE);
            } else {
                holderHelper.getView(R.id.textView_theme).setVisibility(View.GONE);
            }

            if (themes.length > 1) {
                String theme = "";
                theme = themes[1];

                holderHelper.setText(R.id.textView_form, theme);
                holderHelper.getView(R.id.textView_form).setVisibility(View.VISIBLE);
            } else {
                holderHelper.getView(R.id.textView_form).setVisibility(View.GONE);
            }
        } else {
            holderHelper.getView(R.id.textView_theme).setVisibility(View.GONE);
            holderHelper.getView(R.id.textView_form).setVisibility(View.GONE);
        }

        // A non-empty author gets the "◎著" suffix; an empty one clears the view so a recycled row
        // does not keep an old name.
        if (!bean.getAuthor().isEmpty()) {
            holderHelper.setText(R.id.textView_author, bean.getAuthor() + "◎著");
        } else {
            holderHelper.setText(R.id.textView_author,"");
        }

        holderHelper.setText(R.id.textView_sell_point, bean.getSellPoint());

        // Each secrecy flag is tested on its own bit. When the year is secret, the row shows "保密"
        // in text_3 colour; otherwise it shows, for example, 5 as "5年" in green.
        if ((bean.getSecrecy() & CooperationActivity.SECRECY_YEAR) == CooperationActivity.SECRECY_YEAR) {
            holderHelper.setText(R.id.textView_year, String.valueOf("保密"));
            ((TextView) holderHelper.getView(R.id.textView_year)).setTextColor(getResources().getColor(R.color.text_3));
        } else {
            holderHelper.setText(R.id.textView_year, String.valueOf(bean.getYears() + "年"));
            ((TextView) holderHelper.getView(R.id.textView_year)).setTextColor(getResources().getColor(R.color.text_green));
        }

        if ((bean.getSecrecy() & CooperationActivity.SECRECY_PRICE) == CooperationActivity.SECRECY_PRICE) {
            holderHelper.setText(R.id.textView_price, String.valueOf("保密"));
            ((TextView) holderHelper.getView(R.id.textView_price)).setTextColor(getResources().getColor(R.color.text_3));
        } else {
            // The price is shown in units of 万 (ten thousand), so a price of 3 reads "3万".
            holderHelper.setText(R.id.textView_price, String.valueOf(bean.getPrice() + "万"));
            ((TextView) holderHelper.getView(R.id.textView_price)).setTextColor(getResources().getColor(R.color.text_green));
        }

        // When the buyer is secret, the bean's evaluation text is shown in place of the buyer's
        // nickname.
        if ((bean.getSecrecy() & CooperationActivity.SECRECY_BUYER) == CooperationActivity.SECRECY_BUYER) {
            holderHelper.setText(R.id.textView_buyer, bean.getEvaluation());
        } else {
            holderHelper.setText(R.id.textView_buyer, bean.getBuyerNickname());
        }
        // The status image is made visible on every row of this list.
        holderHelper.getView(R.id.imageView_status).setVisibility(View.VISIBLE);
    }
}
