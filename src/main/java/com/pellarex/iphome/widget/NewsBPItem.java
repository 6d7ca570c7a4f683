/*
 * A single news entry view that renders either an advert image or a news block with photo, title
 * and a styled first tag, and opens the matching target on tap. Callers construct it, set
 * mChannel, then call bindView. onClick later reads the stored mNewsBean and mChannel, so both
 * must be set before the user can tap. NewsSPItem reuses all of this with a smaller layout by
 * overriding initview.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.NewsBean;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.BasicActivity;
import com.pellarex.iphome.ui.NewsDetailActivity;
import com.pellarex.iphome.utils.LogUtils;
import com.pellarex.iphome.utils.ZhugeStat;

/**
 * 大图资讯
 */
public class NewsBPItem extends RelativeLayout {

    @BindView(R.id.imageView)
    SimpleDraweeView imageView;
    @BindView(R.id.textView_title)
    TextView textViewTitle;
    @BindView(R.id.textView_tag_1)
    TextView textViewTag1;
    @BindView(R.id.textView_tag_2)
    TextView textViewTag2;
    @BindView(R.id.textView_tag_3)
    TextView textViewTag3;
    @BindView(R.id.layout_news)
    LinearLayout layoutNews;
    @BindView(R.id.imageView_advert)
    SimpleDraweeView imageViewAdvert;

    public NewsBPItem(Context context) {
        super(context);
        initview(context);
    }

    public NewsBPItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }

    /**
     * Called from both constructors. Subclasses override it to inflate a different layout, and
     * that layout must contain every bound id.
     */
    protected void initview(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_news_big, this);
        ButterKnife.bind(this, view);
    }

    /**
     * 展示数据
     */
    public void bindView(NewsBean bean) {
        LogUtils.d("fid:" + bean.getFid());
        this.mNewsBean = bean;
        // An attached advert takes precedence: the news block is hidden, only the advert image is
        // shown and an open stat is reported, and the title and tags are left untouched.
        if (bean.getAdvertBean() != null) {
            layoutNews.setVisibility(GONE);
            imageViewAdvert.setVisibility(VISIBLE);
            imageViewAdvert.setImageURI(bean.getAdvertBean().getPhotoUrl());
            ZhugeStat.statOpen("展示广告", bean.getAdvertBean().getName(), mChannel);
        } else {
            layoutNews.setVisibility(VISIBLE);
            imageViewAdvert.setVisibility(GONE);
            imageView.setImageURI(bean.getPhotoUrl());
            textViewTitle.setText(bean.getTitle());
            // A null or blank tag string hides the first tag with INVISIBLE, which unlike GONE
            // keeps its space in the layout.
            if (bean.getFuncTag() == null || bean.getFuncTag().trim().isEmpty()) {
                textViewTag1.setText("");
                textViewTag1.setVisibility(INVISIBLE);
            } else {
                // Only the first comma-separated tag is shown. For example, "原创,CEO内参" shows "原创"
                // with the theme color and background. textViewTag2 and textViewTag3 are not
                // touched by this method.
                String[] funcTags = bean.getFuncTag().split(",");
                textViewTag1.setText(funcTags.length > 0 ? funcTags[0] : "");
                textViewTag1.setTextColor(getColor(funcTags.length > 0 ? funcTags[0] : ""));
                textViewTag1.setTextColor(getColor(funcTags.length > 0 ? funcTags[0] : ""));
                textViewTag1.setBackgroundResource(getBackground(funcTags.length > 0 ? funcTags[0] : ""));
            }
        }
    }

    @OnClick(R.id.root_layout)
    public void onClick() {
        // The advert branch hands the link and channel to BasicActivity.onUrlClicked. The news
        // branch builds a detail URL from SERVER_IP_NEWS plus the numeric fid, so fid 42 appends
        // "42".
        NewsBean bean = mNewsBean;
        if (bean.getAdvertBean() != null) {
            BasicActivity.onUrlClicked(getContext(), bean.getAdvertBean().getLinkUrl(), mChannel);
            ZhugeStat.statOpen("点击广告", bean.getAdvertBean().getName(), mChannel);
        } else {
            Intent intent = new Intent(getContext(), NewsDetailActivity.class);
            intent.putExtra("TITLE_KEY", bean.getTitle());
            String url = ServiceProxy.SERVER_IP_NEWS + String.valueOf(bean.getFid());
            intent.putExtra("URL_KEY", url);
            intent.putExtra("AUDIO_URL_KEY", bean.getAudioUrl());
            intent.putExtra("CHANNEL_KEY", mChannel);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when getContext() is not an
            // Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    /**
     * Set by bindView and read by onClick.
     */
    public NewsBean mNewsBean;
    /**
     * Channel label passed to the stats calls and to the opened screen. The creator sets it before
     * binding, because bindView already reports it for adverts.
     */
    public String mChannel;

    /**
     * The order of the checks matters: the exact match "原创" is tested before the substring
     * "CEO内参", and null or any other tag falls to tag_form. getBackground follows the same rules,
     * so text color and background stay paired.
     */
    private int getColor(String tag) {
        int color;
        if (tag == null) {
            color = getResources().getColor(R.color.tag_form);
        } else if (tag.equals("原创")) {
            color = getResources().getColor(R.color.tag_theme);
        } else if (tag.contains("CEO内参")) {
            color = getResources().getColor(R.color.tag_ceo);
        } else {
            color = getResources().getColor(R.color.tag_form);
        }
        return color;
    }

    private int getBackground(String tag) {
        int background;
        if (tag == null) {
            background = R.drawable.bg_form;
        } else if (tag.equals("原创")) {
            background = R.drawable.bg_theme;
        } else if (tag.contains("CEO内参")) {
            background = R.drawable.bg_ceo;
        } else {
            background = R.drawable.bg_form;
        }
        return background;
    }
}
