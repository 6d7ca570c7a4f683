/*
 * Lists the current user's own sell entries and lets the user submit one as a contribution to a
 * buy request supplied through setBuyBean. The buy request must be set before a contribution is
 * attempted. Setting it starts a user lookup whose asynchronous result fills mBuyerInfo, and
 * addContribute reads both fields to build the ContributeBean. loadData fetches pages and hands
 * them to the inherited onGetResult, while onBindView wires each row's contribute button to
 * addContribute. After a successful submission the hosting activity shows a confirmation and
 * closes itself after three seconds.
 */
package com.pellarex.iphome.ui;

import android.view.View;
import android.widget.Toast;

import com.canyinghao.canadapter.CanHolderHelper;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.BuyBean;
import com.pellarex.iphome.bean.ContributeBean;
import com.pellarex.iphome.bean.LoginResp;
import com.pellarex.iphome.bean.SellBean;
import com.pellarex.iphome.bean.UserBean;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.utils.ZhugeStat;

import org.json.JSONException;
import org.json.JSONObject;

public class ContributeFragment extends BasicPublishListFragment{

    /**
     * Buy request the contribution targets: its pid becomes the contribution's bid, and its userid
     * is used to look up the buyer.
     */
    private BuyBean mBuyBean;
    /**
     * Buyer profile filled asynchronously by getPublisherInfo; it stays null until that lookup
     * succeeds, and addContribute checks for that.
     */
    private UserBean mBuyerInfo;

    @Override
    protected void loadData(final int start) {
        mChannel = ZhugeStat.SOURCE_WYTG;
        // Requests 20 of the user's sells from offset start, limited to statuses 1, 2 and 3. start
        // is passed on so the base class can tell a refresh (0) from a load-more.
        ServiceProxy.getMySells(getActivity(), start, 20, new int[]{1, 2, 3}, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int status, JSONObject response) {
                onGetResult(status, response, start);
            }
        });
    }

    @Override
    protected void onBindView(CanHolderHelper hodler, final int position) {
        final SellBean item = ITEMS.get(position);
        hodler.setText(R.id.textView_title, item.getTitle());
        hodler.setText(R.id.textView_content, item.getContent());
        hodler.setText(R.id.textView_writer, item.getNickname());
        if (item.getTheme() != null) {
            String[] themes = item.getTheme().split(",");
            String[] themeIds = item.getThemeId().split(",");
            // split drops trailing empty strings, so a theme made only of commas such as "," gives
            // length 0 and hides both labels. "a" shows one label, and "a,b,c" shows a and b.
            if (themes.length > 0) {
                hodler.setText(R.id.textView_theme, themes[0]);
                hodler.getView(R.id.textView_theme).setVisibility(View.VISIBLE);
            } else {
                hodler.getView(R.id.textView_theme).setVisibility(View.GONE);
            }
            if (themes.length > 1) {
                hodler.setText(R.id.textView_form, themes[1]);
                hodler.getView(R.id.textView_form).setVisibility(View.VISIBLE);
            } else {
                hodler.getView(R.id.textView_form).setVisibility(View.GONE);
            }
        } else {
            hodler.getView(R.id.textView_theme).setVisibility(View.GONE);
            hodler.getView(R.id.textView_form).setVisibility(View.GONE);
        }
        // An empty author clears the label so a recycled row does not keep text from a previous
        // item.
        if (!item.getAuthor().isEmpty()) {
            hodler.setText(R.id.textView_author, item.getAuthor() + "◎著");
        }else {
            hodler.setText(R.id.textView_author, "");
        }
        hodler.setText(R.id.textView_sell_point, item.getSellPoint());
        hodler.setText(R.id.textView_favorite, String.valueOf(item.getAttentionCount()));
        hodler.setText(R.id.textView_Referral, String.valueOf(item.getRecommendCount()));
        hodler.getView(R.id.layout_bottom).setVisibility(View.GONE);
        hodler.getView(R.id.btn_contribute).setVisibility(View.VISIBLE);
        hodler.getView(R.id.btn_contribute).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                addContribute(item);
            }
        });
    }


    /**
     * 添加投稿
     * @param item
     */
    private void addContribute(SellBean item){

        // The buyer lookup may not have finished or may have failed, so the user is asked to retry
        // and a fresh lookup is started for a later tap.
        if(mBuyerInfo == null){
            Toast.makeText(getActivity(),"网络错误，请稍后再试",Toast.LENGTH_SHORT).show();
            getPublisherInfo();
        }else {
            // Pairs the current user from UserDB as seller with the looked-up buyer, and links the
            // sell's pid to the buy request's pid as bid.
            ContributeBean bean = new ContributeBean();
            bean.setTitle(item.getTitle());
            bean.setSellerAccount(UserDB.getAccount());
            bean.setNickname(UserDB.getNickname());
            bean.setBuyerAccount(mBuyerInfo.getAccount());
            bean.setBuyerNickname(mBuyerInfo.getNickname());
            bean.setPid(item.getPid());
            bean.setBid(mBuyBean.getPid());
            // Dialog 0 is shown before the request and dismissed first in the callback, whatever
            // the outcome.
            getActivity().showDialog(0);
            ServiceProxy.addContribute(getActivity(), bean, new ServiceProxy.RequestCallbackArray() {
                @Override
                public void onResult(int result, JSONObject response) {
                    getActivity().dismissDialog(0);
                    if (result == 0) {
                        try {
                            final int status = response.getInt("status");
                            // Status 0 means accepted: the activity shows the review notice and
                            // finishes after 3000 ms. Status 72 means this sell was already
                            // contributed. Any other status shows nothing.
                            if (status == 0 ) {
                                ((BasicActivity)getActivity()).showDialog(1,"投稿成功，请等待审核","认证通过后，IP家会有系统消息通知您，请您耐心等待，3秒后自动跳转至我的投稿");
                                ((BasicActivity)getActivity()).finish(3000L);
                            } else if(status == 72){
                                Toast.makeText(getActivity(),"已经投稿，请不要重复投稿",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.error_network, Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }

    }

    public BuyBean getBuyBean() {
        return mBuyBean;
    }

    public void setBuyBean(BuyBean buyBean) {
        mBuyBean = buyBean;
        // Storing the buy request also starts the buyer lookup, so it must be set before the user
        // can tap a contribute button.
        getPublisherInfo();
        getPublisherInfo();
    }

    private void getPublisherInfo() {
        // On status 0 the response is parsed as a LoginResp and its result becomes mBuyerInfo.
        // Failures and parse errors leave the field unchanged.
        ServiceProxy.getUserById(getActivity(), mBuyBean.getUserid(), new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int status, JSONObject response) {
                if (status == 0) {
                    try {
                        LoginResp loginResp = JsonUtils.parseJson2Bean(response, LoginResp.class);
                        mBuyerInfo = loginResp.getResult();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
