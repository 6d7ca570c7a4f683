/*
 * Checks run before a protected action. Each check reads the stored user state from UserDB and
 * shows a Toast when it fails. When the user is not logged in or not verified, it also opens the
 * screen where that can be fixed. Both methods return true only when the action may go ahead.
 */
package com.pellarex.iphome.common;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.ui.IdentityTypesActivity;
import com.pellarex.iphome.ui.LoginActivity;

public class StatusCheck {
    /**
     * 检查登录状态
     */
    public static boolean checkLoginStatus(Context context) {
        boolean isLogin;
        // UserDB.getUserId returns -1 when no id is stored, and UserDB.clean writes -1, so -1
        // means logged out.
        if (UserDB.getUserId() == -1) {
            Toast.makeText(context, "您还未登录，请先登录", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            isLogin = false;
        } else {
            isLogin = true;
        }

        return isLogin;
    }

    /**
     * 检查账户状态
     */
    public static boolean checkUserType(Context context, int sellOrBuy) {
        boolean authSuccess;
        // Statuses 0 and 3 send the user to IdentityTypesActivity, while 2 only shows a notice to
        // wait; these status checks come first, so a user who is not verified never reaches the
        // type checks.
        if (UserDB.getUserTypeStatus() == 0 || UserDB.getUserTypeStatus() == 3) {
            Toast.makeText(context, "您还没有认证通过,请先认证", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(context, IdentityTypesActivity.class);
            context.startActivity(intent);
            authSuccess = false;
        } else if (UserDB.getUserTypeStatus() == 2) {
            Toast.makeText(context, "您还没有通过认证,请耐心等待", Toast.LENGTH_SHORT).show();
            authSuccess = false;
        } else if (sellOrBuy == 1 && UserDB.getUserType() == 2) {
            authSuccess = true;
        } else if (sellOrBuy == 0 && (UserDB.getUserType() == 1 || UserDB.getUserType() == 2)) {
            authSuccess = true;
        } else if (sellOrBuy == 1) {
            Toast.makeText(context, "您没有购买的权限", Toast.LENGTH_SHORT).show();
            authSuccess = false;
        } else if (sellOrBuy == 0) {
            Toast.makeText(context, "您没有出售的权限", Toast.LENGTH_SHORT).show();
            authSuccess = false;
        } else {
            // Any other sellOrBuy value fails without a Toast.
            authSuccess = false;
        }
        return authSuccess;
    }
}
