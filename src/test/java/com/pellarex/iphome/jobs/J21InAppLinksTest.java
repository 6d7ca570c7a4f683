/*
 * Checks in-app link handling in four ways: the JavaScript bridge that CustomWebView registers,
 * the rewriting of PC-site page URLs to mobile pages, the fallback to WebExplorerActivity for any
 * other link, and BasicActivity.onUrlClicked as a table from page kind to screen. The first test
 * signs up a writer who publishes a work, then a reader who opens it, so the bridge calls carry a
 * real user id and work id.
 */
package com.pellarex.iphome.jobs;

import android.content.Intent;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.ActivityDetailActivity;
import com.pellarex.iphome.ui.AndroidForJs;
import com.pellarex.iphome.ui.BasicActivity;
import com.pellarex.iphome.ui.BuyDetailActivity;
import com.pellarex.iphome.ui.NewsDetailActivity;
import com.pellarex.iphome.ui.SellDetailActivity;
import com.pellarex.iphome.ui.TalentsInfoActivity;
import com.pellarex.iphome.ui.TalentsListActivity;
import com.pellarex.iphome.ui.TopicDetailActivity;
import com.pellarex.iphome.ui.WebExplorerActivity;
import com.pellarex.iphome.ui.WriterInfoActivity;
import com.pellarex.iphome.widget.CustomWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J21InAppLinksTest {

    /**
     * Every routed URL is built on the app's own server base, which is what makes the router treat
     * it as a site page.
     */
    private static final String BASE = ServiceProxy.SERVER_HTTP;

    @Test
    public void linksInAWorkPageOpenNativeScreensTheBridgeAndTheBrowser() throws Exception {
        Jobs.signUp("作者");
        int writer = UserDB.getUserId();
        // System.nanoTime gives the published work a title unique to this run.
        int pid = BrowseSteps.publish("山海异闻" + System.nanoTime());
        // Signing up again makes a reader the current user, whose id goes into the work URL.
        Jobs.signUp("读者");
        SellDetailActivity work = Jobs.launch(SellDetailActivity.class, new Intent(IpHomeApp.getInstance(),
                SellDetailActivity.class).putExtra("URL_KEY", ServiceProxy.SERVER_IP_SELL + UserDB.getUserId() + "&pid=" + pid));
        CustomWebView web = work.findViewById(R.id.webView);

        // the page's author link calls the bridge that CustomWebView registers
        AndroidForJs bridge = (AndroidForJs) shadowOf(web).getJavascriptInterface(CustomWebView.JS_BRIDGE_NAME);
        // Calling the bridge method directly has the same effect as the page's author link calling
        // it.
        bridge.onUserItemClicked(String.valueOf(writer));
        WriterInfoActivity profile = Jobs.next(work, WriterInfoActivity.class);
        // the profile page's work link
        AndroidForJs profileBridge = (AndroidForJs) shadowOf((CustomWebView) profile.findViewById(R.id.webView))
                .getJavascriptInterface(CustomWebView.JS_BRIDGE_NAME);
        profileBridge.onSellItemClicked(String.valueOf(pid));
        // The work link on the profile opens SellDetailActivity with a URL ending in that pid.
        assertTrue(BrowseSteps.started(profile, SellDetailActivity.class).getStringExtra("URL_KEY").endsWith("&pid=" + pid));

        // a PC-site topic link is rewritten to its mobile page
        work.onShouldOverrideUrlLoading(web, BASE + "/topic.html?nid=1");
        // The nid query is carried over unchanged to the mobile path.
        assertEquals(BASE + "/mobile/topic.php?nid=1",
                BrowseSteps.started(work, TopicDetailActivity.class).getStringExtra("URL_KEY"));

        // any other link opens the in-app browser, which follows further links in place
        work.onShouldOverrideUrlLoading(web, "http://www.example.com/book/1");
        WebExplorerActivity browser = Jobs.next(work, WebExplorerActivity.class);
        CustomWebView page = browser.findViewById(R.id.webView);
        // The browser loads the link it was started with.
        assertEquals("http://www.example.com/book/1", shadowOf(page).getLastLoadedUrl());
        browser.onShouldOverrideUrlLoading(page, "http://www.example.com/book/2");
        assertEquals("http://www.example.com/book/2", shadowOf(page).getLastLoadedUrl());
        // No started activity means the second link was loaded in the same browser, not routed to
        // another screen.
        assertNull(shadowOf(browser).getNextStartedActivity());
    }

    @Test
    public void routerMapsEachPageKindToItsScreen() {
        // Each row holds a path, the expected activity class, and the expected URL_KEY path.
        // Detail pages are rewritten to their mobile .php paths, profile.html is passed on
        // unchanged, and both all_tp paths open TalentsListActivity with no URL.
        String[][] routes = {
                {"/adetail.html?aid=1", ActivityDetailActivity.class.getName(), "/mobile/activity.php?aid=1"},
                {"/cdetail.html?pid=2", BuyDetailActivity.class.getName(), "/mobile/buydetail.php?pid=2"},
                {"/detail.html?pid=3", SellDetailActivity.class.getName(), "/mobile/detail.php?pid=3"},
                {"/wdetail.html?fid=4", NewsDetailActivity.class.getName(), "/mobile/inform.php?fid=4"},
                {"/tp.html?tid=1", TalentsInfoActivity.class.getName(), "/mobile/tp.php?tid=1"},
                {"/profile.html?uid=1", WriterInfoActivity.class.getName(), "/profile.html?uid=1"},
                {"/all_tp.html", TalentsListActivity.class.getName(), null},
                {"/mobile/all_tp.html", TalentsListActivity.class.getName(), null}};
        // The launched browser serves only as the context the router starts screens from.
        WebExplorerActivity app = Jobs.launch(WebExplorerActivity.class);
        for (String[] route : routes) {
            // onUrlClicked returns true for every page kind in the table.
            assertTrue(BasicActivity.onUrlClicked(app, BASE + route[0], "test"));
            Intent next = shadowOf(app).getNextStartedActivity();
            // The path is the assertion message, so a failure names its row.
            assertEquals(route[0], route[1], next.getComponent().getClassName());
            assertEquals(route[0], route[2] == null ? null : BASE + route[2], next.getStringExtra("URL_KEY"));
        }
        try {
            // A null URL throws NullPointerException instead of returning false.
            BasicActivity.onUrlClicked(app, null, "test");
            fail("a missing link must not be routed");
        } catch (NullPointerException expected) {
            // the router needs a URL
        }
    }
}
