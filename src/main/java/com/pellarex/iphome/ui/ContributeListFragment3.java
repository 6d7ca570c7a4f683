/*
 * List variant that reuses ContributeListFragment1's loading, with its own row layout and
 * mNextStatus 3. Rows show themes, sell point, contributor profile and cooperation date. Instead
 * of a next button, each row binds a message button, which opens a chat with the contributor, and
 * a cooperate button, which opens CooperationActivity for the item.
 */
package com.pellarex.iphome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.BuyBean;
import com.pellarex.iphome.bean.ContributeInfoBean;
import com.pellarex.iphome.common.StatusCheck;
import com.pellarex.iphome.ease.ChatActivity;

public class ContributeListFragment3 extends ContributeListFragment1{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the layout and next status after the parent has read the arguments.
        mItemLayoutId = R.layout.item_contribute_info3;
        mNextStatus = 3;
    }

    public static ContributeListFragment3 newInstance(int bid, int contributeStatus, BuyBean buy){
        ContributeListFragment3 fragment = new ContributeListFragment3();
        Bundle args = new Bundle();
        args.putInt(KEY_BID, bid);
        args.putInt(KEY_STATUS, contributeStatus);
        if(buy != null){
            args.putSerializable(KEY_BUY_INFO,buy);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onBindView(CanHolderHelper hodler, final int position) {
        final ContributeInfoBean item = ITEMS.get(position);
        hodler.setText(R.id.textView_title, item.getTitle());
        hodler.setText(R.id.textView_writer, item.getAuthor() + "◎著");
        // Uses the parent's rule: up to two themes are shown, and a null theme or one made only of
        // commas hides both labels.
        if (item.getTheme() != null && item.getTheme().split(",").length > 0) {
            String[] themes = item.getTheme().split(",");
            hodler.setText(R.id.textView_theme1,themes[0]);
            hodler.getView(R.id.textView_theme1).setVisibility(View.VISIBLE);
            if(themes.length > 1){
                hodler.setText(R.id.textView_theme2,themes[1]);
                hodler.getView(R.id.textView_theme2).setVisibility(View.VISIBLE);
            } else {
                hodler.getView(R.id.textView_theme2).setVisibility(View.GONE);
            }
        } else {
            hodler.getView(R.id.textView_theme1).setVisibility(View.GONE);
            hodler.getView(R.id.textView_theme2).setVisibility(View.GONE);
        }
        hodler.setText(R.id.textView_content,item.getSellPoint());
        hodler.getView(R.id.btn_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contributor's account string, not the numeric user id, is passed as the chat
                // target.
                contactClicked(item.getUserinfo().getAccount());
            }
        });
        hodler.getView(R.id.btn_cooperate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCooperate(item);
            }
        });

        SimpleDraweeView simpleDraweeView = hodler.getView(R.id.portrait);
        simpleDraweeView.setImageURI(item.getUserinfo().getAvatar());
        hodler.setText(R.id.textView_user_title, item.getUserinfo().getUserTitle());
        hodler.setText(R.id.textView_nickname, item.getUserinfo().getNickname());
        // user types 1 and 3 show the personal badge, all others the company badge
        hodler.setImageResource(R.id.view_status,
                item.getUserinfo().getUserType() != 1
                && item.getUserinfo().getUserType() != 3 ?
                R.mipmap.ic_auth_company :
                R.mipmap.ic_auth_people);
        // Cooperation date in the shared yyyy-MM-dd format.
        String temp = format.format(item.getCooperate().getCreateTime());
        hodler.setText(R.id.textView_time, temp);
    }

    private void contactClicked(String userId) {
        // The chat opens only when the login check passes and an account is known. The login check
        // runs first.
        if (StatusCheck.checkLoginStatus(getActivity()) && userId != null) {
            startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId", userId));
        }
    }

    private void doCooperate(ContributeInfoBean bean){
        // Passes the contributor's user id and the contribution's pid to CooperationActivity.
        Intent intent = new Intent(getActivity(),CooperationActivity.class);
        intent.putExtra("userId",bean.getUserid());
        intent.putExtra("pid",bean.getPid());
        startActivity(intent);
    }
}
