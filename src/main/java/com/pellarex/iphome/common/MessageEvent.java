/*
 * Event object posted on EventBus: eventType holds one of the EVENT_TYPE codes below, and obj
 * carries an optional payload whose meaning depends on that type.
 */
package com.pellarex.iphome.common;

public class MessageEvent {

    public static final int EVENT_TYPE_ATTENTION_CHANGED = 0;
    public static final int EVENT_TYPE_PLAY_STATUS_CHANGED = 1;
    public static final int EVENT_TYPE_SYSTEM_MSG_CHANGED = 2;
    public static final int EVENT_TYPE_COOPERATE_CHANGED = 3;   //合作模块状态改变
    public static final int EVENT_TYPE_PLAY_POSITION_CHANGED = 4;
    public Object obj;
    public int eventType;
}
