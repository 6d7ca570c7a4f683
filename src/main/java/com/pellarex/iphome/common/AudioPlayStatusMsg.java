/*
 * Snapshot of audio playback for one url: its length, the current position and whether it is
 * playing.
 */
package com.pellarex.iphome.common;

public class AudioPlayStatusMsg {
    public String url;
    public int duration;            //音频时长
    public int currentPosition;     //当前播放位置
    public boolean isPlaying;       //标识是否在播放
}
