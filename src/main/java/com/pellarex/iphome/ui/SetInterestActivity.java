/*
 * Lets the user pick up to five interest tags and saves them in their profile. On creation it
 * loads tags for category 1 and shows only those of type 5 in a TagGroupView. Pressing OK joins
 * the names of the selected tags with commas and sends the stored profile with that tag string to
 * ServiceProxy.updateUser. On success it sets RESULT_OK and finishes.
 */
package com.pellarex.iphome.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.GetTagsResp;
import com.pellarex.iphome.bean.TagBean;
import com.pellarex.iphome.bean.UserBean;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.widget.TagGroupView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择兴趣
 */
public class SetInterestActivity extends Activity {
    @BindView(R.id.group_tag)
    TagGroupView mTagGroup;

    /**
     * Holds this activity so the callbacks can show toasts.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_interest);
        ButterKnife.bind(this);

        context = this;
        // The tag group allows at most five tags to be selected.
        mTagGroup.setMaxSelectcount(5);

        loadData();
    }

    @OnClick(R.id.btn_ok)
    public void onClick() {
        // Joins the selected tags with commas. For example, tags (3,"A") and (7,"B") give names
        // "A,B" and ids "3,7".
        ArrayList<TagGroupView.Tag> tags = mTagGroup.getSelectedTags();

        StringBuilder builderName = new StringBuilder();
        StringBuilder builderId = new StringBuilder();
        for (TagGroupView.Tag tag : tags) {
            if (builderName.length() > 0) {
                builderName.append(",");
                builderId.append(",");
            }
            builderId.append(tag.id);
            builderName.append(tag.name);
        }

        // Only the names are saved; if nothing is selected the tag becomes an empty string.
        String tag = builderName.toString();

        // The profile is rebuilt from UserDB, so only the tag differs from the stored values.
        UserBean user = getUserBean();
        user.setTag(tag);
        updateUser(user);
    }

    private void loadData() {
        // category 1, keep only tags of type 5
        ServiceProxy.getTagsByCategory(this, 1, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int statusCode, JSONObject response) {
                if (statusCode == 0) {
                    try {
                        // Any exception while parsing or building the list is caught and logged,
                        // which leaves the tag group unchanged.
                        GetTagsResp resp = JsonUtils.parseJson2Bean(response, GetTagsResp.class);
                        if (resp.getStatus() == 0) {
                            ArrayList<TagGroupView.Tag> items = new ArrayList<>();
                            for (TagBean bean : resp.getResult()) {
                                if (bean.getTagType() == 5) {
                                    items.add(new TagGroupView.Tag(bean.getTid(), bean.getTname()));
                                }
                            }
                            // Fills the group only after the request succeeded and the body's
                            // status is 0.
                            mTagGroup.setTagGroup(items);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The same profile copy as in SetGenderActivity: evaluation comes from getGoodAt and the
     * signature from getSignal.
     */
    private UserBean getUserBean() {
        UserBean user = new UserBean();
        user.setUserid(UserDB.getUserId());
        user.setNickname(UserDB.getNickname());
        user.setEmail(UserDB.getEmail());
        user.setTag(UserDB.getTag());
        user.setSex(UserDB.getGender());
        user.setAvatar(UserDB.getAvatar());
        user.setCity(UserDB.getCity());
        user.setEvaluation(UserDB.getGoodAt());
        user.setPersonalizedSig(UserDB.getSignal());

        return user;
    }

    private void updateUser(UserBean bean) {
        ServiceProxy.updateUser(this, bean, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int statusCode, JSONObject response) {
                // Both the transport status and the body's status must be 0 before the activity
                // closes.
                if (statusCode == 0) {
                    try {
                        int status = response.getInt("status");
                        if (status != 0) {
                            Toast.makeText(context, R.string.error_network, Toast.LENGTH_SHORT).show();
                        } else {
                            Intent data = new Intent();
                            // The result carries no extras; RESULT_OK alone signals that the tags
                            // were saved.
                            setResult(Activity.RESULT_OK, data);
                            finish();
                        }
                    } catch (JSONException e) {
                        // A body with no status is only logged, and the activity stays open.
                        e.printStackTrace();
                    }
                } else {
                    // A failed request shows the same network error as a non-zero body status.
                    Toast.makeText(context, R.string.error_network, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
