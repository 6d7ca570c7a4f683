/*
 * A titled group of selectable tags shown in a TagFlowLayout. setTagGroup supplies the Tag list
 * and builds an adapter that inflates one item_tag view per entry. getSelectedTags maps the
 * layout's selected positions back to Tag objects. Every click passes through mTagClickListener,
 * which, after setAllEnable(true), treats position 0 as an all tag that cannot be selected along
 * with others, then forwards the click to any listener given to setOnTagClickListener. The
 * selection methods rely on mTags and mAdapter from setTagGroup.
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
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TagGroupView extends RelativeLayout {

    @BindView(R.id.tag_title)
    TextView tagTitle;

    @BindView(R.id.tag_group)
    TagFlowLayout tagGroup;

    private TagFlowLayout.OnTagClickListener mOnTagClickListener;
    private List<Tag> mTags;

    private int type;
    /**
     * Reused result buffer for getSelectedTags; each call clears it, so a list returned earlier
     * changes on the next call.
     */
    private ArrayList<Tag> selectedList = new ArrayList<>();
    private LayoutInflater mInflater;

    private TagAdapter<Tag> mAdapter;

    private boolean mAllEnable = false;

    public TagGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.view_tags, this);
        ButterKnife.bind(this, view);
        initview(context, attrs);

        this.setBackgroundColor(getResources().getColor(R.color.white));
    }

    private void initview(final Context context, AttributeSet attrs) {
        tagGroup.setOnTagClickListener(mTagClickListener);
        // The title stays hidden until setTagTitle gives it text.
        tagTitle.setVisibility(GONE);
    }

    public void setTagTitle(String titleText) {
        tagTitle.setText(titleText);
        tagTitle.setVisibility(VISIBLE);
    }

    public void setTagGroup(List<Tag> tags) {
        this.mTags = tags;
        mAdapter = new TagAdapter<Tag>(mTags) {
            @Override
            public View getView(FlowLayout parent, int position, Tag tag) {
                View view = mInflater.inflate(R.layout.item_tag, tagGroup, false);
                TextView tv = (TextView) view.findViewById(R.id.textView);
                tv.setText(tag.name);
                return view;
            }
        };
        tagGroup.setAdapter(mAdapter);
    }

    public ArrayList<Tag> getSelectedTags() {
        Set<Integer> set = tagGroup.getSelectedList();
        selectedList.clear();
        for (Integer i : set) {
            // Positions index into mTags, so they must come from the list last passed to
            // setTagGroup.
            selectedList.add(mTags.get(i));
        }
        return selectedList;
    }

    public void setSelectedList(Set<Integer> set) {
        if (mAdapter != null) {
            mAdapter.setSelectedList(set);
        }
    }

    public void setMaxSelectcount(int maxcount) {
        tagGroup.setMaxSelectCount(maxcount);
    }

    public void setOnTagClickListener(TagFlowLayout.OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAllEnable(boolean enable) {
        mAllEnable = enable;
    }

    private TagFlowLayout.OnTagClickListener mTagClickListener = new TagFlowLayout.OnTagClickListener() {
        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            if (mAllEnable) {
                // Tapping the all tag: if anything is now selected, the selection is reduced to
                // index 0; otherwise it is left empty.
                if (position == 0) {
                    Set<Integer> selectedList = new HashSet<>();
                    ArrayList<TagGroupView.Tag> sTags = getSelectedTags();
                    if (sTags.size() > 0) {
                        selectedList.add(0);
                    }
                    setSelectedList(selectedList);
                } else {
                    // Tapping another tag drops the all tag. Each selected tag whose id differs
                    // from the first tag's id maps to its first index with that id. With ids [0,
                    // 5, 7] and positions {0, 2} selected, id 0 is skipped and 7 maps to {2}.
                    ArrayList<TagGroupView.Tag> tags = getSelectedTags();
                    Set<Integer> selectedList = new HashSet<>();
                    for (TagGroupView.Tag tag : tags) {
                        if (tag.id != mTags.get(0).id) {
                            for (int i = 0; i < mTags.size(); i++) {
                                if (tag.id == mTags.get(i).id) {
                                    selectedList.add(i);
                                    break;
                                }
                            }
                        }
                    }
                    setSelectedList(selectedList);
                }
            }

            if (mOnTagClickListener != null) {
                mOnTagClickListener.onTagClick(view, position, parent);
            }

            // Always reports the click as handled, whatever the forwarded listener returns.
            return true;
        }
    };

    public static class Tag {
        public Tag(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int id;
        public String name;
    }

    public void setEnable(int position, boolean enable) {
        tagGroup.getChildAt(position).setEnabled(enable);
    }
}
