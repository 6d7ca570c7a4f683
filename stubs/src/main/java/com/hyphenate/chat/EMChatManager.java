// Stand-in for the Easemob (Hyphenate) SDK's com.hyphenate.chat.EMChatManager, which is not served by any
// registry. It takes the place of the chat server inside the process.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 会话按帐号分开保存：A 发给 B 的消息进入 A 与 B 的会话（已读），同时进入 B 与 A 的会话（未读），
 * B 登录后即可看到。数据只在进程内，不落盘。
 */
public class EMChatManager {
    private final EMClient client;
    /** 帐号 -> (对方帐号 -> 会话) */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** 会话都在内存里，无需从本地库加载 */
    public void loadAllConversations() {
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        String user = client.getCurrentUser();
        Map<String, EMConversation> mine = user == null ? null : conversations.get(user);
        return mine == null ? new LinkedHashMap<String, EMConversation>() : new LinkedHashMap<>(mine);
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /**
     * 未登录时返回 null；createIfNotExists 为 false 且没有会话时也返回 null
     */
    public synchronized EMConversation getConversation(String username, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        String user = client.getCurrentUser();
        if (user == null || username == null) {
            return null;
        }
        return conversationOf(user, username, type, createIfNotExists);
    }

    /**
     * deleteMessages is ignored in this stub; the Easemob SDK also deletes the conversation's
     * stored messages when it is true.
     */
    public synchronized boolean deleteConversation(String username, boolean deleteMessages) {
        String user = client.getCurrentUser();
        Map<String, EMConversation> mine = user == null ? null : conversations.get(user);
        return mine != null && mine.remove(username) != null;
    }

    /**
     * 发送者为当前登录帐号；未登录或没有接收者时消息状态为 FAIL。结果经消息的状态回调告知
     */
    public synchronized void sendMessage(EMMessage message) {
        String from = client.getCurrentUser();
        String to = message.getTo();
        if (from == null || to == null || to.isEmpty()) {
            message.setStatus(EMMessage.Status.FAIL);
            return;
        }
        message.setFrom(from);
        conversationOf(from, to, EMConversation.EMConversationType.Chat, true).addMessage(message, false);
        if (!to.equals(from)) {
            conversationOf(to, from, EMConversation.EMConversationType.Chat, true).addMessage(message, true);
        }
        // Set before sendMessage returns, unlike the Easemob SDK, which sends in the background
        // and reports the result later.
        message.setStatus(EMMessage.Status.SUCCESS);
    }

    private EMConversation conversationOf(String owner, String peer, EMConversation.EMConversationType type,
                                          boolean create) {
        Map<String, EMConversation> mine = conversations.get(owner);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            conversations.put(owner, mine);
        }
        EMConversation conversation = mine.get(peer);
        if (conversation == null && create) {
            conversation = new EMConversation(peer, type);
            mine.put(peer, conversation);
        }
        return conversation;
    }
}
