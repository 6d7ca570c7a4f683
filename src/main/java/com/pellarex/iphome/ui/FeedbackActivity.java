/*
 * Collects feedback text and a contact and sends them with ServiceProxy.addFeedback. A button
 * click runs attemptSubmit, which only checks that content is non-empty. done then re-reads both
 * fields, shows progress dialog 0 and handles the reply.
 */
package com.pellarex.iphome.ui;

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

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BasicActivity {


    @BindView(R.id.editText_content)
    EditText editTextContent;
    @BindView(R.id.editText_contact)
    EditText editTextContact;
    @BindView(R.id.button_ok)
    FancyButton buttonOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        buttonOk.setPadding(0,0,0,0);
    }

    @OnClick(R.id.button_ok)
    public void onClick() {
        attemptSubmit();
    }

    private void attemptSubmit() {
        String content = editTextContent.getEditableText().toString();
        String contact = editTextContact.getEditableText().toString();

        // focusView marks the invalid field. With only one check, it is set only when content is
        // empty.
        View  focusView = null;

        // TextUtils.isEmpty lets whitespace-only content through to the request.
        if(TextUtils.isEmpty(content)){
            Toast.makeText(this, "请填写您的意见", Toast.LENGTH_SHORT).show();
            focusView = editTextContent;
        }
        if(focusView!=null ){
            focusView.requestFocus();
        }else {
            done();//提交
        }
    }

    private void done(){
        showDialog(0);
        String content = editTextContent.getEditableText().toString();
        String contact = editTextContact.getEditableText().toString();

        // The contact is sent even when empty, because attemptSubmit never checks it.
        ServiceProxy.addFeedback(this, contact, content, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int resut, JSONObject jsonObject) {
                dismissDialog(0);
                // When resut is non-zero, the callback only dismisses the dialog and shows nothing
                // else. When resut is zero but status is not 0, or parsing fails, the network
                // error toast appears.
                if(resut== 0){
                    try {
                        int status = jsonObject.getInt("status");
                        if(status== 0){
                            showDialog(1, "已提交", "三秒钟后自动跳转到我的设置");
                            finish(3000);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(FeedbackActivity.this, R.string.error_network, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

}
