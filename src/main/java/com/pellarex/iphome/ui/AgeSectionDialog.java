/*
 * Dialog that lets the user pick one of three age-range options and hands the choice to a
 * caller-supplied OK listener. Tapping an option clears all three selected states, selects the
 * tapped one and stores its text. OK only calls the listener, which reads the choice through
 * getSelected; Cancel dismisses the dialog.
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
import com.pellarex.iphome.bean.UserBean;

/**
 * 年龄段选择弹框
 */

public class AgeSectionDialog extends Dialog {
    @BindView(R.id.textView_cancel)
    TextView mTextViewCancel;
    @BindView(R.id.textView_ok)
    TextView mTextViewOk;
    @BindView(R.id.textView_title)
    TextView mTextViewTitle;
    @BindView(R.id.textView1)
    TextView textView1;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.textView3)
    TextView textView3;
    private UserBean mUserBean = null;

    /**
     * Called on OK with a null view; may stay null, in which case OK does nothing.
     */
    private View.OnClickListener mOnOkClickedListener;

    /**
     * Text of the last tapped option; null until an option is tapped.
     */
    private String selected;

    public AgeSectionDialog(Context context) {
        super(context, R.style.popu_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_age_section);
        // Binding must follow setContentView, since the bound ids live in that layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.textView1, R.id.textView2, R.id.textView_cancel, R.id.textView_ok, R.id.textView3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textView1:
                // Clearing all three first keeps at most one option selected.
                cleanStatus();
                selected = (String) textView1.getText();
                view.setSelected(true);
                break;
            case R.id.textView2:
                cleanStatus();
                selected = (String) textView2.getText();
                view.setSelected(true);
                break;
            case R.id.textView3:
                cleanStatus();
                selected = (String) textView3.getText();
                view.setSelected(true);
                break;
            // Cancel only dismisses; selected keeps whatever was last tapped.
            case R.id.textView_cancel:
                this.dismiss();
                break;
            // OK does not dismiss the dialog, so the listener has to close it if needed.
            case R.id.textView_ok:
                if (mOnOkClickedListener != null) {
                    mOnOkClickedListener.onClick(null);
                }
                break;
        }
    }

    public void setOkClickedListener(View.OnClickListener listener) {
        mOnOkClickedListener = listener;
    }

    public String getSelected() {
        return selected;
    }

    private void cleanStatus() {
        textView1.setSelected(false);
        textView2.setSelected(false);
        textView3.setSelected(false);
    }
}
