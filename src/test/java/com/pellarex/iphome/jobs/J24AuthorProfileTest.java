/*
 * Checks the writer profile screen. A reader reaches it through the writer name in the work list,
 * follows through the page's follow link and messages through its message link. The writer opening
 * their own profile by account can do neither, and a guest is sent to login. Links are passed
 * straight to onShouldOverrideUrlLoading, as if the web view had requested them. Outcomes are read
 * from the last URL loaded into the web view and from the activities the screen started.
 */
package com.pellarex.iphome.jobs;

import android.content.Intent;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.ease.ChatActivity;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.LoginActivity;
import com.pellarex.iphome.ui.MainActivity;
import com.pellarex.iphome.ui.SellFragment;
import com.pellarex.iphome.ui.WriterInfoActivity;
import com.pellarex.iphome.widget.CustomWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J24AuthorProfileTest {

    /**
     * Server root on which the page's follow.html and message.html links are built.
     */
    private static final String BASE = ServiceProxy.SERVER_HTTP;

    @Test
    public void readerOpensTheWriterFromTheWorkListFollowsAndMessages() throws Exception {
        Jobs.signUp("作者");
        String account = UserDB.getAccount();
        // Account and id are saved before the reader signs up, since that replaces the current
        // user in UserDB.
        int writerId = UserDB.getUserId();
        String title = "城南旧事录" + System.nanoTime();
        BrowseSteps.publish(title);
        Jobs.signUp("读者");

        MainActivity main = Jobs.main();
        BrowseSteps.homeTab(main, 1, SellFragment.class);
        Jobs.tap(BrowseSteps.row(BrowseSteps.waitText(main, title)).findViewById(R.id.textView_writer));
        WriterInfoActivity profile = Jobs.next(main, WriterInfoActivity.class);
        CustomWebView web = profile.findViewById(R.id.webView);
        // doFollow('0') loaded into the page means the screen fetched the follow state and found
        // the reader not following.
        Jobs.waitFor("the follow state", () -> "javascript:doFollow('0')".equals(shadowOf(web).getLastLoadedUrl()));

        profile.onShouldOverrideUrlLoading(web, BASE + "/mobile/follow.html");
        Jobs.waitFor("the follow", () -> "javascript:doFollow('1')".equals(shadowOf(web).getLastLoadedUrl()));
        // The server is asked directly, with atype 1 for a user, to confirm the follow was stored
        // and not only shown.
        JSONObject status = Jobs.call(cb -> ServiceProxy.getFavoriteStatus(IpHomeApp.getInstance(), writerId, 1, cb));
        assertEquals(1, status.getJSONObject("result").getInt("attention"));

        profile.onShouldOverrideUrlLoading(web, BASE + "/mobile/message.html");
        // The chat is addressed by the writer's account, not by writerId.
        assertEquals(account, BrowseSteps.started(profile, ChatActivity.class).getStringExtra("userId"));
    }

    @Test
    public void ownProfileByAccountRefusesFollowAndMessageAndGuestsMustLogIn() throws Exception {
        Jobs.signUp("作者");
        Intent open = new Intent(IpHomeApp.getInstance(), WriterInfoActivity.class)
                .putExtra("URL_KEY", ServiceProxy.SERVER_IP_PROFILE + "?account=" + UserDB.getAccount());
        WriterInfoActivity own = Jobs.launch(WriterInfoActivity.class, open);
        CustomWebView web = own.findViewById(R.id.webView);
        Jobs.waitFor("the profile's user", () -> "javascript:doFollow('0')".equals(shadowOf(web).getLastLoadedUrl()));
        own.onShouldOverrideUrlLoading(web, BASE + "/mobile/follow.html");
        own.onShouldOverrideUrlLoading(web, BASE + "/mobile/message.html");
        // On one's own profile both links are ignored: the page keeps doFollow('0') and no chat
        // activity is queued.
        assertEquals("javascript:doFollow('0')", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(own).getNextStartedActivity());

        UserDB.clean();
        // The same link on the same screen after UserDB.clean now gives the login toast and
        // LoginActivity.
        own.onShouldOverrideUrlLoading(web, BASE + "/mobile/follow.html");
        assertEquals("您还未登录，请先登录", Jobs.toast());
        BrowseSteps.started(own, LoginActivity.class);
    }
}
