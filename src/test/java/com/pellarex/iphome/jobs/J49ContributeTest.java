/*
 * Covers contributing works to a buyer's request. The first test enters ContributeActivity through
 * BuyDetailActivity's 投稿 entry, contributes twice with one refused duplicate in between, and
 * checks the server's list. The second test opens ContributeActivity directly with a request whose
 * publisher is unknown and checks that nothing is stored. contributeFrom and contribute are the
 * shared steps. contribute compares against the dialog already showing, so it still works when an
 * earlier success dialog is the latest one.
 */
package com.pellarex.iphome.jobs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.BuyBean;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.BuyDetailActivity;
import com.pellarex.iphome.ui.ContributeActivity;
import com.pellarex.iphome.widget.SuccessDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J49ContributeTest {

    /** A certified seller opens a request, taps 投稿 and contributes two works; the same work twice is refused. */
    @Test
    public void aSellerContributesTwoWorksToARequest() throws Exception {
        // The request is published under the first certified account; certifying 投稿人 then switches
        // the signed-in user to the contributor, who publishes both works.
        TradeSteps.certified("征集方", 2);
        int bid = TradeSteps.publishRequest("征集悬疑剧本", 1, TradeSteps.daysFromNow(10));
        TradeSteps.certified("投稿人", 1);
        GroupFSteps.publishSell("雾中来信");
        GroupFSteps.publishSell("山间旧事");
        BuyDetailActivity detail = TradeSteps.openNewestRequest();
        assertEquals("投稿", Jobs.text(detail, R.id.previews_tv));

        ContributeActivity screen = contributeFrom(detail);
        contribute(screen, 0);
        assertEquals("投稿成功，请等待审核",
                Jobs.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.success_title));
        // the screen closes itself 3 s after the success
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(screen.isFinishing());

        // The first screen closed itself, so a fresh one is opened from the same detail; its row 0
        // is the work already contributed, so tapping it again is refused with a toast.
        screen = contributeFrom(detail);
        Jobs.tap(GroupFSteps.row(screen.findViewById(R.id.fragment_container), 0).findViewById(R.id.btn_contribute));
        Jobs.waitFor("the refusal", () -> "已经投稿，请不要重复投稿".equals(Jobs.toast()));
        contribute(screen, 1);
        JSONArray mine = Jobs.call(cb -> ServiceProxy.getContributeListSeller(IpHomeApp.getInstance(), 0, 10, cb))
                .getJSONObject("result").getJSONArray("list");
        // The two entries are the contributions of rows 0 and 1; entry 1 must point at the request
        // through its pid and its title.
        assertEquals(2, mine.length());
        assertEquals(bid, mine.getJSONObject(1).getInt("pid"));
        assertEquals("征集悬疑剧本", mine.getJSONObject(1).getString("title"));
    }

    @Test
    public void withoutTheBuyersProfileNothingIsSent() throws Exception {
        Jobs.signUp("征集方");
        BuyBean buy = GroupFSteps.publishBuy("征集武侠剧本", "2099-12-31");
        buy.setUserid(-5);
        Jobs.signUp("投稿人");
        GroupFSteps.publishSell("刀客行");
        // the buyer's profile fails to load only when the network does: the screen is opened with a
        // request whose publisher the server does not know
        ContributeActivity screen = Jobs.launch(ContributeActivity.class,
                new Intent(IpHomeApp.getInstance(), ContributeActivity.class).putExtra("buyBean", buy));
        View row = GroupFSteps.row(screen.findViewById(R.id.fragment_container), 0);
        Jobs.tap(row.findViewById(R.id.btn_contribute));
        // The toast is read right after the tap with no wait, and the server list below must stay
        // empty.
        assertEquals("网络错误，请稍后再试", Jobs.toast());
        JSONObject mine = Jobs.call(cb -> ServiceProxy.getContributeListSeller(IpHomeApp.getInstance(), 0, 10, cb));
        assertEquals(0, mine.getJSONObject("result").getJSONArray("list").length());
    }

    private static ContributeActivity contributeFrom(BuyDetailActivity detail) {
        Jobs.tap(detail, R.id.previews_layout);
        return Jobs.next(detail, ContributeActivity.class);
    }

    /** Taps the contribute button of a row of my works and waits for the success dialog. */
    private static void contribute(ContributeActivity screen, int position) {
        // The dialog that was latest before the tap is kept, so the wait passes only on a new
        // SuccessDialog and not on one left from an earlier contribution.
        Dialog before = ShadowDialog.getLatestDialog();
        Jobs.tap(GroupFSteps.row(screen.findViewById(R.id.fragment_container), position).findViewById(R.id.btn_contribute));
        Jobs.waitFor("the success dialog", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof SuccessDialog);
    }
}
