package com.pellarex.iphome.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellarex.iphome.service.ServiceProxy;

import org.json.JSONObject;

/**
 * 搜索求购
 */
public class SearchBuyFragment extends BuyFragment {

    /**
     * These are argument keys, local to this fragment. newInstance writes them and onCreate reads
     * them back.
     */
    private static final String KEY_THEME_ID = "KEY_THEME_ID";
    private static final String KEY_FORM_ID = "KEY_FORM_ID";
    private static final String KEY_COPYRIGHT_ID = "KEY_COPYRIGHT_ID";
    private static final String KEY_CONDITION = "KEY_CONDITION";
    private static final String KEY_ORDERTYPE = "KEY_ORDERTYPE";

    /**
     * These hold the current filters. Each one is null when it is not in use. loadData reads them
     * for every page, so later pages keep the filters of the last search() call.
     */
    private String mThemeId;
    private String mFormId;
    private String mCrType;
    private String mCondition;
    private String mOrderType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mThemeId = getArguments().getString(KEY_THEME_ID);
            mFormId = getArguments().getString(KEY_FORM_ID);
            mCrType = getArguments().getString(KEY_COPYRIGHT_ID);
            mCondition = getArguments().getString(KEY_CONDITION);
            mOrderType = getArguments().getString(KEY_ORDERTYPE);
        }
    }

    /**
     * Only non-null values are stored, so a filter left out here comes back as null in onCreate.
     * An empty Bundle is still set, so getArguments() is never null for fragments built here.
     */
    public static SearchBuyFragment newInstance(String condition, String themeId, String formId, String crType, String orderType) {
        SearchBuyFragment fragment = new SearchBuyFragment();
        Bundle args = new Bundle();
        if (themeId != null)args.putString(KEY_THEME_ID, themeId);
        if (formId != null)args.putString(KEY_FORM_ID, formId);
        if (crType != null)args.putString(KEY_COPYRIGHT_ID, crType);
        if (condition != null)args.putString(KEY_CONDITION, condition);
        if (orderType != null)args.putString(KEY_ORDERTYPE, orderType);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The first load starts here only when a keyword exists. A fragment built with only a
        // theme id shows nothing until search() or the parent list triggers loadData.
        if(mCondition != null)search(mCondition,mThemeId,mFormId,mCrType,mOrderType);
        return view;
    }

    @Override
    protected void loadData(final int start) {
        int[] iThemeId = null;
        int[] iFormId = null;
        int[] iCrTypeId = null;
        // Each id string is split on commas and parsed. For example, "3,7" becomes {3, 7}. An
        // empty string splits to one empty part, and any part that is not a number makes
        // Integer.parseInt throw NumberFormatException.
        if (mThemeId != null) {
            String[] sThemeId = mThemeId.split(",");
            iThemeId = new int[sThemeId.length];
            for (int i = 0; i < sThemeId.length; i++) {
                iThemeId[i] = Integer.parseInt(sThemeId[i]);
            }
        }
        if (mFormId != null) {
            String[] sFormId = mFormId.split(",");
            iFormId = new int[sFormId.length];
            for (int i = 0; i < sFormId.length; i++) {
                iFormId[i] = Integer.parseInt(sFormId[i]);
            }
        }
        if (mCrType != null) {
            String[] sCrTypeId = mCrType.split(",");
            iCrTypeId = new int[sCrTypeId.length];
            for (int i = 0; i < sCrTypeId.length; i++) {
                iCrTypeId[i] = Integer.parseInt(sCrTypeId[i]);
            }
        }
        ServiceProxy.getPublishBuy(getActivity(), start, 10,mCondition, iThemeId, iCrTypeId,mOrderType,
                new ServiceProxy.RequestCallbackArray() {
                    @Override
                    public void onResult(int errorCode, JSONObject response) {
                        onGetResult(errorCode, response, start);
                    }
                });
    }

    /**
     * All five filters are overwritten, including the null ones, and loading restarts at offset 0.
     * This is how an old filter gets cleared.
     */
    public void search(String condition, String themeId, String formId, String crType, String orderType) {
        mThemeId = themeId;
        mFormId = formId;
        mCrType = crType;
        mCondition = condition;
        mOrderType = orderType;
        loadData(0);
    }


}
