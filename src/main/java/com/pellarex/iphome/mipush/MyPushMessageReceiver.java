/*
 * Handles callbacks from the Xiaomi push SDK, keeping a MessageDB row for each notification and
 * opening a detail screen when one is tapped. An arriving notification is saved as unread. A tap
 * marks its saved row read, or saves a new read row if none matches the message id, then routes on
 * the extra "type": "3" opens the sell detail, "4" the news detail, and anything else the message
 * detail. Command and registration results only cache the registration id, alias, topic and
 * accept-time window in instance fields.
 */
package com.pellarex.iphome.mipush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pellarex.iphome.datebase.MessageDB;
import com.pellarex.iphome.ui.MessageDetailActivity;
import com.pellarex.iphome.ui.NewsDetailActivity;
import com.pellarex.iphome.ui.SellDetailActivity;
import com.pellarex.iphome.utils.LogUtils;
import com.pellarex.iphome.utils.ZhugeStat;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MyPushMessageReceiver extends PushMessageReceiver {

    private String mRegId;
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    private String mStartTime;
    private String mEndTime;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // Only the first non-empty of topic, alias and user account is recorded; the others keep
        // their previous values.
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    /**
     * 点击通知时标记为已读，并按消息类型打开对应详情页
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }

        // Looks up rows by the push message id; the first match is reused, so a notification
        // already stored on arrival is updated rather than stored twice.
        List<MessageDB> messageDBList = MessageDB.getMessageByID(message
                .getMessageId());
        if (messageDBList != null && messageDBList.size() > 0) {
            MessageDB messageDB1 = messageDBList.get(0);
            messageDB1.readStatus = 1; // 0未读  1已读
            messageDB1.saveAndNotify();
        } else {
            // When no row is stored, a new one is built from the message and saved with read
            // status 1, since the tap itself counts as reading it.
            MessageDB messageDB = new MessageDB(message.getMessageId());
            messageDB.content = mMessage;
            messageDB.title = message.getTitle();
            messageDB.readStatus = 0; // 0未读  1已读
            messageDB.description = message.getDescription();
            // The type is read from the extras map under the key "type" and cast to String; the
            // same key later selects the screen to open.
            messageDB.msgType = (String) message
                    .getExtra().get("type");
            messageDB.readStatus = 1; // 0未读  1已读
            try {
                // The "time" extra is parsed as a decimal string, e.g. "12345" gives 12345; a
                // missing or non-numeric value makes parseLong throw, and the current time is used
                // instead.
                messageDB.time = Long.parseLong((String) message
                        .getExtra().get("time"));
            } catch (Exception e) {
                messageDB.time = System.currentTimeMillis();
            }
            messageDB.save();
        }

        String messageType = (String) message
                .getExtra().get("type");
        // Types "3" and "4" pass the message content as the URL of the page to open; any other
        // type, including a missing one, opens the message detail by id.
        if ("3".equals(messageType)) {
            startSellDetail(context, message.getContent());
        } else if ("4".equals(messageType)) {
            startNewsDetail(context, message.getContent());
        } else {
            startSystemMessage(context, message);
        }
    }

    /**
     * Opens the message detail keyed by the push message id, with startFrom 1 as in the sell and
     * news launches.
     */
    protected void startSystemMessage(Context context, MiPushMessage message) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("msgId", message.getMessageId());
        intent.setFlags(268435456);
        intent.putExtra("startFrom", 1);
        context.startActivity(intent);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }

        // A new unread row is built for each arriving notification; unlike the new row on the tap
        // path, it is stored with saveAndNotify.
        MessageDB messageDB = new MessageDB(message.getMessageId());
        messageDB.content = mMessage;
        messageDB.title = message.getTitle();
        messageDB.readStatus = 0; // 0未读  1已读
        messageDB.description = message.getDescription();
        messageDB.msgType = (String) message
                .getExtra().get("type");


        try {
            messageDB.time = Long.parseLong((String) message
                    .getExtra().get("time"));
        } catch (Exception e) {
            messageDB.time = System.currentTimeMillis();
        }
        messageDB.saveAndNotify();

        LogUtils.d("title:" + messageDB.title + " content:" + mMessage + " " + messageDB.description);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Arguments are read defensively: a null or short list leaves the missing argument null,
        // e.g. a single argument sets cmdArg1 and leaves cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Each command stores its first argument, and for accept-time also the second, only when
        // the result code is 0; other codes and unknown commands change nothing.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Uses the same argument parsing as onCommandResult, but acts only on a successful
        // register command, caching the registration id.
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        }
    }

    /**
     * Opens the sell detail page with the given URL, tagging the launch with the push source
     * channel and startFrom 1; startNewsDetail does the same for the news page.
     */
    private void startSellDetail(Context mContext, String url) {
        Intent intent = new Intent(mContext, SellDetailActivity.class);
        intent.putExtra("URL_KEY", url);
        intent.setFlags(268435456);
        intent.putExtra("CHANNEL_KEY", ZhugeStat.SOURCE_XTTS);
        intent.putExtra("startFrom", 1);
        mContext.startActivity(intent);
    }

    private void startNewsDetail(Context mContext, String url) {
        Intent intent = new Intent(mContext, NewsDetailActivity.class);
        intent.putExtra("URL_KEY", url);
        intent.setFlags(268435456);
        intent.putExtra("CHANNEL_KEY", ZhugeStat.SOURCE_XTTS);
        intent.putExtra("startFrom", 1);
        mContext.startActivity(intent);
    }
}
