/*
 * Checks the contributor's 投稿 list. Two works sent to one request each show the request title, the
 * work title, the budget and the 初审 stage, newest first. Tapping a row starts BuyDetailActivity on
 * that request's page URL. The URL is built from the server prefix, the signed-in user's id and
 * the request's pid.
 */
package com.pellarex.iphome.jobs;

import android.content.Intent;
import android.view.View;

import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.BuyBean;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.BuyDetailActivity;
import com.pellarex.iphome.ui.MyContributeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J51MyContributionsTest {

    /** 我的 › 投稿: both contributions with their request and stage; a row opens that request's page. */
    @Test
    public void myContributionsShowTheRequestAndItsStage() throws Exception {
        Jobs.signUp("征集方");
        BuyBean buy = GroupFSteps.publishBuy("征集都市剧本", "2099-12-31");
        Jobs.signUp("投稿人");
        GroupFSteps.contribute(GroupFSteps.publishSell("霓虹旧梦"), buy);
        GroupFSteps.contribute(GroupFSteps.publishSell("江城往事"), buy);

        MyContributeActivity mine = TradeSteps.fromMine(R.id.item_contribute, MyContributeActivity.class);
        // Row 1 is the older contribution, 霓虹旧梦, because 江城往事 was sent last and sits at row 0.
        View row = GroupFSteps.row(mine.getWindow().getDecorView(), 1);
        assertEquals("征集都市剧本", Jobs.text(row, R.id.textView_title));
        assertEquals("霓虹旧梦", Jobs.text(row, R.id.textView_sell_title));
        assertEquals("50万", Jobs.text(row, R.id.textView_budget));
        assertEquals("定制征集状态:初审", Jobs.text(row, R.id.btn_status));
        assertEquals("江城往事", Jobs.text(GroupFSteps.row(mine.getWindow().getDecorView(), 0), R.id.textView_sell_title));

        Jobs.tap(row.findViewById(R.id.root_layout));
        // The started intent is read without running the activity, so its URL_KEY extra can be
        // compared with the expected address.
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(BuyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ServiceProxy.SERVER_IP_BUY + UserDB.getUserId() + "&pid=" + buy.getPid(), detail.getStringExtra("URL_KEY"));
    }
}
