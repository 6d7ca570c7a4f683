/*
 * Shows one chat in a plain two-line list and sends text replies. Messages are not appended one by
 * one: the list is rebuilt from the chat SDK's conversation on every resume and after each
 * successful send, and each rebuild also marks the messages read. Partner details come from
 * DemoHelper's cache through EaseUI, so they must be stored before this screen opens.
 */
package com.pellarex.iphome.ease;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.pellarex.iphome.R;
import com.pellarex.iphome.ui.BasicActivity;
import com.pellarex.iphome.widget.TitleLayout;

/**
 * 单聊界面：与 EaseConstant.EXTRA_USER_ID（"userId"）指定的帐号的会话，标题为对方昵称，
 * 打开时把会话标为已读，发送文本消息。
 */
public class ChatActivity extends BasicActivity {
    private String mToChatUsername;
    private EditText mInput;
    private ArrayAdapter<EMMessage> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToChatUsername = getIntent().getStringExtra(EaseConstant.EXTRA_USER_ID);
        // Returning right after finish() in onCreate makes Android skip onStart and onResume, so
        // loadMessages never runs while mAdapter is still null.
        if (mToChatUsername == null || mToChatUsername.isEmpty()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_chat);
        TitleLayout title = (TitleLayout) findViewById(R.id.layout_title);
        // The nickname comes through EaseUI's profile provider, which DemoHelper.init points at
        // DemoHelper.getUserInfo; details therefore have to be cached with setUserInfo before this
        // screen opens.
        title.setTitle(EaseUserUtils.getUserInfo(mToChatUsername).getNickname());

        mInput = (EditText) findViewById(R.id.chat_input);
        // simple_list_item_2 holds text1 and text2; passing text1 as the field id makes the base
        // adapter write toString() there first, and bindMessage then overwrites both lines.
        mAdapter = new ArrayAdapter<EMMessage>(this, android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base class inflates or recycles the row; its text is then replaced for this
                // message.
                View view = super.getView(position, convertView, parent);
                bindMessage(view, getItem(position));
                return view;
            }
        };
        ((ListView) findViewById(R.id.chat_list)).setAdapter(mAdapter);
        findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input made only of spaces counts as empty and nothing is sent.
                sendTextMessage(mInput.getText().toString().trim());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up messages that arrived while the screen was hidden and marks them
        // read.
        loadMessages();
    }

    private void sendTextMessage(String content) {
        // 空消息不发送
        if (content.isEmpty()) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, mToChatUsername);
        // 发送是异步的：结果在回调里（可能在其他线程），失败时保留输入并提示
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mInput.setText("");
                        // The sent message appears through the full reload; it is never added to
                        // the adapter directly.
                        loadMessages();
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ChatActivity.this, R.string.chat_send_failed, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            // Empty: only the final success or error is used.
            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // The callback is attached before sendMessage, so even a fast result reaches it.
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * 重新读取会话中的消息并标为已读；环信未登录时列表为空
     */
    private void loadMessages() {
        // Clearing first makes each load replace the whole list, so no message shows twice after
        // repeated resumes.
        mAdapter.clear();
        // The true argument asks the SDK to create an empty conversation when none exists yet.
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation(mToChatUsername, EMConversation.EMConversationType.Chat, true);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
            mAdapter.addAll(conversation.getAllMessages());
        }
    }

    /**
     * 第一行：发送者昵称和时间；第二行：内容（带链接的合作消息附上链接）。自己发的靠右
     */
    private void bindMessage(View view, EMMessage message) {
        // A message counts as mine whenever its sender is not the partner, since only two accounts
        // send in a one-to-one chat.
        boolean mine = !mToChatUsername.equals(message.getFrom());
        String name = EaseUserUtils.getUserInfo(message.getFrom()).getNickname();
        TextView head = (TextView) view.findViewById(android.R.id.text1);
        TextView body = (TextView) view.findViewById(android.R.id.text2);
        // Formatted from the message's millisecond timestamp, for example 03-05 14:07 after the
        // name.
        head.setText(name + "  " + DateFormat.format("MM-dd HH:mm", message.getMsgTime()));
        // Custom attribute url; when absent the default gives null and only the text is shown,
        // otherwise the link follows on its own line.
        String url = message.getStringAttribute("url", null);
        body.setText(url == null ? message.getBody().getMessage() : message.getBody().getMessage() + "\n" + url);
        // Gravity is set on every bind because rows are recycled; without it a reused row could
        // keep the other side's alignment.
        int gravity = mine ? Gravity.RIGHT : Gravity.LEFT;
        head.setGravity(gravity);
        body.setGravity(gravity);
    }
}
