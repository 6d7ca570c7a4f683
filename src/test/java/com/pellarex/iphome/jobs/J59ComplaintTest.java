/*
 * Robolectric tests of complaints about a work. An author publishes a work and a second signed-up
 * user opens it. Passing the complain.html URL to SellDetailActivity's URL hook then starts
 * ComplaintActivity, filled with the author's nickname and the title in 《》. Non-blank content
 * sends the complaint and shows a SuccessDialog, and 3000 ms later the screen finishes with
 * RESULT_OK. Blank content only gives a toast, and once the user is signed out the same URL starts
 * LoginActivity instead.
 */
package com.pellarex.iphome.jobs;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.SellBean;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.ComplaintActivity;
import com.pellarex.iphome.ui.LoginActivity;
import com.pellarex.iphome.ui.SellDetailActivity;
import com.pellarex.iphome.widget.SuccessDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J59ComplaintTest {

    @Test
    public void theComplainLinkOfAWorkSendsAComplaint() throws Exception {
        Jobs.signUp("作者");
        // The author's account and nickname are read before the next sign-up replaces the user
        // held in UserDB.
        String author = UserDB.getAccount();
        String authorName = UserDB.getNickname();
        SellBean work = GroupFSteps.publishSell("抄来的故事");
        // The second sign-up makes the complaint come from a reader, not from the author.
        Jobs.signUp("读者");
        SellDetailActivity detail = GroupFSteps.openWork(work, author);

        // the page's 举报 link, as the WebView hands it to the screen
        WebView page = detail.findViewById(R.id.webView);
        detail.onShouldOverrideUrlLoading(page, ServiceProxy.SERVER_HTTP + "/mobile/complain.html");
        ComplaintActivity complaint = Jobs.next(detail, ComplaintActivity.class);
        assertEquals(authorName, Jobs.text(complaint.getWindow().getDecorView(), R.id.textView_nickname));
        assertEquals("《抄来的故事》", Jobs.text(complaint.getWindow().getDecorView(), R.id.textView_post_name));

        ((EditText) complaint.findViewById(R.id.editText_content)).setText("内容抄袭他人作品");
        Jobs.tap(complaint.findViewById(R.id.button_ok));
        // The dialog appears only after the server answers, so the test waits for the latest
        // dialog to be a SuccessDialog.
        Jobs.waitFor("the thanks", () -> ShadowDialog.getLatestDialog() instanceof SuccessDialog);
        assertEquals("感谢您向我们反馈问题",
                Jobs.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.success_title));
        // Advancing the clock 3000 ms lets the screen close itself after the thanks, and it must
        // then report RESULT_OK to the detail screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(complaint.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(complaint).getResultCode());
    }

    @Test
    public void aComplaintNeedsContentAndALogin() throws Exception {
        Jobs.signUp("作者");
        String author = UserDB.getAccount();
        SellBean work = GroupFSteps.publishSell("平凡的故事");
        Jobs.signUp("读者");
        SellDetailActivity detail = GroupFSteps.openWork(work, author);
        WebView page = detail.findViewById(R.id.webView);
        detail.onShouldOverrideUrlLoading(page, ServiceProxy.SERVER_HTTP + "/mobile/complain.html");
        ComplaintActivity complaint = Jobs.next(detail, ComplaintActivity.class);
        ((EditText) complaint.findViewById(R.id.editText_content)).setText("  ");
        Jobs.tap(complaint.findViewById(R.id.button_ok));
        assertEquals("请填写投诉内容", Jobs.toast());

        // Clearing UserDB signs the reader out, so the same link must lead to the login screen.
        UserDB.clean();
        detail.onShouldOverrideUrlLoading(page, ServiceProxy.SERVER_HTTP + "/mobile/complain.html");
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
