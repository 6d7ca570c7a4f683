package com.pellarex.iphome.utils;

import android.util.Log;

/**
 * 日志工具: android.util.Log with a default tag; nothing is logged while DEBUG is false.
 */
public class LogUtils {

    public static boolean DEBUG = true;
    private static final String TAG = "IpHome";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (DEBUG) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
