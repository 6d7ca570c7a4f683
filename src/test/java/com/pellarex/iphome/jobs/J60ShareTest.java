/*
 * A Robolectric test of sharing a work. A reader opens a published work and taps the title bar's
 * menu, which must show an AlertDialog listing four platforms. Picking the entry at position 2,
 * WeChat, must add one ShareAction to UMShareAPI.getShared(). That action must target WEIXIN,
 * carry the work's title and point at the URL the detail screen was opened with.
 */
package com.pellarex.iphome.jobs;

import android.app.AlertDialog;
import android.widget.ListView;

import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.SellBean;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.ui.SellDetailActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class J60ShareTest {

    @Test
    public void aWorkIsSharedToWeChatFromItsTitleMenu() throws Exception {
        Jobs.signUp("作者");
        String author = UserDB.getAccount();
        SellBean work = GroupFSteps.publishSell("月下归人");
        Jobs.signUp("读者");
        SellDetailActivity detail = GroupFSteps.openWork(work, author);
        // The count of earlier shares is taken first, so only the action this tap adds is checked.
        int before = UMShareAPI.getShared().size();

        Jobs.tap(detail.findViewById(R.id.btn_menu));
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        ListView platforms = board.getListView();
        assertEquals(4, platforms.getCount());
        assertEquals(SHARE_MEDIA.WEIXIN.getShowWord(), platforms.getItemAtPosition(2));
        // Passing the adapter's view with position and id 2 acts like a tap on the WeChat entry.
        platforms.performItemClick(platforms.getAdapter().getView(2, null, platforms), 2, 2);

        List<ShareAction> shared = UMShareAPI.getShared();
        assertEquals(before + 1, shared.size());
        // The new action sits at index before, right after the shares recorded earlier.
        ShareAction share = shared.get(before);
        assertEquals(SHARE_MEDIA.WEIXIN, share.getPlatform());
        assertEquals("月下归人", share.getMedia().getTitle());
        // The shared link must equal the URL_KEY extra that opened the detail screen.
        assertEquals(detail.getIntent().getStringExtra("URL_KEY"), share.getMedia().toUrl());
    }
}
