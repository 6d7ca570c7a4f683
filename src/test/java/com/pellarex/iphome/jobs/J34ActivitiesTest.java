/*
 * Robolectric scenarios for activity detail pages, opened by ShortcutSteps.activity with a list
 * index and title. A signed-up user sees an open activity with its entry button enabled and
 * favorites it, confirmed by asking the server. The same user shares it to WEIXIN_CIRCLE through
 * the menu and opens a support chat. A signed-out user sees the second activity marked closed and
 * is sent to login on favorite.
 */
package com.pellarex.iphome.jobs;

import android.widget.Button;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.ease.ChatActivity;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.ActivityDetailActivity;
import com.pellarex.iphome.ui.LoginActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J34ActivitiesTest {

    @Test
    public void anActivityIsOpenedFavoritedSharedAndSupportContacted() throws Exception {
        Jobs.signUp("观众");
        ActivityDetailActivity detail = ShortcutSteps.activity(0, "第一届原创剧本大赛");
        // Index 0 is the activity with aid=1; the favorite status query below also uses 1 as its
        // first id.
        assertTrue(detail.getIntent().getStringExtra("URL_KEY").endsWith("/mobile/activity.php?aid=1"));
        assertTrue(detail.findViewById(R.id.layout_entry).isEnabled());

        Jobs.tap(detail.findViewById(R.id.favorite_layout));
        Jobs.waitFor("the favorite answer", () -> "已经收藏".equals(Jobs.toast()));
        assertEquals(1, Jobs.call(cb -> ServiceProxy.getFavoriteStatus(IpHomeApp.getInstance(), 1, 4, cb))
                .getJSONObject("result").getInt("attention"));

        // The size before the menu is kept so get(before) is exactly the first share added after
        // this point.
        int before = UMShareAPI.getShared().size();
        ShortcutSteps.menu(detail);
        // Item 3 of the share dialog is expected to share to WEIXIN_CIRCLE with the activity title
        // as the media title.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        Jobs.waitFor("the share", () -> UMShareAPI.getShared().size() > before);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, UMShareAPI.getShared().get(before).getPlatform());
        assertEquals("第一届原创剧本大赛", UMShareAPI.getShared().get(before).getMedia().getTitle());

        Jobs.tap(detail.findViewById(R.id.contact_layout));
        assertEquals("ip-jia", Jobs.next(detail, ChatActivity.class).getIntent().getStringExtra("userId"));
    }

    @Test
    public void aClosedActivityRefusesEntryAndFavoritesNeedALogin() {
        Jobs.signOut();
        ActivityDetailActivity detail = ShortcutSteps.activity(1, "漫画新人扶持计划");
        // Index 1 is the closed activity: its entry button shows 已过期 and is disabled, while a
        // favorite tap still reacts and asks for login.
        Button entry = detail.findViewById(R.id.layout_entry);
        assertEquals("已过期", entry.getText().toString());
        assertFalse(entry.isEnabled());

        Jobs.tap(detail.findViewById(R.id.favorite_layout));
        assertEquals("您还未登录，请先登录", Jobs.toast());
        Jobs.next(detail, LoginActivity.class);
    }
}
