/*
 * Robolectric scenarios for one talent's profile page, opened through the talents list by open().
 * A signed-up user checks the page URL, collects the talent and opens a chat whose userId comes
 * from the profile. The same user then shares the profile from the title menu. A signed-out user
 * tapping contact gets the login toast and the login screen.
 */
package com.pellarex.iphome.jobs;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.ease.ChatActivity;
import com.pellarex.iphome.ui.LoginActivity;
import com.pellarex.iphome.ui.TalentsInfoActivity;
import com.pellarex.iphome.ui.TalentsListActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J33TalentProfileTest {

    /**
     * Goes from home to the talents list, waits for its two rows, taps the row named nickname and
     * returns the TalentsInfoActivity that tap started; the caller sets the sign-in state first.
     */
    private static TalentsInfoActivity open(String nickname) {
        TalentsListActivity talents = ShortcutSteps.fromHome(R.id.laout_rczq, TalentsListActivity.class);
        RecyclerView list = ShortcutSteps.rows(talents, R.id.can_content_view, 2);
        Jobs.tap(ShortcutSteps.rowWith(list, R.id.textView_name, nickname));
        return Jobs.next(talents, TalentsInfoActivity.class);
    }

    @Test
    public void aTalentIsCollectedMessagedAndShared() throws Exception {
        Jobs.signUp("制片");
        TalentsInfoActivity profile = open("青柠");
        // The tid=2 in the WebView URL ties the page to the 青柠 row that was tapped.
        assertTrue(shadowOf((WebView) profile.findViewById(R.id.webView)).getLastLoadedUrl().contains("/mobile/tp.php?tid=2&"));

        Jobs.tap(profile.findViewById(R.id.favorite_layout));
        Jobs.waitFor("the collect answer", () -> "已经收藏".equals(Jobs.toast()));
        assertTrue(profile.findViewById(R.id.favorite_image).isSelected());

        Jobs.tap(profile.findViewById(R.id.layout_cooperation));
        assertEquals("19900000002", Jobs.next(profile, ChatActivity.class).getIntent().getStringExtra("userId"));

        // getShared() is read as a growing list: the size taken before the menu lets the wait see
        // one new share, and the last entry is that share.
        int before = UMShareAPI.getShared().size();
        ShortcutSteps.menu(profile);
        // Menu item index 2 is the entry expected to share to WEIXIN, with the talent's
        // description as the media text.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Jobs.waitFor("the share", () -> UMShareAPI.getShared().size() > before);
        List<ShareAction> shared = UMShareAPI.getShared();
        ShareAction share = shared.get(shared.size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, share.getPlatform());
        assertEquals("连载漫画作者，画风清新。", share.getMedia().getDescription());
    }

    @Test
    public void contactNeedsALogin() throws Exception {
        Jobs.signOut();
        TalentsInfoActivity profile = open("墨白");
        Jobs.tap(profile.findViewById(R.id.layout_cooperation));
        assertEquals("您还未登录，请先登录", Jobs.toast());
        Jobs.next(profile, LoginActivity.class);
    }
}
