// Stand-in for the Easemob (Hyphenate) SDK's com.hyphenate.chat.EMMessage, which is not served by any registry.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 文本消息：发送者在 sendMessage 时取当前登录帐号，扩展属性为字符串键值
 */
public class EMMessage {
    /**
     * The SDK's Status also has CREATE and INPROGRESS.
     */
    public enum Status {
        SUCCESS, FAIL
    }

    private String from;
    private final String to;
    private final long msgTime = System.currentTimeMillis();
    private final EMTextMessageBody body;
    private final Map<String, String> attributes = new HashMap<>();
    private EMCallBack statusCallback;

    private EMMessage(String to, EMTextMessageBody body) {
        this.to = to;
        this.body = body;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = new EMMessage(username, new EMTextMessageBody(content));
        message.from = EMClient.getInstance().getCurrentUser();
        return message;
    }

    public synchronized void setAttribute(String attr, String value) {
        attributes.put(attr, value);
    }

    public synchronized String getStringAttribute(String attr, String defaultValue) {
        String value = attributes.get(attr);
        return value == null ? defaultValue : value;
    }

    public String getFrom() {
        return from;
    }

    void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public synchronized void setMessageStatusCallback(EMCallBack callback) {
        statusCallback = callback;
    }

    /** 把发送结果告诉 setMessageStatusCallback 给的回调 */
    void setStatus(Status status) {
        // Here a status change calls the status callback at once, with error code 1 on FAIL. The
        // SDK's setStatus only records the state.
        EMCallBack callback;
        synchronized (this) {
            callback = statusCallback;
        }
        if (callback == null) {
            return;
        }
        if (status == Status.SUCCESS) {
            callback.onSuccess();
        } else {
            callback.onError(1, "send failed");
        }
    }
}
