/*
 * Lets the user pick one level and one type from two groups of labels, prefilled from the value
 * stored in UserDB, and saves the pair as the user's evaluation. initView parses the stored string
 * into a preselection. The click handler keeps one choice per group and mirrors it in two summary
 * labels. The OK button rebuilds the user record from UserDB, replaces only the evaluation with
 * getSelected, and sends it through ServiceProxy. On success the activity finishes, first opening
 * SetInterestActivity when it was launched with mode 1.
 */
package com.pellarex.iphome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.UserBean;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.ErrorUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodAtSelectActivity extends BasicActivity
{
    @BindView(R.id.textView_title)
    TextView mTextViewTitle;
    @BindView(R.id.textView11)
    TextView mTextView11;
    @BindView(R.id.textView12)
    TextView mTextView12;
    @BindView(R.id.textView13)
    TextView mTextView13;
    @BindView(R.id.textView21)
    TextView mTextView21;
    @BindView(R.id.textView22)
    TextView mTextView22;
    @BindView(R.id.textView23)
    TextView mTextView23;
    @BindView(R.id.textView24)
    TextView mTextView24;
    @BindView(R.id.textView25)
    TextView mTextView25;
    @BindView(R.id.textView26)
    TextView mTextView26;
    @BindView(R.id.textView_level)
    TextView mTextViewLevel;
    @BindView(R.id.textView_type)
    TextView mTextViewType;
    /**
     * Current choice in each group. Both start null, and initView leaves one null if the stored
     * text matches none of that group's keywords.
     */
    private String level;
    private String type;
    /**
     * Read from the "mode" extra, which defaults to 0 when absent. Only the value 1 changes what
     * happens after a successful save.
     */
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_good_at_select);

        ButterKnife.bind(this);
        mode = getIntent().getIntExtra("mode", 0);
        initView();
    }

    private void initView()
    {
        // An empty stored value preselects the first label of each group and takes their texts.
        // Otherwise each group is matched by substring, and the first match in the listed order
        // wins. For example, "资深游戏人" selects mTextView12 and mTextView24.
        String goodat = UserDB.getGoodAt();
        if (goodat.isEmpty())
        {
            mTextView11.setSelected(true);
            mTextView21.setSelected(true);
            level = (String) mTextView11.getText();
            type = (String) mTextView21.getText();
        } else
        {
            if (goodat.contains("萌新"))
            {
                mTextView11.setSelected(true);
                level = "萌新";
            } else if (goodat.contains("资深"))
            {
                mTextView12.setSelected(true);
                level = "资深";
            } else if (goodat.contains("一线"))
            {
                mTextView13.setSelected(true);
                level = "一线";
            }
            if (goodat.contains("投资人"))
            {
                mTextView21.setSelected(true);
                type = "投资人";
            } else if (goodat.contains("创作者"))
            {
                mTextView22.setSelected(true);
                type = "创作者";
            } else if (goodat.contains("神秘人"))
            {
                mTextView23.setSelected(true);
                type = "神秘人";
            } else if (goodat.contains("游戏人"))
            {
                mTextView24.setSelected(true);
                type = "游戏人";
            } else if (goodat.contains("影视人"))
            {
                mTextView25.setSelected(true);
                type = "影视人";
            } else if (goodat.contains("动漫人"))
            {
                mTextView26.setSelected(true);
                type = "动漫人";
            }
        }
        // The summary labels show the loaded pair straight away, before any tap.
        mTextViewLevel.setText(level);
        mTextViewType.setText(type);
    }

    @OnClick({R.id.button_ok, R.id.textView11, R.id.textView12, R.id.textView13, R.id.textView21, R.id.textView22, R.id.textView23,
            R.id.textView24, R.id.textView25, R.id.textView26})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.button_ok:
                onOKButtonClicked();
                break;
            case R.id.textView11:
                cleanStatusGroup1();
                // cleanStatusGroup1 has just cleared this view, so the toggle always leaves it
                // selected. Tapping a chosen label again keeps it chosen rather than clearing it.
                view.setSelected(!view.isSelected());
                // These literals are what initView searches for the next time the screen opens, so
                // they must stay in step with the keywords there.
                level = "萌新";
                break;
            case R.id.textView12:
                cleanStatusGroup1();
                view.setSelected(!view.isSelected());
                level = "资深";
                break;
            case R.id.textView13:
                cleanStatusGroup1();
                view.setSelected(!view.isSelected());
                level = "一线";
                break;
            case R.id.textView21:
                cleanStatusGroup2();
                view.setSelected(!view.isSelected());
                type = "投资人";
                break;
            case R.id.textView22:
                cleanStatusGroup2();
                view.setSelected(!view.isSelected());
                type = "创作者";
                break;
            case R.id.textView23:
                cleanStatusGroup2();
                view.setSelected(!view.isSelected());
                type = "神秘人";
                break;
            case R.id.textView24:
                cleanStatusGroup2();
                view.setSelected(!view.isSelected());
                type = "游戏人";
                break;
            case R.id.textView25:
                cleanStatusGroup2();
                view.setSelected(!view.isSelected());
                type = "影视人";
                break;
            case R.id.textView26:
                cleanStatusGroup2();
                view.setSelected(!view.isSelected());
                type = "动漫人";
                break;
        }
        // Both summaries are refreshed after every tap, including OK, so they always match level
        // and type.
        mTextViewLevel.setText(level);
        mTextViewType.setText(type);
    }

    private void onOKButtonClicked()
    {
        // Starting from the locally stored profile means the update carries every other field
        // unchanged; only the evaluation is replaced.
        UserBean userBean = getUser_2();
        userBean.setEvaluation(getSelected());
        updateUser(userBean);
    }

    public String getSelected()
    {
        // Joins level then type with no separator, using an empty string for either unset part.
        // For example, level "一线" with type null gives "一线".
        return (level == null ? "" : level) + (type == null ? "" : type);
    }

    private void cleanStatusGroup1()
    {
        mTextView11.setSelected(false);
        mTextView12.setSelected(false);
        mTextView13.setSelected(false);
    }

    private void cleanStatusGroup2()
    {
        mTextView21.setSelected(false);
        mTextView22.setSelected(false);
        mTextView23.setSelected(false);
        mTextView24.setSelected(false);
        mTextView25.setSelected(false);
        mTextView26.setSelected(false);
    }

    /**
     * Copies each profile field from UserDB into a new bean. This includes the old evaluation,
     * which onOKButtonClicked then overwrites.
     */
    private UserBean getUser_2()
    {
        UserBean userBean = new UserBean();
        userBean.setUserid(UserDB.getUserId());
        userBean.setEmail(UserDB.getEmail());
        userBean.setNickname(UserDB.getNickname());
        userBean.setTag(UserDB.getTag());
        userBean.setSex(UserDB.getGender());
        userBean.setAvatar(UserDB.getAvatar());
        userBean.setCity(UserDB.getCity());
        userBean.setEvaluation(UserDB.getGoodAt());
        userBean.setPersonalizedSig(UserDB.getSignal());
        return userBean;
    }

    private void updateUser(UserBean user)
    {
        // Progress dialog id 0 is shown here and dismissed first thing in the callback, whatever
        // the outcome.
        showDialog(0);
        ServiceProxy.updateUser(this, user, new ServiceProxy.RequestCallbackArray()
        {

            @Override
            public void onResult(int code, JSONObject result)
            {
                myDismissDialog(0);
                // A code of 0 means a response arrived. The server's own result is in its "status"
                // field: 0 is success, and any other value is turned into a hint by ErrorUtils and
                // shown as a toast.
                if (code == 0)
                {
                    try
                    {
                        int status = result.getInt("status");
                        if (status != 0)
                        {
                            Toast.makeText(GoodAtSelectActivity.this, ErrorUtils.getErrorHint(GoodAtSelectActivity.this, status), Toast.LENGTH_SHORT).show();
                        } else
                            // 修改成功
                        {
                            // Called before finish, so with mode 1 the next screen is started
                            // first and this one closes afterwards.
                            onUpdateSucccess();
                            GoodAtSelectActivity.this.finish();
                        }
                    } catch (JSONException e)
                    {
                        // A reply without a readable status only logs the stack trace. The
                        // activity stays open and no message is shown.
                        e.printStackTrace();
                    }
                } else
                {
                    /**
                     * 网络问题
                     */
                    Toast.makeText(GoodAtSelectActivity.this, R.string.error_network, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    protected void onUpdateSucccess()
    {
        // Only mode 1 continues to SetInterestActivity; in any other mode the caller's finish
        // simply closes this screen.
        if (mode == 1)
        {
            Intent intent = new Intent(this, SetInterestActivity.class);
            startActivity(intent);
        }
    }

}
