/*
 * Sets up the shared search screen for news: it sets the title and hint, creates a
 * SearchNewsFragment from the incoming key, and sends every typed search to it. typeFragment is
 * null, so this screen has no tag picker.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;

/**
 * 搜索头条
 */
public class SearchNewsActivity extends SearchActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mTitle.setTitle("搜索头条");

        typeFragment = null;
        resultFragment = SearchNewsFragment.newInstance(key);
        searchView.setHint("搜索头条");
    }

    @Override
    protected void onSearch(String key) {
        ((SearchNewsFragment) resultFragment).search(key);
    }
}
