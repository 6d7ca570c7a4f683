/*
 * Search screen that holds two fragments in one container. A SearchFragment list is shown while
 * the search list is open, and a SearchAllFragment shows the combined results. The SearchView
 * listener sends submitted keys to onSearch and list state changes to listExpand, which shows or
 * hides the fragments. initView must run before the fragment transaction in onCreate, because it
 * creates both fragments.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellarex.iphome.R;
import com.pellarex.iphome.datebase.SearchRecord;
import com.pellarex.iphome.widget.SearchView;
import com.pellarex.iphome.widget.TitleLayout;

public class SearchActivity extends BasicActivity {
    @BindView(R.id.searchView)
    SearchView searchView;

    @BindView(R.id.layout_title)
    TitleLayout mTitle;

    protected BasicFragment typeFragment;
    protected BasicFragment resultFragment;

    protected String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        searchView.setSearchListener(new SearchView.SearchViewListener() {
            @Override
            public void onSearch(String key) {
                SearchActivity.this.onSearch(key);
            }

            @Override
            public void onListStatusChanged(int expand) {
                listExpand(expand);
            }
        });

        // An optional "key" extra opens the screen with that key already in the box and the
        // results in view.
        key = getIntent().getStringExtra("key");
        initView();

        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        // After recreation the manager restores the old tagged fragments. Removing them before
        // fresh instances are added keeps a single copy of each in the container.
        if (savedInstanceState != null) {
            Fragment oldType = getSupportFragmentManager().findFragmentByTag("type");
            Fragment oldResult = getSupportFragmentManager().findFragmentByTag("result");
            if (oldType != null) {
                tx.remove(oldType);
            }
            if (oldResult != null) {
                tx.remove(oldResult);
            }
        }
        if (typeFragment != null) {
            tx.add(R.id.fragment_container, typeFragment, "type").show(typeFragment);
        }
        if (resultFragment != null) {
            tx.add(R.id.fragment_container, resultFragment, "result").hide(resultFragment);
        }
        tx.commit();

        if (key != null) {
            searchView.setText(key);
            listExpand(0);
        }
    }


    /**
     * An expand value of 0 shows the results and closes the search list, 1 shows the type list and
     * hides the results, and 2 hides both. Any other value commits an empty transaction.
     */
    public void listExpand(int expand) {
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        if (expand == 0) {
            if (typeFragment != null) {
                trx.hide(typeFragment);
            }
            if (resultFragment != null) {
                trx.show(resultFragment);
            }
            searchView.hideList();
        } else if (expand == 1) {
            if (typeFragment != null) {
                trx.show(typeFragment);
            }
            if (resultFragment != null) {
                trx.hide(resultFragment);
            }
        } else if (expand == 2) {
            if (typeFragment != null) {
                trx.hide(typeFragment);
            }
            if (resultFragment != null) {
                trx.hide(resultFragment);
            }
        }
        trx.commit();
    }


    protected void initView() {
        mTitle.setTitle("搜索");

        typeFragment = new SearchFragment();
        resultFragment = new SearchAllFragment();

        ((SearchFragment) typeFragment).setListener(new SearchFragment.OnListSelectedListener() {
            @Override
            public void onSelected(String key) {
                // The box is cleared and the search is run before the chosen key is written into
                // the box.
                listExpand(0);
                cleanSearchText();
                onSearch(key);
                searchView.setText(key);
            }
        });
    }

    protected void onSearch(String key) {
        ((SearchAllFragment) resultFragment).search(key);

        // Each search saves the trimmed key with "0" as a SearchRecord, while the result fragment
        // gets the key untrimmed.
        SearchRecord record = new SearchRecord(key.trim(), "0");
        record.save();
    }

    public void cleanSearchText() {
        searchView.cleanText();
    }
}
