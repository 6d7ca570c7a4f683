/*
 * Drives the organisation certification form end to end in Robolectric. In the first test a new
 * user goes from the 我的 tab's certification item, through the identity-type chooser, to
 * OrganizationActivity, then fills four text fields and three photo slots and submits. The helpers
 * open() and fill() reach the same form with userType 2 and the same valid field values, so the
 * other two tests differ from the first only in account state and in which checks they expect.
 * Assertions read the UI (messages, finishing, result code) and the newest request the server
 * recorded.
 */
package com.pellarex.iphome.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.ui.IdentityTypesActivity;
import com.pellarex.iphome.ui.MainActivity;
import com.pellarex.iphome.ui.OrganizationActivity;
import com.pellarex.iphome.widget.EditTextItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J15CertOrganizationTest {

    @Test
    public void companyCertificationSendsTheLicenceAndWaitsForReview() throws Exception {
        Jobs.signUp("机构");
        MainActivity main = Jobs.mainOn(MainActivity.TAB_USER);
        Jobs.tap(main.findViewById(R.id.item_cert));
        IdentityTypesActivity types = Jobs.next(main, IdentityTypesActivity.class);
        Jobs.tap(types.findViewById(R.id.item_organization));
        OrganizationActivity form = Jobs.next(types, OrganizationActivity.class);
        fill(form);
        CertSteps.pick(form, form.findViewById(R.id.imageView_1));
        CertSteps.pick(form, form.findViewById(R.id.imageView_2));
        CertSteps.pick(form, form.findViewById(R.id.imageView_3));
        Jobs.tap(form.findViewById(R.id.button_done));

        assertEquals("申请成功，请等待审核", CertSteps.success());
        // The form is only asserted as finishing after the main looper has been advanced by 3000
        // ms, so its close is expected after a delay rather than at the moment of submission.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        JSONObject sent = CertSteps.newestAuth();
        // The form reached through the chooser sends userType 2, the same value open() puts in the
        // intent when it skips the chooser.
        assertEquals(2, sent.getInt("userType"));
        assertEquals("一页影视有限公司", sent.getString("company"));
        assertEquals("91440300MA5ABCDE1X", sent.getString("licenceNum"));
        // The three picked slots reach the server as one comma-joined licencePhoto string, so
        // three filled slots give three parts.
        assertEquals(3, sent.getString("licencePhoto").split(",").length);
    }

    @Test
    public void theFormChecksEveryFieldAndTheLicenceKeeps18Characters() throws Exception {
        Jobs.signUp("执照");
        OrganizationActivity form = open();
        // Each refused() call submits what has been filled so far and expects the named message,
        // which fixes the order of the checks: name, ID number, ID validity, company, licence,
        // photos.
        CertSteps.refused(form, "请填写法人姓名");
        Jobs.type(form, R.id.item_name, "林一");
        CertSteps.refused(form, "请填写法人身份证号");
        // This number differs from the accepted one two lines down only in its last, check
        // character, so the form checks more than the length.
        Jobs.type(form, R.id.item_id_number, "440304199001010012");
        CertSteps.refused(form, "请填写正确的身份证号码");
        Jobs.type(form, R.id.item_id_number, "440304199001010011");
        CertSteps.refused(form, "请填写公司名称");
        Jobs.type(form, R.id.item_company, "一页影视有限公司");
        CertSteps.refused(form, "请填写营业执照号");
        // Twenty characters (the 18-character licence plus 99) leave the field empty, as the next
        // line asserts, so an over-long entry is dropped whole rather than cut to 18.
        Jobs.type(form, R.id.item_job, "91440300MA5ABCDE1X99");
        assertEquals("", ((EditTextItem) form.findViewById(R.id.item_job)).getText());
        Jobs.type(form, R.id.item_job, "91440300MA5ABCDE1X");
        // All four text fields now pass, so only the missing photos block submission.
        CertSteps.refused(form, "上传照片不完整");
    }

    @Test
    public void aSecondRequestWhileOneIsPendingClosesTheForm() throws Exception {
        // The account already has a pending request of type 2, so a complete, valid submission is
        // answered with the under-review message and the form closes instead of staying open.
        CertSteps.pendingUser("再报", 2);
        OrganizationActivity form = open();
        fill(form);
        CertSteps.pick(form, form.findViewById(R.id.imageView_1));
        CertSteps.pick(form, form.findViewById(R.id.imageView_2));
        CertSteps.pick(form, form.findViewById(R.id.imageView_3));
        Jobs.tap(form.findViewById(R.id.button_done));
        // The refusal comes after the tap returns, so the message is polled rather than read once.
        Jobs.waitFor("the refusal", () -> "审核中,请不要重复上传".equals(Jobs.toast()));
        assertTrue(form.isFinishing());
    }

    private static OrganizationActivity open() {
        // Launches the form directly with userType 2, skipping the main screen and the
        // identity-type chooser that the first test walks through.
        return Jobs.launch(OrganizationActivity.class,
                new Intent(IpHomeApp.getInstance(), OrganizationActivity.class).putExtra("userType", 2));
    }

    private static void fill(Activity form) {
        Jobs.type(form, R.id.item_name, "林一");
        Jobs.type(form, R.id.item_id_number, "440304199001010011");
        Jobs.type(form, R.id.item_company, "一页影视有限公司");
        Jobs.type(form, R.id.item_job, "91440300MA5ABCDE1X");
    }
}
