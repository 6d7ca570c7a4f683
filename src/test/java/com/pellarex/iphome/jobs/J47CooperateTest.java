/*
 * Robolectric tests for a company applying to buy rights (合作) on a work. The first test has an
 * author publish a work and a certified company fill CooperationActivity for all rights with a
 * 5-year limit, price 120 and buyout. It then checks the server's record of the application, and
 * that the seller, once signed in, finds a cooperateMsg chat message naming the work. The second
 * test shows that a personal account is refused, walks the form's checks in order, has the seller
 * confirm one application, and checks that a later company sees no rights left. cooperationFor and
 * chooseBuyout are the shared form steps.
 */
package com.pellarex.iphome.jobs;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.CooperationActivity;
import com.pellarex.iphome.ui.SellDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J47CooperateTest {

    /** A certified company opens a work and asks for all its rights; the seller is told in the chat. */
    @Test
    public void applyForAllRightsOfAWork() throws Exception {
        // The seller's handle, account and user id are captured before certified switches to the
        // buyer; they are used later for signing in, matching the server record and opening the
        // detail page.
        String seller = TradeSteps.certified("原作者", 1);
        String sellerAccount = UserDB.getAccount();
        int sellerId = UserDB.getUserId();
        int pid = TradeSteps.publishWork("青铜之城");
        String buyer = TradeSteps.certified("买方影业", 2);
        Jobs.signIn(buyer);

        CooperationActivity coop = cooperationFor(pid, sellerId);
        Jobs.tap(coop, R.id.tag_all);
        ((EditText) coop.findViewById(R.id.editText_timelimit)).setText("5");
        ((EditText) coop.findViewById(R.id.editText_price)).setText("120");
        chooseBuyout(coop);
        Jobs.tap(coop, R.id.btn_ok);
        // A successful application shows a dialog; the form is then expected to finish within 3100
        // ms of main-looper time.
        Jobs.waitFor("the application", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertTrue(coop.isFinishing());

        // Item 0 of the buyer's list from getCooperateByBuyer is expected to be the application
        // just sent.
        JSONObject mine = Jobs.call(cb -> ServiceProxy.getCooperateByBuyer(coop, 0, 20, cb))
                .getJSONObject("result").getJSONArray("list").getJSONObject(0);
        assertEquals("全部版权", mine.getString("copyright"));
        assertEquals("120", mine.getString("price"));
        assertEquals(sellerAccount, mine.getString("sellerAccount"));

        Jobs.signIn(seller);
        EMMessage told = EMClient.getInstance().chatManager()
                .getConversation(mine.getString("buyerAccount"), EMConversation.EMConversationType.Chat, false).getLastMessage();
        // The custom_type attribute marks the message as cooperateMsg; "" is the default returned
        // when the attribute is missing.
        assertEquals("cooperateMsg", told.getStringAttribute("custom_type", ""));
        assertTrue(told.getBody().getMessage().contains("青铜之城"));
    }

    /** Only companies may buy; the form's checks; rights already sold are no longer offered. */
    @Test
    public void whoMayBuyChecksAndSoldRights() throws Exception {
        String seller = TradeSteps.certified("原作者", 1);
        int sellerId = UserDB.getUserId();
        int pid = TradeSteps.publishWork("白塔");
        TradeSteps.certified("个人读者", 1); // the bar with 合作 is hidden on one's own work
        SellDetailActivity personal = TradeSteps.sellDetail(pid, sellerId);
        Jobs.tap(personal, R.id.layout_cooperation);
        // An account certified with 1 is refused at the 合作 tap, the same toast J46 shows for
        // requests.
        assertEquals("您没有购买的权限", Jobs.toast());

        TradeSteps.certified("公司甲", 2);
        CooperationActivity coop = cooperationFor(pid, sellerId);
        Jobs.tap(coop, R.id.btn_ok);
        // The checks run in this order: a right must be chosen, then the year limit, then the
        // price, then the cooperation mode, each added after its toast.
        assertEquals("请选择要购买的版权", Jobs.toast());
        Jobs.tap(coop, R.id.tag_all);
        Jobs.tap(coop, R.id.btn_ok);
        assertEquals("请填写年限", Jobs.toast());
        ((EditText) coop.findViewById(R.id.editText_timelimit)).setText("3");
        Jobs.tap(coop, R.id.btn_ok);
        assertEquals("请填写报价", Jobs.toast());
        ((EditText) coop.findViewById(R.id.editText_price)).setText("80");
        Jobs.tap(coop, R.id.btn_ok);
        assertEquals("请选择合作模式", Jobs.toast());
        chooseBuyout(coop);
        Jobs.tap(coop, R.id.btn_ok);
        // The wait ends on either outcome: the form has finished or its dialog is showing.
        Jobs.waitFor("the application", () -> coop.isFinishing() || ShadowDialog.getLatestDialog().isShowing());
        // The seller confirms the newest application, so the rights it asked for are sold before
        // the next company looks.
        TradeSteps.confirmLatest(seller, 1);

        TradeSteps.certified("公司乙", 2);
        // A second company opens the form with the first one's intent. With every right sold, it
        // must show textView_no_copyright, disable btn_ok and hide layout_all.
        CooperationActivity late = Jobs.launch(CooperationActivity.class, coop.getIntent());
        Jobs.waitFor("the rights left", () -> late.findViewById(R.id.textView_no_copyright).isShown());
        assertFalse(late.findViewById(R.id.btn_ok).isEnabled());
        assertFalse(late.findViewById(R.id.layout_all).isShown());
    }

    /** The work's page → 合作, the form loaded with the rights on offer. */
    private static CooperationActivity cooperationFor(int pid, int sellerId) throws Exception {
        SellDetailActivity detail = TradeSteps.sellDetail(pid, sellerId);
        Jobs.tap(detail, R.id.layout_cooperation);
        CooperationActivity coop = Jobs.next(detail, CooperationActivity.class);
        // layout_all being shown means the rights on offer have loaded.
        Jobs.waitFor("the rights on offer", () -> coop.findViewById(R.id.layout_all).isShown());
        // the seller's profile is asked for alongside: let its answer in before the form is sent
        Jobs.call(cb -> ServiceProxy.getUserById(coop, sellerId, cb));
        return coop;
    }

    /**
     * Opens the mode dialog from item_ways, picks textView_buy and confirms with textView_ok;
     * every submit meant to pass the 请选择合作模式 check calls this first.
     */
    private static void chooseBuyout(CooperationActivity coop) throws Exception {
        Jobs.tap(coop, R.id.item_ways);
        Dialog ways = ShadowDialog.getLatestDialog();
        Jobs.tap(ways.findViewById(R.id.textView_buy));
        Jobs.tap(ways.findViewById(R.id.textView_ok));
    }
}
