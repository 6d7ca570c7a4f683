/*
 * Sign-up form for a buy entry: it validates the user's input, sends it to the server and closes
 * the screen on success. The BuyBean passed in the "buyBean" extra supplies the bid, and the
 * account comes from UserDB. onClick checks the email first, then the phone, then the required
 * name plus at least one contact method, and copies only non-blank fields into the request. It
 * shows dialog 0 while the request runs and closes it in the callback. Success is errorCode 0 with
 * status 0; every other result shows a network-error toast.
 */
package com.pellarex.iphome.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.BuyBean;
import com.pellarex.iphome.bean.EnrollmentBean;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.EmailUtils;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报名界面
 */

public class ApplyActivity extends BasicActivity {

    @BindView(R.id.editText_name)
    EditText editTextName;
    @BindView(R.id.editText_phone)
    EditText editTextPhone;
    @BindView(R.id.editText_email)
    EditText editTextEmail;
    @BindView(R.id.editText_post)
    EditText editTextPost;
    @BindView(R.id.textView17)
    TextView textView17;
    @BindView(R.id.editText_content)
    EditText editTextContent;
    @BindView(R.id.button_ok)
    FancyButton buttonOk;
    private BuyBean mBuyBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        ButterKnife.bind(this);

        buttonOk.setPadding(0, 0, 0, 0);
        // Read once here; onClick dereferences it, so the starting intent must carry "buyBean".
        mBuyBean = (BuyBean) getIntent().getSerializableExtra("buyBean");
    }

    @OnClick(R.id.button_ok)
    public void onClick() {
        final EnrollmentBean req = new EnrollmentBean();
        req.setAccount(UserDB.getAccount());
        req.setBid(mBuyBean.getPid());

        String name;
        String t;

        // A non-blank but invalid email stops the submit before any other check; a blank email is
        // skipped.
        name = editTextEmail.getEditableText().toString();
        if (name != null && !name.trim().isEmpty()) {
            if (!EmailUtils.isEmail(name)) {
                Toast.makeText(ApplyActivity.this, "请填写正确的邮箱地址", Toast.LENGTH_SHORT).show();
                return;
            } else {
                req.setEmail(name);
            }
        }

        name = editTextPhone.getEditableText().toString();
        if (name != null && !name.trim().isEmpty()) {
            req.setPhone(name);
        }

        name = editTextName.getEditableText().toString();
        if (name != null && !name.trim().isEmpty()) {
            req.setName(name);

            // A name alone is not enough: at least one of phone or email must have been set above.
            if (req.getPhone().isEmpty() && req.getEmail().isEmpty()) {
                Toast.makeText(this, "请至少填写一种联系方式", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            Toast.makeText(this, "请填写您的真实姓名", Toast.LENGTH_SHORT).show();
            return;
        }

        // Post and introduction text are optional and sent only when non-blank.
        t = editTextPost.getEditableText().toString();
        if (t != null && !t.trim().isEmpty()) {
            req.setMagnumOpus(t);
        }

        t = editTextContent.getEditableText().toString();
        if (t != null && !t.trim().isEmpty()) {
            req.setIntroduce(t);
        }

        showDialog(0);

        ServiceProxy.addEnrollment(this, req, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                // The progress dialog is closed before the result is inspected, so it goes away on
                // every outcome.
                dismissDialog(0);
                if (errorCode == 0) {
                    try {
                        // A request can succeed at the network level yet fail here; any status
                        // other than 0 falls through to the toast.
                        int status = response.getInt("status");
                        if (status == 0) {
                            // 成功
                            setResult(Activity.RESULT_OK, getIntent());
                            showDialog(1, "您已进入筛选阶段，请等待系统提示", "3秒后自动跳转...");
                            finish(3000L);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Reached for a non-zero errorCode, a non-zero status or a JSON error alike.
                Toast.makeText(ApplyActivity.this, R.string.error_network, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
