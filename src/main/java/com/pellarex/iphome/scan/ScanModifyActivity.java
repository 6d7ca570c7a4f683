/*
 * Scanner screen for the web edit flow: it keeps the "pid" extra (0 if absent) and shows the web
 * address to open. On a scanned code it forwards the code and pid to ScanModifyResultActivity and
 * finishes.
 */
package com.pellarex.iphome.scan;

import android.content.Intent;
import android.os.Bundle;

import com.pellarex.iphome.service.ServiceProxy;

public class ScanModifyActivity extends ScanActivity {
    int pid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pid = getIntent().getIntExtra("pid", 0);
        hintTextView.setText("请在电脑的网页上输入地址：\n" + ServiceProxy.SCAN_MODIFY_SELL_URL+"\n扫描二维码登录网页端发布");
    }

    @Override
    protected void handleQRCode(String qrcode) {
        Intent intent = new Intent(ScanModifyActivity.this, ScanModifyResultActivity.class);
        intent.putExtra("qrcode", qrcode);
        intent.putExtra("pid", pid);
        startActivity(intent);
        finish();
    }
}
