/*
 * Runs the shared search screen for users, showing only a result list that SearchUserFragment
 * fills.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;

/**
 * 搜索用户Activity
 */
public class SearchUserActivity extends SearchActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets up the inherited screen with no type fragment and a user result fragment that starts
     * from the current key.
     */
    @Override
    protected void initView() {
        mTitle.setTitle("搜索用户");
        typeFragment = null;
        resultFragment = SearchUserFragment.newInstance(key);
        searchView.setHint("搜索用户");
    }

    /**
     * The cast works because initView always assigns a SearchUserFragment.
     */
    @Override
    protected void onSearch(String key) {
        // 开始搜索
        ((SearchUserFragment) resultFragment).search(key);
    }

}
