package com.pellarex.iphome.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pellarex.iphome.R;

/**
 * 成功提示对话框: BasicActivity's dialog 1 (DIALOG_SUCCESS), a success mark with a title and an
 * optional second line.
 */
public class SuccessDialog extends Dialog {

    private String mTitle;
    private String mSubTitle;
    private TextView mTitleView;
    private TextView mSubTitleView;

    public SuccessDialog(Context context) {
        super(context, R.style.success_dialog);
    }

    /**
     * Can be called before or after the dialog is shown. Returns this dialog so the call can be
     * chained onto the constructor.
     */
    public SuccessDialog setTitle(String title, String subTitle) {
        mTitle = title;
        mSubTitle = subTitle;
        showTitles();
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_success);
        mTitleView = (TextView) findViewById(R.id.success_title);
        mSubTitleView = (TextView) findViewById(R.id.success_sub_title);
        setCanceledOnTouchOutside(false);
        showTitles();
    }

    private void showTitles() {
        if (mTitleView == null) {
            return;
        }
        mTitleView.setText(mTitle);
        mTitleView.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        mSubTitleView.setText(mSubTitle);
        mSubTitleView.setVisibility(TextUtils.isEmpty(mSubTitle) ? View.GONE : View.VISIBLE);
    }
}
