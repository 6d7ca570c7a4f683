/*
 * Maps a numeric server error code to hint text for the user. Most codes read a string resource
 * through the given context; codes 90, 91, 93, 76 and 444 return fixed literals instead. Codes
 * with no case fall to the default, which appends the code in parentheses.
 */
package com.pellarex.iphome.utils;

import android.content.Context;

import com.pellarex.iphome.R;

/**
 * 服务器返回错误时, 更合理的提示.
 */
public class ErrorUtils {

    /**
     * 获取错误码的说明文字
     * @param context
     * @param errorCode
     * @return
     */
    public static String getErrorHint(Context context, int errorCode) {
        String hintString;
        switch (errorCode) {
            // -1 gets the network error text.
            case -1:
                hintString = context.getResources().getString(R.string.error_network);
                break;
            case 1:
                hintString = context.getResources().getString(R.string.error_invalid_user);
                break;
            case 2:
                hintString = context.getResources().getString(R.string.error_invalid_password);
                break;
            case 3:
                hintString = context.getResources().getString(R.string.error_user_exist);
                break;
            case 4:
                hintString = context.getResources().getString(R.string.error_invalid_mail_address);
                break;
            case 5:
                hintString = context.getResources().getString(R.string.error_user_available);
                break;
            case 6:
                hintString = context.getResources().getString(R.string.error_user_no_update);
                break;
            case 7:
                hintString = context.getResources().getString(R.string.error_invalid_verify_code);
                break;
            case 8:
                hintString = context.getResources().getString(R.string.error_nickname_available);
                break;
            case 9:
                hintString = context.getResources().getString(R.string.error_nickname_already_exist);
                break;
            case 10:
                hintString = context.getResources().getString(R.string.error_no_such_post);
                break;
            case 11:
                hintString = context.getResources().getString(R.string.error_no_unique);
                break;
            case 12:
                hintString = context.getResources().getString(R.string.error_non_parent_post);
                break;
            case 13:
                hintString = context.getResources().getString(R.string.error_no_permission);
                break;
            case 14:
                hintString = context.getResources().getString(R.string.error_missing_argument);
                break;
            case 15:
                hintString = context.getResources().getString(R.string.error_already_deleted);
                break;
            case 16:
                hintString = context.getResources().getString(R.string.error_illegal_word);
                break;
            case 21:
                hintString = context.getResources().getString(R.string.error_fail_to_upload);
                break;
            case 22:
                hintString = context.getResources().getString(R.string.error_fail_to_send_sms);
                break;
            case 23:
                hintString = context.getResources().getString(R.string.error_nickname_no_unique);
                break;
            case 24:
                hintString = context.getResources().getString(R.string.error_email_no_unique);
                break;
            case 25:
                hintString = context.getResources().getString(R.string.error_phone_no_unique);
                break;
            case 42:
                hintString = context.getResources().getString(R.string.error_exceed);
                break;
            case 69:
                hintString = context.getResources().getString(R.string.error_nickname_illegality);
                break;
            case 90:
                // These literal hints are not localized through resources, unlike the cases above.
                hintString = "余额不足,请充值";
                break;
            case 91:
                hintString = "该时间段暂时未开放预订";
                break;
            case 93:
                hintString = "该时间段已有预约";
                break;
            // Its place after 93 has no effect, since switch cases are matched by value.
            case 76:
                hintString = "申请会议室钥匙失败";
                break;
            case 444:
                hintString = "包含敏感内容";
                break;
            default:
                // Unlisted codes such as 17 to 20 or 26 to 41 end here, e.g. code 30 gives the
                // unknown-error text followed by (30).
                hintString = context.getResources().getString(R.string.error_unknow) + "(" + errorCode + ")";
                break;
        }
        return hintString;
    }
}
