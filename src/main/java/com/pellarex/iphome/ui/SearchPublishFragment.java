package com.pellarex.iphome.ui;

import android.os.Bundle;

import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.ZhugeStat;

import org.json.JSONObject;

/**
 * 作品搜索结果fragment
 */
public class SearchPublishFragment extends BasicPublishListFragment {

    private static final String KEY_THEME_ID = "KEY_THEME_ID";
    private static final String KEY_FORM_ID = "KEY_FORM_ID";
    private static final String KEY_COPYRIGHT_ID = "KEY_COPYRIGHT_ID";
    private static final String KEY_CONDITION = "KEY_CONDITION";
    private static final String KEY_ORDERTYPE = "KEY_ORDERTYPE";

    private String mThemeId;
    private String mFormId;
    private String mCrType;
    private String mCondition;
    private String mOrderType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The channel is set after super.onCreate, so the value this fragment reports is
        // ZhugeStat.SOURCE_SSSY.
        mChannel = ZhugeStat.SOURCE_SSSY;
        if (getArguments() != null) {
            mThemeId = getArguments().getString(KEY_THEME_ID);
            mFormId = getArguments().getString(KEY_FORM_ID);
            mCrType = getArguments().getString(KEY_COPYRIGHT_ID);
            mCondition = getArguments().getString(KEY_CONDITION);
            mOrderType = getArguments().getString(KEY_ORDERTYPE);
        }
    }

    public static SearchPublishFragment newInstance(String condition, String themeId, String formId, String crType, String orderType) {
        SearchPublishFragment fragment = new SearchPublishFragment();
        Bundle args = new Bundle();
        if (themeId != null)args.putString(KEY_THEME_ID, themeId);
        if (formId != null)args.putString(KEY_FORM_ID, formId);
        if (crType != null)args.putString(KEY_COPYRIGHT_ID, crType);
        if (condition != null)args.putString(KEY_CONDITION, condition);
        if (orderType != null)args.putString(KEY_ORDERTYPE, orderType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * All five filters are replaced together, nulls included, and loading restarts from offset 0.
     */
    public void search(String condition,String themeId,String formId,String crType, String orderType) {
        mThemeId = themeId;
        mFormId = formId;
        mCrType = crType;
        mCondition = condition;
        mOrderType = orderType;
        loadData(0);
    }

    @Override
    protected void loadData(final int start) {
        int[] iThemeId = null;
        int[] iFormId = null;
        int[] iCrTypeId = null;
        // Each id string is split on commas and parsed, so "2,5" becomes {2, 5}. An empty or
        // non-numeric part makes Integer.parseInt throw NumberFormatException.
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
        // The order type alone does not count as a filter. With nothing to search by, the spinner
        // still has to be stopped: finishRefresh for the first page (start 0) and finishLoadMore
        // for later pages.
        if(mCondition == null && iThemeId == null && iFormId == null && iCrTypeId == null){
            if (start == 0) {
                refresh.finishRefresh();
            } else {
                refresh.finishLoadMore();
            }
        }else{
            // Unlike the wanted-listing search, this request includes the form ids. The page size
            // is fixed at 10.
            ServiceProxy.getSells(getActivity(), start, 10, mCondition, iThemeId, iFormId, iCrTypeId,mOrderType,
                    new ServiceProxy.RequestCallbackArray() {
                        @Override
                        public void onResult(int errorCode, JSONObject response) {
                            onGetResult(errorCode, response, start);
                        }
                    });
        }

    }
}
