// Stand-in for the Easemob (Hyphenate) SDK's com.hyphenate.chat.EMConversation, which is not served by any registry.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * 与一个对方帐号的会话：消息按时间顺序保存，未读数在收到消息时加一
 */
public class EMConversation {
    /**
     * The SDK's conversation type also has DiscussionGroup and HelpDesk.
     */
    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private final String userName;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<>();
    private int unreadMsgCount;

    EMConversation(String userName, EMConversationType type) {
        this.userName = userName;
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public EMConversationType getType() {
        return type;
    }

    public synchronized int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public synchronized void markAllMessagesAsRead() {
        unreadMsgCount = 0;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    synchronized void addMessage(EMMessage message, boolean unread) {
        messages.add(message);
        if (unread) {
            unreadMsgCount++;
        }
    }
}
