/*
 * Robolectric scenarios for enrolling in an activity through EntryActivity, which is reached by a
 * route rather than a direct start. A signed-up user enrols once and sees the success dialog, and
 * the screen finishes after three seconds of main-looper time. A relaunched form with the same
 * intent is then refused as a repeat. A signed-out user is routed to login, and the form's name
 * and phone checks run before the server refuses a closed activity.
 */
package com.pellarex.iphome.jobs;

import android.os.Looper;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.ui.ActivityDetailActivity;
import com.pellarex.iphome.ui.EntryActivity;
import com.pellarex.iphome.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J35EnrolTest {

    /**
     * Fills both fields and taps submit without waiting, so callers read local validation toasts
     * at once and use waitFor only for server answers.
     */
    private static void submit(EntryActivity entry, String name, String phone) {
        ((EditText) entry.findViewById(R.id.editText_name)).setText(name);
        ((EditText) entry.findViewById(R.id.editText_phone)).setText(phone);
        Jobs.tap(entry.findViewById(R.id.btn_submit));
    }

    @Test
    public void aLoggedInUserEnrolsOnceThroughTheEntryRoute() throws Exception {
        // signUp returns the new account's phone, which is reused as a well-formed phone number
        // for the form.
        String phone = Jobs.signUp("报名者");
        ActivityDetailActivity detail = ShortcutSteps.activity(0, "第一届原创剧本大赛");
        Jobs.tap(detail.findViewById(R.id.layout_entry));
        EntryActivity entry = ShortcutSteps.routed(detail, EntryActivity.class);
        // The aid extra arrives as the string "1", matching the activity at index 0.
        assertEquals("1", entry.getIntent().getStringExtra("aid"));

        submit(entry, "张三", phone);
        Jobs.waitFor("the enrolment", () -> ShortcutSteps.successTitle() != null);
        assertEquals("报名成功", ShortcutSteps.successTitle());
        // Advancing the main looper by 3000 ms lets the finish that follows the success dialog
        // run; isFinishing is checked only after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(entry.isFinishing());

        // Relaunching with entry's own intent keeps aid "1", so this submit reaches the duplicate
        // check instead of making a second enrolment.
        EntryActivity again = Jobs.launch(EntryActivity.class, entry.getIntent());
        submit(again, "张三", phone);
        Jobs.waitFor("the refusal", () -> "您已报名，请勿重复操作！".equals(Jobs.toast()));
    }

    @Test
    public void loggedOutTheRouteGoesToTheLoginScreen() {
        Jobs.signOut();
        ActivityDetailActivity detail = ShortcutSteps.activity(0, "第一届原创剧本大赛");
        Jobs.tap(detail.findViewById(R.id.layout_entry));
        ShortcutSteps.routed(detail, LoginActivity.class);
        Jobs.waitFor("the toast", () -> "请先登录".equals(Jobs.toast()));
    }

    @Test
    public void nameAndPhoneAreCheckedAndAClosedActivityIsRefused() throws Exception {
        String phone = Jobs.signUp("迟到者");
        ActivityDetailActivity detail = ShortcutSteps.activity(1, "漫画新人扶持计划");
        // its entry button is disabled; the route is followed as a tap before the page had loaded would
        ARouter.getInstance().build("/activities/entry").withString("aid", "2").navigation(detail);
        EntryActivity entry = ShortcutSteps.routed(detail, EntryActivity.class);
        // A single space must fail the name check, so a blank name counts as empty.
        submit(entry, " ", phone);
        assertEquals("姓名不能为空！", Jobs.toast());
        // Five digits fail the phone format check; only the third submit, with both fields valid,
        // reaches the server and so needs waitFor.
        submit(entry, "李四", "12345");
        assertEquals("手机号格式错误！", Jobs.toast());
        submit(entry, "李四", phone);
        Jobs.waitFor("the refusal", () -> "该活动报名已截止！".equals(Jobs.toast()));
    }
}
