// Stand-in for the Easemob (Hyphenate) SDK's com.hyphenate.chat.EMMessage, which is not served by any registry.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

/**
 * 文本消息：发送者在 sendMessage 时取当前登录帐号，扩展属性为字符串键值
 */
public class EMMessage {
    public enum Status {
        CREATE, SUCCESS, FAIL
    }

    private String from;
    private final String to;
    private final long msgTime = System.currentTimeMillis();
    private final EMTextMessageBody body;
    private final Map<String, String> attributes = new HashMap<>();
    private Status status = Status.CREATE;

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

    public synchronized Status status() {
        return status;
    }

    synchronized void setStatus(Status status) {
        this.status = status;
    }
}
