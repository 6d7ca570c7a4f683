/*
 * A dialog offering five text options with single selection, plus cancel and OK buttons. Tapping
 * an option clears the selected state of all five, marks the tapped one and stores its text.
 * Cancel dismisses the dialog. OK only invokes the listener set through setOkClickedListener, and
 * leaves dismissal and reading getSelected() to the caller.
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

public class ProjectSelectDialog extends Dialog {

    private UserBean mUserBean = null;
    private View.OnClickListener mOnOkClickedListener;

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
    @BindView(R.id.textView4)
    TextView textView4;
    @BindView(R.id.textView5)
    TextView textView5;

    /**
     * Text of the last tapped option; it stays null until an option is tapped, and OK does not
     * check it.
     */
    private String selected;

    public ProjectSelectDialog(Context context) {
        super(context, R.style.popu_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_project_select);

        // Binding runs after setContentView, so the annotated fields and the @OnClick handler only
        // work once the dialog has been created.
        ButterKnife.bind(this);

    }

    @OnClick({R.id.textView1, R.id.textView2, R.id.textView_cancel, R.id.textView_ok, R.id.textView3, R.id.textView4, R.id.textView5})
    public void onClick(View view) {
        switch (view.getId()) {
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
            case R.id.textView_cancel:
                dismiss();
                break;
            case R.id.textView_ok:
                if (mOnOkClickedListener != null) {
                    // The listener receives a null view, so it must not rely on its argument; with
                    // no listener set, OK does nothing.
                    mOnOkClickedListener.onClick(null);
                }
                break;

            case R.id.textView3:
                cleanStatus();
                selected = (String) textView3.getText();
                view.setSelected(true);
                break;
            case R.id.textView4:
                cleanStatus();
                selected = (String) textView4.getText();
                view.setSelected(true);
                break;
            case R.id.textView5:
                cleanStatus();
                selected = (String) textView5.getText();
                view.setSelected(true);
                break;
            default:
                break;
        }
    }

    public void setOkClickedListener(View.OnClickListener listener) {
        mOnOkClickedListener = listener;
    }

    public String getSelected() {
        return selected;
    }

    /**
     * Called before each new selection so that at most one option shows as selected.
     */
    private void cleanStatus() {
        textView1.setSelected(false);
        textView2.setSelected(false);
        textView3.setSelected(false);
        textView4.setSelected(false);
        textView5.setSelected(false);
    }
}
