/*
 * Shows combined search results in four sections (users, sells, news and buys), each filled by its
 * own ServiceProxy request. search stores the key in searchKey and, once the views are bound,
 * hides every section and sends all four requests. Each callback ignores replies whose key no
 * longer matches searchKey, so only the latest search fills the sections. A search made before the
 * view exists is kept and run again by onCreateView. A section stays hidden when its request
 * fails, parsing throws or its list is empty.
 */
package com.pellarex.iphome.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.BuyBean;
import com.pellarex.iphome.bean.BuyListResult;
import com.pellarex.iphome.bean.GetBuyListResp;
import com.pellarex.iphome.bean.GetNewsListResp;
import com.pellarex.iphome.bean.GetUserListResp;
import com.pellarex.iphome.bean.NewsBean;
import com.pellarex.iphome.bean.NewsListResult;
import com.pellarex.iphome.bean.SellBean;
import com.pellarex.iphome.bean.SellListResp;
import com.pellarex.iphome.bean.SellListResult;
import com.pellarex.iphome.bean.UserBean;
import com.pellarex.iphome.bean.UserListResult;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.widget.NewsItem;
import com.pellarex.iphome.widget.SearchBuyItem;
import com.pellarex.iphome.widget.SearchSellItem;
import com.pellarex.iphome.widget.SearchUserItem;

import java.util.List;

import org.json.JSONObject;

public class SearchAllFragment extends BasicFragment {

    @BindView(R.id.news_item)
    NewsItem mNewsItem;

    @BindView(R.id.buy_item)
    SearchBuyItem mBuyItem;

    @BindView(R.id.sell_item)
    SearchSellItem mSellItem;

    @BindView(R.id.user_item)
    SearchUserItem mUserItem;

    private Context context;

    private String searchKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept in mRootView and reused on later onCreateView calls instead of
        // being inflated again.
        if (mRootView == null) {
            mRootView = initView(inflater, container);
        }

        // Runs the latest key again, which covers searches made before the view existed and
        // refreshes the results when the view is created again.
        if (searchKey != null) {
            search(searchKey);
        }

        return mRootView;
    }


    @NonNull
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // context is taken from the host activity once for each inflation.
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_search_all, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void search(String key) {
        searchKey = key;
        // A null mUserItem means the views are not bound yet, so only searchKey is stored and
        // onCreateView runs the search later.
        if (mUserItem != null) {
            // Hiding every section first clears the results of the previous key; each section
            // appears again only when its own reply has items.
            mUserItem.setVisibility(View.GONE);
            mSellItem.setVisibility(View.GONE);
            mBuyItem.setVisibility(View.GONE);
            mNewsItem.setVisibility(View.GONE);

            searchUser(key);
            searchSell(key);
            searchNews(key);
            searchBuy(key);
        }
    }

    /**
     * 搜索卖出的项目
     */
    private void searchSell(final String key) {
        // Sells, news and buys pass the same 0 and 2 arguments, while searchUser passes 5 in place
        // of the 2.
        ServiceProxy.getSells(getActivity(), 0, 2, key, null, null, null, null, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject result) {
                // TextUtils.equals drops stale replies: after searches for "a" and then "ab", a
                // late reply for "a" fails this check and is ignored. The check also treats two
                // null keys as equal.
                if (errorCode == 0 && TextUtils.equals(key, searchKey)) {
                    try {
                        // A null result or a null list object inside the parsed response throws
                        // here; the exception is only printed and the section stays hidden.
                        SellListResp resp = JsonUtils.parseJson2Bean(result, SellListResp.class);
                        SellListResult listResult = resp.getResult();
                        List<SellBean> list = listResult.getList();
                        if (list != null && list.size() > 0) {
                            mSellItem.bindView(list, key);
                            mSellItem.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 搜资讯
     */
    private void searchNews(final String key) {
        ServiceProxy.getInfoByCondition(getActivity(), 0, 2, key, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject result) {
                // Applies the same stale-key check and empty-list rule as searchSell.
                if (errorCode == 0 && TextUtils.equals(key, searchKey)) {
                    try {
                        GetNewsListResp resp = JsonUtils.parseJson2Bean(result, GetNewsListResp.class);
                        NewsListResult listResult = resp.getResult();
                        List<NewsBean> list = listResult.getList();
                        if (list != null && list.size() > 0) {
                            mNewsItem.bindView(list, key);
                            mNewsItem.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 搜索买家信息
     */
    private void searchBuy(final String key) {
        ServiceProxy.getPublishBuy(getActivity(), 0, 2, key, null, null, "0", new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject result) {
                if (errorCode == 0 && TextUtils.equals(key, searchKey)) {
                    try {
                        GetBuyListResp resp = JsonUtils.parseJson2Bean(result, GetBuyListResp.class);
                        BuyListResult listResult = resp.getResult();
                        List<BuyBean> list = listResult.getList();
                        if (list != null && list.size() > 0) {
                            mBuyItem.bindView(list, key);
                            mBuyItem.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 搜索用户
     */
    private void searchUser(final String key) {
        // Uses 5 where the other three sections use 2.
        ServiceProxy.getUserByCondition(getActivity(), 0, 5, key, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject result) {
                if (errorCode == 0 && TextUtils.equals(key, searchKey)) {
                    try {
                        GetUserListResp resp = JsonUtils.parseJson2Bean(result, GetUserListResp.class);
                        UserListResult listResult = resp.getResult();
                        List<UserBean> list = listResult.getList();
                        if (list != null && list.size() > 0) {
                            mUserItem.bindView(list, key);
                            mUserItem.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
