/*
 * Collects a purchase request into one BuyBean and publishes it: a title, a custom use, a
 * description, the selected use and category tags, and a date range. onCreate binds the views,
 * fills the use tags with four fixed entries and starts an asynchronous fetch for the category
 * tags. The title menu calls attemptSumbmit, which copies the form values into the bean, validates
 * them, and then calls doPublish. The date picker writes its range into the same bean, so that
 * bean is the state shared by every step.
 */
package com.pellarex.iphome.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerSingleView;
import com.bigkoo.pickerview.TimePickerView;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.BuyBean;
import com.pellarex.iphome.bean.GetTagsResp;
import com.pellarex.iphome.bean.TagBean;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.widget.TagGroupView;
import com.pellarex.iphome.widget.TitleLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AskBuyActivity extends BasicActivity {
    @BindView(R.id.layout_title)
    TitleLayout mTitle;
    @BindView(R.id.editText_title)
    EditText mEditTextTitle;
    @BindView(R.id.item_use)
    TagGroupView mItemUse;
    @BindView(R.id.editText_custom_use)
    EditText mEditTextCustomUse;
    @BindView(R.id.item_theme)
    TagGroupView mItemTheme;
    @BindView(R.id.item_timeLimit)
    PublishItem2 mItemTimeLimit;
    @BindView(R.id.editText_des)
    EditText mEditTextDes;

    private Context context;
    /**
     * One bean is reused across submit attempts and date picks, so any field set earlier stays set
     * until it is overwritten.
     */
    private BuyBean mBuyInfo = new BuyBean();
    /**
     * Filled from the server response in loadTagsData and handed to the category group.
     */
    private ArrayList<TagGroupView.Tag> mThemeTags = new ArrayList<>();
    /**
     * Fixed use options with ids 1 to 4, shown in the use group.
     */
    private ArrayList<TagGroupView.Tag> mCopyRightTags = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_buy);
        ButterKnife.bind(this);
        context = this;

        mTitle.setMenu("发布");
        mTitle.setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptSumbmit();
            }
        });

        mItemUse.setTagTitle("IP用途（可多选）");
        mCopyRightTags.add(new TagGroupView.Tag(1, "影视"));
        mCopyRightTags.add(new TagGroupView.Tag(2, "动漫"));
        mCopyRightTags.add(new TagGroupView.Tag(3, "游戏"));
        mCopyRightTags.add(new TagGroupView.Tag(4, "周边"));
        mItemUse.setTagGroup(mCopyRightTags);

        mItemTheme.setTagTitle("IP类别（可多选）");

        // Category tags arrive asynchronously, so the category group shows no tags until the
        // callback runs.
        loadTagsData();
    }

    @OnClick(R.id.item_timeLimit)
    public void onClick() {
        // 时间限制
        onTimeLimitItemClicked();
    }

    /**
     * 尝试提交信息
     */
    private void attemptSumbmit() {
        // Form values are copied into the bean before validation, so the bean is updated even when
        // submission is then cancelled.
        String titleStr = mEditTextTitle.getEditableText().toString();
        mBuyInfo.setTitle(titleStr);
        String clpUse = mEditTextCustomUse.getEditableText().toString();
        mBuyInfo.setcIpUse(clpUse);
        String des = mEditTextDes.getEditableText().toString();
        mBuyInfo.setDescription(des);

        //IP用途
        ArrayList<TagGroupView.Tag> selectedTag = mItemUse.getSelectedTags();
        // Selected tags are joined into parallel comma-separated strings. For example, tags (1,
        // 影视) and (3, 游戏) give ids "1,3" and names "影视,游戏". With nothing selected, the bean keeps
        // its previous use values.
        if (null != selectedTag && selectedTag.size() > 0) {
            StringBuilder builderName = new StringBuilder();
            StringBuilder builderId = new StringBuilder();
            for (TagGroupView.Tag tag : selectedTag) {
                // The separator goes before every tag except the first, checked on the name
                // builder, so neither string has a leading or trailing comma.
                if (builderName.length() > 0) {
                    builderName.append(",");
                    builderId.append(",");
                }
                builderId.append(tag.id);
                builderName.append(tag.name);
            }
            mBuyInfo.setIpUseIds(builderId.toString());
            mBuyInfo.setIpUse(builderName.toString());
        }
        //IP类别
        ArrayList<TagGroupView.Tag> ipTypeTag = mItemTheme.getSelectedTags();
        // Same joining as for the use tags, but writing the category id and name strings.
        if (null != ipTypeTag && ipTypeTag.size() > 0) {
            StringBuilder builderName = new StringBuilder();
            StringBuilder builderId = new StringBuilder();
            for (TagGroupView.Tag tag : ipTypeTag) {
                if (builderName.length() > 0) {
                    builderName.append(",");
                    builderId.append(",");
                }
                builderId.append(tag.id);
                builderName.append(tag.name);
            }
            mBuyInfo.setIpTypeIds(builderId.toString());
            mBuyInfo.setIpType(builderName.toString());
        }


        boolean cancel = false;
        View focusView = null;
        // Both checks always run. If both fields are empty, two toasts show and focus ends on the
        // description, since it is assigned last.
        if (TextUtils.isEmpty(titleStr)) {
            Toast.makeText(context, "请填写标题", Toast.LENGTH_SHORT).show();
            focusView = mEditTextTitle;
            cancel = true;
        }
        if (TextUtils.isEmpty(mBuyInfo.getDescription())) {
            Toast.makeText(context, "请填写描述信息", Toast.LENGTH_SHORT).show();
            focusView = mEditTextDes;
            cancel = true;
        }

        if (cancel) {
            // focusView is non-null here because each branch that sets cancel also sets it.
            focusView.requestFocus();
        } else {
            doPublish();
        }
    }

    /**
     * 发起发布请求
     */
    private void doPublish() {
        // Dialog 0 stays up for the request and is dismissed first thing in the callback, whatever
        // the outcome.
        showDialog(0);
        // Status 1 and the stored user id are written into the bean on every publish.
        mBuyInfo.setStatus(1);
        mBuyInfo.setUserid(UserDB.getUserId());
        ServiceProxy.publishBuy(this, mBuyInfo, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                dismissDialog(0);
                // Success needs both a zero error code and a zero status in the response body, and
                // only then is the screen closed.
                if (errorCode == 0) {
                    try {
                        int status = response.getInt("status");
                        if (status == 0) {
                            Toast.makeText(context, "发布成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                        else
                            Toast.makeText(context, "发布失败，错误码：" + status, Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        // A response without an integer status field is only logged, leaving the
                        // screen open with no toast.
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, R.string.error_network, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 获取标签
     */
    private void loadTagsData() {
        // Requests the tags of category 1, keeps only those whose tag type is 5, and replaces any
        // earlier list.
        ServiceProxy.getTagsByCategory(this, 1, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                if (errorCode == 0) {
                    try {
                        GetTagsResp getTags = JsonUtils.parseJson2Bean(response, GetTagsResp.class);
                        if (getTags.getStatus() == 0) {
                            ArrayList<TagGroupView.Tag> tag = new ArrayList<>();

                            mThemeTags.clear();
                            for (TagBean bean : getTags.getResult()) {
                                if (bean.getTagType() == 5) {
                                    mThemeTags.add(new TagGroupView.Tag(bean.getTid(), bean.getTname()));
                                }
                            }

                            mItemTheme.setTagGroup(mThemeTags);
                        }
                    } catch (Exception e) {
                        // Any parse failure is only logged, so the category group keeps whatever
                        // it showed before.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 时间限制
     */
    private void onTimeLimitItemClicked() {
        TimePickerView pvTime = new TimePickerView(this, TimePickerSingleView.Type.YEAR_MONTH_DAY);
        pvTime.setForeverViewVisible(View.GONE);

        // The same pattern formats picked dates and parses stored ones, so a stored range can be
        // read back into the picker.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date startDate, Date endDate, boolean isLongTerm) {
                // The item shows both formatted dates joined by a tilde, while the bean stores
                // them as separate start and end fields.
                mItemTimeLimit.setValue(format.format(startDate) + "~" + format.format(endDate));
                mBuyInfo.setStartDate(format.format(startDate));
                mBuyInfo.setEndDate(format.format(endDate));
            }
        });

        // An empty stored start date means nothing has been picked yet, so both ends open on
        // today. Otherwise the picker reopens on the last chosen range.
        if (mBuyInfo.getStartDate().isEmpty()) {
            pvTime.setStartTime(new Date());
            pvTime.setEndTime(new Date());
        } else {
            try {
                pvTime.setStartTime(format.parse(mBuyInfo.getStartDate()));
                pvTime.setEndTime(format.parse(mBuyInfo.getEndDate()));
            } catch (ParseException e) {
                // If parsing fails, the stored range is not applied to the picker.
                e.printStackTrace();
            }
        }
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.show();
    }

}
