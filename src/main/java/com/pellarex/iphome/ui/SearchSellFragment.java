/*
 * Hosts three search-result child lists for one query and switches between them with three tab
 * headers. The query arrives through newInstance arguments, is read in onCreate, and is passed to
 * all three children when the view is first built. Clicking a header hides the other two children,
 * shows the chosen one and moves the indicator and selected state to that header. Later queries go
 * through search(), which must run only after the view has been built, because the child fragments
 * are created there.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellarex.iphome.R;

/**
 * 作品搜索（出售）结果页
 */
public class SearchSellFragment extends BasicFragment {


    /**
     * Argument key shared by newInstance and onCreate; both must use the same string for the
     * condition to come through.
     */
    private static final String KEY_CONDITION = "KEY_CONDITION";

    @BindView(R.id.table1_layout)
    TextView table1Layout;
    @BindView(R.id.table1_indicate)
    RelativeLayout table1Indicate;
    @BindView(R.id.table2_layout)
    TextView table2Layout;
    @BindView(R.id.table2_indicate)
    RelativeLayout table2Indicate;
    @BindView(R.id.table3_layout)
    TextView table3Layout;
    @BindView(R.id.table3_indicate)
    RelativeLayout table3Indicate;

    // 查询条件
    private String mCondition;

    /**
     * Created in initView; they stay null until the view is built, so calling search() before that
     * throws a NullPointerException.
     */
    private SearchPublishFragment fragment1;
    private SearchPublishFragment fragment2;
    private SearchPublishFragment fragment3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null condition is left out of the bundle by newInstance, so mCondition stays null and
        // the children are created with a null condition.
        if (getArguments() != null) {
            mCondition = getArguments().getString(KEY_CONDITION);
        }
    }

    /**
     * Create a new instance of fragment SearchSellFragment
     */
    public static SearchSellFragment newInstance(String condition) {
        SearchSellFragment fragment = new SearchSellFragment();
        Bundle args = new Bundle();
        if (condition != null) {
            args.putString(KEY_CONDITION, condition);
        }
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The root view is inflated only once and reused when the fragment's view is recreated, so
        // the child fragments and listeners are not set up again.
        if (mRootView == null) {
            mRootView = initView(inflater, container);
            ButterKnife.bind(this, mRootView);
        }
        return mRootView;
    }

    @NonNull
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflated with attachToRoot false; the fragment framework attaches the returned view to
        // the container.
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        ButterKnife.bind(this, view);

        // Every child gets the same condition; only the last argument differs, "0" for the first
        // child and "1" for the second and third.
        fragment1 = SearchPublishFragment.newInstance(mCondition, null, null, null, "0");
        fragment2 = SearchPublishFragment.newInstance(mCondition, null, null, null, "1");
        fragment3 = SearchPublishFragment.newInstance(mCondition, null, null, null, "1");
        // All three children share one container, so visibility is controlled by hide and show
        // rather than replace, and each keeps its own state while hidden.
        getChildFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragment1)
                .add(R.id.fragment_container, fragment2)
                .add(R.id.fragment_container, fragment3)
                .hide(fragment2)
                .show(fragment1)
                .hide(fragment3)
                .commit();

        // 切换响应
        table1Layout.setOnClickListener(mListener);
        // One listener serves all three headers and tells them apart by comparing view identity.
        table2Layout.setOnClickListener(mListener);
        table3Layout.setOnClickListener(mListener);

        // 默认选择第一项
        mListener.onClick(table1Layout);

        // The header is clicked in code before returning so the indicators and selected states
        // match the child that the transaction shows.
        return view;
    }

    /**
     * Runs a new query on all three children, passing null for the three middle filters and the
     * same fixed last arguments used at creation.
     */
    public void search(String key) {
        mCondition = key;
        fragment1.search(mCondition, null, null, null, "0");
        fragment2.search(mCondition, null, null, null, "1");
        fragment3.search(mCondition, null, null, null, "1");
    }

    /**
     * Only condition and themeId reach the children; each child keeps its own fixed last argument,
     * as in search(String).
     */
    public void search(String condition, String themeId, String formId, String crType, String orderType) {
        mCondition = condition;
        fragment1.search(mCondition, themeId, null, null, "0");
        fragment2.search(mCondition, themeId, null, null, "1");
        fragment3.search(mCondition, themeId, null, null, "1");
    }

    /**
     * Initialised with the fragment instance, so it exists before initView registers it; it reads
     * the header and child fields only when a click happens.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == table1Layout) {
                // A new transaction is needed for each click, because a committed transaction
                // cannot be reused.
                FragmentTransaction trx = getChildFragmentManager().beginTransaction();
                trx.hide(fragment2);
                trx.hide(fragment3);
                trx.show(fragment1).commit();

                // Only the chosen header's indicator stays visible; GONE removes the other two
                // from layout instead of only hiding them.
                table1Indicate.setVisibility(View.VISIBLE);
                table2Indicate.setVisibility(View.GONE);
                table3Indicate.setVisibility(View.GONE);
                table1Layout.setSelected(true);
                table2Layout.setSelected(false);
                table3Layout.setSelected(false);
            } else if (view == table2Layout) {
                FragmentTransaction trx = getChildFragmentManager().beginTransaction();
                trx.hide(fragment1);
                trx.hide(fragment3);
                trx.show(fragment2).commit();

                table1Indicate.setVisibility(View.GONE);
                table2Indicate.setVisibility(View.VISIBLE);
                table3Indicate.setVisibility(View.GONE);
                table1Layout.setSelected(false);
                table3Layout.setSelected(false);
                table2Layout.setSelected(true);
            } else if (view == table3Layout) {
                FragmentTransaction trx = getChildFragmentManager().beginTransaction();
                trx.hide(fragment1);
                trx.hide(fragment2);
                trx.show(fragment3).commit();
                table1Indicate.setVisibility(View.GONE);
                table2Indicate.setVisibility(View.GONE);
                table3Indicate.setVisibility(View.VISIBLE);
                table1Layout.setSelected(false);
                table2Layout.setSelected(false);
                table3Layout.setSelected(true);
            }
        }
    };

}
