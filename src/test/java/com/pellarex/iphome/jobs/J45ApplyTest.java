/*
 * Robolectric tests for applying (报名) to a request. The first test has a company publish a request
 * and then switches to a certified author who opens it. It checks that 联系 starts ChatActivity with
 * the publisher's account, applies once successfully, and sees a second application refused with
 * the network error toast. The second test checks the gates on the detail page: a passed deadline
 * disables 合作, an uncertified user is sent to IdentityTypesActivity and a signed-out one to
 * LoginActivity. It then checks the form's validation messages in order. applyFrom is the shared
 * step that taps layout_cooperation and returns ApplyActivity.
 */
package com.pellarex.iphome.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.ease.ChatActivity;
import com.pellarex.iphome.ease.DemoHelper;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.ApplyActivity;
import com.pellarex.iphome.ui.BuyActivity;
import com.pellarex.iphome.ui.BuyDetailActivity;
import com.pellarex.iphome.ui.IdentityTypesActivity;
import com.pellarex.iphome.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J45ApplyTest {

    /** A certified seller opens a request from the list, contacts (联系) its publisher and applies (报名); applying twice is refused. */
    @Test
    public void applyToARequest() throws Exception {
        TradeSteps.certified("出品方", 2);
        // The owner's account is captured before certified switches users; it is the chat target
        // expected later.
        String owner = UserDB.getAccount();
        TradeSteps.publishRequest("征集少年热血漫画", 1, TradeSteps.daysFromNow(10));
        TradeSteps.certified("漫画作者", 1);
        BuyDetailActivity detail = TradeSteps.openNewestRequest();
        // The contact tap is checked only after DemoHelper has the publisher's profile.
        Jobs.waitFor("the publisher's profile", () -> DemoHelper.getInstance().getUserInfo(owner) != null);
        Jobs.tap(detail, R.id.contact_layout);
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(owner, chat.getStringExtra("userId"));

        ApplyActivity apply = applyFrom(detail);
        Jobs.type(apply, R.id.editText_name, "周航");
        Jobs.type(apply, R.id.editText_phone, "13800000000");
        Jobs.type(apply, R.id.editText_post, "《逆风少年》");
        Jobs.tap(apply, R.id.button_ok);
        Jobs.waitFor("the application", () -> shadowOf(apply).getResultCode() == Activity.RESULT_OK);
        // After RESULT_OK the form is expected to finish. Letting 3100 ms of main-looper time pass
        // lets any delayed finish run before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertTrue(apply.isFinishing());

        // A second application with only a name and an email is refused. The toast shows
        // R.string.error_network, and the form stays open.
        ApplyActivity again = applyFrom(detail);
        Jobs.type(again, R.id.editText_name, "周航");
        Jobs.type(again, R.id.editText_email, "zh@example.com");
        Jobs.tap(again, R.id.button_ok);
        Jobs.waitFor("the refusal", () -> IpHomeApp.getInstance().getString(R.string.error_network).equals(Jobs.toast()));
        assertFalse(again.isFinishing());
    }

    /** Who may apply, until when, and the form's checks. */
    @Test
    public void gatesAndFormChecks() throws Exception {
        TradeSteps.certified("出品方", 2);
        int open = TradeSteps.publishRequest("征集科幻长篇", 1, TradeSteps.daysFromNow(10));
        // daysFromNow(-2) gives a deadline already passed. Being the newer request, it is row 0 in
        // the list below.
        int closed = TradeSteps.publishRequest("已截止的征集", 1, TradeSteps.daysFromNow(-2));
        Jobs.signUp("未认证");
        BuyActivity list = Jobs.launch(BuyActivity.class);
        RecyclerView rows = TradeSteps.rows(list.findViewById(R.id.fragment_container), -1);
        assertEquals("剩余时间: 已截止", Jobs.text(Jobs.row(rows, 0), R.id.textView_time));
        Jobs.tap(Jobs.row(rows, 0));
        BuyDetailActivity past = Jobs.next(list, BuyDetailActivity.class);
        // The same detail request is made and awaited here, so the check below runs after the page
        // has had its answer; layout_cooperation must stay disabled.
        Jobs.call(cb -> ServiceProxy.getPublishBuyDetail(past, closed, cb));
        assertFalse(past.findViewById(R.id.layout_cooperation).isEnabled());

        Jobs.tap(Jobs.row(rows, 1));
        BuyDetailActivity detail = Jobs.next(list, BuyDetailActivity.class);
        // Row 1 is the still-open request, and its detail URL ends with its id.
        assertTrue(detail.getIntent().getStringExtra(BuyDetailActivity.URL_KEY).endsWith("=" + open));
        Jobs.waitFor("the request's details", () -> detail.findViewById(R.id.layout_cooperation).isEnabled());
        Jobs.tap(detail, R.id.layout_cooperation);
        assertEquals("您还没有认证通过,请先认证", Jobs.toast());
        assertEquals(IdentityTypesActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // After UserDB.clean, the same tap reports that the user is not logged in and starts
        // LoginActivity.
        UserDB.clean();
        Jobs.tap(detail, R.id.layout_cooperation);
        assertEquals("您还未登录，请先登录", Jobs.toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // The detail screen stays open; once certified switches to a certified author, applyFrom
        // gets through the gate.
        TradeSteps.certified("作者", 1);
        ApplyActivity apply = applyFrom(detail);
        // The checks run in this order: a malformed email is caught before the empty name, then
        // the name is required with the email cleared, and with a name but no phone, email or
        // post, at least one contact method is required.
        Jobs.type(apply, R.id.editText_email, "not-an-email");
        Jobs.tap(apply, R.id.button_ok);
        assertEquals("请填写正确的邮箱地址", Jobs.toast());
        Jobs.type(apply, R.id.editText_email, "");
        Jobs.tap(apply, R.id.button_ok);
        assertEquals("请填写您的真实姓名", Jobs.toast());
        Jobs.type(apply, R.id.editText_name, "李青");
        Jobs.tap(apply, R.id.button_ok);
        assertEquals("请至少填写一种联系方式", Jobs.toast());
    }

    private static ApplyActivity applyFrom(BuyDetailActivity detail) throws Exception {
        Jobs.tap(detail, R.id.layout_cooperation);
        return Jobs.next(detail, ApplyActivity.class);
    }
}
