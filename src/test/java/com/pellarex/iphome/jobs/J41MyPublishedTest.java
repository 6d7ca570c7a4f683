/*
 * Robolectric test for 我的发布. It publishes two works, one while the test server's auto-approval is
 * off, plus one submitted and one unsubmitted request. It then checks that the works tab lists
 * both works, newest first, with the pending one marked 正在审核中. A tap on the live work must start
 * SellDetailActivity with its pid, and the requests tab must show only the submitted request with
 * its days left.
 */
package com.pellarex.iphome.jobs;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.TestIpHomeApp;
import com.pellarex.iphome.ui.MyPublishActivity;
import com.pellarex.iphome.ui.SellDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J41MyPublishedTest {

    /** 我的 → 我的发布: my works (one still under review), each opening its detail, and my requests (their rows open the 投稿箱, J50). */
    @Test
    public void myWorksAndRequestsOpenTheirDetails() throws Exception {
        TradeSteps.certified("发布者", 2);
        int live = TradeSteps.publishWork("已上架的作品");
        // Auto-approval is off only while the second work is published. It is restored in finally,
        // so a failure cannot leave later publishing unapproved.
        TestIpHomeApp.server().setAutoApprove(false);
        try {
            TradeSteps.publishWork("审核中的作品");
        } finally {
            TestIpHomeApp.server().setAutoApprove(true);
        }
        TradeSteps.publishRequest("征集都市爱情剧本", 1, TradeSteps.daysFromNow(3));
        // Status 0 keeps this request unsubmitted; the requests tab below expects exactly one row,
        // so it must not appear there.
        TradeSteps.publishRequest("还没提交的征集", 0, TradeSteps.daysFromNow(3));

        MyPublishActivity mine = TradeSteps.fromMine(R.id.item_publish, MyPublishActivity.class);
        assertTrue(mine.findViewById(R.id.layout_table).isShown());
        // Row 0 is the later, still-under-review work and row 1 the approved one, so the list is
        // newest first.
        RecyclerView works = TradeSteps.rows(TradeSteps.part(mine, 0), 2);
        View reviewed = Jobs.row(works, 0), published = Jobs.row(works, 1);
        assertEquals("审核中的作品", Jobs.text(reviewed, R.id.textView_title));
        assertEquals("正在审核中", Jobs.text(reviewed, R.id.textView_favorite));
        assertEquals("已上架的作品", Jobs.text(published, R.id.textView_title));
        // The approved work's row hides its bottom bar, while the pending row shows its review
        // status instead.
        assertEquals(View.GONE, published.findViewById(R.id.layout_bottom).getVisibility());
        Jobs.tap(published);
        // getNextStartedActivity removes the intent it returns, so it is read once, right after
        // the tap.
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(SellDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(live, detail.getIntExtra("PID_KEY", 0));

        Jobs.tap(mine, R.id.textView_buy);
        RecyclerView requests = TradeSteps.rows(TradeSteps.part(mine, 1), 1);
        assertEquals("征集都市爱情剧本", Jobs.text(Jobs.row(requests, 0), R.id.textView_title));
        // A deadline of daysFromNow(3) is shown as 3天.
        assertEquals("剩余时间: 3天", Jobs.text(Jobs.row(requests, 0), R.id.textView_time));
    }
}
