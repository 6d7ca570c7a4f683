/*
 * Shows the full banner list from ServiceProxy.getBannerList as cards, and opens a card's link
 * when one of its child views is clicked. onResume starts a refresh whenever ITEMS is empty. The
 * refresh reaches loadData, whose callback hands the response to onGetResult. onGetResult stops
 * the indicator and replaces ITEMS with the parsed banners, and onBindView then loads each card's
 * photo.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.BannerBean;
import com.pellarex.iphome.bean.GetBannerResp;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.BitmapCompress;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.utils.ZhugeStat;

import java.util.List;

import org.json.JSONObject;

public class RecommedCardFragment extends BasicListFragment<BannerBean> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate so it is in place before initView builds the list through the
        // base class.
        mItemLayoutId = R.layout.item_recommend_main;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is built only on the first call and reused afterwards, so the item
        // listener is attached once.
        if (mRootView == null) {
            mRootView = initView(inflater,container,savedInstanceState);
        }
        refresh.setEnableLoadMore(false);
        return mRootView;
    }

    @NonNull
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);


        mMyRecyclerViewAdapter.setOnItemListener(new CanOnItemListener(){
            @Override
            public void onItemChildClick(View view, int position) {
                BannerBean searchBean = ITEMS.get(position);
                if (searchBean.getLinkUrl()!=null&&!searchBean.getLinkUrl().isEmpty()){
                    BasicActivity.onUrlClicked(getActivity(),searchBean.getLinkUrl(),ZhugeStat.SOURCE_TJY);
                }
            }
        });

        return v;
    }

    protected String mChannel = ZhugeStat.SOURCE_TJY;

    @Override
    protected void loadData(int start) {
        // start is ignored and load-more is switched off in onCreateView, so every load fetches
        // the whole list and replaces it.
        ServiceProxy.getBannerList(getActivity(), 2, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                onGetResult(errorCode, response);
            }
        });
    }


    protected void onGetResult(int errorCode, JSONObject response) {
        // Stopped before errorCode is checked so the indicator also ends on failure.
        refresh.finishRefresh();
        if (errorCode == 0) {
            List<BannerBean> bannerList;
            try {
                GetBannerResp resp = JsonUtils.parseJson2Bean(response, GetBannerResp.class);
                bannerList = resp.getResult();
                // Cleared only after parsing succeeds, so a parse exception keeps the old items; a
                // null result empties ITEMS without handing a list to the adapter.
                ITEMS.clear();
                if (bannerList != null) {
                    ITEMS.addAll(bannerList);
                    mMyRecyclerViewAdapter.setList(ITEMS);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ITEMS.isEmpty()) {
            refresh.autoRefresh();
        }
    }


    @Override
    protected void onBindView(CanHolderHelper helper, int position) {
        BannerBean searchBean = ITEMS.get(position);
        SimpleDraweeView imageView = helper.getView(R.id.iv_recommend_main_pic);
        imageView.setImageURI(BitmapCompress.getbannerPic(searchBean.getPhotoUrl()));
    }
}
