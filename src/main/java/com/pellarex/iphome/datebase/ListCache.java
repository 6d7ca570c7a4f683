/*
 * Caches list data as raw strings in the private list_pref SharedPreferences. Next to each value
 * it stores the save time under key + "_time", so callers can judge how fresh the data is through
 * getSaveTime.
 */
package com.pellarex.iphome.datebase;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellarex.iphome.IpHomeApp;

public class ListCache {

    public static final String PREFERENCES_LIST = "list_pref";

    public static final String KEY_SELLS = "KEY_SELLS";
    public static final String KEY_BANNER = "KEY_BANNER";

    private static SharedPreferences sSharedPrefs = IpHomeApp.getInstance().getSharedPreferences(
            ListCache.PREFERENCES_LIST, Context.MODE_PRIVATE
    );
    private static SharedPreferences.Editor sEditor = sSharedPrefs.edit();
    private static String defaultString = "";

    public static void saveList(String key, String list) {
        // Both writes commit at once; the timestamp is written second and records when this list
        // was saved.
        sEditor.putString(key, list).commit();
        sEditor.putLong(key + "_time", System.currentTimeMillis()).commit();
    }

    public static String getList(String key) {
        return sSharedPrefs.getString(key, defaultString);
    }

    public static long getSaveTime(String key) {
        // Returns 0 when the key was never saved or was reset by clean.
        return sSharedPrefs.getLong(key + "_time", 0);
    }

    public static void clean() {
        saveList(KEY_BANNER, "");
        saveList(KEY_SELLS, "");
        // saveList stamped the current time just above, so both timestamps are put back to 0 here,
        // making cleared entries look as old as entries that were never saved.
        sEditor.putLong(KEY_SELLS + "_time", 0).commit();
        sEditor.putLong(KEY_BANNER + "_time", 0).commit();
    }


}
