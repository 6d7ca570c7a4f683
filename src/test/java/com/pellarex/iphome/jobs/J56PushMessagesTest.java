/*
 * Feeds notifications to MiPushClient as the push server would and checks where the app files
 * them. A type "0" message raises the main badge and shows in the conversation list's header and
 * under item_xtxx in SystemMsgActivity; reading it in MessageDetailActivity hides the badge. A
 * type "3" message lands under item_xttj, and clicking its notification opens the work screen with
 * the message content as URL and marks it read. push builds each message for the signed-in
 * account, with an id made from the account and the type.
 */
package com.pellarex.iphome.jobs;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.ui.MainActivity;
import com.pellarex.iphome.ui.MessageDetailActivity;
import com.pellarex.iphome.ui.SellDetailActivity;
import com.pellarex.iphome.ui.SystemMsgActivity;
import com.pellarex.iphome.ui.SystemMsgListActivity;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J56PushMessagesTest {

    @Test
    public void aPushedMessageRaisesTheBadgeAndIsReadInSystemMessages() throws Exception {
        Jobs.signUp("收件人");
        MainActivity main = Jobs.launch(MainActivity.class);
        View badge = main.findViewById(R.id.main_msg_badge);
        // No push has arrived yet, so the badge starts hidden.
        assertEquals(View.GONE, badge.getVisibility());

        assertTrue(MiPushClient.deliver(IpHomeApp.getInstance(), push("0", "系统通知", "平台将于今晚维护")));
        // The badge updates asynchronously, so the test polls until it shows.
        Jobs.waitFor("the badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", Jobs.text(main.getWindow().getDecorView(), R.id.main_msg_badge));

        ListView list = GroupFSteps.conversations(main);
        View header = list.getAdapter().getView(0, null, list);
        assertEquals("平台将于今晚维护", Jobs.text(header, R.id.message));
        // Position 0 of the conversation list is the system-message header; clicking it opens the
        // list of message kinds.
        list.performItemClick(header, 0, 0);
        SystemMsgActivity kinds = Jobs.next(main, SystemMsgActivity.class);
        View system = kinds.findViewById(R.id.item_xtxx);
        assertEquals("1", Jobs.text(system, R.id.unread_msg_number));
        assertEquals("平台将于今晚维护", Jobs.text(system, R.id.textView_summary));

        Jobs.tap(system);
        SystemMsgListActivity messages = Jobs.next(kinds, SystemMsgListActivity.class);
        View row = GroupFSteps.row(messages.getWindow().getDecorView(), 0);
        assertEquals("系统通知", Jobs.text(row, R.id.textView_title));
        Jobs.tap(row.findViewById(R.id.root_layout));
        MessageDetailActivity detail = Jobs.next(messages, MessageDetailActivity.class);
        // The detail shows the message content, which push sets to the same text for every
        // message, while rows and summaries show the description.
        assertEquals("维护期间暂停服务", Jobs.text(detail.getWindow().getDecorView(), R.id.content));
        // read now: the badge of the main screen goes away
        Jobs.waitFor("the badge to hide", () -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void tappingAWorkNotificationOpensTheWorkAndMarksItReadAndALongPressDeletesIt() throws Exception {
        Jobs.signUp("收件人");
        MiPushMessage message = push("3", "作品推荐", "新作上架");
        // For this message the content is a page URL, which the click passes on as URL_KEY.
        message.setContent("http://127.0.0.1/mobile/detail.php?pid=1");
        MiPushClient.deliver(IpHomeApp.getInstance(), message);
        MiPushClient.clickNotification(IpHomeApp.getInstance(), message);
        // The work screen is started from the application context, so the wait peeks at the
        // application's started intents without removing them, and the next line takes the intent.
        Jobs.waitFor("the work's screen", () -> shadowOf(IpHomeApp.getInstance()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(IpHomeApp.getInstance()).getNextStartedActivity();
        assertEquals(SellDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(message.getContent(), opened.getStringExtra("URL_KEY"));
        SystemMsgActivity kinds = Jobs.launch(SystemMsgActivity.class);
        // The notification click marked the message read, so item_xttj shows no unread count.
        assertEquals(View.GONE, kinds.findViewById(R.id.item_xttj).findViewById(R.id.unread_msg_number).getVisibility());
        assertEquals("新作上架", Jobs.text(kinds.findViewById(R.id.item_xttj), R.id.textView_summary));

        Jobs.tap(kinds.findViewById(R.id.item_xttj));
        SystemMsgListActivity works = Jobs.next(kinds, SystemMsgListActivity.class);
        GroupFSteps.row(works.getWindow().getDecorView(), 0).performLongClick();
        Jobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.textView_positive));
        // Confirming the delete empties the list, and a fresh SystemMsgActivity then hides the
        // summary for that kind.
        assertEquals(0, ((RecyclerView) works.findViewById(R.id.can_content_view)).getAdapter().getItemCount());
        assertEquals(View.GONE, Jobs.launch(SystemMsgActivity.class).findViewById(R.id.item_xttj)
                .findViewById(R.id.textView_summary).getVisibility());
    }

    /** A notification to the signed-in account, as the push server sends it. */
    private static MiPushMessage push(String type, String title, String description) {
        MiPushMessage message = new MiPushMessage();
        // The message id joins the account and the type, so for a given account, messages of
        // different types get different ids.
        message.setMessageId("msg-" + UserDB.getAccount() + "-" + type);
        message.setAlias(UserDB.getAccount());
        message.setTitle(title);
        message.setDescription(description);
        message.setContent("维护期间暂停服务");
        message.getExtra().put("type", type);
        return message;
    }
}
