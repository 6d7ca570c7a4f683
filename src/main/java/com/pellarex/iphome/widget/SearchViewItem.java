/*
 * One row of search history: it inflates a single text view and shows the given key, which it
 * keeps so SearchView's click listener can rerun that search through getKey.
 */
package com.pellarex.iphome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellarex.iphome.R;

public class SearchViewItem extends RelativeLayout {

    @BindView(R.id.textView)
    TextView textView;

    /**
     * Layout constructor: no key is set, so getKey returns null and the text stays as the layout
     * defines it.
     */
    public SearchViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_search_view, this);
        ButterKnife.bind(this, view);
    }

    private String key;

    public SearchViewItem(Context context, String key) {
        super(context);
        initView(context);
        this.key = key;
        textView.setText(key);
    }

    public String getKey() {
        return key;
    }
}
