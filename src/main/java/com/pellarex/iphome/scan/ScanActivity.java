/*
 * Runs the camera QR scanner while the screen is visible. Permission is requested in onCreate when
 * missing; scanning starts in onStart when already granted, or in the permission callback
 * otherwise, and the camera is stopped in onStop and released in onDestroy. A successful read
 * vibrates briefly and passes the text to handleQRCode, whose default ends this screen.
 */
package com.pellarex.iphome.scan;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.pellarex.iphome.R;

/**
 * 扫描二维码。默认用于电脑网页版登录：扫到的码交给 ScanLoginResultActivity（extra "qrcode"）。
 * 子类重写 handleQRCode 改变去向（ScanModifyActivity）。
 */
public class ScanActivity extends AppCompatActivity implements QRCodeView.Delegate {
    /**
     * Request code matched in onRequestPermissionsResult; results with other codes are ignored
     * there.
     */
    private static final int REQUEST_CAMERA = 1;

    @BindView(R.id.zxingview)
    ZXingView mQRCodeView;
    @BindView(R.id.hint)
    TextView hintTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
        mQRCodeView.setDelegate(this);
        // The request is asynchronous: onStart still runs next without permission and skips
        // scanning, and the answer arrives in onRequestPermissionsResult.
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Covers both first launch with permission already granted and returning from the
        // background, since onStop stopped the camera.
        if (hasCameraPermission()) {
            startScan();
        }
    }

    @Override
    protected void onStop() {
        // Stopping here frees the camera whenever the screen is hidden, before the base class
        // handles onStop.
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner view itself; the camera was already stopped in onStop.
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // 没有相机权限无法扫描，直接关闭
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startScan();
        } else {
            Toast.makeText(this, "需要相机权限才能扫描二维码", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // getSystemService may return null where no vibrator service exists, hence the check; the
        // buzz lasts 200 ms.
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(200);
        }
        // The result goes to the overridable handler; nothing here restarts spotting after a hit.
        handleQRCode(result);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Only a message is shown; the screen stays open.
        Toast.makeText(this, "打开相机出错", Toast.LENGTH_SHORT).show();
    }

    /**
     * 默认打开网页版登录确认页
     */
    protected void handleQRCode(String qrcode) {
        Intent intent = new Intent(this, ScanLoginResultActivity.class);
        // The raw scanned text is passed on unchanged.
        intent.putExtra("qrcode", qrcode);
        startActivity(intent);
        // Finishing removes the scanner from the back stack, so going back from the result page
        // skips it.
        finish();
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void startScan() {
        mQRCodeView.startCamera();
        // Opens the camera preview first, then starts decoding and shows the scan frame.
        mQRCodeView.startSpotAndShowRect();
    }
}
