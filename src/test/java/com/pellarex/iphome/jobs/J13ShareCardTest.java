/*
 * On the user tab, the button with id btn_back opens a card dialog with the nickname and a QR
 * image. The test decodes the QR bitmap with ZXing and expects the profile URL built from
 * SERVER_IP_PROFILE and the user id. Sharing from the card closes it, opens a list dialog, picks
 * item 2, and reads the last ShareAction recorded by UMShareAPI. When logged out, the same button
 * is hidden.
 */
package com.pellarex.iphome.jobs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.MainActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class J13ShareCardTest {

    @Test
    public void qrIconShowsMyProfileCodeAndSharesTheProfilePage() throws Exception {
        Jobs.signUp("名片");
        // The expected URL is exactly SERVER_IP_PROFILE, then "?uid=", then the user id.
        String profile = ServiceProxy.SERVER_IP_PROFILE + "?uid=" + UserDB.getUserId();
        MainActivity main = Jobs.mainOn(MainActivity.TAB_USER);
        assertTrue(main.findViewById(R.id.btn_back).isShown());
        Jobs.tap(main.findViewById(R.id.btn_back));

        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals(UserDB.getNickname(), ((TextView) card.findViewById(R.id.qrcode_nickname)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.qrcode_image)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // getPixels fills one ARGB int per pixel, row by row with a stride of the width.
        // RGBLuminanceSource reads that layout, and HybridBinarizer turns it into the bitmap
        // QRCodeReader decodes.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(profile, read);

        Jobs.tap(card.findViewById(R.id.qrcode_share));
        // The card is dismissed before the share board appears.
        assertFalse(card.isShowing());
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        org.robolectric.Shadows.shadowOf(board).clickOnItem(2); // SINA, QQ, WEIXIN, WEIXIN_CIRCLE
        // Idling lets the chosen share run before the recorded list is read.
        Jobs.idle();
        List<ShareAction> shared = UMShareAPI.getShared();
        // The list may hold earlier shares, so only its last entry is checked.
        ShareAction last = shared.get(shared.size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, last.getPlatform());
        assertEquals(profile, last.getMedia().toUrl());
        assertEquals(UserDB.getNickname(), last.getMedia().getTitle());
    }

    @Test
    public void loggedOutTheQrIconIsHidden() {
        UserDB.clean(); // what logging out leaves
        MainActivity main = Jobs.mainOn(MainActivity.TAB_USER);
        // After clean the tab treats the user as logged out and hides the card button.
        assertFalse(main.findViewById(R.id.btn_back).isShown());
    }
}
