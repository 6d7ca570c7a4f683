/*
 * Shows one search-result block for users, with up to four UserItem rows and a "more" link when
 * there are more than four results. The constructors inflate view_search_user_item into this
 * layout. bindView then shows one row per list entry, up to four. A click on a row opens that
 * user's profile. The "more" link opens the full user search with the keyword stored by bindView.
 */
package com.pellarex.iphome.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.UserBean;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.SearchUserActivity;
import com.pellarex.iphome.ui.WriterInfoActivity;

import java.util.List;

public class SearchUserItem extends RelativeLayout {
    @BindView(R.id.chunk_title)
    TextView chunkTitle;
    @BindView(R.id.chunk_more)
    TextView chunkMore;
    @BindView(R.id.user_item_1)
    UserItem userItem1;
    @BindView(R.id.user_item_2)
    UserItem userItem2;
    @BindView(R.id.user_item_3)
    UserItem userItem3;
    @BindView(R.id.user_item_4)
    UserItem userItem4;


    /**
     * Results in display order. Row n shows index n-1, so onClick relies on this list matching the
     * rows that bindView made visible.
     */
    private List<UserBean> mItem;
    private String key;

    public SearchUserItem(Context context) {
        super(context);
        initview(context);
    }

    public SearchUserItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }

    /**
     * Inflates into this layout and binds the rows and labels. This must happen before bindView or
     * setTitle.
     */
    protected void initview(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_search_user_item, this);
        ButterKnife.bind(this, view);
    }

    /**
     * The list must be non-null, because its size is read directly. All rows are hidden first, so
     * rebinding a shorter list clears rows left over from an earlier, longer one. For example,
     * with 6 entries four rows and the "more" link show; with 2 entries only rows 1 and 2 show.
     */
    public void bindView(List<UserBean> items , String key) {
        mItem = items;
        this.key = key;
        userItem1.setVisibility(GONE);
        userItem2.setVisibility(GONE);
        userItem3.setVisibility(GONE);
        userItem4.setVisibility(GONE);

        chunkMore.setVisibility(mItem.size()>4? VISIBLE:GONE);
        if(mItem.size() > 0) {
            userItem1.bindView(mItem.get(0));
            userItem1.setVisibility(VISIBLE);
        }
        if(mItem.size() > 1) {
            userItem2.bindView(mItem.get(1));
            userItem2.setVisibility(VISIBLE);
        }
        if(mItem.size() > 2) {
            userItem3.bindView(mItem.get(2));
            userItem3.setVisibility(VISIBLE);
        }
        if(mItem.size() > 3) {
            userItem4.bindView(mItem.get(3));
            userItem4.setVisibility(VISIBLE);
        }
    }
    public void setTitle(String title) {
        chunkTitle.setText(title);
    }
    /**
     * Hidden rows get no clicks, so each row case only runs when bindView gave that row an entry.
     */
    @OnClick({R.id.chunk_more, R.id.user_item_1, R.id.user_item_2, R.id.user_item_3, R.id.user_item_4})
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.user_item_1:
                onUserItemClicked(mItem.get(0));
                break;
            case R.id.user_item_2:
                onUserItemClicked(mItem.get(1));
                break;
            case R.id.user_item_3:
                onUserItemClicked(mItem.get(2));
                break;
            case R.id.user_item_4:
                onUserItemClicked(mItem.get(3));
                break;
            case R.id.chunk_more:
                Intent intent = new Intent(getContext(), SearchUserActivity.class);
                intent.putExtra("key", key);
                getContext().startActivity(intent);
                break;
        }
    }

    /**
     * Opens the profile by account name, and also passes the user id. The activity is started from
     * the application context, which requires FLAG_ACTIVITY_NEW_TASK.
     */
    private void onUserItemClicked(UserBean bean) {
        Intent intent = new Intent(IpHomeApp.getInstance(), WriterInfoActivity.class);
        String url = ServiceProxy.SERVER_IP_PROFILE + "?account=" + bean.getAccount();
        intent.putExtra("URL_KEY", url);
        intent.putExtra("USERID_KEY",  bean.getUserid());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IpHomeApp.getInstance().startActivity(intent);
    }
}
