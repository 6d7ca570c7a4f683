/*
 * Shows work-type tags loaded from the backend and reports which tag was tapped to a listener that
 * the host registers. The view is built once and cached, and building it starts loadData, which
 * fills mThemeTags and passes that same list to the tag group. A tap maps its position back into
 * mThemeTags, passes that tag's id to the listener and clears the visual selection, so the group
 * works as a set of buttons and not a filter.
 */
package com.pellarex.iphome.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.GetTagsResp;
import com.pellarex.iphome.bean.TagBean;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.widget.TagGroupView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * 推荐搜索作品分类
 */
public class SearchTagFragment extends BasicFragment {


    /**
     * Receives the id of the tapped tag, not its position in the group.
     */
    public interface OnTagSelectedListener {
        void onSelected(int tagId);
    }


    @BindView(R.id.item_theme)
    TagGroupView mItemTheme;


    /**
     * Set from getActivity() when the view is built.
     */
    private Context context;
    private ArrayList<TagGroupView.Tag> mThemeTags = new ArrayList<>();

    /**
     * May stay null; notifyTagSelected then ignores taps.
     */
    private OnTagSelectedListener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflation and the tag request happen only on the first view creation, because the root
        // view is cached afterwards.
        if (mRootView == null) {
            mRootView = initView(inflater, container);
        }
        return mRootView;
    }

    @NonNull
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        context = getActivity();

        View view = inflater.inflate(R.layout.fragment_search_tag, container, false);
        ButterKnife.bind(this, view);

        // 作品类型
        mItemTheme.setTagTitle("推荐搜索作品分类");
        mItemTheme.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The position indexes mThemeTags directly; this works because the same list is
                // given to the tag group and, unlike the activity, no "全部" entry is added in
                // front.
                TagGroupView.Tag tag = mThemeTags.get(position);
                notifyTagSelected(tag.id);

                // An empty selection is applied after each tap so the tapped tag does not stay
                // highlighted.
                Set<Integer> set = new HashSet<>();
                mItemTheme.setSelectedList(set);

                return true;
            }
        });

        // 获取标签
        loadData();

        return view;
    }


    private void loadData() {
        // Uses the same category and filters as SearchTagActivity but without the leading "全部"
        // tag; the list changes only when both the result code and the status are 0.
        ServiceProxy.getTagsByCategory(getContext(), 1, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int resultCode, JSONObject result) {
                if (resultCode == 0) {
                    try {
                        GetTagsResp tags = JsonUtils.parseJson2Bean(result, GetTagsResp.class);
                        if (tags.getStatus() == 0) {
                            // 作品类型
                            ArrayList<TagGroupView.Tag> tagList = new ArrayList<>();
                            mThemeTags.clear();
                            List<TagBean> list = tags.getResult();
                            for (TagBean bean : list) {
                                if (bean.getTagType() == 5) {
                                    mThemeTags.add(new TagGroupView.Tag(bean.getTid(), bean.getTname()));
                                }
                            }
                            mItemTheme.setTagGroup(mThemeTags);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setListener(OnTagSelectedListener listener) {
        this.mListener = listener;
    }

    private void notifyTagSelected(int tagId) {
        if (mListener != null) {
            mListener.onSelected(tagId);
        }
    }

}
