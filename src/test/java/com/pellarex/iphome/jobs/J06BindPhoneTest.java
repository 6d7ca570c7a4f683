/*
 * Tests binding a phone to an account that has none, made by signing in a QQ identity through the
 * login service directly. Reset password from settings first asks the user to bind a phone; once
 * the code is sent and accepted, UserDB holds the phone and an SMS login with it returns the same
 * user id. The second test opens binding from the profile screen and walks through the refusals:
 * empty phone, missing code, a wrong code shown as a field error, and a phone already bound
 * elsewhere.
 */
package com.pellarex.iphome.jobs;

import android.widget.EditText;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.TestIpHomeApp;
import com.pellarex.iphome.bean.ThirdLoginReq;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.BindPhoneActivity;
import com.pellarex.iphome.ui.SettingsActivity;
import com.pellarex.iphome.ui.UserInfoActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.pellarex.iphome.Jobs.tap;
import static com.pellarex.iphome.Jobs.text;
import static com.pellarex.iphome.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class J06BindPhoneTest {

    /** A QQ user without a phone, signed in through the app's own call. */
    static void qqUserWithoutPhone() throws Exception {
        ThirdLoginReq req = new ThirdLoginReq();
        req.setAccountType(2);
        // A fresh phone number is used only to give the identity unique ids and nickname.
        String id = Jobs.newPhone();
        req.setOpenId("open-" + id);
        req.setuId("union-" + id);
        req.setNickname("无号" + id.substring(7));
        JSONObject answer = Jobs.call(cb -> ServiceProxy.loginByType(IpHomeApp.getInstance(), req, cb));
        assertEquals(answer.toString(), 0, answer.getInt("status"));
        // A third-party account starts with an empty phone in UserDB.
        assertEquals("", UserDB.getPhone());
    }

    @Test
    public void userWithoutPhoneBindsOneFromSettings() throws Exception {
        qqUserWithoutPhone();
        int userId = UserDB.getUserId();
        SettingsActivity settings = AccountSteps.settings(AccountSteps.userTab().get());
        tap(settings, R.id.item_login_password);
        // Without a bound phone, reset password is blocked by a dialog asking to bind one first.
        assertEquals("重置密码必须先绑定手机号", AccountSteps.dialogText(R.id.textview_content));
        AccountSteps.answerDialog(true);
        BindPhoneActivity bind = Jobs.next(settings, BindPhoneActivity.class);
        assertEquals("绑定手机号", text(bind.getWindow().getDecorView(), R.id.title));

        String phone = Jobs.newPhone();
        type(bind, R.id.editText_phone, phone);
        tap(bind, R.id.btn_get_code);
        // The phone is fresh, so any stored code at all is the one just sent.
        Jobs.waitFor("the SMS code", () -> TestIpHomeApp.server().lastSmsCode(phone) != null);
        type(bind, R.id.editText_code, TestIpHomeApp.server().lastSmsCode(phone));
        tap(bind, R.id.button);
        Jobs.waitFor("the binding", bind::isFinishing);
        assertEquals(phone, UserDB.getPhone());

        // Logging in by SMS code with the new phone must return the QQ account's id, which proves
        // the phone was bound to it.
        String code = Jobs.smsCode(phone);
        JSONObject answer = Jobs.call(cb -> ServiceProxy.login(IpHomeApp.getInstance(), phone, null, code, cb));
        assertEquals(userId, answer.getJSONObject("result").getInt("userid"));
    }

    @Test
    public void bindingChecksAndRefusals() throws Exception {
        qqUserWithoutPhone();
        UserInfoActivity info = Jobs.launch(UserInfoActivity.class);
        // With no phone bound, the profile row offers binding instead of a number.
        assertEquals("绑定手机号", AccountSteps.value(info, R.id.item_phone));
        tap(info, R.id.item_phone);
        BindPhoneActivity bind = Jobs.next(info, BindPhoneActivity.class);

        tap(bind, R.id.button);
        // The empty phone is refused first, and then the missing code.
        assertEquals(bind.getString(R.string.error_invalid_phone), Jobs.toast());
        type(bind, R.id.editText_phone, Jobs.newPhone());
        tap(bind, R.id.button);
        assertEquals(bind.getString(R.string.error_invalid_code), Jobs.toast());
        type(bind, R.id.editText_code, "123456");
        tap(bind, R.id.button);
        EditText code = bind.findViewById(R.id.editText_code);
        // The wrong code comes back from the server as an error on the code field, so it is
        // polled.
        Jobs.waitFor("the refused code", () -> code.getError() != null);
        assertEquals(bind.getString(R.string.error_invalid_verify_code), code.getError().toString());

        // A number this test expects to be bound to another account already, so the server refuses
        // it as not unique.
        type(bind, R.id.editText_phone, "19900000001");
        tap(bind, R.id.button);
        Jobs.waitFor("the refused phone", () -> bind.getString(R.string.error_phone_no_unique).equals(Jobs.toast()));
        assertFalse(bind.isFinishing());
        // After the refusals the account still has no phone.
        assertEquals("", UserDB.getPhone());
    }
}
