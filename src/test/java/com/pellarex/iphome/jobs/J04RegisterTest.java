/*
 * Tests sign-up by phone: the withCode helper goes from login to registration, requests an SMS
 * code and submits it, and the profile step then takes nickname, gender and password. The first
 * test follows the whole path, checks UserDB, then signs in again to show the account was stored
 * on the server. The second walks through each refusal in the order the screens check them: code,
 * then phone, a taken nickname, a sensitive word, mismatched passwords, and finally a phone that
 * already has an account. withCode is shared with later tests.
 */
package com.pellarex.iphome.jobs;

import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.TestIpHomeApp;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.ui.LoginActivity;
import com.pellarex.iphome.ui.RegistActivity;
import com.pellarex.iphome.ui.RegistActivityStep3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.pellarex.iphome.Jobs.tap;
import static com.pellarex.iphome.Jobs.type;
import static com.pellarex.iphome.jobs.J03ThirdPartyLoginTest.nickname;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class J04RegisterTest {

    /** LoginActivity → 注册 → phone and SMS code → 下一步. */
    static RegistActivity withCode(LoginActivity login, String phone) {
        tap(login, R.id.login_register);
        RegistActivity regist = Jobs.next(login, RegistActivity.class);
        type(regist, R.id.editText_phone, phone);
        // String.valueOf turns a missing code into the text "null", so the comparison below works
        // and even a first code counts as new.
        String used = String.valueOf(TestIpHomeApp.server().lastSmsCode(phone));
        tap(regist, R.id.btn_get_code);
        // Checked straight after the tap, before the code arrives: the button turns off as soon as
        // a code is requested.
        assertFalse(regist.findViewById(R.id.btn_get_code).isEnabled());
        Jobs.waitFor("the SMS code", () -> !used.equals(String.valueOf(TestIpHomeApp.server().lastSmsCode(phone))));
        type(regist, R.id.editText_code, TestIpHomeApp.server().lastSmsCode(phone));
        // Returns the registration screen; callers take the next activity from it themselves.
        tap(regist, R.id.button);
        return regist;
    }

    @Test
    public void newUserRegistersWithPhoneAndCode() throws Exception {
        UserDB.clean();
        String phone = Jobs.newPhone();
        LoginActivity login = Jobs.launch(LoginActivity.class);
        RegistActivity regist = withCode(login, phone);
        RegistActivityStep3 step3 = Jobs.next(regist, RegistActivityStep3.class);

        // The characters from index 7 of the fresh number keep the nickname unique.
        String nickname = "新人" + phone.substring(7);
        nickname(step3, nickname);
        tap(step3, R.id.layout_female);
        type(step3, R.id.editText_password, "secret1");
        type(step3, R.id.editText_confirm, "secret1");
        tap(step3, R.id.btn_ok);
        Jobs.waitFor("the registration", step3::isFinishing);
        // Each finished screen hands back to the one that opened it, which must finish too,
        // closing the whole flow.
        AccountSteps.returnTo(regist, step3);
        assertTrue(regist.isFinishing());
        AccountSteps.returnTo(login, regist);
        assertTrue(login.isFinishing());

        assertEquals(phone, UserDB.getPhone());
        assertEquals(nickname, UserDB.getNickname());
        assertEquals(2, UserDB.getGender());
        // Logging out and signing in again shows the nickname was stored on the server, not only
        // locally.
        UserDB.clean();
        Jobs.signIn(phone);
        assertEquals(nickname, UserDB.getNickname());
    }

    @Test
    public void registrationChecksAndRefusals() throws Exception {
        UserDB.clean();
        LoginActivity login = Jobs.launch(LoginActivity.class);
        tap(login, R.id.login_register);
        RegistActivity regist = Jobs.next(login, RegistActivity.class);
        type(regist, R.id.editText_phone, "1390000");
        // With no code typed the code error comes first, even though the seven-digit phone is also
        // wrong.
        tap(regist, R.id.button);
        assertEquals("验证码错误", Jobs.toast());
        type(regist, R.id.editText_code, "123456");
        tap(regist, R.id.button);
        // With a code present, the phone is the next thing refused.
        assertEquals("手机号错误", Jobs.toast());
        // Neither refusal may start the next step.
        assertEquals(null, org.robolectric.Shadows.shadowOf(regist).getNextStartedActivity());

        // Registers one account whose number is reused below, both for unique nicknames and as a
        // phone that is already taken.
        String taken = Jobs.signUp("已注册");
        UserDB.clean();
        RegistActivityStep3 step3 = Jobs.next(withCode(login, Jobs.newPhone()), RegistActivityStep3.class);
        type(step3, R.id.editText_password, "secret1");
        type(step3, R.id.editText_confirm, "secret1");
        // 墨白 is expected to be taken on the test server.
        nickname(step3, "墨白");
        tap(step3, R.id.btn_ok);
        assertEquals("昵称已被人用了", Jobs.toast());
        // The 管理员 prefix is refused as a sensitive word even with a unique suffix.
        nickname(step3, "管理员" + taken.substring(7));
        tap(step3, R.id.btn_ok);
        assertEquals("昵称包含敏感词", Jobs.toast());
        // A valid nickname with a different confirmation isolates the password-mismatch check.
        nickname(step3, "又一个" + taken.substring(7));
        type(step3, R.id.editText_confirm, "secret2");
        tap(step3, R.id.btn_ok);
        assertEquals("密码不一致", Jobs.toast());

        // Going through registration again with the taken phone gets all the way to the server,
        // which refuses the existing user.
        step3 = Jobs.next(withCode(login, taken), RegistActivityStep3.class);
        nickname(step3, "重复" + taken.substring(7));
        type(step3, R.id.editText_password, "secret1");
        type(step3, R.id.editText_confirm, "secret1");
        tap(step3, R.id.btn_ok);
        Jobs.waitFor("the refusal", () -> login.getString(R.string.error_user_exist).equals(Jobs.toast()));
        // The refused step stays open so the user can correct it.
        assertFalse(step3.isFinishing());
    }
}
