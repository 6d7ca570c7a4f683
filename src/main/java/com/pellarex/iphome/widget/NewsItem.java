/*
 * A section view that lists news entries either for a feed chunk or for search results. The chunk
 * form of bindView renders the first entry large with NewsBPItem and the rest small with
 * NewsSPItem. The search form shows only the first hit in small form and restyles the header. A
 * chunk_more click uses the stored key to decide where to go: a null key opens the list for the
 * chunk type, otherwise search opens with the key.
 */
package com.pellarex.iphome.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.NewsBean;
import com.pellarex.iphome.bean.NewsChunk;
import com.pellarex.iphome.ui.NewsListActivity;
import com.pellarex.iphome.ui.SearchNewsActivity;
import com.pellarex.iphome.utils.LogUtils;
import com.pellarex.iphome.utils.TimeUtil;
import com.pellarex.iphome.utils.ZhugeStat;

import java.util.List;

public class NewsItem extends RelativeLayout {

    @BindView(R.id.layout_header)
    View layoutHeader;
    @BindView(R.id.chunk_title)
    TextView chunkTitle;
    @BindView(R.id.chunk_more)
    TextView chunkMore;
    @BindView(R.id.time)
    TextView timeView;
    @BindView(R.id.layout_time)
    View layoutTime;
    @BindView(R.id.required)
    RelativeLayout required;
    @BindView(R.id.bottom_line)
    RelativeLayout bottomLine;
    @BindView(R.id.news_list_layout)
    LinearLayout newsListLayout;

    public NewsItem(Context context) {
        super(context);
        initview(context);
    }

    public NewsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }

    protected void initview(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_news_item, this);
        ButterKnife.bind(this, view);
        // The time row starts hidden, and callers show it with setTimeVisible.
        setTimeVisible(GONE);
    }

    /**
     * 展示数据
     */
    public void bindView(NewsChunk chunk) {
        LogUtils.d("" + chunk.getGid());
        mChunk = chunk;
        // The publish date is formatted by TimeUtil.formatForNews before any entries are added.
        timeView.setText(TimeUtil.formatForNews(mChunk.getPublishDate()));
        List<NewsBean> itemList = mChunk.getInfoList();
        if (mChunk != null) {
            // Clearing first lets a reused item be rebound without stacking children from an
            // earlier chunk.
            newsListLayout.removeAllViews();
            for (int i = 0; i < itemList.size(); i++) {
                NewsBPItem itemChild;
                // Index 0 gets the big layout, so a chunk of three entries renders one NewsBPItem
                // and then two NewsSPItem. Each child is tagged with SOURCE_TTSY before binding,
                // so its stats and clicks report that channel.
                if (i == 0) {
                    itemChild = new NewsBPItem(getContext());
                    itemChild.mChannel = ZhugeStat.SOURCE_TTSY;
                } else {
                    itemChild = new NewsSPItem(getContext());
                    itemChild.mChannel = ZhugeStat.SOURCE_TTSY;
                }
                itemChild.bindView(itemList.get(i));
                newsListLayout.addView(itemChild);
            }
        }
    }

    /**
     * 搜索展示数据
     *
     * @param bean 搜索到的多条数据
     * @param key  搜索关键字
     */
    public void bindView(List<NewsBean> bean, String key) {
        this.mItem = bean;
        this.key = key;
        // The more link shows only when there is more than the single displayed hit: 1 hit hides
        // it and 4 hits show it.
        chunkMore.setVisibility(mItem.size() > 1 ? VISIBLE : GONE);
        newsListLayout.removeAllViews();
        // An empty list leaves the list area empty, but the header is still restyled below.
        if (bean.size() > 0) {
            NewsSPItem itemChild = new NewsSPItem(getContext());
            itemChild.mChannel = ZhugeStat.SOURCE_SSSY;
            itemChild.bindView(bean.get(0));
            newsListLayout.addView(itemChild);
        }
        // Hides the required block, shows the bottom line, and sets fixed header texts and a color
        // for the search layout.
        required.setVisibility(View.GONE);
        bottomLine.setVisibility(View.VISIBLE);
        chunkTitle.setText("相关头条");
        chunkMore.setText("查看更多");
        chunkMore.setTextColor(getResources().getColor(R.color.btn_normal));
    }

    @OnClick({R.id.chunk_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chunk_more:
                // Only the search form of bindView sets key, so null means this item was bound to
                // a chunk.
                if(key == null) {
                    // Types 0, 1 and 2 each report their own stat constant. Other types skip the
                    // stat but still open NewsListActivity with their type.
                    if (mChunk.getType() == 0) {
                        ZhugeStat.clickNewsMore(ZhugeStat.NEWS_TYPE_QBZ);
                    } else if (mChunk.getType() == 1) {
                        ZhugeStat.clickNewsMore(ZhugeStat.NEWS_TYPE_YJS);
                    } else if (mChunk.getType() == 2) {
                        ZhugeStat.clickNewsMore(ZhugeStat.NEWS_TYPE_MZJX);
                    }
                    Intent intent = new Intent(getContext(), NewsListActivity.class);
                    intent.putExtra("type", mChunk.getType());
                    getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), SearchNewsActivity.class);
                    intent.putExtra("key", key);
                    getContext().startActivity(intent);
                }
                break;
        }
    }

    private NewsChunk mChunk;
    private String key;
    private List<NewsBean> mItem;

    public void setTitle(String title) {
        chunkTitle.setText(title);
    }

    public void setTitleVisible(int visible) {
        layoutHeader.setVisibility(visible);
    }

    public void setTimeVisible(int visible) {
        layoutTime.setVisibility(visible);
    }

}
