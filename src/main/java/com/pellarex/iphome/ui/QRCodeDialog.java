/*
 * Shows a dialog, closed by an outside touch, with the current user's nickname and a 500 by 500 QR
 * code that encodes their profile address. The caller decides what the share button does.
 */
package com.pellarex.iphome.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellarex.iphome.R;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.QRCodeUtil;

/**
 * 我的二维码：内容为个人主页地址 SERVER_IP_PROFILE?uid=<userId>，分享按钮交给调用者处理。
 */
public class QRCodeDialog extends Dialog {

    /**
     * Read only in onCreate, which runs on the first show, so setShareListener must be called
     * before the dialog is first shown.
     */
    private View.OnClickListener mShareListener;

    public QRCodeDialog(Context context) {
        super(context, R.style.screens_dialog);
    }

    public void setShareListener(View.OnClickListener listener) {
        mShareListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qrcode);
        setCanceledOnTouchOutside(true);

        ((TextView) findViewById(R.id.qrcode_nickname)).setText(UserDB.getNickname());

        // For example, a user id of 42 gives SERVER_IP_PROFILE followed by "?uid=42".
        String url = ServiceProxy.SERVER_IP_PROFILE + "?uid=" + UserDB.getUserId();
        Bitmap bitmap = QRCodeUtil.createQRImage(url, 500, 500, null);
        // If QR creation returns null, the image view keeps whatever the layout gives it.
        if (bitmap != null) {
            ((ImageView) findViewById(R.id.qrcode_image)).setImageBitmap(bitmap);
        }

        // If no listener was set, null is passed here and taps on the share button do nothing.
        findViewById(R.id.qrcode_share).setOnClickListener(mShareListener);
    }
}
