/*
 * Carries one follow or unfollow change: the attention flag, the target pid and its type.
 */
package com.pellarex.iphome.common;

public class AttentionMsg {
    public int attention; //1:代表关注 0:代表取消关注
    public String pid;
    public int type;
}
