/*
 * Tests third-party login through WeChat and QQ, where UMShareAPI.setIdentity supplies the profile
 * a platform hands back when its login button is tapped. A new identity goes on to
 * RegistActivityStep3, which has no password field; after a checked nickname and a gender the user
 * is logged in, and the same identity later logs straight in. With no identity set each platform
 * fails with its own toast. The nickname helper is also used by the registration tests, and the
 * @After clears both identities so none carries over.
 */
package com.pellarex.iphome.jobs;

import android.os.Looper;

import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.ui.LoginActivity;
import com.pellarex.iphome.ui.RegistActivityStep3;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static com.pellarex.iphome.Jobs.tap;
import static com.pellarex.iphome.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J03ThirdPartyLoginTest {

    @After
    public void forgetIdentities() {
        // Both platforms are cleared after every test, whether or not the test set them.
        UMShareAPI.setIdentity(SHARE_MEDIA.WEIXIN, null);
        UMShareAPI.setIdentity(SHARE_MEDIA.QQ, null);
    }

    static Map<String, String> identity(String id, String name) {
        // Builds every value from the one id, with uid and unionid equal, so each fresh id stands
        // for a distinct account on both platforms.
        Map<String, String> m = new HashMap<>();
        m.put("openid", "open-" + id);
        m.put("uid", "union-" + id);
        m.put("unionid", "union-" + id);
        m.put("access_token", "token-" + id);
        m.put("screen_name", name);
        return m;
    }

    /** Types a nickname and lets the 3 s check reach the server. */
    static void nickname(RegistActivityStep3 step3, String nickname) {
        type(step3, R.id.editText_nickname, nickname);
        // 3100 ms of virtual time passes the 3 s delay, so the nickname check is sent to the
        // server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        // Done once the hint is hidden or shows something other than the still-checking text,
        // meaning the server's verdict has arrived.
        Jobs.waitFor("the nickname check", () -> !step3.findViewById(R.id.nickname_error).isShown()
                || !"检查昵称合法性".equals(Jobs.text(step3.getWindow().getDecorView(), R.id.nickname_error)));
    }

    @Test
    public void newWechatUserCompletesTheProfileThenLogsStraightIn() throws Exception {
        // A fresh phone number serves only as a unique id for the identity.
        String id = Jobs.newPhone();
        UMShareAPI.setIdentity(SHARE_MEDIA.WEIXIN, identity(id, "微信用户"));
        UserDB.clean();
        LoginActivity login = Jobs.launch(LoginActivity.class);
        tap(login, R.id.login_wechat);
        Jobs.waitFor("the profile step", () -> shadowOf(login).peekNextStartedActivity() != null);
        RegistActivityStep3 step3 = Jobs.next(login, RegistActivityStep3.class);
        // Third-party accounts skip the password, so its layout must be hidden on this step.
        assertTrue(!step3.findViewById(R.id.layout_password).isShown());

        // The characters from index 7 of the fresh number keep the nickname unique on every run.
        String nickname = "微信" + id.substring(7);
        nickname(step3, nickname);
        tap(step3, R.id.layout_female);
        tap(step3, R.id.btn_ok);
        Jobs.waitFor("the third-party login", step3::isFinishing);
        // Returning from the finished profile step must make the login screen finish as well.
        AccountSteps.returnTo(login, step3);
        assertTrue(login.isFinishing());
        int userId = UserDB.getUserId();
        assertNotEquals(-1, userId);
        assertEquals(nickname, UserDB.getNickname());
        // Tapping the female option stores gender 2.
        assertEquals(2, UserDB.getGender());

        // Logging out and tapping WeChat again with the same identity must log straight in to the
        // same user id.
        UserDB.clean();
        LoginActivity again = Jobs.launch(LoginActivity.class);
        tap(again, R.id.login_wechat);
        Jobs.waitFor("the login", again::isFinishing);
        assertEquals("登录成功", Jobs.toast());
        assertEquals(userId, UserDB.getUserId());
    }

    @Test
    public void refusedAuthorisationAndNicknames() throws Exception {
        UserDB.clean();
        LoginActivity login = Jobs.launch(LoginActivity.class);
        tap(login, R.id.login_wechat);
        // With no identity set, WeChat ends in an authorisation failure and QQ in a failed profile
        // fetch.
        Jobs.waitFor("the refusal", () -> "授权失败".equals(Jobs.toast()));
        tap(login, R.id.login_qq);
        Jobs.waitFor("the refusal", () -> "获取个人资料失败".equals(Jobs.toast()));

        UMShareAPI.setIdentity(SHARE_MEDIA.QQ, identity(Jobs.newPhone(), "QQ用户"));
        tap(login, R.id.login_qq);
        Jobs.waitFor("the profile step", () -> shadowOf(login).peekNextStartedActivity() != null);
        RegistActivityStep3 step3 = Jobs.next(login, RegistActivityStep3.class);
        // OK before any nickname check has finished only gets the still-checking toast.
        tap(step3, R.id.btn_ok);
        assertEquals("正在检查昵称的合法性，请稍候", Jobs.toast());
        // 墨白 is expected to be taken on the test server, so the hint and the OK tap both report
        // it.
        nickname(step3, "墨白");
        assertEquals("昵称已被人用了", Jobs.text(step3.getWindow().getDecorView(), R.id.nickname_error));
        tap(step3, R.id.btn_ok);
        assertEquals("昵称已被人用了", Jobs.toast());
        assertTrue(!step3.isFinishing());
    }
}
