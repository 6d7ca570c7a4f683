/*
 * Shows one list of news items, chosen by the "type" intent extra, titled from a fixed array and
 * filled by a NewsFragment for that type.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.TitleLayout;

/**
 * 头条列表：按 "type"（0..2）显示一类资讯，内容由 NewsFragment 提供。
 */
public class NewsListActivity extends BasicActivity {

    @BindView(R.id.layout_title)
    TitleLayout mTitle;

    private String[] titles = {"IP情报站", "IP研究所", "每周精选"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        ButterKnife.bind(this);

        // A missing extra gives 0, and an out-of-range value such as 5 or -1 is also reset to 0.
        // This keeps titles[type] in range and gives the fragment the same index; for example,
        // type 2 selects the third title.
        int type = getIntent().getIntExtra("type", 0);
        if (type < 0 || type >= titles.length) {
            type = 0;
        }
        mTitle.setTitle(titles[type]);

        if (savedInstanceState == null) {
            NewsFragment fragment = NewsFragment.newInstance(type);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).show(fragment).commit();
        }
    }
}
