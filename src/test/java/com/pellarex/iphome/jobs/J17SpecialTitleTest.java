/*
 * Covers requests that an already certified account makes: a person's special title and a
 * company's intro text. Each goes from MyCertActivity's cert button to a form and is sent as a new
 * auth record. It is then approved through the test server's review, and it shows on
 * MyCertActivity only after the profile refresh and a pause/resume. The middle test checks the
 * order of the title form's checks and that a second request is refused while the first is still
 * pending.
 */
package com.pellarex.iphome.jobs;

import android.widget.EditText;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.TestIpHomeApp;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.ModifyCompanyIntroActivity;
import com.pellarex.iphome.ui.MyCertActivity;
import com.pellarex.iphome.ui.SpecialCertActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class J17SpecialTitleTest {

    @Test
    public void aPersonAppliesForATitleThatAppearsOnceApproved() throws Exception {
        CertSteps.certifiedUser("头衔", 1, true, "");
        // Kept as a controller so the same screen instance can later be paused and resumed to pick
        // up the changed state.
        ActivityController<MyCertActivity> screen = Robolectric.buildActivity(MyCertActivity.class).setup();
        MyCertActivity mine = screen.get();
        Jobs.idle();
        // For an approved person the cert button opens SpecialCertActivity, not the identity-type
        // chooser.
        Jobs.tap(mine.findViewById(R.id.button_cert));
        SpecialCertActivity form = Jobs.next(mine, SpecialCertActivity.class);
        Jobs.type(form, R.id.item_id_new_title, "金牌编剧");
        // Only slot 2 is filled, yet the proof reaches saPhoto, so a proof counts in whichever
        // slot it is picked.
        CertSteps.pick(form, form.findViewById(R.id.imageView_2));
        Jobs.tap(form.findViewById(R.id.button_done));
        assertEquals("申请成功，请等待审核", CertSteps.success());

        JSONObject sent = CertSteps.newestAuth();
        assertEquals("金牌编剧", sent.getString("newUserTitle"));
        assertTrue(sent.getString("saPhoto").contains("/iphome/files/")); // the proof picked in slot 2
        screen.pause().resume();
        // A pending title request shows a status different from a first certification's 认证审核中...,
        // and the cert button is hidden while it lasts.
        Jobs.waitFor("the pending title", () -> "信息认证审核中...".equals(Jobs.text(mine, R.id.textview_status)));
        assertFalse(mine.findViewById(R.id.button_cert).isShown());

        // The id comes from the newest recorded auth request, because this request was made
        // through the form rather than by a helper.
        assertEquals(0, TestIpHomeApp.server().review("auth", sent.getInt("id"), true, ""));
        Jobs.call(cb -> ServiceProxy.getMyInfo(IpHomeApp.getInstance(), cb)); // the 我的 tab's refresh
        screen.pause().resume();
        Jobs.waitFor("the new title", () -> "金牌编剧".equals(Jobs.text(mine, R.id.textView_user_title)));
    }

    @Test
    public void theTitleFormNeedsATitleAndOneProofAndOnlyOneRequestAtATime() throws Exception {
        CertSteps.certifiedUser("证明", 1, true, "");
        SpecialCertActivity form = Jobs.launch(SpecialCertActivity.class);
        // Submitting with nothing filled first demands the title, then at least one proof.
        CertSteps.refused(form, "请填写认证信息");
        Jobs.type(form, R.id.item_id_new_title, "金牌编剧");
        CertSteps.refused(form, "请提交至少一份证明材料");
        CertSteps.pick(form, form.findViewById(R.id.imageView_1));
        Jobs.tap(form.findViewById(R.id.button_done));
        // This first request is left unreviewed, which is the pending state the second form runs
        // into.
        CertSteps.success();

        SpecialCertActivity again = Jobs.launch(SpecialCertActivity.class);
        Jobs.type(again, R.id.item_id_new_title, "王牌编剧");
        CertSteps.pick(again, again.findViewById(R.id.imageView_1));
        Jobs.tap(again.findViewById(R.id.button_done));
        // The second, complete request is refused with a message while the first still awaits
        // review.
        Jobs.waitFor("the refusal", () -> "资料审核中,请不要重复上传".equals(Jobs.toast()));
    }

    @Test
    public void aCompanyUpdatesItsIntroThroughReview() throws Exception {
        CertSteps.certifiedUser("简介", 2, true, "");
        ActivityController<MyCertActivity> screen = Robolectric.buildActivity(MyCertActivity.class).setup();
        MyCertActivity mine = screen.get();
        Jobs.idle();
        Jobs.tap(mine.findViewById(R.id.button_cert));
        ModifyCompanyIntroActivity form = Jobs.next(mine, ModifyCompanyIntroActivity.class);
        ((EditText) form.findViewById(R.id.textView_company_intro)).setText("专注动画电影的制作公司");
        // The intro form's submit control has the id button_cert.
        Jobs.tap(form.findViewById(R.id.button_cert));
        assertEquals("申请成功，请等待审核", CertSteps.success());

        // The intro request is approved through the newest auth record's id, so it is stored as an
        // auth record like the title request.
        assertEquals(0, TestIpHomeApp.server().review("auth", CertSteps.newestAuth().getInt("id"), true, ""));
        Jobs.call(cb -> ServiceProxy.getMyInfo(IpHomeApp.getInstance(), cb));
        screen.pause().resume();
        Jobs.waitFor("the new intro", () -> "专注动画电影的制作公司".equals(Jobs.text(mine, R.id.textView_company_intro)));
    }
}
