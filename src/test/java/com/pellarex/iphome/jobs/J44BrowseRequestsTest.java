/*
 * Robolectric test of the 定制征集 shortcut on MainActivity. A company publishes a request, and a
 * different user then opens the list. The test checks the first row's title, publisher nickname,
 * both budget labels and days left, then taps the row to reach BuyDetailActivity for that pid.
 */
package com.pellarex.iphome.jobs;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.ui.BuyActivity;
import com.pellarex.iphome.ui.BuyDetailActivity;
import com.pellarex.iphome.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class J44BrowseRequestsTest {

    /** 首页 → 定制征集: the newest request shows who asks, both budgets and the days left; a tap opens it. */
    @Test
    public void browseRequestsFromTheHomeShortcut() throws Exception {
        TradeSteps.certified("片方", 2);
        // The nickname is read before signUp switches users, since the row must show the
        // publisher, not the viewer.
        String nickname = UserDB.getNickname();
        int pid = TradeSteps.publishRequest("征集古装悬疑剧本", 1, TradeSteps.daysFromNow(5));
        Jobs.signUp("读者");

        MainActivity main = Jobs.launch(MainActivity.class);
        Jobs.tap(main, R.id.laout_dzzj);
        BuyActivity buy = Jobs.next(main, BuyActivity.class);
        RecyclerView list = TradeSteps.rows(buy.findViewById(R.id.fragment_container), -1);
        View row = Jobs.row(list, 0);
        assertEquals("征集古装悬疑剧本", Jobs.text(row, R.id.textView_title));
        assertEquals(nickname, Jobs.text(row, R.id.textView_user));
        // Budget choice 1 given to publishRequest is shown as 10万以上 for the rights budget and
        // 100万以上 for the full project budget.
        assertEquals("版权金预算 10万以上", Jobs.text(row, R.id.textView_budget));
        assertEquals("项目完整金预算 100万以上", Jobs.text(row, R.id.textView_project_budget));
        assertEquals("剩余时间: 5天", Jobs.text(row, R.id.textView_time));
        assertTrue(row.findViewById(R.id.textView_budget).isShown());

        Jobs.tap(row);
        BuyDetailActivity detail = Jobs.next(buy, BuyDetailActivity.class);
        // The detail URL must end with &pid= followed by the id returned by publishRequest.
        assertTrue(detail.getIntent().getStringExtra(BuyDetailActivity.URL_KEY).endsWith("&pid=" + pid));
        // layout_cooperation becoming enabled is the signal that the request's details have
        // loaded.
        Jobs.waitFor("the request's details", () -> detail.findViewById(R.id.layout_cooperation).isEnabled());
    }
}
