package com.pellarex.iphome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.GetTagsResp;
import com.pellarex.iphome.bean.TagBean;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.widget.TagGroupView;
import com.pellarex.iphome.widget.TitleLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class CopyRightTagsActivity extends BasicActivity {


    @BindView(R.id.games)
    TagGroupView games;
    @BindView(R.id.video)
    TagGroupView video;
    @BindView(R.id.cartoon)
    TagGroupView cartoon;
    @BindView(R.id.other)
    TagGroupView other;
    @BindView(R.id.custom_tag)
    EditText customTag;
    @BindView(R.id.layout_title)
    TitleLayout title;
    @BindView(R.id.tag_all)
    TextView tagAll;
    @BindView(R.id.activity_copy_right_tags)
    LinearLayout activityCopyRightTags;

    /**
     * Per-type tag lists filled by loadData. They are only appended to, so after the single
     * loadData call in onCreate each holds one entry per server tag of that type.
     */
    private ArrayList<TagGroupView.Tag> mGameTags = new ArrayList<>();
    private ArrayList<TagGroupView.Tag> mVideoTags = new ArrayList<>();
    private ArrayList<TagGroupView.Tag> mCartoonTags = new ArrayList<>();
    private ArrayList<TagGroupView.Tag> mOtherTags = new ArrayList<>();

    /**
     * Filled only by the menu click. Nothing clears them, and the click finishes the activity
     * right after reading them.
     */
    private StringBuilder nameBuilder = new StringBuilder();
    private StringBuilder idBuilder = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copy_right_tags);
        ButterKnife.bind(this);
        // The menu click is the confirm action. It builds "name" from the selected tag names and
        // "id" from group type numbers, not from tag ids.
        title.setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                // With the all option selected, the per-group selections are ignored, and a fixed
                // name and the type numbers 1 to 4, comma-separated like the other branch, are
                // returned.
                if(tagAll.isSelected()){
                    nameBuilder.append("全部版权");
                    idBuilder.append(String.valueOf(1));
                    idBuilder.append(",").append(String.valueOf(2));
                    idBuilder.append(",").append(String.valueOf(3));
                    idBuilder.append(",").append(String.valueOf(4));
                }else {
                    // buildResult appends names in group order games, video, cartoon, other. The
                    // ids below follow type number order 1 to 4, which is video, cartoon, games,
                    // other.
                    ArrayList<TagGroupView.Tag> gameTags = games.getSelectedTags();
                    ArrayList<TagGroupView.Tag> videoTags = video.getSelectedTags();
                    ArrayList<TagGroupView.Tag> cartoonTags = cartoon.getSelectedTags();
                    ArrayList<TagGroupView.Tag> otherTags = other.getSelectedTags();
                    buildResult(gameTags);
                    buildResult(videoTags);
                    buildResult(cartoonTags);
                    buildResult(otherTags);
                    // Each group with at least one selected tag adds its type number once, with a
                    // comma only after the first entry. For example, selecting games tag "A" and
                    // video tag "B" gives name "A,B" and id "1,3".
                    if(videoTags.size() > 0 ) {
                        if(idBuilder.length()>0){
                            idBuilder.append(",");
                        }
                        idBuilder.append(String.valueOf(1));
                    }
                    if(cartoonTags.size() > 0){
                        if(idBuilder.length()>0){
                            idBuilder.append(",");
                        }
                        idBuilder.append(String.valueOf(2));
                    }
                    if(gameTags.size() > 0){
                        if(idBuilder.length()>0){
                            idBuilder.append(",");
                        }
                        idBuilder.append(String.valueOf(3));
                    }
                    if(otherTags.size() > 0){
                        if(idBuilder.length()>0){
                            idBuilder.append(",");
                        }
                        idBuilder.append(String.valueOf(4));
                    }
                }
                // When all is off and no tag is selected, both extras are still set, as empty
                // strings.
                i.putExtra("name", nameBuilder.toString());
                i.putExtra("id", idBuilder.toString());
                setResult(RESULT_OK, i);
                finish();
            }
        });
        games.setTagTitle("游戏版权");
        video.setTagTitle("影视版权");
        cartoon.setTagTitle("动漫版权");
        other.setTagTitle("周边版权");

        games.setAllEnable(true);
        video.setAllEnable(true);
        cartoon.setAllEnable(true);
        other.setAllEnable(true);

        // All four groups share one listener. Its field initializer has already run before
        // onCreate, so it is non-null here.
        games.setOnTagClickListener(mOnTagClickListener);
        video.setOnTagClickListener(mOnTagClickListener);
        cartoon.setOnTagClickListener(mOnTagClickListener);
        other.setOnTagClickListener(mOnTagClickListener);

        loadData();
    }

    /**
     * Appends each tag's name to nameBuilder, adding a comma only when the builder already holds
     * text. Calls for different groups therefore form one comma list, and an empty list adds
     * nothing.
     */
    private void buildResult(ArrayList<TagGroupView.Tag> tags ) {
        for(TagGroupView.Tag tag : tags){
            if(nameBuilder.length()>0){
                nameBuilder.append(",");
            }
            nameBuilder.append(tag.name);
        }

    }

    /**
     * A tag click in any group clears the all option, so the menu click then uses the group
     * selections. It returns true to TagFlowLayout.
     */
    private TagFlowLayout.OnTagClickListener mOnTagClickListener = new TagFlowLayout.OnTagClickListener() {
        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            tagAll.setSelected(false);
            return true;
        }
    };

    /**
     * Requests the tags for category 2. The groups are filled only when the callback reports error
     * 0 and the parsed response has status 0.
     */
    private void loadData() {
        ServiceProxy.getTagsByCategory(this, 2, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int error, JSONObject jsonObject) {
                if (error == 0) {
                    try {
                        GetTagsResp resp = JsonUtils.parseJson2Bean(jsonObject, GetTagsResp.class);
                        if (resp.getStatus() == 0) {

                            ArrayList<TagGroupView.Tag> datas = new ArrayList<>();
                            // Tag types 1 to 4 map to video, cartoon, games and other, and any
                            // other type is dropped.
                            for (TagBean bean : resp.getResult()) {
                                if (bean.getTagType() == 1) {
                                    mVideoTags.add(new TagGroupView.Tag(bean.getTid(), bean.getTname()));
                                } else if (bean.getTagType() == 2) {
                                    mCartoonTags.add(new TagGroupView.Tag(bean.getTid(), bean.getTname()));
                                } else if (bean.getTagType() == 3) {
                                    mGameTags.add(new TagGroupView.Tag(bean.getTid(), bean.getTname()));
                                } else if (bean.getTagType() == 4) {
                                    mOtherTags.add(new TagGroupView.Tag(bean.getTid(), bean.getTname()));
                                }
                            }
                            // One stateless Order instance sorts all four lists. Collections.sort
                            // is stable, so tags with ids above 10000 keep their server order
                            // among themselves.
                            Order order = new Order();
                            Collections.sort(mVideoTags, order);
                            Collections.sort(mCartoonTags, order);
                            Collections.sort(mGameTags, order);
                            Collections.sort(mOtherTags, order);

                            video.setTagGroup(mVideoTags);
                            cartoon.setTagGroup(mCartoonTags);
                            games.setTagGroup(mGameTags);
                            other.setTagGroup(mOtherTags);
                        }
                    } catch (Exception e) {
                        // A parse or bean error is only printed, so setTagGroup is never reached
                        // and the groups show no tags.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @OnClick(R.id.tag_all)
    public void onClick() {
        tagAll.setSelected(!tagAll.isSelected());
        if(tagAll.isSelected()){
            Set<Integer> selectedList = new HashSet<>();
            games.setSelectedList(selectedList);
            video.setSelectedList(selectedList);
            cartoon.setSelectedList(selectedList);
            other.setSelectedList(selectedList);
        }
    }

    // Tags with id above 10000 go first; the rest are ordered by ascending id.
    public class Order implements Comparator<TagGroupView.Tag> {

        /**
         * lhs sorts first when only its id is above 10000, or when both ids are at most 10000 and
         * lhs.id < rhs.id; two ids above 10000, or equal ids, compare as 0. For example,
         * (10005, 3) gives -1, (3, 10005) gives 1 and (7, 3) gives 1.
         */
        @Override
        public int compare(TagGroupView.Tag lhs, TagGroupView.Tag rhs) {
            int flag = 0;
            if (lhs.id > 10000) {
                if (rhs.id <= 10000) {
                    flag = -1;
                }
            } else if (rhs.id > 10000) {
                flag = 1;
            } else if (lhs.id > rhs.id) {
                flag = 1;
            } else if (lhs.id < rhs.id) {
                flag = -1;
            }
            return flag;
        }

    }
}
