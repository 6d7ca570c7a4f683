package com.pellarex.iphome.jobs;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.BuyBean;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.ContributeActivity;
import com.pellarex.iphome.widget.SuccessDialog;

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

    @Test
    public void aWorkIsContributedToABuyRequestOnce() throws Exception {
        Jobs.signUp("征集方");
        BuyBean buy = GroupFSteps.publishBuy("征集悬疑剧本", "2099-12-31");
        Jobs.signUp("投稿人");
        GroupFSteps.publishSell("雾中来信");

        // The first commit has no screen that starts ContributeActivity and its code implies none,
        // so the test opens it directly with the "buyBean" extra it reads.
        ContributeActivity screen = Jobs.launch(ContributeActivity.class,
                new Intent(IpHomeApp.getInstance(), ContributeActivity.class).putExtra("buyBean", buy));
        View row = GroupFSteps.row(screen.findViewById(R.id.fragment_container), 0);
        assertEquals("雾中来信", Jobs.text(row, R.id.textView_title));

        row.findViewById(R.id.btn_contribute).performClick();
        Jobs.waitFor("the success dialog", () -> ShadowDialog.getLatestDialog() instanceof SuccessDialog);
        assertEquals("投稿成功，请等待审核",
                Jobs.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.success_title));
        JSONObject mine = Jobs.call(cb -> ServiceProxy.getContributeListSeller(IpHomeApp.getInstance(), 0, 10, cb));
        JSONObject first = mine.getJSONObject("result").getJSONArray("list").getJSONObject(0);
        assertEquals("征集悬疑剧本", first.getString("title"));
        assertEquals("雾中来信", first.getJSONObject("cooperate").getString("title"));

        // a second contribution of the same work is refused
        row.findViewById(R.id.btn_contribute).performClick();
        Jobs.waitFor("the refusal", () -> "已经投稿，请不要重复投稿".equals(Jobs.toast()));
        // the screen closes itself 3 s after the success
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutTheBuyersProfileNothingIsSent() throws Exception {
        Jobs.signUp("征集方");
        BuyBean buy = GroupFSteps.publishBuy("征集武侠剧本", "2099-12-31");
        buy.setUserid(-5);
        Jobs.signUp("投稿人");
        GroupFSteps.publishSell("刀客行");
        ContributeActivity screen = Jobs.launch(ContributeActivity.class,
                new Intent(IpHomeApp.getInstance(), ContributeActivity.class).putExtra("buyBean", buy));
        View row = GroupFSteps.row(screen.findViewById(R.id.fragment_container), 0);
        row.findViewById(R.id.btn_contribute).performClick();
        assertEquals("网络错误，请稍后再试", Jobs.toast());
        JSONObject mine = Jobs.call(cb -> ServiceProxy.getContributeListSeller(IpHomeApp.getInstance(), 0, 10, cb));
        assertEquals(0, mine.getJSONObject("result").getJSONArray("list").length());
    }
}
