/*
 * Signs a user in either by phone with a password or an SMS code, or with a WeChat, QQ or Weibo
 * profile fetched through the Umeng share SDK. The phone path checks input, calls
 * ServiceProxy.login and passes the reply to onLoginResult. The third-party path fills the static
 * mThirdLoginReq in two listeners, may ask QQ for a unionid, then asks the server whether the
 * account is bound, and either logs in with loginByType or opens the profile step. Screens started
 * for a result report back in onActivityResult. A Handler drives the once-per-second countdown on
 * the code button.
 */
package com.pellarex.iphome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.LoginResp;
import com.pellarex.iphome.bean.ThirdLoginReq;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.ErrorUtils;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.widget.TitleLayout;

import org.json.JSONObject;

import java.util.Map;

/**
 * 登录：手机号 + 密码或短信验证码，或微信/QQ/微博授权登录。新的第三方帐号先到
 * RegistActivityStep3（mode 1）补全昵称和性别。登录成功后以 RESULT_OK 结束。
 */
@Route(path = "/account/login")
public class LoginActivity extends BasicActivity {

    /**
     * 第三方登录的请求，RegistActivityStep3 在 mode 1 时读取
     */
    public static ThirdLoginReq mThirdLoginReq;

    /**
     * Request codes checked in onActivityResult: register (1), reset password (2) and the
     * third-party profile step (3).
     */
    private static final int REQUEST_REGIST = 1;
    private static final int REQUEST_RESET = 2;
    private static final int REQUEST_THIRD = 3;
    /**
     * Countdown length in seconds for the resend button.
     */
    private static final int MAX_WAIT_TIME = 60;

    private EditText mPhoneView;
    private EditText mPasswordView;
    private EditText mCodeView;
    private View mPasswordLayout;
    private View mCodeLayout;
    private Button mBtnCode;
    private TextView mSwitchView;

    /**
     * True while the SMS code field is shown instead of the password field; attemptLogin reads it
     * to choose which value to send.
     */
    private boolean mCodeMode;
    /**
     * Seconds left on the resend countdown: attemptSendCode sets it, the handler lowers it, and a
     * failed send forces it to 0.
     */
    private int waitTime;
    private UMShareAPI mShareAPI;

    /**
     * 验证码按钮倒计时，每秒一次
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reached after the 1s label, or on the next tick after a failed send set waitTime to
            // 0; the button is restored and no message is scheduled, which ends the loop.
            if (waitTime <= 0) {
                mBtnCode.setEnabled(true);
                mBtnCode.setText(getString(R.string.btn_get_code));
            } else {
                // Shows the value before lowering it, so from 60 the labels run 60s down to 1s,
                // and the 61st message, seeing 0, re-enables the button.
                mBtnCode.setText("重发(" + String.valueOf(waitTime--) + "s)");
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        TitleLayout title = (TitleLayout) findViewById(R.id.layout_title);
        title.setTitle("登录");
        mPhoneView = (EditText) findViewById(R.id.login_phone);
        mPasswordView = (EditText) findViewById(R.id.login_password);
        mCodeView = (EditText) findViewById(R.id.login_code);
        mPasswordLayout = findViewById(R.id.login_password_layout);
        mCodeLayout = findViewById(R.id.login_code_layout);
        mBtnCode = (Button) findViewById(R.id.login_get_code);
        mSwitchView = (TextView) findViewById(R.id.login_switch_mode);

        // Fills in the phone number last stored in UserDB.
        mPhoneView.setText(UserDB.getPhone());
        mShareAPI = UMShareAPI.get(this);
        // Starts in password mode; this has to follow the findViewById calls, because setCodeMode
        // touches both layouts and the switch label.
        setCodeMode(false);

        // One listener for every button, dispatched on view id; an id does something only if it is
        // both a case here and an entry in the ids array below.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.login_button:
                        attemptLogin();
                        break;
                    case R.id.login_get_code:
                        attemptSendCode();
                        break;
                    case R.id.login_switch_mode:
                        setCodeMode(!mCodeMode);
                        break;
                    case R.id.login_register:
                        // Register and forgot-password both open RegistActivity, told apart by the
                        // mode extra (0 and 1), and each comes back under its own request code.
                        startActivityForResult(new Intent(LoginActivity.this, RegistActivity.class)
                                .putExtra("mode", 0), REQUEST_REGIST);
                        break;
                    case R.id.login_forget:
                        startActivityForResult(new Intent(LoginActivity.this, RegistActivity.class)
                                .putExtra("mode", 1), REQUEST_RESET);
                        break;
                    case R.id.login_wechat:
                        startThirdLogin(1, SHARE_MEDIA.WEIXIN);
                        break;
                    case R.id.login_qq:
                        startThirdLogin(2, SHARE_MEDIA.QQ);
                        break;
                    case R.id.login_weibo:
                        startThirdLogin(3, SHARE_MEDIA.SINA);
                        break;
                }
            }
        };
        int[] ids = {R.id.login_button, R.id.login_get_code, R.id.login_switch_mode, R.id.login_register,
                R.id.login_forget, R.id.login_wechat, R.id.login_qq, R.id.login_weibo};
        for (int id : ids) {
            // Every id in the array must exist in activity_login, or findViewById returns null and
            // this call throws.
            findViewById(id).setOnClickListener(listener);
        }
    }

    /**
     * Shows exactly one of the password and code layouts, and labels the toggle with the name of
     * the other mode.
     */
    private void setCodeMode(boolean codeMode) {
        mCodeMode = codeMode;
        mPasswordLayout.setVisibility(codeMode ? View.GONE : View.VISIBLE);
        mCodeLayout.setVisibility(codeMode ? View.VISIBLE : View.GONE);
        mSwitchView.setText(codeMode ? "密码登录" : "验证码登录");
    }

    /**
     * 与注册页一致：手机号 11 位或 14 位
     */
    private boolean isPhoneNumValid(String phone) {
        // Only counts characters: any 11-character entry passes and a 12-character one fails, and
        // letters are not rejected.
        return phone.length() == 11 || phone.length() == 14;
    }

    /**
     * Returns the trimmed phone, or null after flagging the field and focusing it; callers stop on
     * null. Clearing the error first keeps an old message from staying on a corrected entry.
     */
    private String checkPhone() {
        mPhoneView.setError(null);
        String phone = mPhoneView.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !isPhoneNumValid(phone)) {
            mPhoneView.setError(getString(R.string.error_invalid_phone));
            mPhoneView.requestFocus();
            return null;
        }
        return phone;
    }

    private void attemptSendCode() {
        String phone = checkPhone();
        if (phone == null) {
            return;
        }
        // The countdown starts before the server answers, so the button stays locked while the
        // request is in flight.
        waitTime = MAX_WAIT_TIME;
        mBtnCode.setEnabled(false);
        mHandler.sendEmptyMessage(0);
        ServiceProxy.sendSmsCode(this, phone, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                // A network failure or empty reply counts as status -1, so both take the failure
                // branch and show ErrorUtils' hint for -1.
                int status = errorCode == 0 && response != null ? response.optInt("status", -1) : -1;
                if (status != 0) {
                    Toast.makeText(LoginActivity.this, ErrorUtils.getErrorHint(LoginActivity.this, status),
                            Toast.LENGTH_SHORT).show();
                    // 失败后下一次计时即恢复按钮
                    waitTime = 0;
                }
            }
        });
    }

    private void attemptLogin() {
        String phone = checkPhone();
        if (phone == null) {
            return;
        }
        String password = null;
        String code = null;
        // Only the current mode's value is read; the other stays null in the call to
        // ServiceProxy.login. The code is trimmed, but the password is taken as typed, so its
        // spaces count.
        if (mCodeMode) {
            mCodeView.setError(null);
            code = mCodeView.getText().toString().trim();
            if (code.isEmpty()) {
                mCodeView.setError(getString(R.string.error_invalid_code));
                mCodeView.requestFocus();
                return;
            }
        } else {
            mPasswordView.setError(null);
            password = mPasswordView.getText().toString();
            if (password.isEmpty()) {
                mPasswordView.setError(getString(R.string.error_invalid_password));
                mPasswordView.requestFocus();
                return;
            }
        }
        // The progress dialog stays up until the callback dismisses it, before the result is
        // handled, whether the call succeeded or not.
        showDialog(0);
        ServiceProxy.login(this, phone, password, code, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                myDismissDialog(0);
                onLoginResult(errorCode, response);
            }
        });
    }

    /**
     * status 0 表示登录成功（ServiceProxy 已写入 UserDB）
     */
    private void onLoginResult(int errorCode, JSONObject response) {
        // A transport failure or empty body gets the generic network error; only after that is
        // status read, and it defaults to -1 when the field is missing.
        if (errorCode != 0 || response == null) {
            Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT).show();
            return;
        }
        int status = response.optInt("status", -1);
        if (status == 0) {
            Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
            // Any exit other than this one leaves the default RESULT_CANCELED for the caller.
            setResult(RESULT_OK);
            finish();
        } else {
            Toast.makeText(this, ErrorUtils.getErrorHint(this, status), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 帐号类型：1 微信，2 QQ，3 微博。QQ 直接取资料，微信和微博先授权再取资料。
     */
    private void startThirdLogin(int accountType, SHARE_MEDIA platform) {
        // A fresh request replaces any earlier one, so fields from an abandoned attempt are not
        // carried over.
        mThirdLoginReq = new ThirdLoginReq();
        mThirdLoginReq.setAccountType(accountType);
        if (platform == SHARE_MEDIA.QQ) {
            // QQ fetches the profile straight away; the other platforms authorize first and reach
            // mInfoListener through mAuthListener.onComplete.
            mShareAPI.getPlatformInfo(this, platform, mInfoListener);
        } else {
            mShareAPI.doOauthVerify(this, platform, mAuthListener);
        }
    }

    private UMAuthListener mAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The authorization data map is not used; token and ids are read from the profile
            // reply instead.
            mShareAPI.getPlatformInfo(LoginActivity.this, platform, mInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        // Cancelling is silent; the user stays on this screen.
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    /**
     * 各平台资料的键：微博 uid 同时作 openId 和 uId，QQ 的 uId 为 unionid，微信 openid/uid
     */
    private UMAuthListener mInfoListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Ids are filled per platform, then the token, name and avatar, which use the same
            // keys on every platform; a missing key leaves that field null.
            if (platform == SHARE_MEDIA.SINA) {
                mThirdLoginReq.setOpenId(data.get("uid"));
                mThirdLoginReq.setuId(data.get("uid"));
            } else if (platform == SHARE_MEDIA.QQ) {
                mThirdLoginReq.setOpenId(data.get("openid"));
                mThirdLoginReq.setuId(data.get("unionid"));
            } else {
                mThirdLoginReq.setOpenId(data.get("openid"));
                mThirdLoginReq.setuId(data.get("uid"));
            }
            mThirdLoginReq.setAccessToken(data.get("access_token"));
            mThirdLoginReq.setTpname(data.get("screen_name"));
            mThirdLoginReq.setAvatar(data.get("profile_image_url"));

            // Only QQ can be missing a unionid here; it is then looked up with the access token
            // before the bind check, and every other case goes straight to the bind check.
            if (platform == SHARE_MEDIA.QQ && TextUtils.isEmpty(mThirdLoginReq.getuId())) {
                getQQUnionId();
            } else {
                checkThirdParty();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "获取个人资料失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    /**
     * 资料中没有 unionid 时向 QQ 查询；此接口成功时返回的是 HTTP 状态 200
     */
    private void getQQUnionId() {
        ServiceProxy.getQQUnionId(this, mThirdLoginReq.getAccessToken(), new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                // Success needs HTTP 200, a body and a non-empty unionid; anything else shows the
                // failure toast and ends the flow, and the user has to start over.
                if (errorCode == 200 && response != null && !response.optString("unionid").isEmpty()) {
                    mThirdLoginReq.setuId(response.optString("unionid"));
                    checkThirdParty();
                } else {
                    Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 已绑定的第三方帐号直接登录，新帐号先补全资料
     */
    private void checkThirdParty() {
        showDialog(0);
        ServiceProxy.checkThirdParty(this, mThirdLoginReq.getuId(), mThirdLoginReq.getOpenId(),
                new ServiceProxy.RequestCallbackArray() {
                    @Override
                    public void onResult(int errorCode, JSONObject response) {
                        myDismissDialog(0);
                        // The dialog is dismissed before any branch, so every exit below leaves it
                        // closed.
                        if (errorCode != 0 || response == null) {
                            Toast.makeText(LoginActivity.this, R.string.error_network, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        LoginResp resp;
                        try {
                            resp = JsonUtils.parseJson2Bean(response, LoginResp.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        // A non-zero status is a server error. Status 0 with a result logs in by
                        // type; status 0 without one opens RegistActivityStep3 in mode 1, which
                        // reads mThirdLoginReq.
                        if (resp.getStatus() != 0) {
                            Toast.makeText(LoginActivity.this, ErrorUtils.getErrorHint(LoginActivity.this,
                                    resp.getStatus()), Toast.LENGTH_SHORT).show();
                        } else if (resp.getResult() != null) {
                            loginByType();
                        } else {
                            startActivityForResult(new Intent(LoginActivity.this, RegistActivityStep3.class)
                                    .putExtra("mode", 1), REQUEST_THIRD);
                        }
                    }
                });
    }

    private void loginByType() {
        showDialog(0);
        // Sends the whole mThirdLoginReq built by the listeners; the reply goes through the same
        // onLoginResult as a phone login.
        ServiceProxy.loginByType(this, mThirdLoginReq, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                myDismissDialog(0);
                onLoginResult(errorCode, response);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handed to the Umeng SDK for every request code, with mInfoListener as the listener for
        // QQ.
        UMShareAPI.get(this).HandleQQError(this, requestCode, mInfoListener);
        // 注册、重置密码、补全第三方资料成功后都已登录
        if (resultCode == RESULT_OK && (requestCode == REQUEST_REGIST || requestCode == REQUEST_RESET
                || requestCode == REQUEST_THIRD)) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown, so the handler no longer updates the button after the activity is
        // gone.
        mHandler.removeMessages(0);
    }
}
