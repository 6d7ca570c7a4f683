/*
 * Screen shown after a login QR code is scanned: it reports the scan to the server, asks the user
 * to confirm, then reports the confirmation. onCreate reads the "qrcode" extra, hides the hint and
 * button, and calls updateStatus(1). Each server reply fills in the hint and sets result, which
 * decides what the button does. With result 1 the button sends updateStatus(2); with result -1 it
 * starts a new scan, first requesting camera permission if it is missing.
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

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanLoginResultActivity extends AppCompatActivity {
    @BindView(R.id.textView_hint)
    TextView textViewHint;
    @BindView(R.id.button_ok)
    FancyButton buttonOk;

    private String qrCode;

    /**
     * Step state: 0 before any reply, 1 awaiting confirmation, 2 confirmed, -1 failed so a rescan
     * is needed.
     */
    private int result = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_login);
        ButterKnife.bind(this);
        buttonOk.setPadding(0, 0, 0, 0);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (result == -1) {
                    // Without camera permission the click only requests it; with permission, the
                    // scanner reopens and this screen finishes.
                    if (ContextCompat.checkSelfPermission(ScanLoginResultActivity.this,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ScanLoginResultActivity.this,
                                new String[]{Manifest.permission.CAMERA}, 1);
                    } else {
                        Intent intent = new Intent(ScanLoginResultActivity.this, ScanActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else if (result == 1) {
                    updateStatus(2);
                }
            }
        });

        qrCode = getIntent().getStringExtra("qrcode");
        textViewHint.setVisibility(View.GONE);
        buttonOk.setVisibility(View.GONE);
        updateStatus(1);
    }

    private void updateStatus(final int status) {
        // Sends the code, the step number as a string and the account to the server; status 1
        // reports the scan, status 2 the confirmation.
        ServiceProxy.updateQrcode(this, qrCode, String.valueOf(status), UserDB.getAccount(), new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int resultCode, JSONObject jsonObject) {
                if (resultCode == 0) {
                    try {
                        int postStatus = jsonObject.getInt("status");
                        // Server status 0 means the step was accepted: after step 1 the button is
                        // shown for confirming, after step 2 it is hidden. Example: scan reply 0 →
                        // result 1; tap → updateStatus(2); reply 0 → result 2 with the
                        // login-succeeded hint.
                        if (postStatus == 0) {
                            if (status == 1) {
                                textViewHint.setText("即将在电脑上登录IP家网页版");
                                result = 1;
                            } else {
                                textViewHint.setText("登录成功");
                                result = 2;
                            }
                            textViewHint.setVisibility(View.VISIBLE);
                            buttonOk.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
                        } else if (postStatus == 54) {
                            // Statuses 54 and 55 show the expired-code and wrong-code hints, and
                            // any other status shows a network hint; all three set result -1, so
                            // the button rescans.
                            textViewHint.setText("二维码已失效,重新扫描");
                            textViewHint.setVisibility(View.VISIBLE);
                            buttonOk.setVisibility(View.VISIBLE);
                            result = -1;
                        } else if (postStatus == 55) {
                            textViewHint.setText("二维码错误,重新扫描");
                            textViewHint.setVisibility(View.VISIBLE);
                            buttonOk.setVisibility(View.VISIBLE);
                            result = -1;
                        } else {
                            textViewHint.setText("网络错误,请重新扫描");
                            textViewHint.setVisibility(View.VISIBLE);
                            buttonOk.setVisibility(View.VISIBLE);
                            result = -1;
                        }
                    } catch (JSONException e) {
                        // A reply without an integer "status" leaves the hint, button and result
                        // as they were.
                        e.printStackTrace();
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
}
