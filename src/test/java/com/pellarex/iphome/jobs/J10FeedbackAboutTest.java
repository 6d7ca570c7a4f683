/*
 * Follows settings into the feedback and about screens. Submitting empty feedback is refused with
 * a toast and the screen stays open. Typed feedback brings up a SuccessDialog, and after 3000 ms
 * of main-looper time the feedback screen finishes. The about screen's version and name are
 * compared with the package manager instead of fixed strings.
 */
package com.pellarex.iphome.jobs;

import android.os.Looper;

import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.ui.AboutActivity;
import com.pellarex.iphome.ui.FeedbackActivity;
import com.pellarex.iphome.ui.SettingsActivity;
import com.pellarex.iphome.widget.SuccessDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.pellarex.iphome.Jobs.tap;
import static com.pellarex.iphome.Jobs.text;
import static com.pellarex.iphome.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J10FeedbackAboutTest {

    @Test
    public void userSendsFeedbackAndReadsAbout() throws Exception {
        Jobs.signUp("反馈");
        SettingsActivity settings = AccountSteps.settings(AccountSteps.userTab().get());
        tap(settings, R.id.item_feedback);
        FeedbackActivity feedback = Jobs.next(settings, FeedbackActivity.class);

        // With the content field still empty, the refusal toast shows at once with no wait.
        tap(feedback, R.id.button_ok);
        assertEquals("请填写您的意见", Jobs.toast());
        assertFalse(feedback.isFinishing());

        type(feedback, R.id.editText_content, "希望增加夜间模式");
        tap(feedback, R.id.button_ok);
        // The latest dialog must be a SuccessDialog, not just any dialog, before its title is
        // read.
        Jobs.waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof SuccessDialog);
        assertEquals("已提交", AccountSteps.dialogText(R.id.success_title));
        // Closing the feedback screen is delayed, so the looper is moved 3000 ms ahead before
        // checking that it finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(feedback.isFinishing());

        tap(settings, R.id.item_about);
        AboutActivity about = Jobs.next(settings, AboutActivity.class);
        assertEquals("关于我们", text(about.getWindow().getDecorView(), R.id.title));
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        // contains is used, so the label may carry text around the versionName.
        assertTrue(text(about.getWindow().getDecorView(), R.id.about_version).contains(version));
        assertEquals(about.getApplicationInfo().loadLabel(about.getPackageManager()).toString(),
                text(about.getWindow().getDecorView(), R.id.about_name));
    }
}
