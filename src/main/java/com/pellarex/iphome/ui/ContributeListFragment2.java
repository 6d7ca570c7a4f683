/*
 * List variant that reuses ContributeListFragment1's loading and doNext, with its own row layout
 * and mNextStatus 2. Rows show the contributor's avatar, title, nickname and badge, and up to nine
 * tags laid out in three rows of three.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.BuyBean;
import com.pellarex.iphome.bean.ContributeInfoBean;

public class ContributeListFragment2 extends ContributeListFragment1 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mItemLayoutId = R.layout.item_contribute_info2;
        // Pressing next on a row here moves it to status 2.
        mNextStatus = 2;
    }

    /**
     * Builds the same argument bundle as the parent factory, so the inherited onCreate reads it
     * unchanged.
     */
    public static ContributeListFragment2 newInstance(int bid, int contributeStatus, BuyBean buy){
        ContributeListFragment2 fragment = new ContributeListFragment2();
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

        // Tags are comma-separated. "a,b,c,d,e" fills row one with a, b and c, shows row two with
        // d and e and a cleared third cell, and hides row three. Tags past the ninth are not
        // shown.
        String[] tags = item.getTag().split(",");
        if(tags.length > 0){
            hodler.setText(R.id.textView_tag11,tags[0]);
        }
        if(tags.length > 1){
            hodler.setText(R.id.textView_tag12,tags[1]);
        } else {
            hodler.setText(R.id.textView_tag12,"");
        }
        if(tags.length > 2){
            hodler.setText(R.id.textView_tag13,tags[2]);
        } else {
            hodler.setText(R.id.textView_tag13,"");
        }

        // Rows two and three are hidden unless they receive at least one tag, so their first cells
        // are only written when visible.
        hodler.getView(R.id.tag_group_2).setVisibility(tags.length > 3 ? View.VISIBLE : View.GONE);
        if(tags.length > 3){
            hodler.setText(R.id.textView_tag21,tags[3]);
        }
        if(tags.length > 4){
            hodler.setText(R.id.textView_tag22,tags[4]);
        } else {
            hodler.setText(R.id.textView_tag22,"");
        }
        if(tags.length > 5){
            hodler.setText(R.id.textView_tag23,tags[5]);
        } else {
            hodler.setText(R.id.textView_tag23,"");
        }

        hodler.getView(R.id.tag_group_3).setVisibility(tags.length > 6 ? View.VISIBLE : View.GONE);
        if(tags.length > 6){
            hodler.setText(R.id.textView_tag31,tags[6]);
        }
        if(tags.length > 7){
            hodler.setText(R.id.textView_tag32,tags[7]);
        }
        // In row three, missing cells are hidden rather than cleared.
        hodler.getView(R.id.textView_tag32).setVisibility(tags.length > 7 ? View.VISIBLE : View.GONE);
        if(tags.length > 8){
            hodler.setText(R.id.textView_tag33,tags[8]);
        }
        hodler.getView(R.id.textView_tag33).setVisibility(tags.length > 8 ? View.VISIBLE : View.GONE);
        hodler.getView(R.id.btn_next).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                doNext(item);
            }
        });
    }
}
