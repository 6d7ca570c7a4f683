/*
 * Checks a mainland ID number in a fixed order: null, length, digits, birth date, province code,
 * then for 18 characters the checksum. The first failing check decides the message, and later
 * checks are not run.
 */
package com.pellarex.iphome.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 身份证号码校验 (中华人民共和国居民身份证, 15位或18位)
 */
public class IDCardValidate {

    //省份代码
    private static final List<String> AREA_CODES = Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65",
            "71", "81", "82");
    //第1~17位的加权因子
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    //校验码, 下标为加权和 mod 11
    private static final String CHECK_CODES = "10X98765432";

    /**
     * Returns "" for a valid number, otherwise the reason. A birth date that is no calendar date
     * throws the ParseException of the date parser.
     */
    public static String IDCardValidate(String id) throws ParseException {
        if (id == null) {
            return "身份证号码不能为空";
        }
        // Spaces pasted around the number are dropped before the length test, so they do not fail
        // it.
        id = id.trim();
        if (id.length() != 15 && id.length() != 18) {
            return "身份证号码长度应该为15位或18位";
        }
        // For 18 characters the last one may be X, so only the first 17 must be digits; a
        // 15-character number must be all digits.
        String body = id.length() == 18 ? id.substring(0, 17) : id;
        if (!body.matches("\\d+")) {
            return "身份证号码除最后一位外都应为数字";
        }
        // 15位旧号码的出生日期为yyMMdd, 均为19xx年
        String birth = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects dates such as the 30th of February instead of rolling them into
        // March; the ParseException then leaves the method uncaught.
        format.setLenient(false);
        Date date = format.parse(birth);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Years before 1900 and any date after the current moment both fail.
        if (calendar.get(Calendar.YEAR) < 1900 || date.after(new Date())) {
            return "身份证出生日期无效";
        }
        if (!AREA_CODES.contains(id.substring(0, 2))) {
            return "身份证地区编码错误";
        }
        if (id.length() == 18) {
            int sum = 0;
            // Weighted sum of the first 17 digits; for example a sum of 112 gives 112 % 11 = 2,
            // and CHECK_CODES.charAt(2) is X.
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            // toUpperCase lets a lower-case x match the X check code.
            if (Character.toUpperCase(id.charAt(17)) != CHECK_CODES.charAt(sum % 11)) {
                return "身份证校验码错误";
            }
        }
        return "";
    }
}
