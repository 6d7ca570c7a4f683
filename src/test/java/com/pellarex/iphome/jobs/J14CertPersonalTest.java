/*
 * Covers the personal certification form. The happy path goes from the user tab's certification
 * row through the identity types screen to the form. It picks three photos with CertSteps.pick,
 * submits, reads the success message, and checks that the form finishes with RESULT_OK after 3000
 * ms. The server record is read through CertSteps.newestAuth. Another test walks the form's checks
 * in order, fixing one field at a time, and the last one shows a second request refused while one
 * is pending.
 */
package com.pellarex.iphome.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.ui.CertPersonalActivity;
import com.pellarex.iphome.ui.IdentityTypesActivity;
import com.pellarex.iphome.ui.MainActivity;
import com.pellarex.iphome.widget.SettingItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J14CertPersonalTest {

    @Test
    public void personalCertificationUploadsThePhotosAndWaitsForReview() throws Exception {
        Jobs.signUp("实名");
        MainActivity main = Jobs.mainOn(MainActivity.TAB_USER);
        Jobs.tap(main.findViewById(R.id.item_cert));
        IdentityTypesActivity types = Jobs.next(main, IdentityTypesActivity.class);
        // The personal item on the identity types screen opens CertPersonalActivity.
        Jobs.tap(types.findViewById(R.id.item_personal));
        CertPersonalActivity form = Jobs.next(types, CertPersonalActivity.class);
        assertEquals("手持身份证照", Jobs.text(form, R.id.textView_3));
        Jobs.type(form, R.id.item_name, "林一");
        // An 18-character number ending in a lowercase x passes the form's checks here.
        Jobs.type(form, R.id.item_id_number, "11010519491231002x");
        CertSteps.pick(form, form.findViewById(R.id.imageView_1));
        CertSteps.pick(form, form.findViewById(R.id.imageView_2));
        CertSteps.pick(form, form.findViewById(R.id.imageView_3));
        Jobs.tap(form.findViewById(R.id.button_done));

        assertEquals("申请成功，请等待审核", CertSteps.success());
        // The form finishes only after 3000 ms of looper time, and its result code is RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        JSONObject sent = CertSteps.newestAuth();
        assertEquals("林一", sent.getString("name"));
        assertEquals(1, sent.getInt("userType"));
        // All three photos are sent as one comma-joined idcardPhoto value.
        assertEquals(3, sent.getString("idcardPhoto").split(",").length);

        // A user tab opened after submitting shows the pending status once its profile refresh
        // arrives.
        SettingItem cert = Jobs.mainOn(MainActivity.TAB_USER).findViewById(R.id.item_cert);
        Jobs.waitFor("the pending status", () -> "认证审核中".equals(cert.getValue()));
    }

    @Test
    public void theFormChecksNameIdNumberAndPhotos() throws Exception {
        Jobs.signUp("查验");
        // The form is launched directly with userType 1 in its intent, without the identity types
        // screen.
        CertPersonalActivity form = Jobs.launch(CertPersonalActivity.class,
                new Intent(IpHomeApp.getInstance(), CertPersonalActivity.class).putExtra("userType", 1));
        // Fields are filled in order: name, then ID number, then photos. Each refusal is therefore
        // reached only when the checks before it pass.
        CertSteps.refused(form, "请填写真实姓名");
        Jobs.type(form, R.id.item_name, "林一");
        CertSteps.refused(form, "请填写身份证号码");
        // wrong length, check digit, area code, and a birth date that is no date
        for (String id : new String[]{"4403041990010100", "440304199001010012", "990304199001010011", "440304199002300011"}) {
            Jobs.type(form, R.id.item_id_number, id);
            CertSteps.refused(form, "请填写正确的身份证号码");
        }
        // The 15-digit form passes the ID check, so the next refusal concerns the photos.
        Jobs.type(form, R.id.item_id_number, "110105491231002"); // 15 digits, old format
        CertSteps.refused(form, "上传照片不完整");
        // pick returns the file it used. Deleting it after picking means the form's checks pass,
        // but the upload fails with a toast.
        File gone = CertSteps.pick(form, form.findViewById(R.id.imageView_1));
        CertSteps.pick(form, form.findViewById(R.id.imageView_2));
        CertSteps.pick(form, form.findViewById(R.id.imageView_3));
        // assertTrue confirms the file existed and was removed before submitting.
        assertTrue(gone.delete());
        Jobs.tap(form.findViewById(R.id.button_done));
        Jobs.waitFor("the upload failure", () -> "图片上传失败,请稍候再试".equals(Jobs.toast()));
    }

    @Test
    public void aSecondRequestWhileOneIsPendingIsRefused() throws Exception {
        // Sets up a user who already has a pending request of type 1. The refusal comes after a
        // full, valid submit and is waited on.
        CertSteps.pendingUser("重复", 1);
        CertPersonalActivity form = Jobs.launch(CertPersonalActivity.class,
                new Intent(IpHomeApp.getInstance(), CertPersonalActivity.class).putExtra("userType", 1));
        Jobs.type(form, R.id.item_name, "林一");
        Jobs.type(form, R.id.item_id_number, "440304199001010011");
        CertSteps.pick(form, form.findViewById(R.id.imageView_1));
        CertSteps.pick(form, form.findViewById(R.id.imageView_2));
        CertSteps.pick(form, form.findViewById(R.id.imageView_3));
        Jobs.tap(form.findViewById(R.id.button_done));
        Jobs.waitFor("the refusal", () -> "资料审核中,请不要重复上传".equals(Jobs.toast()));
    }
}
