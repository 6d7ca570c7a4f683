/*
 * Covers login with a password from the logged-out user tab, then the login screen's input checks
 * and the SMS code path. Each test signs up a fresh account through Jobs.signUp, keeps its
 * identifiers, then clears UserDB so the app is logged out. Success is judged by UserDB holding
 * the same user id again. Refusals are judged by field errors and toast texts, polled with
 * Jobs.waitFor wherever a server answer has to come back first.
 */
package com.pellarex.iphome.jobs;

import android.content.pm.ActivityInfo;

import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.TestIpHomeApp;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.ui.LoginActivity;
import com.pellarex.iphome.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.pellarex.iphome.Jobs.tap;
import static com.pellarex.iphome.Jobs.text;
import static com.pellarex.iphome.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class J02LoginTest {

    @Test
    public void loggedOutUserLogsInWithPasswordFromTheUserTab() throws Exception {
        String phone = Jobs.signUp("登录");
        // Nickname and id are read while the new account is still stored, because UserDB.clean on
        // the next lines wipes them.
        String nickname = UserDB.getNickname();
        int userId = UserDB.getUserId();
        UserDB.clean();
        ActivityController<MainActivity> main = AccountSteps.userTab();
        // The header reads 未登录 while logged out, which shows the clean took effect before the tap.
        assertEquals("未登录", text(AccountSteps.userView(main.get()), R.id.textView_name));

        Jobs.tap(AccountSteps.userView(main.get()).findViewById(R.id.layout_user));
        LoginActivity login = Jobs.next(main.get(), LoginActivity.class);
        // one login screen at a time, however many answers ask for it
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP,
                login.getPackageManager().getActivityInfo(login.getComponentName(), 0).launchMode);
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_password, "secret1");
        tap(login, R.id.login_button);
        // The login screen finishes itself only after the server accepts, so its finishing is the
        // signal that login is complete.
        Jobs.waitFor("the login", login::isFinishing);

        assertEquals("登录成功", Jobs.toast());
        assertEquals(userId, UserDB.getUserId());
        // Pausing and resuming the main screen makes the user tab read UserDB again and show the
        // restored nickname.
        main.pause().resume();
        assertEquals(nickname, text(AccountSteps.userView(main.get()), R.id.textView_name));
    }

    @Test
    public void smsCodeLoginAndRefusedInput() throws Exception {
        String phone = Jobs.signUp("验证");
        int userId = UserDB.getUserId();
        UserDB.clean();
        LoginActivity login = Jobs.launch(LoginActivity.class);

        // A seven-digit number is refused with a field error that is asserted at once, with no
        // wait for an answer.
        type(login, R.id.login_phone, "1380000");
        tap(login, R.id.login_button);
        assertEquals(login.getString(R.string.error_invalid_phone),
                String.valueOf(login.<android.widget.EditText>findViewById(R.id.login_phone).getError()));

        type(login, R.id.login_phone, phone);
        type(login, R.id.login_password, "wrong");
        tap(login, R.id.login_button);
        // A wrong password needs the server's refusal, so the toast is polled rather than asserted
        // directly.
        Jobs.waitFor("the refusal", () -> login.getString(R.string.error_invalid_password).equals(Jobs.toast()));

        // A well-formed number that this test expects no account to use, so the server answers
        // with the no-such-user error.
        type(login, R.id.login_phone, "13800000000");
        type(login, R.id.login_password, "secret1");
        tap(login, R.id.login_button);
        Jobs.waitFor("no such user", () -> login.getString(R.string.error_invalid_user).equals(Jobs.toast()));

        type(login, R.id.login_phone, phone);
        tap(login, R.id.login_switch_mode);
        assertEquals("密码登录", text(login.getWindow().getDecorView(), R.id.login_switch_mode));
        // Remembers the code already on record for this phone, so the wait below only ends once a
        // newly sent code appears.
        String used = TestIpHomeApp.server().lastSmsCode(phone);
        tap(login, R.id.login_get_code);
        Jobs.waitFor("the SMS code", () -> !used.equals(TestIpHomeApp.server().lastSmsCode(phone)));
        // Right after a code is requested the get-code button stays disabled.
        assertFalse(login.findViewById(R.id.login_get_code).isEnabled());
        // Types a code sure to be wrong: if the server's code is 000000 it types 111111, otherwise
        // 000000.
        type(login, R.id.login_code, "000000".equals(TestIpHomeApp.server().lastSmsCode(phone)) ? "111111" : "000000");
        tap(login, R.id.login_button);
        Jobs.waitFor("the wrong code", () -> login.getString(R.string.error_invalid_verify_code).equals(Jobs.toast()));
        // A refused code must leave the login screen open.
        assertFalse(login.isFinishing());

        // The server's current code is the right one, so this attempt completes the login.
        type(login, R.id.login_code, TestIpHomeApp.server().lastSmsCode(phone));
        tap(login, R.id.login_button);
        Jobs.waitFor("the login", login::isFinishing);
        assertEquals(userId, UserDB.getUserId());
        // A positive login date shows the code login recorded when the user signed in.
        assertTrue(UserDB.getLoginDate() > 0);
    }
}
