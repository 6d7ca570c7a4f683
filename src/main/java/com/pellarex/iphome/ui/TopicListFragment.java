/*
 * Shows a paged list of all topics, ten per request from ServiceProxy.getAllTopicList, with start
 * as the offset. A refresh starts automatically on create or resume when the list is empty.
 * Responses go to onGetResult, which replaces ITEMS when start is 0 and appends otherwise, and
 * turns load-more off on the last page. onBindView fills each row's avatar, nickname and content,
 * up to three pictures and up to two tags, splitting comma-separated fields.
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
import com.umeng.analytics.MobclickAgent;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.TopicBean;
import com.pellarex.iphome.bean.TopicListResp;
import com.pellarex.iphome.bean.TopicListResult;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;

import java.util.List;

import org.json.JSONObject;

public class TopicListFragment extends BasicListFragment<TopicBean> {


    @Override
    @NonNull
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Assigned before super.onCreateView runs, since that call builds the view.
        mItemLayoutId = R.layout.item_topic_list;

        View view = super.onCreateView(inflater, container, savedInstanceState);

        mMyRecyclerViewAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {

            }
        });

        // Refreshes only when nothing is loaded, so an existing list is kept.
        if (ITEMS.size() == 0) refresh.autoRefresh();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page start and end are paired across onResume and onPause.
        MobclickAgent.onPageStart("排行");
        if (ITEMS.size() == 0) refresh.autoRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("排行");
    }

    /**
     * The request is asynchronous, so finishRefresh and setList here run before the response
     * arrives; onGetResult repeats both with the new data.
     */
    @Override
    protected void loadData(final int start) {
        if (start == 0) {
            ITEMS.clear();
        }
        getTopeicList(start);
        refresh.finishRefresh();
        mMyRecyclerViewAdapter.setList(ITEMS);
    }

    private void getTopeicList(final int start) {
        ServiceProxy.getAllTopicList(getActivity(), null, start, 10, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                onGetResult(errorCode, response, start);
            }
        });
    }

    /**
     * A null list leaves ITEMS unchanged, while isLastPage still sets load-more. Parse or data
     * errors are printed and leave the list as it was.
     */
    protected void onGetResult(int errorCode, JSONObject response, int start) {

        refresh.finishRefresh();

        if (errorCode == 0) {
            try {
                TopicListResp resp = JsonUtils.parseJson2Bean(response, TopicListResp.class);
                TopicListResult result = resp.getResult();
                List<TopicBean> records = result.getList();
                setLoadMoreEnabled(!result.isLastPage());
                if (records != null) {

                    if (start == 0) {
                        cleanItem();
                    }

                    ITEMS.addAll(records);
                    mMyRecyclerViewAdapter.setList(ITEMS);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    protected void onBindView(CanHolderHelper helper, int position) {

        TopicBean item = ITEMS.get(position);

        ((SimpleDraweeView) helper.getView(R.id.avatar)).setImageURI(item.getAvatar());
        helper.setText(R.id.textView_nickname, item.getNickname());
        helper.setText(R.id.textView_content, item.getContent());

        // All three picture slots are reset first because rows are reused. With pictures, unused
        // slots stay INVISIBLE and keep their space, e.g. "a,b" shows slots 1 and 2; with no
        // pictures all three become GONE.
        try{
            helper.getView(R.id.imageView_1).setVisibility(View.INVISIBLE);
            helper.getView(R.id.imageView_2).setVisibility(View.INVISIBLE);
            helper.getView(R.id.imageView_3).setVisibility(View.INVISIBLE);
            String pics = item.getPicture() == null ? null : item.getPicture().trim();
            if (pics != null && pics.length() > 0) {
                String temp[] =pics.split(",");
                if (temp.length > 0) {
                    ((SimpleDraweeView) helper.getView(R.id.imageView_1)).setImageURI(temp[0]);
                    helper.getView(R.id.imageView_1).setVisibility(View.VISIBLE);
                }
                if (temp.length > 1) {
                    ((SimpleDraweeView) helper.getView(R.id.imageView_2)).setImageURI(temp[1]);
                    helper.getView(R.id.imageView_2).setVisibility(View.VISIBLE);
                }
                if (temp.length > 2) {
                    ((SimpleDraweeView) helper.getView(R.id.imageView_3)).setImageURI(temp[2]);
                    helper.getView(R.id.imageView_3).setVisibility(View.VISIBLE);
                }
            }else {
                helper.getView(R.id.imageView_1).setVisibility(View.GONE);
                helper.getView(R.id.imageView_2).setVisibility(View.GONE);
                helper.getView(R.id.imageView_3).setVisibility(View.GONE);
            }


        }catch (Exception ex){

        }



        // Both labels are hidden first and at most the first two tags are shown; a null tag ends
        // in the catch with both labels still hidden.
        try{
            helper.getView(R.id.label_1).setVisibility(View.GONE);
            helper.getView(R.id.label_2).setVisibility(View.GONE);
            String tags = item.getTag().trim();
            if (tags != null && tags.length() > 0) {
                String temp[] =tags.split(",");
                if (temp.length > 0) {
                    helper.setText(R.id.label_1,temp[0]);
                    helper.getView(R.id.label_1).setVisibility(View.VISIBLE);
                }
                if (temp.length > 1) {
                    helper.setText(R.id.label_2,temp[1]);
                    helper.getView(R.id.label_2).setVisibility(View.VISIBLE);
                }
            }

        }catch (Exception ex){

        }


    }

}
