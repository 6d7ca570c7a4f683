/*
 * Checks what MyCertActivity shows for three certification states a test account is put in:
 * refused, pending then approved, and approved company. Accounts are prepared through CertSteps.
 * Approval goes through the test server's review call, after which the profile refresh must run
 * and the screen must be paused and resumed before it shows the new state. The tests read the
 * status block's labels and the visibility of the buttons that lead on to a new request, talent
 * certification or the company intro.
 */
package com.pellarex.iphome.jobs;

import android.view.View;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.TestIpHomeApp;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.IdentityTypesActivity;
import com.pellarex.iphome.ui.MainActivity;
import com.pellarex.iphome.ui.MyCertActivity;
import com.pellarex.iphome.widget.SettingItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class J16MyCertTest {

    @Test
    public void aRefusedCertificationShowsTheRemarkAndLeadsToANewRequest() throws Exception {
        // The false flag and the remark set up a refused request, and that remark is asserted
        // verbatim on the detail screen below.
        CertSteps.certifiedUser("被拒", 1, false, "证件照片不清晰");
        MainActivity main = Jobs.mainOn(MainActivity.TAB_USER);
        SettingItem cert = main.findViewById(R.id.item_cert);
        // The status on the 我的 tab item appears asynchronously, so it is polled before the tap.
        Jobs.waitFor("the refused status", () -> "认证失败，请重新认证".equals(cert.getValue()));
        Jobs.tap(cert);
        MyCertActivity mine = Jobs.next(main, MyCertActivity.class);
        Jobs.idle();

        assertEquals("认证失败", Jobs.text(mine, R.id.textview_status));
        assertEquals("证件照片不清晰", Jobs.text(mine, R.id.textView_remark));
        assertEquals("认证身份信息", Jobs.text(mine, R.id.button_cert));
        Jobs.tap(mine.findViewById(R.id.button_cert));
        // In the refused state the cert button starts over at the identity-type chooser rather
        // than at a form.
        Jobs.next(mine, IdentityTypesActivity.class);
    }

    @Test
    public void pendingThenApprovedPersonShowsTheTalentEntry() throws Exception {
        // pendingUser returns the request id, which the review call below needs.
        int request = CertSteps.pendingUser("待审", 1);
        ActivityController<MyCertActivity> screen = Robolectric.buildActivity(MyCertActivity.class).setup();
        MyCertActivity mine = screen.get();
        Jobs.idle();
        assertEquals("认证审核中...", Jobs.text(mine, R.id.textview_status));
        assertFalse(mine.findViewById(R.id.button_cert).isShown());

        // Here review returns 0 on success. Approving on the server alone does not change the
        // screen; the refresh and the pause/resume that follow do that.
        assertEquals(0, TestIpHomeApp.server().review("auth", request, true, ""));
        Jobs.call(cb -> ServiceProxy.getMyInfo(IpHomeApp.getInstance(), cb)); // the 我的 tab's refresh
        screen.pause().resume();
        // Hiding the status block is the sign that the approved layout has replaced the pending
        // one.
        Jobs.waitFor("the certified view", () -> mine.findViewById(R.id.layout_status).getVisibility() == View.GONE);
        assertEquals("个人认证", Jobs.text(mine, R.id.textView_user_type));
        assertTrue(mine.findViewById(R.id.button_talents).isShown());
        assertEquals("注：特殊认证和人才认证，二者只允许认证一次，不可重复认证。", Jobs.text(mine, R.id.textView_hine));
    }

    @Test
    public void aCertifiedCompanyIsOfferedTheIntroInstead() throws Exception {
        CertSteps.certifiedUser("公司", 2, true, "");
        MyCertActivity mine = Jobs.launch(MyCertActivity.class);
        Jobs.idle();
        assertEquals("企业认证", Jobs.text(mine, R.id.textView_user_type));
        assertEquals("编辑企业简介申请", Jobs.text(mine, R.id.button_cert));
        assertTrue(mine.findViewById(R.id.layout_company_intro).isShown());
        // For a company the intro section is shown and the talent entry is not.
        assertFalse(mine.findViewById(R.id.button_talents).isShown());
    }
}
