/*
 * Tests password reset, which reuses the registration screen for the phone and code and
 * RegistActivityStep2 for the new password. From settings, the signed-in user's phone is filled
 * in; after the reset a success dialog shows, the screens close, and the app quietly logs in again
 * with a new token. Direct login calls then show the new password works and the old one is
 * refused. From the login screen's forgot link, local password checks come before the server's
 * code check, and a refused code leaves the old password working.
 */
package com.pellarex.iphome.jobs;

import android.os.Looper;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.TestIpHomeApp;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.LoginActivity;
import com.pellarex.iphome.ui.MainActivity;
import com.pellarex.iphome.ui.RegistActivity;
import com.pellarex.iphome.ui.RegistActivityStep2;
import com.pellarex.iphome.ui.SettingsActivity;
import com.pellarex.iphome.widget.SuccessDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.pellarex.iphome.Jobs.tap;
import static com.pellarex.iphome.Jobs.text;
import static com.pellarex.iphome.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J05ResetPasswordTest {

    /** Reset screen: asks for a code and goes on to the password step with it (or with the given one). */
    static RegistActivityStep2 codeStep(RegistActivity regist, String phone, String code) {
        // String.valueOf makes a missing code compare as "null", so the first code sent still ends
        // the wait.
        String used = String.valueOf(TestIpHomeApp.server().lastSmsCode(phone));
        tap(regist, R.id.btn_get_code);
        Jobs.waitFor("the SMS code", () -> !used.equals(String.valueOf(TestIpHomeApp.server().lastSmsCode(phone))));
        // A null code means type the server's real one; tests pass a wrong one on purpose.
        type(regist, R.id.editText_code, code != null ? code : TestIpHomeApp.server().lastSmsCode(phone));
        tap(regist, R.id.button);
        return Jobs.next(regist, RegistActivityStep2.class);
    }

    static int login(String phone, String password) throws Exception {
        // Calls the login service directly and returns only its status; the tests treat 0 as
        // accepted and 2 as a wrong password.
        return Jobs.call(cb -> ServiceProxy.login(IpHomeApp.getInstance(), phone, password, null, cb)).getInt("status");
    }

    @Test
    public void userResetsThePasswordFromSettings() throws Exception {
        String phone = Jobs.signUp("重置");
        // The token is kept so the later wait can see the silent login replace it.
        String token = UserDB.getToken();
        ActivityController<MainActivity> main = AccountSteps.userTab();
        SettingsActivity settings = AccountSteps.settings(main.get());
        tap(settings, R.id.item_login_password);
        RegistActivity regist = Jobs.next(settings, RegistActivity.class);
        assertEquals("重置密码", text(regist.getWindow().getDecorView(), R.id.title));
        // The reset screen comes up with the signed-in user's phone already filled in.
        assertEquals(phone, text(regist.getWindow().getDecorView(), R.id.editText_phone));

        RegistActivityStep2 step2 = codeStep(regist, phone, null);
        type(step2, R.id.editText_password, "newpass1");
        type(step2, R.id.editText_confirm, "newpass1");
        tap(step2, R.id.button);
        Jobs.waitFor("the reset", () -> ShadowDialog.getLatestDialog() instanceof SuccessDialog);
        assertEquals("密码设置成功", AccountSteps.dialogText(R.id.success_title));
        // Three virtual seconds let the success dialog run its course, after which the password
        // step has finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(step2.isFinishing());
        AccountSteps.returnTo(regist, step2);
        assertTrue(regist.isFinishing());
        // Polled, since the new token appears only when the app logs in again in the background.
        Jobs.waitFor("the silent login", () -> !token.equals(UserDB.getToken()));
        assertNotEquals(-1, UserDB.getUserId());

        assertEquals(0, login(phone, "newpass1"));
        // The old password must now be refused.
        assertEquals(2, login(phone, "secret1"));
    }

    @Test
    public void forgottenPasswordFromLoginAndRefusals() throws Exception {
        String phone = Jobs.signUp("忘记");
        UserDB.clean();
        LoginActivity login = Jobs.launch(LoginActivity.class);
        tap(login, R.id.login_forget);
        RegistActivity regist = Jobs.next(login, RegistActivity.class);
        type(regist, R.id.editText_phone, phone);
        // Picks a code sure to be wrong: 111111 if the server's code is 000000, otherwise 000000;
        // a wrong code still leads to the password step.
        RegistActivityStep2 step2 = codeStep(regist, phone, "000000".equals(
                TestIpHomeApp.server().lastSmsCode(phone)) ? "111111" : "000000");
        assertEquals("重置密码", text(step2.getWindow().getDecorView(), R.id.title));
        tap(step2, R.id.button);
        // An empty password is refused on the screen before anything is sent.
        assertEquals(step2.getString(R.string.error_invalid_password), Jobs.toast());
        type(step2, R.id.editText_password, "newpass2");
        type(step2, R.id.editText_confirm, "newpass3");
        tap(step2, R.id.button);
        assertEquals("密码不一致", Jobs.toast());
        type(step2, R.id.editText_confirm, "newpass2");
        tap(step2, R.id.button);
        // Only once both passwords match does the request reach the server, which then refuses the
        // wrong code.
        Jobs.waitFor("the refusal", () -> step2.getString(R.string.error_invalid_verify_code).equals(Jobs.toast()));
        assertFalse(step2.isFinishing());
        // A refused reset leaves the original password working.
        assertEquals(0, login(phone, "secret1"));
    }
}
