/*
 * Reuses the phone-and-code form of RegistActivity to attach a phone number to an account, with
 * the title and button relabelled for binding. A tap on the button runs attemptBind, which
 * validates the two fields. It then fills the shared req and calls bind, which sends modifyPhone
 * and passes the reply to onBindResult. ask builds a confirmation dialog whose positive button
 * runs onlogout, which signs the user out of push, local storage and chat, then closes the screen.
 */
package com.pellarex.iphome.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.ThirdLoginReq;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.ease.DemoHelper;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.ErrorUtils;
import com.pellarex.iphome.widget.CustomDialog;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.json.JSONObject;

public class BindPhoneActivity extends RegistActivity {
    private ThirdLoginReq req;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTiTle.setTitle("绑定手机号");
        button.setText("确定");
        // The click handler is replaced here, so the button runs the bind flow rather than the
        // handler it had before.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptBind();
            }
        });
        // req is created once and reused. Each attempt overwrites its account and SMS code before
        // the request is sent.
        req = new ThirdLoginReq();
    }

    protected void attemptBind() {
        // Store values at the time of the bind
        // attempt.
        String code = mCodeView.getEditableText().toString();
        String phone = mPhoneView.getEditableText().toString();

        boolean cancel = false;
        View focusView = null;

        // The phone is checked first, so when both fields are empty only the phone error is shown
        // and the phone field gets focus.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this,R.string.error_invalid_phone,Toast.LENGTH_SHORT).show();
            focusView = mPhoneView;
            cancel = true;
        }else if (TextUtils.isEmpty(code)) {
            Toast.makeText(this,R.string.error_invalid_code,Toast.LENGTH_SHORT).show();
            focusView = mCodeView;
            cancel = true;
        }
        // focusView is always set whenever cancel is true, so requestFocus never runs on null.
        if (cancel) {
            // There was an error; don't attempt bind and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            req.setAccount(phone);
            req.setSmscode(code);

            bind();
        }
    }

    private void bind() {
        // Progress dialog 0 is shown before the request. onBindResult dismisses it first, whatever
        // the outcome.
        showDialog(0);
        ServiceProxy.modifyPhone(this, req.getAccount(), req.getSmscode(), new ServiceProxy.RequestCallbackArray() {

            @Override
            public void onResult(int errorCode, JSONObject response) {
                onBindResult(errorCode, response);
            }
        });
    }

    /**
     * A non-zero errorCode is treated as a network failure and shown as a long toast. Otherwise
     * the status field decides the outcome. Status 0 returns RESULT_OK with the launching intent
     * and closes the screen. Status 1 puts the hint on the phone field, status 7 puts it on the
     * code field, and any other status shows it as a toast. If reading status throws, the trace is
     * printed and the screen stays open.
     */
    protected void onBindResult(int errorCode, JSONObject response) {
        dismissDialog(0);
        if (errorCode == 0) {
            try {
                int status = response.getInt("status");
                if (status == 0) {
                    setResult(RESULT_OK,getIntent());
                    finish();

                } else if (status == 1) {
                    mPhoneView.setError(ErrorUtils.getErrorHint(this, status));
                } else if (status == 7) {
                    mCodeView.setError(ErrorUtils.getErrorHint(this, status));
                } else {
                    Toast.makeText(this, ErrorUtils.getErrorHint(this, status), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(this, R.string.error_network, Toast.LENGTH_LONG).show();
        }
    }

    private void ask() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage("确认取消绑定?");
        dialog.setMessageContent("取消绑定手机号，您将无法完成登录");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消绑定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                onlogout();
            }
        });

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,  "继续绑定",  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        dialog.show();
    }

    private void onlogout(){
        // The account is read for unsetAlias here, before UserDB.clean runs on the next line.
        MiPushClient.unsetAlias(this,UserDB.getAccount(), null);
        UserDB.clean();
        DemoHelper.getInstance().logout(true, null);

        finish();
    }
}
