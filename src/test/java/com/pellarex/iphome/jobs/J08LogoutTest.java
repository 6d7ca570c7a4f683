/*
 * Checks both ways the app ends a session: the logout button in settings with its confirm dialog,
 * and a server that rejects the stored token. Each test signs up, signs in, and first waits for
 * the chat client to report the phone as its current user. In the first test the push alias list
 * must also contain the phone, so the later checks show logout clearing it. After logout the local
 * user id is -1 and the stored phone or account is empty.
 */
package com.pellarex.iphome.jobs;

import android.content.Intent;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.ui.LoginActivity;
import com.pellarex.iphome.ui.MainActivity;
import com.pellarex.iphome.ui.SettingsActivity;
import com.pellarex.iphome.ui.UserInfoActivity;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.pellarex.iphome.Jobs.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J08LogoutTest {

    @Test
    public void userLogsOutFromSettings() throws Exception {
        String phone = Jobs.signUp("退出");
        Jobs.signIn(phone);
        // The chat login completes asynchronously, so it is waited on, while the push alias is
        // read directly.
        Jobs.waitFor("the chat login", () -> phone.equals(EMClient.getInstance().getCurrentUser()));
        assertTrue(MiPushClient.getAllAlias(IpHomeApp.getInstance()).contains(phone));
        ActivityController<MainActivity> main = AccountSteps.userTab();
        SettingsActivity settings = AccountSteps.settings(main.get());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.btn_logout).getVisibility());

        tap(settings, R.id.btn_logout);
        assertEquals("确定要退出登录吗?", AccountSteps.dialogText(R.id.textView_message));
        AccountSteps.answerDialog(true);
        // Confirming finishes settings and clears the local user at once; only the chat logout
        // needs waiting.
        assertTrue(settings.isFinishing());
        assertEquals(-1, UserDB.getUserId());
        assertEquals("", UserDB.getPhone());
        Jobs.waitFor("the chat logout", () -> EMClient.getInstance().getCurrentUser() == null);
        assertFalse(MiPushClient.getAllAlias(IpHomeApp.getInstance()).contains(phone));

        // A pause and resume cycle makes the user tab show the logged-out name. A newly launched
        // settings screen hides the logout button.
        main.pause().resume();
        assertEquals("未登录", Jobs.text(AccountSteps.userView(main.get()), R.id.textView_name));
        assertEquals(View.GONE, Jobs.launch(SettingsActivity.class).findViewById(R.id.btn_logout).getVisibility());
    }

    @Test
    public void anExpiredSessionLogsOutAndOpensLogin() throws Exception {
        String phone = Jobs.signUp("过期");
        Jobs.signIn(phone);
        Jobs.waitFor("the chat login", () -> phone.equals(EMClient.getInstance().getCurrentUser()));
        // Replaces the token with one the server will not accept. Opening the profile screen then
        // brings it to the server, and the test waits for the user id to drop to -1.
        UserDB.setToken("expired");
        UserInfoActivity info = Jobs.launch(UserInfoActivity.class);
        Jobs.waitFor("the logout", () -> UserDB.getUserId() == -1);
        // The login start is read from the application's shadow, and the flags are masked to check
        // that FLAG_ACTIVITY_NEW_TASK is set.
        Intent next = shadowOf(info.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("", UserDB.getAccount());
        Jobs.waitFor("the chat logout", () -> EMClient.getInstance().getCurrentUser() == null);
    }
}
