/*
 * Sets up the shared search screen for works: it sets the title and hint, creates a tag fragment
 * and a SearchSellFragment built from the incoming key, and sends searches to it. Picking a tag
 * calls listExpand(0), clears the search text and then searches by theme id.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;

/**
 * 搜索作品
 */
public class SearchSellActivity extends SearchActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mTitle.setTitle("搜索作品");

        typeFragment = new SearchTagFragment();
        resultFragment = SearchSellFragment.newInstance(key);
        searchView.setHint("搜索作品");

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
        ((SearchSellFragment)resultFragment).search(key);
    }

    /**
     * The tag id goes in as the theme id with a null keyword and order type "0", while a typed
     * search passes only the key.
     */
    protected void searchTag(String themeId){
        ((SearchSellFragment)resultFragment).search(null,themeId,null,null,"0");
    }
}
