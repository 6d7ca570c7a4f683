package com.pellarex.iphome.jobs;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.BuyBean;
import com.pellarex.iphome.bean.SellBean;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.ease.ChatActivity;
import com.pellarex.iphome.ui.ContributeBoxActivity;
import com.pellarex.iphome.ui.CooperationActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J50ContributeBoxTest {

    @Test
    public void theBuyerMovesAContributionThroughTheThreeStages() throws Exception {
        String buyer = Jobs.signUp("征集方");
        BuyBean buy = GroupFSteps.publishBuy("征集科幻小说", "2099-12-31");
        Jobs.signUp("投稿人");
        String seller = UserDB.getAccount();
        String sellerName = UserDB.getNickname();
        SellBean work = GroupFSteps.publishSell("星海拾遗");
        GroupFSteps.contribute(work, buy);
        Jobs.signIn(buyer);

        // The first commit has no screen that starts ContributeBoxActivity and its code implies
        // none, so the test opens it directly with the "buyInfo" extra it reads.
        ContributeBoxActivity box = Jobs.launch(ContributeBoxActivity.class,
                new Intent(IpHomeApp.getInstance(), ContributeBoxActivity.class).putExtra("buyInfo", buy));
        assertEquals("初审结束时间：2100年01月10日", Jobs.text(box.getWindow().getDecorView(), R.id.textView_hint1));
        List<Fragment> stages = box.getSupportFragmentManager().getFragments();
        View row = GroupFSteps.row(stages.get(0).getView(), 0);
        assertEquals("星海拾遗", Jobs.text(row, R.id.textView_title));
        row.findViewById(R.id.btn_next).performClick();
        Jobs.waitFor("the row to leave stage 1", () -> rows(stages.get(0)) == 0);

        box.findViewById(R.id.layout_2).performClick();
        assertEquals("复审结束时间：2100年01月15日", Jobs.text(box.getWindow().getDecorView(), R.id.textView_hint1));
        pull(stages.get(1));
        row = GroupFSteps.row(stages.get(1).getView(), 0);
        assertEquals(sellerName, Jobs.text(row, R.id.textView_nickname));
        row.findViewById(R.id.btn_next).performClick();
        Jobs.waitFor("the row to leave stage 2", () -> rows(stages.get(1)) == 0);

        box.findViewById(R.id.layout_3).performClick();
        assertEquals("版权预算:50万", Jobs.text(box.getWindow().getDecorView(), R.id.textView_hint1));
        pull(stages.get(2));
        row = GroupFSteps.row(stages.get(2).getView(), 0);
        row.findViewById(R.id.btn_message).performClick();
        Intent chat = shadowOf(box).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(seller, chat.getStringExtra("userId"));
        row.findViewById(R.id.btn_cooperate).performClick();
        Intent cooperate = shadowOf(box).getNextStartedActivity();
        assertEquals(CooperationActivity.class.getName(), cooperate.getComponent().getClassName());
        assertEquals(work.getPid(), cooperate.getIntExtra("pid", 0));
    }

    private static int rows(Fragment stage) {
        return ((RecyclerView) stage.getView().findViewById(R.id.can_content_view))
                .getAdapter().getItemCount();
    }

    /** The user pulls the list down to reload it. */
    private static void pull(Fragment stage) {
        ((SmartRefreshLayout) stage.getView().findViewById(R.id.refreshLayout)).autoRefresh();
    }
}
