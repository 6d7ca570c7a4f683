/*
 * Lets the user pick work-type tags fetched from the server and returns the choice to the caller.
 * onCreate reads maxSelectCount, the preselected names in value and an optional title from the
 * launching intent, then loadData fetches category 1 tags. Only tags with tagType 5 are shown, and
 * those whose names appear in value start selected. The title bar's menu button puts the choice
 * into the result under value1 and value2 and finishes.
 */
package com.pellarex.iphome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pellarex.iphome.bean.GetTagsResp;
import com.pellarex.iphome.bean.TagBean;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.widget.TagGroupView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class ThemeTagsActivity extends BasicTagsActivity {

    /**
     * The caller's value extra, a list of preselected tag names, wrapped in commas.
     */
    private String mSelected;
    private int maxSelectCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.setTitle("作品类型");
        mTitle.setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<TagGroupView.Tag> tags = mTags.getSelectedTags();
                Intent intent = new Intent();
                // There are three result shapes. With a limit of 1 and exactly one pick, value1 is
                // that tag's id. With a limit above 1, value1 and value2 are comma-joined ids and
                // names (for example, ids 3 and 7 give "3,7"), and both are empty strings if
                // nothing is picked. In every other case value1 is -1 and value2 is empty.
                if (tags.size() == 1 && maxSelectCount == 1) {
                    intent.putExtra("value1", tags.get(0).id);
                    intent.putExtra("value2", tags.get(0).name);
                } else if (maxSelectCount > 1) {
                    StringBuilder builderName = new StringBuilder();
                    StringBuilder builderId = new StringBuilder();
                    for (TagGroupView.Tag tag : tags) {
                        // The separator goes before every entry except the first, so ids and names
                        // stay aligned and have no trailing comma.
                        if (builderName.length() > 0) {
                            builderName.append(",");
                            builderId.append(",");
                        }
                        builderId.append(tag.id);
                        builderName.append(tag.name);
                    }
                    intent.putExtra("value1", builderId.toString());
                    intent.putExtra("value2", builderName.toString());

                } else {
                    intent.putExtra("value1", -1);
                    intent.putExtra("value2", "");
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mTitle.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both setMaxSelectcount and the menu listener depend on this value; the listener reads
        // the field only when it is clicked.
        maxSelectCount = getIntent().getIntExtra("maxSelectCount", 1);

        // The surrounding commas let loadData match whole names with contains("," + name + ","),
        // e.g. "A,B" becomes ",A,B,".
        mSelected = "," + getIntent().getStringExtra("value") + ",";


        String title = getIntent().getStringExtra("title");
        if (title != null) {
            mTitle.setTitle(title);
        }

        mTags.setMaxSelectcount(maxSelectCount);
        loadData();
    }

    private void loadData() {
        ServiceProxy.getTagsByCategory(this, 1, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int code, JSONObject arrayResult) {
                if (code == 0) {
                    try {

                        GetTagsResp resp = JsonUtils.parseJson2Bean(arrayResult, GetTagsResp.class);

                        if (resp.getStatus() == 0) {

                            Set<Integer> selectSet = new HashSet<>();
                            ArrayList<TagGroupView.Tag> tags = new ArrayList<>();
                            for (TagBean tag : resp.getResult()) {
                                if (tag.getTagType() == 5) {
                                    tags.add(new TagGroupView.Tag(tag.getTid(), tag.getTname()));

                                    // tags.size() - 1 is the position the tag just took in the
                                    // displayed list, so selectSet holds list positions, not tag
                                    // ids. The match is on the name.
                                    if (mSelected.contains("," + tag.getTname() + ",")) {
                                        selectSet.add(tags.size() - 1);
                                    }
                                }
                            }
                            mTags.setTagGroup(tags);
                            mTags.setSelectedList(selectSet);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
