package com.pellarex.iphome.jobs;

import android.content.Intent;
import android.view.View;

import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.BuyBean;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.BuyDetailActivity;
import com.pellarex.iphome.ui.MainActivity;
import com.pellarex.iphome.ui.MyContributeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J51MyContributionsTest {

    @Test
    public void myContributionsShowTheRequestAndItsStage() throws Exception {
        Jobs.signUp("征集方");
        BuyBean buy = GroupFSteps.publishBuy("征集都市剧本", "2099-12-31");
        Jobs.signUp("投稿人");
        GroupFSteps.contribute(GroupFSteps.publishSell("霓虹旧梦"), buy);

        MainActivity main = Jobs.launch(MainActivity.class);
        Jobs.tab(main, MainActivity.TAB_USER).findViewById(R.id.item_contribute).performClick();
        MyContributeActivity mine = Jobs.next(main, MyContributeActivity.class);
        View row = GroupFSteps.row(mine.getWindow().getDecorView(), 0);
        assertEquals("征集都市剧本", Jobs.text(row, R.id.textView_title));
        assertEquals("霓虹旧梦", Jobs.text(row, R.id.textView_sell_title));
        assertEquals("50万", Jobs.text(row, R.id.textView_budget));
        assertEquals("定制征集状态:初审", Jobs.text(row, R.id.btn_status));

        // a row opens the detail screen on the contributed work's page
        row.findViewById(R.id.root_layout).performClick();
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(BuyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("URL_KEY").startsWith(ServiceProxy.SERVER_IP_SELL));
    }
}
