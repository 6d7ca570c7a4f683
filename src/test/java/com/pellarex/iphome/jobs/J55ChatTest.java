/*
 * Exercises one-to-one chat. Two accounts are signed up, the second signs in and sends a message
 * through ChatActivity via send, and the first then finds the conversation in the main screen's
 * list. From there the first user either answers it or deletes it with a long press. Position 0 of
 * the conversation list holds a header, so the first conversation sits at position 1, and deleting
 * it leaves a count of 1. The last test logs out of the chat client to show that a failed send
 * keeps the typed text.
 */
package com.pellarex.iphome.jobs;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.ease.ChatActivity;
import com.pellarex.iphome.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class J55ChatTest {

    @Test
    public void aMessageShowsInTheChatTabAndIsAnswered() throws Exception {
        String first = Jobs.signUp("甲");
        // signUp returns the value that signIn takes later, and the account read here is the chat
        // id that the second user sends to.
        String firstAccount = UserDB.getAccount();
        // registering does not sign in to the chat (only a login does), so the sender logs in
        Jobs.signIn(Jobs.signUp("乙"));
        String secondAccount = UserDB.getAccount();
        send(firstAccount, "你好，想聊聊合作");

        Jobs.signIn(first);
        MainActivity main = Jobs.launch(MainActivity.class);
        // A single unread message sets the main badge to 1.
        assertEquals("1", Jobs.text(main.getWindow().getDecorView(), R.id.main_msg_badge));
        ListView list = GroupFSteps.conversations(main);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("你好，想聊聊合作", Jobs.text(row, R.id.message));
        assertEquals("1", Jobs.text(row, R.id.unread_msg_number));

        // Clicking position 1 opens the chat with the sender's account as userId.
        list.performItemClick(row, 1, 1);
        ChatActivity chat = Jobs.next(main, ChatActivity.class);
        assertEquals(secondAccount, chat.getIntent().getStringExtra("userId"));
        ((EditText) chat.findViewById(R.id.chat_input)).setText("好的");
        Jobs.tap(chat.findViewById(R.id.chat_send));
        ListView messages = chat.findViewById(R.id.chat_list);
        // The adapter holds two messages, the one received and the reply, with the reply at
        // position 1.
        assertEquals(2, messages.getAdapter().getCount());
        assertTrue(GroupFSteps.shows(messages.getAdapter().getView(1, null, messages), "好的"));
        assertEquals("", ((EditText) chat.findViewById(R.id.chat_input)).getText().toString());
    }

    @Test
    public void aLongPressDeletesTheConversation() throws Exception {
        String first = Jobs.signUp("甲");
        String firstAccount = UserDB.getAccount();
        Jobs.signIn(Jobs.signUp("乙"));
        String secondAccount = UserDB.getAccount();
        send(firstAccount, "在吗");
        Jobs.signIn(first);
        ListView list = GroupFSteps.conversations(Jobs.launch(MainActivity.class));
        // The long-click listener is called directly with position 1, the conversation row, and it
        // raises a confirm dialog that names the other account.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(1, null, list), 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除" + secondAccount + "的消息吗？", Jobs.text(dialog.getWindow().getDecorView(), R.id.textview_content));
        Jobs.tap(dialog.findViewById(R.id.textView_positive));
        // After confirming, only the header row is left and the dialog is closed.
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(dialog.isShowing());
    }

    /** A message that can't be sent (no chat login) keeps the typed text and says so. */
    @Test
    public void aFailedSendKeepsTheText() throws Exception {
        Jobs.signUp("丙");
        String account = UserDB.getAccount();
        Jobs.signUp("丁");
        EMClient.getInstance().logout(true, null); // the chat login failed or was never made
        ChatActivity chat = Jobs.launch(ChatActivity.class,
                new Intent(IpHomeApp.getInstance(), ChatActivity.class).putExtra("userId", account));
        ((EditText) chat.findViewById(R.id.chat_input)).setText("在吗");
        Jobs.tap(chat.findViewById(R.id.chat_send));
        assertEquals(chat.getString(R.string.chat_send_failed), Jobs.toast());
        assertEquals("在吗", ((EditText) chat.findViewById(R.id.chat_input)).getText().toString());
    }

    /** The user sends a text from the chat screen opened on the other account. */
    private static void send(String to, String text) {
        // send opens the chat screen on the target account as the signed-in user and taps send
        // without waiting for the result.
        ChatActivity chat = Jobs.launch(ChatActivity.class,
                new Intent(IpHomeApp.getInstance(), ChatActivity.class).putExtra("userId", to));
        ((EditText) chat.findViewById(R.id.chat_input)).setText(text);
        Jobs.tap(chat.findViewById(R.id.chat_send));
    }
}
