/*
 * Dialog form of the level-and-type picker: two groups of labels, where each tap keeps one choice
 * per group, starting from the first label of each group. Tapping OK only calls the listener given
 * to setOkClickedListener, which reads the combined choice from getSelected. Cancel dismisses the
 * dialog.
 */
package com.pellarex.iphome.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellarex.iphome.R;

public class GoodAtSelectDialog extends Dialog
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
    private View.OnClickListener mOnOkClickedListener;
    @BindView(R.id.textView_cancel)
    TextView mTextViewCancel;
    @BindView(R.id.textView_ok)
    TextView mTextViewOk;
    /**
     * Both fields are filled in onCreate from the first label of each group, so once the dialog is
     * created each holds a value.
     */
    private String level;
    private String type;

    public GoodAtSelectDialog(Context context)
    {
        super(context, R.style.popu_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_good_at_select);

        ButterKnife.bind(this);
        // Preselects the first label in each group and takes their texts as the starting choice.
        // This differs from GoodAtSelectActivity, which starts from the value stored in UserDB.
        mTextView11.setSelected(true);
        mTextView21.setSelected(true);
        level = (String) mTextView11.getText();
        type = (String) mTextView21.getText();
    }

    @OnClick({R.id.textView_cancel, R.id.textView_ok, R.id.textView11, R.id.textView12, R.id.textView13, R.id.textView21, R.id.textView22, R.id.textView23, R.id.textView24, R.id.textView25, R.id.textView26})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.textView_cancel:
                dismiss();
                break;
            case R.id.textView_ok:
                // Passes a null view to the listener, and the dialog does not dismiss itself here.
                if (null != mOnOkClickedListener) mOnOkClickedListener.onClick(null);
                break;
            case R.id.textView11:
                cleanStatusGroup1();
                // The group was just cleared, so this toggle always ends with the tapped label
                // selected, even when it was already chosen.
                view.setSelected(!view.isSelected());
                // After a tap, the choice is this literal rather than the label's text, so the
                // literals must match what readers of getSelected expect.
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
    }

    public void setOkClickedListener(View.OnClickListener listener)
    {
        mOnOkClickedListener = listener;
    }

    public String getSelected() {
        // Plain concatenation of level then type. For example, "萌新" plus "投资人" gives "萌新投资人".
        return level + type;
    }

    /**
     * Clears all three level labels so only the tapped one ends up selected.
     */
    private void cleanStatusGroup1()
    {
        mTextView11.setSelected(false);
        mTextView12.setSelected(false);
        mTextView13.setSelected(false);
    }

    /**
     * Clears all six type labels, so exactly one type is highlighted after the tap.
     */
    private void cleanStatusGroup2()
    {
        mTextView21.setSelected(false);
        mTextView22.setSelected(false);
        mTextView23.setSelected(false);
        mTextView24.setSelected(false);
        mTextView25.setSelected(false);
        mTextView26.setSelected(false);
    }

}
