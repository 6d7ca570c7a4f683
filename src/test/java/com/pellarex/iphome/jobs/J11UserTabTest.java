/*
 * Checks the user tab's summary and the gates on the certification and cooperation rows for a
 * logged-out, an uncertified, a pending and a certified user. requestCertification sends a request
 * through ServiceProxy and returns the id of the newest auth record. The certified test passes
 * that id to the test server's review to approve it. cert reads the certification row's value, and
 * each state opens a user tab and waits on that value, since it comes from a profile refresh.
 */
package com.pellarex.iphome.jobs;

import android.view.View;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.TestIpHomeApp;
import com.pellarex.iphome.bean.AddAuthReq;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.IdentityTypesActivity;
import com.pellarex.iphome.ui.LoginActivity;
import com.pellarex.iphome.ui.MainActivity;
import com.pellarex.iphome.ui.MyCooperationActivity;
import com.pellarex.iphome.widget.SettingItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.pellarex.iphome.Jobs.text;
import static com.pellarex.iphome.jobs.AccountSteps.userView;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J11UserTabTest {

    /** Sends a personal certification request through the app's call; the server holds it for review. */
    static int requestCertification() throws Exception {
        // userid comes from UserDB, so a user must be signed in first. The returned id is read
        // back through CertSteps.newestAuth, which assumes the request just sent is the newest
        // one.
        AddAuthReq req = new AddAuthReq();
        req.setUserid(String.valueOf(UserDB.getUserId()));
        req.setUserType(1);
        req.setName("林一");
        Jobs.call(cb -> ServiceProxy.addAuth(IpHomeApp.getInstance(), req, cb));
        return CertSteps.newestAuth().getInt("id");
    }

    static String cert(MainActivity main) {
        // The certification row must be a SettingItem for this cast to hold.
        return ((SettingItem) userView(main).findViewById(R.id.item_cert)).getValue();
    }

    @Test
    public void certifiedUserSeesTheSummaryRefreshedFromTheServer() throws Exception {
        Jobs.signUp("概要");
        String nickname = UserDB.getNickname();
        // The request is approved by id before the tab opens, so the refreshed row shows the
        // personal type.
        TestIpHomeApp.server().review("auth", requestCertification(), true, "");

        MainActivity main = AccountSteps.userTab().get();
        assertEquals(nickname, text(userView(main), R.id.textView_name));
        // A new user has no city, so the tab shows its placeholder.
        assertEquals("未知", text(userView(main), R.id.textView_city));
        Jobs.waitFor("the refreshed profile", () -> "个人".equals(cert(main)));
        assertEquals(View.VISIBLE, userView(main).findViewById(R.id.imageView_userType).getVisibility());

        Jobs.tap(userView(main).findViewById(R.id.item_cooperate));
        // For a certified user the cooperation row starts MyCooperationActivity; only the started
        // intent is checked, without building that screen.
        assertEquals(MyCooperationActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gatesForLoggedOutUncertifiedAndPendingUsers() throws Exception {
        // Clearing the local user store gives the logged-out state.
        UserDB.clean();
        MainActivity main = AccountSteps.userTab().get();
        assertEquals("未登录", text(userView(main), R.id.textView_name));
        assertEquals(View.GONE, userView(main).findViewById(R.id.layout_info).getVisibility());
        Jobs.tap(userView(main).findViewById(R.id.item_cert));
        assertEquals("您还未登录，请先登录", Jobs.toast());
        // When logged out, the certification tap shows a toast and also starts the login screen.
        Jobs.next(main, LoginActivity.class);

        Jobs.signUp("门槛");
        MainActivity signedIn = AccountSteps.userTab().get();
        Jobs.waitFor("the refreshed profile", () -> "认证后出售/购买版权".equals(cert(signedIn)));
        Jobs.tap(userView(signedIn).findViewById(R.id.item_cooperate));
        // An uncertified user is sent to IdentityTypesActivity with extra "type" 0; the default -1
        // makes a missing extra fail.
        assertEquals(0, Jobs.next(signedIn, IdentityTypesActivity.class).getIntent().getIntExtra("type", -1));

        requestCertification();
        MainActivity pending = AccountSteps.userTab().get();
        Jobs.waitFor("the refreshed profile", () -> "认证审核中".equals(cert(pending)));
        Jobs.tap(userView(pending).findViewById(R.id.item_cooperate));
        // While the request is pending, the cooperation row shows a toast instead of opening
        // anything.
        assertEquals("认证成功后才能查看我的合作，请耐心等待！", Jobs.toast());
    }
}
