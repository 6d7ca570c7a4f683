package com.pellarex.iphome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.GetTagsResp;
import com.pellarex.iphome.bean.TagBean;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.widget.TagGroupView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONObject;

/**
 * 搜索-标签检索
 */
public class SearchTagActivity extends BasicActivity {

    @BindView(R.id.layout_search)
    LinearLayout mSearchView;
    @BindView(R.id.item_theme)
    TagGroupView mItemTheme;
    @BindView(R.id.item_copyright)
    TagGroupView mItemCopyright;
    @BindView(R.id.item_type)
    TagGroupView mItemType;
    @BindView(R.id.button_ok)
    FancyButton buttonOk;
    @BindView(R.id.editText_condition)
    EditText mEditTextCondition;


    /**
     * Back the three TagGroupView instances; mThemeTags is filled only by loadData, while the
     * other two are filled in onCreate.
     */
    private ArrayList<TagGroupView.Tag> mThemeTags = new ArrayList<>();
    private ArrayList<TagGroupView.Tag> mCopyRightTags = new ArrayList<>();
    private ArrayList<TagGroupView.Tag> mTypeTags = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_tag);
        ButterKnife.bind(this);
        // Keeps the soft keyboard closed when the screen opens, even though the keyword field is
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        buttonOk.setPadding(0, 0, 0, 0);

        // Accepts either the IME send action or an Enter key; a hardware Enter produces a down and
        // an up event, and only the down event, or a null event from an IME action, triggers the
        // search, so it runs once per press.
        mEditTextCondition.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        onOkClicked();
                    }
                    // Returns true for the up event too, so the key is consumed and not passed on
                    // to the field.
                    return true;
                }
                return false;
            }
        });

        // 作品类型（全部可选）
        mItemTheme.setTagTitle("作品类型");
        mItemTheme.setAllEnable(true);
        Set<Integer> set = new HashSet<>();
        set.add(0);

        // 授权类别（全部可选 / 默认全部）
        mItemCopyright.setTagTitle("授权类别");
        mItemCopyright.setAllEnable(true);
        mCopyRightTags.add(new TagGroupView.Tag(0, "全部"));
        mCopyRightTags.add(new TagGroupView.Tag(1, "影视"));
        mCopyRightTags.add(new TagGroupView.Tag(2, "动漫"));
        mCopyRightTags.add(new TagGroupView.Tag(3, "游戏"));
        mCopyRightTags.add(new TagGroupView.Tag(4, "周边"));
        mItemCopyright.setTagGroup(mCopyRightTags);
        mItemCopyright.setSelectedList(set);

        // 交易身份（1出售版权，2定制征集 /默认1）
        mItemType.setTagTitle("交易身份");
        mItemType.setAllEnable(false);
        // The role group allows a single choice, so onOkClicked only ever reads the first selected
        // tag.
        mItemType.setMaxSelectcount(1);
        mTypeTags.add(new TagGroupView.Tag(1, "出售版权"));
        mTypeTags.add(new TagGroupView.Tag(2, "定制征集"));
        mItemType.setTagGroup(mTypeTags);
        mItemType.setSelectedList(set);

        // 获取标签
        loadData();
    }

    @OnClick({R.id.layout_search, R.id.button_ok})
    public void onClick(View view) {
        // layout_search is bound to this method as well, but only button_ok has a case, so clicks
        // on the search layout do nothing here.
        switch (view.getId()) {
            case R.id.button_ok:
                onOkClicked();
                break;
        }
    }

    private void onOkClicked() {
        ArrayList<TagGroupView.Tag> themetags = mItemTheme.getSelectedTags();
        ArrayList<TagGroupView.Tag> copyrighttags = mItemCopyright.getSelectedTags();
        ArrayList<TagGroupView.Tag> typetags = mItemType.getSelectedTags();

        // The role is the only required filter; without it the method shows a toast and stops
        // without navigating.
        if (typetags == null || typetags.size() == 0) {
            Toast.makeText(this, "请选择出售类型", Toast.LENGTH_SHORT).show();
            return;
        }

        // 搜索关键字
        String condition = mEditTextCondition.getEditableText().toString();
        // 交易身份
        TagGroupView.Tag typetag = typetags.get(0);

        // 获取参数，跳转搜索结果页
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("KEY_THEME", getIds(themetags));
        intent.putExtra("KEY_COPYRIGHT", getIds(copyrighttags));
        intent.putExtra("KEY_TYPE", typetag.id);
        if (condition != null) {
            intent.putExtra("KEY_CONDITION", condition);
        }
        startActivity(intent);
    }


    /**
     * Joins the ids in list order with commas and no spaces, for example tags with ids 0, 3 and 7
     * give "0,3,7"; a null or empty list gives null instead of an empty string.
     */
    private String getIds(ArrayList<TagGroupView.Tag> taglist) {
        String ids = null;
        if (taglist != null && taglist.size() != 0) {
            StringBuilder sb = new StringBuilder();
            for (TagGroupView.Tag tag : taglist) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(tag.id);
            }
            ids = sb.toString();
        }
        return ids;
    }


    /**
     * 从后台接口查询标签
     */
    private void loadData() {
        // Requests tags for category 1; the list is rebuilt only when both the transport result
        // code and the response status are 0, and other outcomes leave the current tags unchanged.
        ServiceProxy.getTagsByCategory(this, 1, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int resultCode, JSONObject result) {
                if (resultCode == 0) {
                    try {
                        GetTagsResp tags = JsonUtils.parseJson2Bean(result, GetTagsResp.class);
                        if (tags.getStatus() == 0) {
                            ArrayList<TagGroupView.Tag> tagList = new ArrayList<>();
                            mThemeTags.clear();
                            // "全部" with id 0 always leads the list, ahead of the server tags.
                            mThemeTags.add(new TagGroupView.Tag(0, "全部"));
                            // 作品类型
                            List<TagBean> list = tags.getResult();
                            for (TagBean bean : list) {
                                // Only server tags with tag type 5 are kept as work-type tags.
                                if (bean.getTagType() == 5) {
                                    mThemeTags.add(new TagGroupView.Tag(bean.getTid(), bean.getTname()));
                                }
                            }
                            mItemTheme.setTagGroup(mThemeTags);
                            Set<Integer> set = new HashSet<>();
                            set.add(0);
                            // After the tags are replaced, the selection is reset to {0}, so any
                            // earlier choice is lost when the data arrives.
                            mItemTheme.setSelectedList(set);
                        }
                    } catch (Exception e) {
                        // Parse failures are only printed, and the theme group keeps whatever it
                        // showed before.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
