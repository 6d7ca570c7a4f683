/*
 * String codes for message categories, one per kind, matching the String msgType that MessageDB
 * stores and filters on.
 */
package com.pellarex.iphome.common;

public class SystemMessage {
    public static final String MESSAGE_TYPE_XTXX = "0";//系统消息
    public static final String MESSAGE_TYPE_RZXX = "1";//认证消息
    public static final String MESSAGE_TYPE_HZSQ = "2";//合作申请
    public static final String MESSAGE_TYPE_XTTJ = "3";//系统推荐
    public static final String MESSAGE_TYPE_ZXTJ = "4";//最新推荐
    public static final String MESSAGE_TYPE_ZJTJ = "5";//追加推荐
}
