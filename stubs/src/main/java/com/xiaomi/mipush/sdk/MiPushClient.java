// Stand-in for the Xiaomi push SDK's com.xiaomi.mipush.sdk.MiPushClient, which is not served by any registry.
// There is no push server: deliver() and clickNotification() play its part and hand a message to the app's
// PushMessageReceiver (declared in the manifest) by broadcast, as the SDK's own service does.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";
    public static final String COMMAND_UNSET_ALIAS = "unset-alias";

    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    static final String KEY_TYPE = "message_type";
    static final String KEY_MESSAGE = "key_message";
    static final int TYPE_ARRIVED = 2;
    static final int TYPE_CLICKED = 3;
    static final int TYPE_COMMAND = 4;

    private static String regId;
    private static final Set<String> aliases = new LinkedHashSet<>();

    /**
     * 注册推送；结果以 "register" 命令回调给接收者，参数为本机的 regId
     */
    public static void registerPush(Context context, String appId, String appKey) {
        String id;
        synchronized (MiPushClient.class) {
            if (regId == null) {
                // The real SDK gets its regId from Xiaomi's push server, but this stub makes up a
                // random UUID. It is kept only in this static field, so a new process gets a new
                // one.
                regId = UUID.randomUUID().toString();
            }
            id = regId;
        }
        sendCommand(context, COMMAND_REGISTER, id);
    }

    public static void setAlias(Context context, String alias, String category) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        synchronized (MiPushClient.class) {
            aliases.add(alias);
        }
        sendCommand(context, COMMAND_SET_ALIAS, alias);
    }

    public static void unsetAlias(Context context, String alias, String category) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        synchronized (MiPushClient.class) {
            aliases.remove(alias);
        }
        sendCommand(context, COMMAND_UNSET_ALIAS, alias);
    }

    public static synchronized List<String> getAllAlias(Context context) {
        return new ArrayList<>(aliases);
    }

    /**
     * 推送服务器下发一条消息，作为到达通知栏的通知。
     * 未注册推送，或消息指定的 alias 不在本机时，消息不会送达，返回 false
     */
    public static boolean deliver(Context context, MiPushMessage message) {
        synchronized (MiPushClient.class) {
            if (regId == null || (!TextUtils.isEmpty(message.getAlias()) && !aliases.contains(message.getAlias()))) {
                return false;
            }
        }
        send(context, ACTION_MESSAGE_ARRIVED, TYPE_ARRIVED, message);
        return true;
    }

    /**
     * 用户点击了通知栏里的这条通知
     */
    public static void clickNotification(Context context, MiPushMessage message) {
        send(context, ACTION_RECEIVE_MESSAGE, TYPE_CLICKED, message);
    }

    private static void sendCommand(Context context, String command, String argument) {
        // Every command here reports result code 0, so a failed register or alias call never
        // reaches the receiver, unlike the real SDK.
        send(context, ACTION_RECEIVE_MESSAGE, TYPE_COMMAND,
                new MiPushCommandMessage(command, Collections.singletonList(argument), 0L));
    }

    private static void send(Context context, String action, int type, Serializable message) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
