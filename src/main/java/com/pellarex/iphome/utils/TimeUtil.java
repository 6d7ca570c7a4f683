package com.pellarex.iphome.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示 (epoch ms → text)
 */
public class TimeUtil {

    /**
     * 消息时间: "HH:mm" for today, "MM月dd日" earlier this year, otherwise "yyyy-MM-dd".
     */
    public static String format(long ms) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(ms);
        String pattern;
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (now.get(Calendar.DAY_OF_YEAR) != time.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM月dd日";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }

    /**
     * 资讯日期: "MM月dd日", with the year in front when it is not this year.
     */
    public static String formatForNews(long ms) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(ms);
        String pattern = time.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) ? "MM月dd日" : "yyyy年MM月dd日";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }
}
