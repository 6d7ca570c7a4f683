/*
 * Sets up the shared search screen for wanted listings: it fills in the title and hint, creates a
 * tag fragment and a SearchBuyFragment result list, and sends every search into that result list
 * with order type "0". A typed search filters by keyword only. Picking a tag calls listExpand(0),
 * clears the search text and then filters by theme id only.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;

/**
 * 搜索求购
 */
public class SearchBuyActivity extends SearchActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mTitle.setTitle("搜索征集");

        typeFragment = new SearchTagFragment();
        resultFragment = SearchBuyFragment.newInstance(key,null,null,null,"0");
        searchView.setHint("搜索征集");

        ((SearchTagFragment)typeFragment).setListener(new SearchTagFragment.OnTagSelectedListener() {
            @Override
            public void onSelected(int id) {
                listExpand(0);
                cleanSearchText();
                searchTag(String.valueOf(id));
            }
        });
    }

    @Override
    protected void onSearch(String key) {
        ((SearchBuyFragment)resultFragment).search(key,null,null,null,"0");
    }

    /**
     * The tag id goes in as the theme id, and the keyword is null, so this search replaces any
     * earlier keyword filter instead of combining with it.
     */
    protected void searchTag(String themeId){
        ((SearchBuyFragment)resultFragment).search(null,themeId,null,null,"0");
    }
}
