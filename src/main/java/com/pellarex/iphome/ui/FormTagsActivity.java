/*
 * Shows one group of form tags, lets the user pick at most one, and returns the choice to the
 * caller. onCreate reads an int "mode" extra to choose the tag type, 7 for mode 3 and 6 otherwise.
 * loadData fetches all tags of category 1 and keeps only those of that type. The title menu
 * returns the picked tag's id and name as "value1" and "value2", or -1 and an empty string when
 * nothing is picked.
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

import org.json.JSONObject;

public class FormTagsActivity extends BasicTagsActivity {
    //显示模式
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With at most one selection, the menu handler can treat anything other than exactly one
        // tag as no choice.
        mTags.setMaxSelectcount(1);
        mode = getIntent().getIntExtra("mode", 0);
        int type = 6;
        if (mode == 3){
            type = 7;
        }

        loadData(type);

        mTitle.setTitle("作品形式");
        mTitle.setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<TagGroupView.Tag> tags = mTags.getSelectedTags();
                Intent intent = new Intent();
                if (tags.size() == 1){
                    intent.putExtra("value1", tags.get(0).id);
                    intent.putExtra("value2", tags.get(0).name);
                }else {
                    intent.putExtra("value1", -1);
                    intent.putExtra("value2", "");
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Back closes without setResult, so the caller gets the default canceled result and no
        // extras.
        mTitle.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void loadData(final int type){
        ServiceProxy.getTagsByCategory(this, 1, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                if (errorCode == 0) {
                    try {
                        GetTagsResp resp = JsonUtils.parseJson2Bean(response, GetTagsResp.class);
                        // Besides the transport errorCode, the body's own status must be 0 before
                        // the tags are replaced; otherwise the current tag group stays as it is.
                        if (resp.getStatus() == 0) {
                            ArrayList<TagGroupView.Tag> tags = new ArrayList<TagGroupView.Tag>();
                            for (TagBean tag : resp.getResult()) {
                                // The reply holds tags of every type in category 1; type is fixed
                                // in onCreate, so mode 3 keeps only tagType 7.
                                if (tag.getTagType() == type) {
                                    tags.add(new TagGroupView.Tag(tag.getTid(), tag.getTname()));
                                }
                            }
                            mTags.setTagGroup(tags);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
