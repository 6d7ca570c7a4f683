// Stand-in for the Easemob (Hyphenate) SDK's com.hyphenate.chat.EMTextMessageBody, which is not served by any registry.
package com.hyphenate.chat;

/**
 * 文本消息的内容
 */
public class EMTextMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
