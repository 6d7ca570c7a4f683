/*
 * Lets the user edit a company introduction and submit it for review. The serialized "authInfo"
 * extra is read on create. The button sends the text through ServiceProxy while progress dialog 0
 * shows, and the server's status picks the outcome. Status 0 shows a notice dialog, returns
 * RESULT_OK and closes after three seconds; status 99 and any other status show a toast and keep
 * the screen open.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.AddAuthReq;
import com.pellarex.iphome.service.ServiceProxy;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyCompanyIntroActivity extends BasicActivity {
    @BindView(R.id.textView_company_intro)
    EditText textViewCompanyIntro;

    @BindView(R.id.button_cert)
    FancyButton buttonCert;

    private AddAuthReq authInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_company_intro);
        ButterKnife.bind(this);
        authInfo = (AddAuthReq) getIntent().getSerializableExtra("authInfo");
        buttonCert.setPadding(0,0,0,0);
    }

    @OnClick(R.id.button_cert)
    public void onClick() {
        sumbit();
    }

    private void sumbit() {
        // The text is sent exactly as typed, including empty text.
        String intro = textViewCompanyIntro.getEditableText().toString();
        showDialog(0);
        ServiceProxy.addCompanyIntroAuth(ModifyCompanyIntroActivity.this, intro, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject jsonObject) {
                // The progress dialog is dismissed on every result, before errorCode is checked,
                // so a failed request also clears it.
                dismissDialog(0);
                // A nonzero errorCode ends here with the progress dialog already gone and nothing
                // else shown.
                if (errorCode == 0) {
                    try {
                        int status = jsonObject.getInt("status");
                        if (status == 0) {
                            showDialog(1, "申请成功，请等待审核", "认证通过后，IP家会有系统消息通知您，请您耐心等待，3秒后自动跳转");
                            // The result is set before the delayed finish, so the calling screen
                            // receives RESULT_OK when this one closes.
                            setResult(RESULT_OK);
                            finish(3000L);
                        }else if (status==99){
                            Toast.makeText(ModifyCompanyIntroActivity.this, "资料审核中,请不要重复上传", Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(ModifyCompanyIntroActivity.this, "资料上传失败,请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
