/*
 * Checks the article screen (NewsDetailActivity). A signed-up reader opens a headline from the
 * main screen, favorites it through the page's favor link and shares it to QQ. The reader then
 * follows a related-reading link inside the same screen and shares that article. A guest's favor
 * link leads to login instead. favorite asks the server for an article's state by fid with atype
 * 2, and shares are read from UMShareAPI.getShared, a list that grows with each share.
 */
package com.pellarex.iphome.jobs;

import android.app.AlertDialog;
import android.content.Intent;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.LoginActivity;
import com.pellarex.iphome.ui.MainActivity;
import com.pellarex.iphome.ui.NewsDetailActivity;
import com.pellarex.iphome.widget.CustomWebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J27ReadArticleTest {

    private static final String BASE = ServiceProxy.SERVER_HTTP;

    @Test
    public void readerOpensAHeadlineFavoritesItSharesItAndReadsARelatedOne() throws Exception {
        Jobs.signUp("读者");
        MainActivity main = Jobs.main();
        Jobs.tap(BrowseSteps.row(BrowseSteps.waitText(main, "动画电影暑期档前瞻")));
        NewsDetailActivity article = Jobs.next(main, NewsDetailActivity.class);
        CustomWebView web = article.findViewById(R.id.webView);
        BrowseSteps.waitText(article, "动画电影暑期档前瞻");
        assertEquals(0, favorite(2)); // also lets the screen's own status request finish

        // The favor link is handed to the screen as the page would request it; success is seen as
        // deFavor('1','1') loaded back into the page.
        article.onShouldOverrideUrlLoading(web, BASE + "/mobile/favor");
        Jobs.waitFor("the favorite", () -> "javascript:deFavor('1','1')".equals(shadowOf(web).getLastLoadedUrl()));
        // The server now reports attention 1 for fid 2, the article just favorited.
        assertEquals(1, favorite(2));

        Jobs.tap(article.findViewById(R.id.btn_menu));
        // Item 1 of this screen's menu shares to QQ, and the shared media carries the article's
        // title.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Jobs.waitFor("the share", () -> !UMShareAPI.getShared().isEmpty());
        ShareAction shared = UMShareAPI.getShared().get(UMShareAPI.getShared().size() - 1);
        assertEquals(SHARE_MEDIA.QQ, shared.getPlatform());
        assertEquals("动画电影暑期档前瞻", shared.getMedia().getTitle());

        // 相关阅读 loads in the same screen
        String related = BASE + "/mobile/inform.php?fid=1";
        // A link to another inform.php page is loaded as is into the same web view, and no new
        // activity is started.
        article.onShouldOverrideUrlLoading(web, related);
        assertEquals(related, shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(article).getNextStartedActivity());
        BrowseSteps.waitText(article, "网络文学改编剧集热度持续走高");
        // shares holds the list size before the second share, so get(shares) is exactly the new
        // entry; its title must be the related article's, which shows the menu follows the page
        // now shown.
        int shares = UMShareAPI.getShared().size();
        Jobs.tap(article, R.id.btn_menu);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Jobs.waitFor("the related share", () -> UMShareAPI.getShared().size() > shares);
        assertEquals("网络文学改编剧集热度持续走高", UMShareAPI.getShared().get(shares).getMedia().getTitle());
    }

    /**
     * fid picks the article and atype 2 marks an article, where the other tests use 0 for works
     * and 1 for users.
     */
    private static int favorite(int fid) throws Exception {
        JSONObject status = Jobs.call(cb -> ServiceProxy.getFavoriteStatus(IpHomeApp.getInstance(), fid, 2, cb));
        return status.getJSONObject("result").getInt("attention");
    }

    @Test
    public void guestFavoriteAsksToLogIn() {
        // With no session the article still loads by fid 3 through SERVER_IP_NEWS; only the favor
        // link requires login.
        UserDB.clean();
        NewsDetailActivity article = Jobs.launch(NewsDetailActivity.class, new Intent(IpHomeApp.getInstance(),
                NewsDetailActivity.class).putExtra("URL_KEY", ServiceProxy.SERVER_IP_NEWS + 3));
        BrowseSteps.waitText(article, "IP估值的三个维度");
        article.onShouldOverrideUrlLoading(article.findViewById(R.id.webView), BASE + "/mobile/favor");
        assertEquals("您还未登录，请先登录", Jobs.toast());
        BrowseSteps.started(article, LoginActivity.class);
    }
}
