/*
 * Runs a keyword-only, paged news search. The keyword comes from the newInstance arguments or from
 * search(). loadData asks ServiceProxy.getInfoByCondition for ten items starting at the given
 * offset, and passes the response to the inherited onGetResult along with that offset.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellarex.iphome.service.ServiceProxy;

import org.json.JSONObject;

/**
 * 搜索头条
 */
public class SearchNewsFragment extends NewsFragment {

    private static final String KEY_CONDITION = "KEY_CONDITION";

    private String mCondition;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCondition = getArguments().getString(KEY_CONDITION);
        }
    }

    public static SearchNewsFragment newInstance(String condition) {
        SearchNewsFragment fragment = new SearchNewsFragment();
        Bundle args = new Bundle();
        // A null condition is simply left out, so onCreate reads back null for it.
        if (condition != null) args.putString(KEY_CONDITION, condition);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Unlike SearchBuyFragment, nothing here starts a search, so a keyword passed to
        // newInstance is used only when loadData runs through the parent list or search().
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected void loadData(final int start) {
        ServiceProxy.getInfoByCondition(getActivity(), start,10,this.mCondition, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                onGetResult(errorCode, response, start);
            }
        });
    }

    /**
     * Replacing the keyword and reloading from offset 0 makes the result list show the first page
     * of the new search.
     */
    public void search(String condition) {
        mCondition = condition;
        loadData(0);
    }
}
