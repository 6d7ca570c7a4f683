/*
 * Second step of registration or password reset: reads phone, code and mode from the starting
 * intent, asks for a new password twice and checks that the two entries match. In reset mode (any
 * mode other than 0) doneReset sends phone, password and code to ServiceProxy.resetPassword. On a
 * status of 0 it sets RESULT_OK, shows a success dialog, schedules its own finish and logs in with
 * the new password. The RESULT_OK set here is what lets RegistActivity close in turn.
 */
package com.pellarex.iphome.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellarex.iphome.R;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.ErrorUtils;
import com.pellarex.iphome.widget.TitleLayout;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONObject;

public class RegistActivityStep2 extends BasicActivity {

    @BindView(R.id.editText_password)
    EditText mPasswordView;
    @BindView(R.id.editText_confirm)
    EditText mConfirmView;
    @BindView(R.id.button)
    FancyButton button;
    private String phone;
    private String code;
    private int mode;
    @BindView(R.id.layout_title)
    TitleLayout mTiTle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_2);
        ButterKnife.bind(this);

        button.setPadding(0, 0, 0, 0);

        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        code = intent.getStringExtra("code");
        mode = intent.getIntExtra("mode",0);

        // Both the button label and the title follow mode, so one layout serves both flows.
        button.setText(mode==0?getResources().getString(R.string.action_regist):"重置密码");

        mTiTle.setTitle(mode==0?"注册":"重置密码");

    }

    protected void done() {
    }


    @OnClick(R.id.button)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button:
                attemptDone();
                break;
        }
    }

    /**
     * Any result from a started activity, whatever its code, becomes RESULT_OK for the caller, and
     * this step closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void attemptDone() {

        String password = mPasswordView.getText().toString();
        String confirm = mConfirmView.getText().toString();

        boolean cancel = false;
        View focusView = null;
        if (TextUtils.isEmpty(password) || !isPasswordValid(password)) {
            Toast.makeText(this, R.string.error_invalid_password, Toast.LENGTH_SHORT).show();
            focusView = mPasswordView;
            cancel = true;
        } else {
            // The match is only checked once the password itself is valid, so at most one toast is
            // shown.
            if (!password.equals(confirm)) {
                Toast.makeText(this, "密码不一致", Toast.LENGTH_SHORT).show();
                focusView = mConfirmView;
                cancel = true;
            }
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            if (mode==0){

                done();
            }else {
                doneReset();
            }



        }
    }

    protected void doneReset() {
        // Final so the callback can reuse the same password for the follow-up login.
        final String password = mPasswordView.getEditableText().toString();
        ServiceProxy.resetPassword(this, phone, password, code, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                // errorCode reports the request itself and status in the body reports the server's
                // answer; only both being 0 counts as success.
                if (errorCode == 0) {
                    try {
                        int status = response.getInt("status");
                        if (status == 0) // 无错误
                        {
                            setResult(RESULT_OK, getIntent());
                            showDialog(1, "密码设置成功", "");//重置成功
                            finish(3000);
                            // Logs in with the new password right away, passing null for both
                            // trailing arguments.
                            ServiceProxy.login(RegistActivityStep2.this,phone,password,null,null);
                        } else {
                            // Nonzero status values are turned into a message by
                            // ErrorUtils.getErrorHint.
                            Toast.makeText(RegistActivityStep2.this, ErrorUtils.getErrorHint(RegistActivityStep2.this, status), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // A response without an integer status lands here and the user sees no
                        // message.
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(RegistActivityStep2.this, R.string.error_network, Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    private boolean isPhoneNumValid(String phone) {
        return phone.length() == 11 || phone.length() == 14;
    }

    /**
     * Any nonempty password passes; no other rule is applied.
     */
    private boolean isPasswordValid(String password) {
        return password.length() > 0;
    }
}
