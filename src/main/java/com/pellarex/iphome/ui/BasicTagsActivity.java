/*
 * Base screen for tag pages: it sets the activity_basic_tags layout and binds its title bar and
 * tag group, so subclasses can fill mTitle and mTags once super.onCreate returns.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.TagGroupView;
import com.pellarex.iphome.widget.TitleLayout;

/***
 * 标签基类
 */
public class BasicTagsActivity extends BasicActivity {

    @BindView(R.id.layout_title)
    protected TitleLayout mTitle;

    @BindView(R.id.tags)
    protected TagGroupView mTags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_tags);
        ButterKnife.bind(this);
    }
}
