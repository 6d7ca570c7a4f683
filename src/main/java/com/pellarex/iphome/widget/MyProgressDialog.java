package com.pellarex.iphome.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.pellarex.iphome.R;

/**
 * 加载中对话框: BasicActivity's dialog 0 (DIALOG_PROGRESS), shown around network requests.
 */
public class MyProgressDialog extends Dialog {

    public MyProgressDialog(Context context) {
        super(context, R.style.my_progress_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my_progress);
        // Back still cancels it; a tap beside it does not.
        setCanceledOnTouchOutside(false);
    }
}
