/*
 * Thin wrappers over android.util.Log; the one-argument forms use the tag IpHome, and
 * String.valueOf turns a null message into the text null.
 */
package com.pellarex.iphome.utils;

import android.util.Log;

/**
 * 日志工具: android.util.Log with a default tag.
 */
public class LogUtils {

    private static final String TAG = "IpHome";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
