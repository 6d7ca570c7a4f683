/*
 * Screen for filing a complaint about a post: it shows the nickname and post title passed in the
 * starting intent, and on confirm sends the typed text with the post id through
 * ServiceProxy.addComplaint, reporting success or showing a network-error toast.
 */
package com.pellarex.iphome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellarex.iphome.R;
import com.pellarex.iphome.service.ServiceProxy;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintActivity extends BasicActivity {

    @BindView(R.id.textView_nickname)
    TextView textViewNickname;
    @BindView(R.id.textView_post_name)
    TextView textViewPostName;
    @BindView(R.id.editText_content)
    EditText editTextContent;
    @BindView(R.id.button_ok)
    FancyButton buttonOk;

    private String mNickname;
    private String mTitle;
    private int mPid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        ButterKnife.bind(this);
        buttonOk.setPadding(0, 0, 0, 0);

        Intent i = getIntent();
        mNickname = i.getStringExtra("nickname");
        mTitle = i.getStringExtra("title");
        // A missing "id" extra yields 0, which is then sent as the post id unchanged.
        mPid = i.getIntExtra("id", 0);
        textViewNickname.setText(mNickname);
        textViewPostName.setText("《" + mTitle + "》");
    }

    @OnClick(R.id.button_ok)
    public void onClick() {
        String content = editTextContent.getEditableText().toString();
        // Whitespace-only text counts as empty and is rejected with a toast before any request is
        // made.
        if (content != null && !content.trim().isEmpty()) {
            // Dialog 0 stays up until the callback dismisses it, whatever the outcome.
            showDialog(0);
            ServiceProxy.addComplaint(this, mPid, mNickname, mTitle, content, new ServiceProxy.RequestCallbackArray() {
                @Override
                public void onResult(int error, JSONObject data) {
                    dismissDialog(0);
                    // Success needs both error 0 and a status of 0 in the response; a nonzero
                    // error, a nonzero status or a JSONException all fall through to the
                    // network-error toast.
                    if (error == 0) {
                        try {
                            int status = data.getInt("status");
                            if (status == 0) {
                                // The caller receives RESULT_OK with the original starting intent
                                // as its data, so the extras it passed come back to it.
                                setResult(RESULT_OK, getIntent());
                                showDialog(1, "感谢您向我们反馈问题", "3秒后自动关闭...");
                                finish(3000);
                                // Returning here keeps the error toast below from also showing
                                // after a success.
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    Toast.makeText(ComplaintActivity.this,R.string.error_network,Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this,"请填写投诉内容",Toast.LENGTH_SHORT).show();
        }
    }
}
