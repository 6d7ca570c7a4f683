/*
 * Final registration screen that collects a nickname, a gender and, on the phone path, a password.
 * It then sends either a phone registration or a third-party login, chosen by the "mode" extra.
 * Each edit to the nickname marks it unchecked and schedules a server check through mHandler,
 * which runs three seconds after the last keystroke. The check's outcome is stored in
 * nicknameLegal, and attemptRegist reads that value to allow or block submission. Both submit
 * paths show dialog 0, dismiss it in their callback and pass the reply to onGetResult, which
 * finishes with RESULT_OK on success.
 */
package com.pellarex.iphome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.ThirdLoginReq;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.ErrorUtils;
import com.pellarex.iphome.widget.TitleLayout;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivityStep3 extends BasicActivity {

    @BindView(R.id.editText_password)
    EditText mPasswordView;

    @BindView(R.id.editText_confirm)
    EditText mConfirmView;

    @BindView(R.id.btn_ok)
    FancyButton button;
    private String phone;
    private String code;

    @BindView(R.id.editText_nickname)
    EditText editTextNickname;

    @BindView(R.id.layout_male)
    LinearLayout layoutMale;

    @BindView(R.id.layout_female)
    LinearLayout layoutFemale;

    private int mGender = 1; // 1表示男 2表示女

    @BindView(R.id.nickname_error)
    TextView nicknameError;

    @BindView(R.id.layout_title)
    TitleLayout mTiTle;

    @BindView(R.id.layout_password)
    View layoutPassword;

    private ThirdLoginReq req;
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_3);
        ButterKnife.bind(this);
        button.setPadding(0, 0, 0, 0);

        editTextNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke sets the state back to -1 and cancels any pending check, so only
                // text left unchanged for 3000 ms is sent. For example, typing "ab" and then "c"
                // within three seconds produces a single check of "abc".
                nicknameError.setText("检查昵称合法性");
                nicknameError.setVisibility(View.VISIBLE);
                nicknameLegal = -1;
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessageDelayed(0, 3000);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Male is preselected so the layout matches the starting mGender of 1.
        layoutMale.setSelected(true);

        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        code = intent.getStringExtra("code");
        // A missing "mode" extra defaults to 0, the phone path, which shows and validates the
        // password fields; mode 1 is the third-party path.
        mode = intent.getIntExtra("mode", 0);

        layoutPassword.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);

        if (mode == 1) {
            // The third-party request comes from a static field on LoginActivity, so that field
            // must be filled before this screen opens in mode 1; doneThird dereferences it without
            // a check.
            req = LoginActivity.mThirdLoginReq;
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the pending message keeps a delayed nickname check from running after the
        // activity is destroyed.
        mHandler.removeMessages(0);
        super.onDestroy();
    }

    protected void done() {
        // The phone number and code received in the intent are sent together with the form values;
        // the dialog shown here is dismissed in the callback, before the reply is handled.
        String password = mPasswordView.getEditableText().toString();
        String nickname = editTextNickname.getEditableText().toString();
        showDialog(0);
        ServiceProxy.register(this, phone, password, code, nickname, mGender, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject result) {
                dismissDialog(0);
                onGetResult(errorCode, result);
            }
        });
    }

    /**
     * errorCode 0 means a reply arrived, and its "status" field then decides success. Code 500 is
     * shown as an account that is not activated, and any other code as a network error. A missing
     * or non-integer status is caught and only printed, so the user sees no message.
     */
    protected void onGetResult(int errorCode, JSONObject result) {
        if (errorCode == 0) {
            try {
                int status = result.getInt("status");
                if (status == 0) {
                    // Returns the launching intent so the caller gets back the same extras it
                    // sent.
                    setResult(RESULT_OK, getIntent());
                    finish();
                } else {
                    Toast.makeText(this, ErrorUtils.getErrorHint(this, status), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (500 == errorCode) {
            Toast.makeText(this, "帐号未激活,请先激活", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.error_network, Toast.LENGTH_LONG).show();
        }
    }

    @OnClick({
            R.id.layout_male,
            R.id.layout_female,
            R.id.btn_ok
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                attemptRegist();
                break;
            case R.id.layout_male:
                // mGender and the selected state of both layouts are always changed together so
                // they stay in step.
                mGender = 1;
                layoutMale.setSelected(true);
                layoutFemale.setSelected(false);
                break;
            case R.id.layout_female:
                mGender = 2;
                layoutMale.setSelected(false);
                layoutFemale.setSelected(true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from a started activity ends this screen with RESULT_OK and an empty intent,
        // whatever the request and result codes are.
        Intent dataIntent = new Intent();
        setResult(RESULT_OK, dataIntent);
        finish();
    }


    protected void startMainActivity() {
        // Opens MainActivity and then SetGenderActivity with mode 1, which starts on top of it.
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);

        Intent intent = new Intent(this, SetGenderActivity.class);
        intent.putExtra("mode", 1);
        startActivity(intent);
    }

    protected void startInterestActivity() {
        Intent i = new Intent(this, SetInterestActivity.class);
        startActivity(i);
    }


    private void attemptRegist() {
        String password = mPasswordView.getText().toString();
        String confirm = mConfirmView.getText().toString();
        String nickname = editTextNickname.getEditableText().toString();

        boolean cancel = false;
        View focusView = null;

        // The nickname checks run first and exclude each other. An empty nickname is never sent by
        // the handler, so its state stays at -1 and the user sees the "checking" message instead
        // of the empty-nickname one. The password checks run afterwards and, if they fail, replace
        // focusView, so focus moves to the password field.
        if (nicknameLegal == -1) {
            Toast.makeText(this, "正在检查昵称的合法性，请稍候", Toast.LENGTH_SHORT).show();
            focusView = editTextNickname;
            cancel = true;
        } else if (nicknameLegal == 9) {
            Toast.makeText(this, "昵称已被人用了", Toast.LENGTH_SHORT).show();
            focusView = editTextNickname;
            cancel = true;
        } else if (nicknameLegal == 69) {
            Toast.makeText(this, "昵称包含敏感词", Toast.LENGTH_SHORT).show();
            focusView = editTextNickname;
            cancel = true;
        } else if (nickname == null || nickname.trim().isEmpty()) {
            Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
            focusView = editTextNickname;
            cancel = true;
        }


        // The password is only validated in mode 0, because its fields are hidden in mode 1.
        if (mode == 0) {
            if (TextUtils.isEmpty(password)
                    || !isPasswordValid(password)) {
                Toast.makeText(this, R.string.error_invalid_password, Toast.LENGTH_SHORT).show();
                focusView = mPasswordView;
                cancel = true;
            } else if (!password.equals(confirm)) {
                Toast.makeText(this, "密码不一致", Toast.LENGTH_SHORT).show();
                focusView = mConfirmView;
                cancel = true;
            }
        }

        if (cancel) {
            // focusView is not null here, because every branch that sets cancel also sets
            // focusView.
            focusView.requestFocus();
        } else {
            if (mode == 0) {
                done();
            } else {
                doneThird();
            }
        }
    }

    protected void doneThird() {

        String nickname = editTextNickname.getEditableText().toString();

        // Sex is sent as the string form of mGender, for example "2" after the female layout is
        // tapped.
        req.setNickname(nickname);
        req.setSex(String.valueOf(mGender));

        showDialog(0);

        ServiceProxy.loginByType(this, req, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject result) {
                dismissDialog(0);
                onGetResult(errorCode, result);
            }
        });

    }

    private boolean isPhoneNumValid(String phone) {
        return phone.length() == 11 || phone.length() == 14;
    }

    /**
     * Any non-empty password passes, so a one-character password is accepted.
     */
    private boolean isPasswordValid(String password) {
        return password.length() > 0;
    }


    /**
     * -1 未检查或检查中
     * 9 已经存在
     * 69 包含敏感词
     * 0 可用
     */
    private int nicknameLegal = -1;

    /**
     * 检查用户昵称是否合法
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // A blank nickname is not sent to the server, so nicknameLegal keeps the -1 set by the
            // last keystroke.
            final String nickname = editTextNickname.getEditableText().toString();
            if (nickname == null || nickname.trim().isEmpty()) {
                return;
            }
            nicknameLegal = -1;
            ServiceProxy.checkNickname(RegistActivityStep3.this, nickname, new ServiceProxy.RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject result) {
                    // The reply is dropped if the field changed while the request was in flight,
                    // so a slow answer for an older nickname cannot mark the newer one.
                    if (!nickname.equals(editTextNickname.getEditableText().toString())) {
                        return;
                    }
                    if (errorCode == 0) {
                        try {
                            int status = result.getInt("status");
                            if (status == 9) {
                                nicknameError.setText("昵称已被人用了");
                                nicknameError.setVisibility(View.VISIBLE);
                                nicknameLegal = 9;
                            } else if (status == 69) {
                                nicknameError.setText("昵称包含敏感词");
                                nicknameError.setVisibility(View.VISIBLE);
                                nicknameLegal = 69;
                            } else {
                                nicknameError.setVisibility(View.GONE);
                                nicknameLegal = 0;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A failed request or a bad status field leaves the nickname unchecked, so
                        // submission stays blocked until the text is edited again and a new check
                        // succeeds.
                        nicknameLegal = -1;
                    }
                }
            });
        }
    };
}
