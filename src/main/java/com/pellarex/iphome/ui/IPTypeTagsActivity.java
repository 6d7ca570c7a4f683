/*
 * Shows four fixed category tags, of which at most one can be selected. When the title menu is
 * tapped, it hands the chosen tag's id and name back to the caller as the activity result.
 */
package com.pellarex.iphome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pellarex.iphome.widget.TagGroupView;

import java.util.ArrayList;

public class IPTypeTagsActivity extends BasicTagsActivity
{
    private ArrayList<TagGroupView.Tag> mCopyRightTags = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Caps the selection at one tag, which is why the menu handler reads only the first
        // selected tag.
        mTags.setMaxSelectcount(1);
        loadData();
        mTitle.setTitle("求购IP类别");
        mTitle.setMenuClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ArrayList<TagGroupView.Tag> tags = mTags.getSelectedTags();
                Intent intent = new Intent();
                // With nothing selected the result is still RESULT_OK, carrying id -1 and an empty
                // name. Callers must therefore check value1 rather than the result code.
                if (tags.size() == 1)
                {
                    intent.putExtra("value1", tags.get(0).id);//目前只取一个
                    intent.putExtra("value2", tags.get(0).name);
                }
                else
                {
                    intent.putExtra("value1", -1);
                    intent.putExtra("value2", "");
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mTitle.setBackClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Back finishes without setResult, so the caller gets the default cancelled result
                // and no extras.
                finish();
            }
        });
    }

    private void loadData()
    {
        // Ids 1 to 4 are the values returned in value1.
        mCopyRightTags.add(new TagGroupView.Tag(1, "影视"));
        mCopyRightTags.add(new TagGroupView.Tag(2, "动漫"));
        mCopyRightTags.add(new TagGroupView.Tag(3, "游戏"));
        mCopyRightTags.add(new TagGroupView.Tag(4, "周边"));
        mTags.setMaxSelectcount(1);
        mTags.setTagGroup(mCopyRightTags);
    }
}
