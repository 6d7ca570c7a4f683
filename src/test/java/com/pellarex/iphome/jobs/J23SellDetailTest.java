/*
 * Checks the sell-detail screen from two sides: a buyer viewing another user's work, and the
 * author or a guest viewing the author's own. openAsBuyer signs up a seller, writes that seller's
 * account and id into the caller's array, publishes a work and signs up a second user. That second
 * user then opens the work from the 作品 tab. attention asks the server for the stored favorite or
 * follow state, so each UI step is checked against the server too. The buyer test runs through
 * favorite, follow, preview, chat and share, then reopens the work from the author page, where its
 * favorite tap undoes the first one.
 */
package com.pellarex.iphome.jobs;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.ease.ChatActivity;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.AndroidForJs;
import com.pellarex.iphome.ui.LoginActivity;
import com.pellarex.iphome.ui.MainActivity;
import com.pellarex.iphome.ui.PreviewsActivity;
import com.pellarex.iphome.ui.SellDetailActivity;
import com.pellarex.iphome.ui.SellFragment;
import com.pellarex.iphome.ui.WriterInfoActivity;
import com.pellarex.iphome.widget.CustomWebView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J23SellDetailTest {

    /**
     * Written by openAsBuyer and read later by the share and favorite checks, so openAsBuyer must
     * run before either is used; they are static because the helper that sets them is static.
     */
    private static String title;
    private static int pid;

    /** A seller publishes a work, then a new buyer signs in; the buyer opens it from the 作品 tab. */
    private static SellDetailActivity openAsBuyer(String[] seller) throws Exception {
        // The seller signs up first because publish posts as the current user; the buyer's sign-up
        // then replaces that session, so seller[0] and seller[1] must be saved before it.
        Jobs.signUp("作者");
        seller[0] = UserDB.getAccount();
        seller[1] = String.valueOf(UserDB.getUserId());
        title = "长安夜行" + System.nanoTime();
        pid = BrowseSteps.publish(title);
        Jobs.signUp("买家");
        MainActivity main = Jobs.main();
        BrowseSteps.homeTab(main, 1, SellFragment.class);
        Jobs.tap(BrowseSteps.row(BrowseSteps.waitText(main, title)));
        SellDetailActivity detail = Jobs.next(main, SellDetailActivity.class);
        // Waiting for the title makes sure the detail page has loaded before any bar button is
        // tapped.
        BrowseSteps.waitText(detail, title);
        return detail;
    }

    /**
     * Asks ServiceProxy for the server's state of one item and returns result.attention; the tests
     * pass atype 0 with a pid and 1 with a user id, expecting 1 after favoriting or following and
     * 0 after removal.
     */
    private static int attention(int id, int atype) throws Exception {
        JSONObject a = Jobs.call(cb -> ServiceProxy.getFavoriteStatus(IpHomeApp.getInstance(), id, atype, cb));
        return a.getJSONObject("result").getInt("attention");
    }

    @Test
    public void buyerFavoritesFollowsPreviewsContactsAndShares() throws Exception {
        String[] seller = new String[2];
        SellDetailActivity detail = openAsBuyer(seller);
        CustomWebView web = detail.findViewById(R.id.webView);
        // The screen reports the follow state to the page by loading doFollow into the web view,
        // so waiting for doFollow('0') ensures its own status request is done before the test
        // acts.
        Jobs.waitFor("the follow state", () -> "javascript:doFollow('0')".equals(shadowOf(web).getLastLoadedUrl()));

        Jobs.tap(detail.findViewById(R.id.favorite_layout));
        Jobs.waitFor("the favorite", () -> "已经收藏".equals(Jobs.toast()));
        assertEquals("javascript:deFavor('1')", shadowOf(web).getLastLoadedUrl());
        assertEquals(1, attention(pid, 0));

        // the page's follow link follows the author
        detail.onShouldOverrideUrlLoading(web, ServiceProxy.SERVER_HTTP + "/mobile/follow.html");
        // The follow is confirmed twice: once by the page being told doFollow('1'), and once by
        // the server storing attention 1 for the seller's id.
        Jobs.waitFor("the follow", () -> "javascript:doFollow('1')".equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals(1, attention(Integer.parseInt(seller[1]), 1));

        Jobs.tap(detail.findViewById(R.id.previews_layout));
        BrowseSteps.started(detail, PreviewsActivity.class);

        // The tap is repeated on each poll until it queues a started activity, so the check does
        // not depend on when the first tap takes effect.
        Jobs.waitFor("the chat", () -> {
            Jobs.tap(detail.findViewById(R.id.contact_layout));
            return shadowOf(detail).peekNextStartedActivity() != null;
        });
        // The chat is addressed by the seller's account string (seller[0]), not by the numeric id.
        assertEquals(seller[0], BrowseSteps.started(detail, ChatActivity.class).getStringExtra("userId"));

        Jobs.tap(detail.findViewById(R.id.btn_menu));
        // Item 2 of this screen's menu shares to WeChat; the last entry of the shared list is
        // read, so older entries do not affect the check.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Jobs.waitFor("the share", () -> !UMShareAPI.getShared().isEmpty());
        assertEquals(SHARE_MEDIA.WEIXIN, UMShareAPI.getShared().get(UMShareAPI.getShared().size() - 1).getPlatform());
        assertEquals(title, UMShareAPI.getShared().get(UMShareAPI.getShared().size() - 1).getMedia().getTitle());

        // reopened from the author page's link to the work (no publisher id given), it shows as favorited
        // and a tap removes the favorite
        ((AndroidForJs) shadowOf(web).getJavascriptInterface(CustomWebView.JS_BRIDGE_NAME)).onUserItemClicked(seller[1]);
        WriterInfoActivity author = Jobs.next(detail, WriterInfoActivity.class);
        ((AndroidForJs) shadowOf((CustomWebView) author.findViewById(R.id.webView))
                .getJavascriptInterface(CustomWebView.JS_BRIDGE_NAME)).onSellItemClicked(String.valueOf(pid));
        // Jobs.next returns the screen the author page started, so again is a new detail screen
        // that has to fetch its own favorite state.
        SellDetailActivity again = Jobs.next(author, SellDetailActivity.class);
        Jobs.waitFor("the work shown as favorited", () -> again.findViewById(R.id.favorite_image).isSelected());
        Jobs.tap(again.findViewById(R.id.favorite_layout));
        Jobs.waitFor("the favorite removed", () -> "取消收藏".equals(Jobs.toast()));
        // After the removing tap the server reports 0 again, so the work ends unfavorited.
        assertEquals(0, attention(pid, 0));
    }

    @Test
    public void ownWorkHidesTheBarAndGuestsAreSentToLogin() throws Exception {
        Jobs.signUp("作者");
        int own = BrowseSteps.publish("自己的作品");
        // The URL is built directly from SERVER_IP_SELL plus the author's own id and the new pid,
        // in the same uid/pid form the list row sends, without going through the list.
        Intent open = new Intent(IpHomeApp.getInstance(), SellDetailActivity.class)
                .putExtra("URL_KEY", ServiceProxy.SERVER_IP_SELL + UserDB.getUserId() + "&pid=" + own);
        SellDetailActivity mine = Jobs.launch(SellDetailActivity.class, open);
        // When the viewer published the work, the bottom bar with favorite and contact is GONE.
        Jobs.waitFor("the own work", () -> mine.findViewById(R.id.layout_bottom).getVisibility() == View.GONE);

        // UserDB.clean drops the session, and the same Intent then opens the page as a guest; a
        // favorite tap now gives the login toast and starts LoginActivity.
        UserDB.clean();
        SellDetailActivity guest = Jobs.launch(SellDetailActivity.class, open);
        BrowseSteps.waitText(guest, "自己的作品");
        Jobs.tap(guest.findViewById(R.id.favorite_layout));
        assertEquals("您还未登录，请先登录", Jobs.toast());
        BrowseSteps.started(guest, LoginActivity.class);
    }
}
