/*
 * Walks a buyer's 投稿箱 through its three stages. A contributor who is signed up but not certified
 * sends a work to a certified buyer's request. The buyer then opens the request from 我的发布 and
 * moves the row with btn_next from stage 1 to stage 2 to stage 3. In stage 3 the message and
 * cooperate buttons start a chat and CooperationActivity, carrying the contributor's account and
 * the work's pid. The stage fragments are taken from the box's fragment manager in order 0 to 2,
 * and layout_2 and layout_3 switch between them; rows counts a stage's list and pull reloads it.
 */
package com.pellarex.iphome.jobs;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.BuyBean;
import com.pellarex.iphome.bean.SellBean;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.ease.ChatActivity;
import com.pellarex.iphome.ui.ContributeBoxActivity;
import com.pellarex.iphome.ui.CooperationActivity;
import com.pellarex.iphome.ui.MyPublishActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J50ContributeBoxTest {

    /** 我的 › 我的发布 › 征集 › my request: its 投稿箱, where a contribution moves through the three stages. */
    @Test
    public void theBuyerMovesAContributionThroughTheThreeStages() throws Exception {
        String buyer = TradeSteps.certified("征集方", 2);
        BuyBean buy = GroupFSteps.publishBuy("征集科幻小说", "2099-12-31");
        Jobs.signUp("投稿人");
        String seller = UserDB.getAccount();
        String sellerName = UserDB.getNickname();
        SellBean work = GroupFSteps.publishSell("星海拾遗");
        GroupFSteps.contribute(work, buy);
        Jobs.signIn(buyer);

        MyPublishActivity mine = TradeSteps.fromMine(R.id.item_publish, MyPublishActivity.class);
        Jobs.tap(mine, R.id.textView_buy);
        Jobs.tap(Jobs.row(TradeSteps.rows(TradeSteps.part(mine, 1), 1), 0));
        ContributeBoxActivity box = Jobs.next(mine, ContributeBoxActivity.class);
        // The request ends on 2099-12-31, and the first-review end shown is ten days later,
        // 2100-01-10; the second-review end below is fifteen days later, 2100-01-15.
        assertEquals("初审结束时间：2100年01月10日", Jobs.text(box.getWindow().getDecorView(), R.id.textView_hint1));
        List<Fragment> stages = box.getSupportFragmentManager().getFragments();
        View row = GroupFSteps.row(stages.get(0).getView(), 0);
        assertEquals("星海拾遗", Jobs.text(row, R.id.textView_title));
        Jobs.tap(row.findViewById(R.id.btn_next));
        // btn_next moves the row on the server; the wait polls until stage 1's adapter holds no
        // rows.
        Jobs.waitFor("the row to leave stage 1", () -> rows(stages.get(0)) == 0);

        Jobs.tap(box, R.id.layout_2);
        assertEquals("复审结束时间：2100年01月15日", Jobs.text(box.getWindow().getDecorView(), R.id.textView_hint1));
        // Reloads stage 2 so that its list is fetched after the move, before its first row is
        // read.
        pull(stages.get(1));
        row = GroupFSteps.row(stages.get(1).getView(), 0);
        assertEquals(sellerName, Jobs.text(row, R.id.textView_nickname));
        Jobs.tap(row.findViewById(R.id.btn_next));
        Jobs.waitFor("the row to leave stage 2", () -> rows(stages.get(1)) == 0);

        Jobs.tap(box, R.id.layout_3);
        assertEquals("版权预算:50万", Jobs.text(box.getWindow().getDecorView(), R.id.textView_hint1));
        pull(stages.get(2));
        row = GroupFSteps.row(stages.get(2).getView(), 0);
        Jobs.tap(row.findViewById(R.id.btn_message));
        // getNextStartedActivity returns started intents in order and removes each one, so this
        // call reads the chat intent and the later one reads the cooperation intent.
        Intent chat = shadowOf(box).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(seller, chat.getStringExtra("userId"));
        Jobs.tap(row.findViewById(R.id.btn_cooperate));
        Intent cooperate = shadowOf(box).getNextStartedActivity();
        assertEquals(CooperationActivity.class.getName(), cooperate.getComponent().getClassName());
        assertEquals(work.getPid(), cooperate.getIntExtra("pid", 0));
    }

    /**
     * Counts the items in a stage's list adapter, which drops to zero once the only row has moved
     * on.
     */
    private static int rows(Fragment stage) {
        return ((RecyclerView) stage.getView().findViewById(R.id.can_content_view))
                .getAdapter().getItemCount();
    }

    /** The user pulls the list down to reload it. */
    private static void pull(Fragment stage) {
        ((SmartRefreshLayout) stage.getView().findViewById(R.id.refreshLayout)).autoRefresh();
    }
}
