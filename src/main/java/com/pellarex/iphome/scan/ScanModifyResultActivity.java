/*
 * Result screen for the web edit flow: it reports a scanned code to the server, sends the pid for
 * it, and then sends the user's confirmation. onCreate reads the "qrcode" and "pid" extras, hides
 * the hint and button, and calls updateStatus(1). A successful step 1 shows the confirm button and
 * calls updatePid; a later tap sends updateStatus(2). Each reply sets result and the hint, and
 * result decides whether the button confirms or rescans.
 */
package com.pellarex.iphome.scan;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellarex.iphome.R;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.widget.TitleLayout;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanModifyResultActivity extends AppCompatActivity {
    @BindView(R.id.textView_hint)
    TextView textViewHint;
    @BindView(R.id.button_ok)
    FancyButton buttonOk;
    @BindView(R.id.title_layout)
    TitleLayout mTitle;

    private String qrCode;
    /**
     * Id passed on from ScanModifyActivity; it is sent to the server in updatePid and handed back
     * when rescanning.
     */
    private int pid;

    /**
     * 0 before any reply, 1 waiting for confirmation, 2 confirmed, -1 failed so the button
     * rescans.
     */
    private int result = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_login);
        ButterKnife.bind(this);
        mTitle.setTitle("扫描编辑");
        buttonOk.setPadding(0, 0, 0, 0);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a failure the button reopens ScanModifyActivity with the same pid.
                // Without camera permission, it only requests it.
                if (result == -1) {
                    if (ContextCompat.checkSelfPermission(ScanModifyResultActivity.this,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ScanModifyResultActivity.this,
                                new String[]{Manifest.permission.CAMERA}, 1);
                    } else {
                        Intent intent = new Intent(ScanModifyResultActivity.this, ScanModifyActivity.class).putExtra("pid", pid);
                        startActivity(intent);
                        finish();
                    }
                } else if (result == 1) {
                    updateStatus(2);
                }
            }
        });

        qrCode = getIntent().getStringExtra("qrcode");
        pid = getIntent().getIntExtra("pid", 0);
        textViewHint.setVisibility(View.GONE);
        buttonOk.setVisibility(View.GONE);
        updateStatus(1);
    }

    private void updateStatus(final int status) {
        // Posts the code, step number and account; status 1 reports the scan, status 2 the
        // confirmation.
        ServiceProxy.updateQrcode(this, qrCode, String.valueOf(status), UserDB.getAccount(), new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int resultCode, JSONObject jsonObject) {
                if (resultCode == 0) {
                    try {
                        int postStatus = jsonObject.getInt("status");
                        // Statuses 0, 54 and 55 are sorted below; any other status counts as a
                        // network error and sets result -1.
                        if (postStatus == 0 || postStatus == 54 || postStatus == 55) {
                            // Only step 1 with status 0 moves to the confirm stage. updatePid then
                            // runs as a separate request, and if it fails it can replace result 1
                            // with -1, so the button rescans instead of confirming.
                            if (status == 1 && postStatus == 0) {
                                textViewHint.setText("即将在电脑上打开编辑版权页");
                                result = 1;
                                textViewHint.setVisibility(View.VISIBLE);
                                buttonOk.setVisibility(View.VISIBLE);
                                updatePid();
                            } else {
                                // Here status 54 or 55 fails either step with the expired or
                                // wrong-code hint, while status 0 on step 2 ends the flow with the
                                // confirmed hint and hides the button. Example: step 1 → 0 →
                                // result 1; tap → step 2 → 0 → result 2.
                                if (postStatus == 54) {
                                    textViewHint.setText("二维码已失效,请重新扫描");
                                    textViewHint.setVisibility(View.VISIBLE);
                                    buttonOk.setVisibility(View.VISIBLE);
                                    result = -1;
                                } else if (postStatus == 55) {
                                    textViewHint.setText("二维码错误,请重新扫描");
                                    textViewHint.setVisibility(View.VISIBLE);
                                    buttonOk.setVisibility(View.VISIBLE);
                                    result = -1;
                                } else {
                                    textViewHint.setText("确认成功");
                                    result = 2;
                                    textViewHint.setVisibility(View.VISIBLE);
                                    buttonOk.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            textViewHint.setText("网络错误,请重新扫描");
                            textViewHint.setVisibility(View.VISIBLE);
                            buttonOk.setVisibility(View.VISIBLE);
                            result = -1;
                        }
                    } catch (JSONException e) {
                        // A reply without an integer "status" is shown as a network error, the
                        // same as a failed request.
                        e.printStackTrace();
                        textViewHint.setText("网络错误,请重新扫描");
                        textViewHint.setVisibility(View.VISIBLE);
                        buttonOk.setVisibility(View.VISIBLE);
                        result = -1;
                    }
                } else {
                    textViewHint.setText("网络错误,请重新扫描");
                    textViewHint.setVisibility(View.VISIBLE);
                    buttonOk.setVisibility(View.VISIBLE);
                    result = -1;
                }
            }
        });
    }

    /**
     * Sends the pid for the scanned code; postStatus starts at -1, so a failed request or an
     * unreadable reply counts as failure, just like a nonzero status.
     */
    private void updatePid() {
        ServiceProxy.updateQrcodePID(this, qrCode, String.valueOf(pid), new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int resultCode, JSONObject jsonObject) {
                int postStatus = -1;
                if (resultCode == 0) {
                    try {
                        postStatus = jsonObject.getInt("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Only failure changes the screen: the sync-failed hint appears and result -1
                // makes the button rescan; status 0 leaves the confirm stage as it is.
                if (postStatus != 0) {
                    textViewHint.setText("数据同步失败,请重新扫描");
                    textViewHint.setVisibility(View.VISIBLE);
                    buttonOk.setVisibility(View.VISIBLE);
                    result = -1;
                }
            }
        });
    }
}
