/*
 * First step of registration or password reset: the user enters a phone number, requests an SMS
 * code, then enters the code and moves on. The mode extra selects the flow (0 registers, any other
 * value resets) and is passed forward with the phone and code. Requesting a code starts a
 * 60-second countdown driven by mHandler that keeps the code button disabled, and a failed send
 * cuts it short. When the next step returns RESULT_OK, this activity returns RESULT_OK too and
 * closes.
 */
package com.pellarex.iphome.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellarex.iphome.R;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.widget.TitleLayout;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONObject;

public class RegistActivity extends BasicActivity {
    @BindView(R.id.editText_code)
    EditText mCodeView;
    @BindView(R.id.editText_phone)
    EditText mPhoneView;
    @BindView(R.id.button)
    FancyButton button;
    /**
     * Countdown length in seconds; onClick copies it into waitTime before each send.
     */
    private static int MAX_WAIT_TIME = 60;
    @BindView(R.id.layout_title)
    TitleLayout mTiTle;
    private int mode = 0;
    private int waitTime;

    /**
     * Each message shows the remaining seconds and posts the next tick one second later. With
     * waitTime 60 the first tick shows 60s and leaves 59; the tick that shows 1s leaves 0, and the
     * next one, 60 seconds after the first, re-enables the button and restores its text.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (waitTime == 0) {
                mBtnCode.setEnabled(true);
                mBtnCode.setText(getString(R.string.btn_get_code));
            } else {
                mBtnCode.setText("重发(" + String.valueOf(waitTime--) + "s)");
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };
    @BindView(R.id.btn_get_code)
    FancyButton mBtnCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        mBtnCode.setPadding(5, 8, 5, 8);
        button.setPadding(0, 0, 0, 0);
        button.setText("下一步");

        mode = getIntent().getIntExtra("mode", 0);
        mTiTle.setTitle(mode == 0 ? "注册" : "重置密码");
        // Prefills the phone number held by UserDB.
        mPhoneView.setText(UserDB.getPhone());
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks so none touches the views after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @OnClick({R.id.btn_get_code, R.id.button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                waitTime = MAX_WAIT_TIME;
                attemptSendCode();
                break;
            case R.id.button:

                attemptLogin();

                break;
        }
    }

    private void sendCode(String phoneNum) {
        ServiceProxy.sendSmsCode(this, phoneNum, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                if (errorCode != 0) {
                    Toast.makeText(RegistActivity.this, R.string.error_network, Toast.LENGTH_SHORT).show();
                    // Setting 1 rather than 0 lets the pending tick show 1s once, after which the
                    // following tick re-enables the button.
                    waitTime = 1;
                }
            }
        });
    }

    protected void startMainActivity() {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
    }

    private void attemptSendCode() {
        // Reset errors.
        mPhoneView.setError(null);

        // Store values at the time of the login attempt.
        String phoneNum = mPhoneView.getText().toString();
        phoneNum = phoneNum.trim();

        boolean cancel = false;
        View focusView = null;
        // The trimmed number passes only with a length of 11 or 14.
        if (TextUtils.isEmpty(phoneNum) || !isPhoneNumValid(phoneNum)) {
            mPhoneView.setError(getString(R.string.error_invalid_phone));
            focusView = mPhoneView;
            cancel = true;
        }
        if (cancel) {
            focusView.requestFocus();
        } else {
            // 此处调用发送接口。
            sendCode(phoneNum);
            // The first tick runs at once, so the button shows the countdown while the request is
            // still in flight.
            mHandler.sendEmptyMessage(0);
            mBtnCode.setEnabled(false);
        }

    }

    private void attemptLogin() {
        // Reset errors.
        mPhoneView.setError(null);
        mCodeView.setError(null);


        // Store values at the time of the login attempt.
        String phoneNum = mPhoneView.getText().toString();
        String code = mCodeView.getText().toString();


        boolean cancel = false;
        View focusView = null;

        // 请输入手机号码和验证码
        if (TextUtils.isEmpty(phoneNum) || !isPhoneNumValid(phoneNum)) {
            Toast.makeText(this, "手机号错误", Toast.LENGTH_SHORT).show();
            focusView = mPhoneView;
            cancel = true;
        }

        if (TextUtils.isEmpty(code) || !isPasswordValid(code)) {
            Toast.makeText(this, "验证码错误", Toast
                    .LENGTH_SHORT).show();
            focusView = mCodeView;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            done();
        }
    }

    protected void done() {
        String phoneNum = mPhoneView.getText().toString();
        String code = mCodeView.getText().toString();
        Intent intent;
        // Registration continues to RegistActivityStep3; reset goes to RegistActivityStep2, which
        // asks for the new password.
        if (mode==0){
            intent = new Intent(this,RegistActivityStep3.class);
        }else{
            intent = new Intent(this, RegistActivityStep2.class);
        }
        intent.putExtra("phone", phoneNum);
        intent.putExtra("code", code);
        intent.putExtra("mode", mode);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result keeps this screen open, so the user can edit the code or request
        // another.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, getIntent());
            finish();
        }
    }

    private boolean isPhoneNumValid(String phone) {
        // Only the length is checked; the characters are not.
        return phone.length() == 11 || phone.length() == 14;
    }

    private boolean isPasswordValid(String password) {
        return password.length() > 0;
    }

}
