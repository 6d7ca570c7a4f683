/*
 * Signs the user up for an activity. The activity id comes from the "aid" intent extra, and submit
 * sends it together with the stored nickname and the entered name and phone. submit validates the
 * input locally first, shows progress dialog 0 while the request runs, then maps the response
 * status to a success dialog or a specific toast.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pellarex.iphome.R;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.EmailUtils;
import com.pellarex.iphome.widget.TitleLayout;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Locate: 活动报名
 */

@Route(path = "/activities/entry")
public class EntryActivity extends BasicActivity {

    @BindView(R.id.layout_title)
    TitleLayout layoutTitle;
    @BindView(R.id.btn_submit)
    FancyButton btnSubmit;
    @BindView(R.id.editText_name)
    EditText editTextName;
    @BindView(R.id.editText_phone)
    EditText editTextPhone;

    private String mAid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter);
        ButterKnife.bind(this);
        btnSubmit.setPadding(0, 0, 0, 0);
        // mAid is read once here and may be null if the caller left out the extra. submit passes
        // it on unchanged.
        mAid = getIntent().getStringExtra("aid");
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        submit();
    }

    protected void submit() {
        String phone = editTextPhone.getEditableText().toString();
        String name = editTextName.getEditableText().toString();
        // A name of only spaces is rejected, but a valid name is sent untrimmed.
        if(name==null || name.trim().isEmpty()){
            Toast.makeText(this, "姓名不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // EmailUtils.isMobileNO checks the phone format before any request is made.
        if(!EmailUtils.isMobileNO(phone)){
            Toast.makeText(this, "手机号格式错误！", Toast.LENGTH_SHORT).show();
            return;
        }
        showDialog(0);
        ServiceProxy.addActivityEnrol(this, mAid, UserDB.getNickname(), name, phone, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int resut, JSONObject jsonObject) {
                // The progress dialog is dismissed before any branch runs, so it also closes on
                // failure.
                dismissDialog(0);
                if (resut == 0) {
                    try {
                        int status = jsonObject.getInt("status");
                        // reason is read before status is checked. A response lacking it throws
                        // JSONException even when status is 0 and ends in the network error toast.
                        String reason = jsonObject.getString("reason");
                        if (status == 0) {
                            showDialog(1, "报名成功", "3秒后自动跳转...");
                            // Shows dialog 1, then passes 3000 to the inherited finish overload.
                            finish(3000);
                            return;
                        } else if (status == 77) {
                            Toast.makeText(EntryActivity.this, "您已报名，请勿重复操作！", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (status == 78) {
                            //活动报名已截止
                            Toast.makeText(EntryActivity.this, "该活动报名已截止！", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            Toast.makeText(EntryActivity.this, "报名失败！错误:" + status + " " + reason, Toast.LENGTH_SHORT).show();
                            return;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached only when resut is non-zero or a JSON field is missing, since every
                // handled status returns first.
                Toast.makeText(EntryActivity.this, R.string.error_network, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
