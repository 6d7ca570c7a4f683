/*
 * Shows a three-option dialog in which tapping a label makes it the only highlighted option and
 * records its text. Tapping OK only notifies the listener given to setOkClickedListener, which
 * reads the choice back through getSelected. Cancel dismisses the dialog, but OK does not close
 * it.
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

public class GenderSelectDialog extends Dialog
{
    @BindView(R.id.textView_title)
    TextView mTextViewTitle;
    @BindView(R.id.textView1)
    TextView textView1;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.textView3)
    TextView textView3;
    private View.OnClickListener mOnOkClickedListener;
    @BindView(R.id.textView_cancel)
    TextView mTextViewCancel;
    @BindView(R.id.textView_ok)
    TextView mTextViewOk;

    private UserBean mUserBean = null;
    /**
     * Text of the last tapped option. Nothing is preselected in onCreate, so this stays null until
     * one of the three labels is tapped.
     */
    private String selected;

    public GenderSelectDialog(Context context)
    {
        super(context, R.style.popu_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gender_select);

        // Binding has to follow setContentView so the annotated views exist to be found. This call
        // also wires onClick to the five ids.
        ButterKnife.bind(this);

    }

    @OnClick({R.id.textView_cancel, R.id.textView_ok, R.id.textView1, R.id.textView2, R.id.textView3})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.textView_cancel:
                dismiss();
                break;
            case R.id.textView_ok:
                // The listener receives a null view, so it must not rely on its argument and
                // should call getSelected to learn the choice.
                if (null != mOnOkClickedListener) mOnOkClickedListener.onClick(null);
                break;
            case R.id.textView1:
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
        }
    }

    public void setOkClickedListener(View.OnClickListener listener)
    {
        mOnOkClickedListener = listener;
    }

    public String getSelected() {
        return selected;
    }

    /**
     * Clears the highlight on all three options, so after the caller marks the tapped view only
     * that one shows as selected.
     */
    private void cleanStatus()
    {
       textView1.setSelected(false);
       textView2.setSelected(false);
       textView3.setSelected(false);
    }

}
