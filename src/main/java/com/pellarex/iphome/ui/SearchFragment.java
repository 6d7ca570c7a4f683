/*
 * Builds the search landing page: four entry rows that open the user, news, sell and buy search
 * activities, and up to six hot-word buttons loaded from the server. The view is inflated and
 * bound only once and then reused from mRootView. A tap on a hot word passes the button's text to
 * whatever OnListSelectedListener was set through setListener. If no listener is set, the tap does
 * nothing. The hot-word row stays hidden until getHotWord gets back a non-empty list.
 */
package com.pellarex.iphome.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.HotWordBean;
import com.pellarex.iphome.bean.HotWordListResp;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchFragment extends BasicFragment {

    @BindView(R.id.hot_search)
    LinearLayout hotSearch;
    @BindView(R.id.btn_search_1)
    TextView btnSearch1;
    @BindView(R.id.btn_search_2)
    TextView btnSearch2;
    @BindView(R.id.btn_search_3)
    TextView btnSearch3;
    @BindView(R.id.btn_search_4)
    TextView btnSearch4;
    @BindView(R.id.btn_search_5)
    TextView btnSearch5;
    @BindView(R.id.btn_search_6)
    TextView btnSearch6;
    @BindView(R.id.layout_user)
    RelativeLayout layoutUser;
    @BindView(R.id.layout_news)
    RelativeLayout layoutNews;
    @BindView(R.id.layout_sell)
    RelativeLayout layoutSell;
    @BindView(R.id.layout_buy)
    RelativeLayout layoutBuy;
    /**
     * The buttons are kept in the same order as btnSearch1 to btnSearch6, so the i-th hot word
     * from the server goes to the i-th button.
     */
    private List<TextView> mBtnSearchList = new ArrayList<TextView>();

    private Context context;
    private OnListSelectedListener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached root view is returned on later calls, so inflation, binding and the hot-word
        // request happen only the first time a view is created.
        if (mRootView == null) {
            mRootView = initView(inflater, container);
        }
        return mRootView;
    }

    @NonNull
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, view);
        // The list is cleared before the six buttons are added, so running initView again cannot
        // leave stale or duplicate entries from an earlier binding.
        mBtnSearchList.clear();
        mBtnSearchList.add(btnSearch1);
        mBtnSearchList.add(btnSearch2);
        mBtnSearchList.add(btnSearch3);
        mBtnSearchList.add(btnSearch4);
        mBtnSearchList.add(btnSearch5);
        mBtnSearchList.add(btnSearch6);
        // The row starts hidden, so a failed request or an empty list never shows buttons that
        // still hold placeholder text.
        hotSearch.setVisibility(View.GONE);

        getHotWord();

        return view;
    }


    /**
     * A single handler covers all ten bound views. The four layouts start new activities, and the
     * six buttons report their current text.
     */
    @OnClick({R.id.layout_user, R.id.layout_news, R.id.layout_sell, R.id.layout_buy, R.id.btn_search_1, R.id.btn_search_2, R.id.btn_search_3,
            R.id.btn_search_4, R.id.btn_search_5, R.id.btn_search_6})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_user:
                onSearchUserClick();
                break;
            case R.id.layout_news:
                onSearchNewsClick();
                break;
            case R.id.layout_sell:
                onSearchSellClick();
                break;
            case R.id.layout_buy:
                onSearchBuyClick();
                break;
            case R.id.btn_search_1:
                notifyTagSelected((String) btnSearch1.getText());
                break;
            case R.id.btn_search_2:
                notifyTagSelected((String) btnSearch2.getText());
                break;
            case R.id.btn_search_3:
                notifyTagSelected((String) btnSearch3.getText());
                break;
            case R.id.btn_search_4:
                notifyTagSelected((String) btnSearch4.getText());
                break;
            case R.id.btn_search_5:
                notifyTagSelected((String) btnSearch5.getText());
                break;
            case R.id.btn_search_6:
                notifyTagSelected((String) btnSearch6.getText());
                break;
        }
    }

    private void onSearchUserClick() {
        Intent intent = new Intent(getActivity(), SearchUserActivity.class);
        startActivity(intent);
    }

    private void onSearchNewsClick() {
        Intent intent = new Intent(getActivity(), SearchNewsActivity.class);
        startActivity(intent);
    }

    private void onSearchSellClick() {
        Intent intent = new Intent(getActivity(), SearchSellActivity.class);
        startActivity(intent);
    }

    private void onSearchBuyClick() {
        Intent intent = new Intent(getActivity(), SearchBuyActivity.class);
        startActivity(intent);
    }

    /**
     * Only one listener is kept; setting a new one replaces the old one, and passing null turns
     * tag reporting off.
     */
    public void setListener(OnListSelectedListener listener) {
        mListener = listener;
    }


    public interface OnListSelectedListener {
        void onSelected(String key);
    }

    /**
     * The key is the text shown on the tapped button, which is the server's hot word once
     * getHotWord has run.
     */
    private void notifyTagSelected(String key) {
        if (mListener != null) mListener.onSelected(key);
    }

    /**
     * Only errorCode 0 is treated as success. At most six words are used. For example, if four
     * come back, buttons 1 to 4 get them, buttons 5 and 6 keep their layout text, and the row is
     * shown. A parsing exception is printed and swallowed, so the row stays hidden.
     */
    private void getHotWord() {
        ServiceProxy.getHotWord(getContext(), new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                if (errorCode == 0) {
                    try {
                        HotWordListResp resp = JsonUtils.parseJson2Bean(response, HotWordListResp.class);
                        List<HotWordBean> list = resp.getResult();
                        if (list != null && list.size() > 0) {
                            for(int i = 0; i<list.size() && i<6;i++)
                            {
                                mBtnSearchList.get(i).setText(list.get(i).getHword());
                            }
                            hotSearch.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
