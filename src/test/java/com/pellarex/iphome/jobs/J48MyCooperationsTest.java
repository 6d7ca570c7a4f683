/*
 * Drives the cooperation-request screens end to end against the service. twoRequests builds the
 * shared fixture: it certifies a seller who publishes two works, then certifies a buyer who asks
 * for both through ask, which leaves the buyer signed in. Each test then walks the UI from the 我的
 * tab into MyCooperationActivity and acts on rows and detail screens. It checks the outcome on
 * screen and again through a ServiceProxy query. The four fields carry accounts and the buyer's
 * nickname from the fixture into the assertions, and only twoRequests fills them, so it must run
 * first.
 */
package com.pellarex.iphome.jobs;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.kyleduo.switchbutton.SwitchButton;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.CooperateBean;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.ease.ChatActivity;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.CooperationActivity;
import com.pellarex.iphome.ui.CooperationDetailActivity;
import com.pellarex.iphome.ui.ModifyCooperateActivity;
import com.pellarex.iphome.ui.MyCooperationActivity;
import com.pellarex.iphome.widget.TextViewItem;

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
public class J48MyCooperationsTest {

    private String seller, buyer, buyerNickname, sellerAccount;

    /** A seller with two works, and a company that asked for each (the second with its name kept secret). */
    private void twoRequests() throws Exception {
        // certified switches the signed-in user, so UserDB.getAccount() on the next line reads the
        // seller's account and both works published next belong to the seller.
        seller = TradeSteps.certified("版权方", 1);
        sellerAccount = UserDB.getAccount();
        int first = TradeSteps.publishWork("雪线以北");
        int second = TradeSteps.publishWork("潮汐之间");
        // Certifying the buyer switches the signed-in user again, so both ask calls below put the
        // buyer's account into buyerAccount.
        buyer = TradeSteps.certified("购买方", 2);
        buyerNickname = UserDB.getNickname();
        ask(first, 0);
        ask(second, CooperationActivity.SECRECY_BUYER);
    }

    /** 我的 → 我的合作 (seller): confirm one request in its detail, decline the other from the list. */
    @Test
    public void sellerConfirmsOneAndCancelsTheOther() throws Exception {
        twoRequests();
        // twoRequests ends signed in as the buyer, so the seller must sign in again before opening
        // 我的合作.
        Jobs.signIn(seller);
        MyCooperationActivity mine = TradeSteps.fromMine(R.id.item_cooperate, MyCooperationActivity.class);
        assertFalse(mine.findViewById(R.id.layout_table).isShown());
        View sellTab = TradeSteps.part(mine, 0);
        RecyclerView list = TradeSteps.rows(sellTab, 2);
        // Rows are listed newest first: row 0 is the second request (潮汐之间), and row 1 is the
        // first, asked without secrecy, which is why it shows the buyer's nickname.
        View newest = Jobs.row(list, 0), older = Jobs.row(list, 1);
        assertEquals("潮汐之间", item(newest, R.id.works_name));
        assertEquals(buyerNickname, item(older, R.id.cooperation_name));
        assertEquals("等待版权方回复", item(older, R.id.status));

        Jobs.tap(older);
        CooperationDetailActivity detail = Jobs.next(mine, CooperationDetailActivity.class);
        assertEquals("120万", item(detail.findViewById(android.R.id.content), R.id.price));
        // Confirming goes through a dialog whose positive button sends the change; the wait then
        // polls until the detail's status reads 合作完成.
        Jobs.tap(detail, R.id.btn_right);
        Jobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.textView_positive));
        Jobs.waitFor("the confirmation", () -> "合作完成".equals(item(detail.findViewById(android.R.id.content), R.id.status)));
        assertFalse(detail.findViewById(R.id.layout_bottom).isShown());
        // The list behind the detail reflects the change as well, so row 1 reads 合作完成 without any
        // reload by the test.
        assertEquals("合作完成", item(Jobs.row(list, 1), R.id.status));

        Jobs.tap(Jobs.row(list, 0).findViewById(R.id.btn_left));
        Jobs.waitFor("the cancellation", () -> "合作已取消".equals(item(Jobs.row(list, 0), R.id.status)));
        JSONObject answer = Jobs.call(cb -> ServiceProxy.getCooperateBySeller(mine, 0, 10, cb));
        // The server list keeps the screen's order: the row declined on screen is expected to hold
        // status 3 and the confirmed row status 1.
        assertEquals(3, answer.getJSONObject("result").getJSONArray("list").getJSONObject(0).getInt("status"));
        assertEquals(1, answer.getJSONObject("result").getJSONArray("list").getJSONObject(1).getInt("status"));
    }

    /** 我的 → 我的合作 → 购买作品 (buyer): edit the price, contact the seller, then withdraw. */
    @Test
    public void buyerEditsContactsAndWithdraws() throws Exception {
        twoRequests();
        // There is no signIn here, because twoRequests leaves the buyer signed in, so this screen
        // shows the buyer's side.
        MyCooperationActivity mine = TradeSteps.fromMine(R.id.item_cooperate, MyCooperationActivity.class);
        Jobs.tap(mine, R.id.textView_buy);
        RecyclerView list = TradeSteps.rows(TradeSteps.part(mine, 1), 2);
        Jobs.tap(Jobs.row(list, 0).findViewById(R.id.btn_left));
        ModifyCooperateActivity edit = Jobs.next(mine, ModifyCooperateActivity.class);
        // The form fills in asynchronously; row 0 is the newest request, the secret one, so the
        // price field reads 120 and the secrecy switch is on.
        Jobs.waitFor("the form", () -> "120".equals(Jobs.text(edit, R.id.editText_price)));
        assertTrue(((SwitchButton) edit.findViewById(R.id.btn_secrecy_name)).isChecked());
        ((EditText) edit.findViewById(R.id.editText_price)).setText("150");
        Jobs.tap(edit, R.id.btn_ok);
        Jobs.waitFor("the change", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Advances the main looper 3.1 seconds so work delayed on it after the success dialog runs
        // before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertTrue(edit.isFinishing());
        JSONObject changed = Jobs.call(cb -> ServiceProxy.getCooperateByBuyer(mine, 0, 10, cb))
                .getJSONObject("result").getJSONArray("list").getJSONObject(0);
        assertEquals("150", changed.getString("price"));
        // Changing only the price keeps the secrecy value the request was made with.
        assertEquals(CooperationActivity.SECRECY_BUYER, changed.getInt("secrecy"));

        Jobs.tap(Jobs.row(list, 0).findViewById(R.id.btn_right));
        // btn_right on a buy row opens a chat addressed to the seller's account.
        assertEquals(sellerAccount, Jobs.next(mine, ChatActivity.class).getIntent().getStringExtra("userId"));

        Jobs.tap(Jobs.row(list, 0));
        CooperationDetailActivity detail = Jobs.next(mine, CooperationDetailActivity.class);
        Jobs.tap(detail, R.id.btn_left);
        Jobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.textView_positive));
        Jobs.waitFor("the withdrawal", () -> "合作已取消".equals(item(detail.findViewById(android.R.id.content), R.id.status)));
        JSONObject answer = Jobs.call(cb -> ServiceProxy.getCooperateByBuyer(mine, 0, 10, cb));
        assertEquals(2, answer.getJSONObject("result").getJSONArray("list").getJSONObject(0).getInt("status"));
    }

    /** The signed-in company asks for all rights of a work (5 years, 120万, buyout). */
    private static void ask(int pid, int secrecy) throws Exception {
        CooperateBean c = new CooperateBean();
        c.setPid(pid);
        c.setBuyerAccount(UserDB.getAccount());
        c.setCopyright("全部版权");
        c.setYears("5");
        c.setPrice("120");
        c.setCoopModel("1");
        c.setSecrecy(secrecy);
        JSONObject answer = Jobs.call(cb -> ServiceProxy.addCooperate(com.pellarex.iphome.IpHomeApp.getInstance(), c, cb));
        assertEquals(answer.toString(), 0, answer.getInt("status"));
    }

    /**
     * Reads the text of a TextViewItem; the cast throws ClassCastException if the id names another
     * view type.
     */
    private static String item(View root, int id) {
        return ((TextViewItem) root.findViewById(id)).getText();
    }
}
