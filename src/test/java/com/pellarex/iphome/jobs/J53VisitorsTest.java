/*
 * Checks the visitors page of the message tab. A visitor logs a view of the author's work through
 * addVisitLog, and then the author signs back in. Page 0 of the message tab must list one visit
 * with the visitor's nickname and the work title wrapped in 《》. Both the total and today's
 * counters must read 1, and tapping the row opens the visitor's profile by uid.
 */
package com.pellarex.iphome.jobs;

import android.view.View;
import android.widget.TextView;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.MainActivity;
import com.pellarex.iphome.ui.MyVisitorFragment;
import com.pellarex.iphome.ui.WriterInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class J53VisitorsTest {

    @Test
    public void theMessageTabListsWhoViewedMyWorkAndOpensTheirPage() throws Exception {
        int pid = CertSteps.author("作者", "春山");
        int authorId = UserDB.getUserId();
        String author = UserDB.getAccount();
        Jobs.signUp("访客");
        String visitor = UserDB.getNickname();
        int visitorId = UserDB.getUserId();
        // The log is sent while the visitor is signed in, against the author's id and the work's
        // pid.
        Jobs.call(cb -> ServiceProxy.addVisitLog(IpHomeApp.getInstance(), authorId, pid, "春山", cb)); // as the work's page does
        UserDB.clean();
        Jobs.signIn(author);

        MainActivity main = Jobs.mainOn(MainActivity.TAB_MESSAGE);
        MyVisitorFragment page = CertSteps.messagePage(main, 0, MyVisitorFragment.class);
        // Both conditions are polled together, so the row count and the total counter must each
        // reach 1 before the test goes on.
        Jobs.waitFor("the visit", () -> CertSteps.rows(page) == 1
                && "总浏览量: 1".equals(Jobs.text(main, R.id.textView_total)));
        assertEquals("今日浏览量: 1", Jobs.text(main, R.id.textView_today));
        View row = CertSteps.row(page, 0);
        assertEquals(visitor, ((TextView) row.findViewById(R.id.textView_user)).getText().toString());
        assertEquals("《春山》", ((TextView) row.findViewById(R.id.textView_content)).getText().toString());

        Jobs.tap(row.findViewById(R.id.root_layout));
        WriterInfoActivity profile = Jobs.next(main, WriterInfoActivity.class);
        // The profile address is the profile prefix with the visitor's id as the uid parameter.
        assertEquals(ServiceProxy.SERVER_IP_PROFILE + "?uid=" + visitorId, profile.getIntent().getStringExtra("URL_KEY"));
    }
}
