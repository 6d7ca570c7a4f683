/*
 * Checks text against two precompiled regular expressions, and the whole string must match.
 */
package com.pellarex.iphome.utils;

import java.util.regex.Pattern;

/**
 * 邮箱、手机号格式校验; null is never valid.
 */
public class EmailUtils {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    //大陆手机号: 11位, 13x~19x
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
