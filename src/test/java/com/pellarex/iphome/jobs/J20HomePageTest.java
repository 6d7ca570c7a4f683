/*
 * Checks the home tab, MainFragmentNew. The test waits for its editorial texts and confirms the
 * banner list was cached under KEY_BANNER. It then taps each banner page and each shortcut or
 * "more" link and records which activity each one starts. The intent from the last tap, the
 * headline "more" link, is relaunched to check that its list shows content.
 */
package com.pellarex.iphome.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.datebase.ListCache;
import com.pellarex.iphome.ui.ActivityDetailActivity;
import com.pellarex.iphome.ui.BuyActivity;
import com.pellarex.iphome.ui.CommunityActivity;
import com.pellarex.iphome.ui.MainActivity;
import com.pellarex.iphome.ui.MainFragmentNew;
import com.pellarex.iphome.ui.NewsDetailActivity;
import com.pellarex.iphome.ui.NewsListActivity;
import com.pellarex.iphome.ui.TalentsListActivity;
import com.pellarex.iphome.ui.TopListActivity;
import com.pellarex.iphome.ui.WebExplorerActivity;
import com.pellarex.iphome.ui.ZjxyListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J20HomePageTest {

    @Test
    public void homePageShowsTheEditorialSectionsAndOpensTheirTargets() {
        MainActivity main = Jobs.main();
        // Index 0 selects the home tab.
        MainFragmentNew home = BrowseSteps.homeTab(main, 0, MainFragmentNew.class);
        BrowseSteps.waitText(main, "网络文学改编剧集热度持续走高");
        BrowseSteps.waitText(main, "热门话题");
        BrowseSteps.waitText(main, "最新活动");
        // The banner data is also written to ListCache, so a banner title must appear in the
        // cached list.
        assertTrue(ListCache.getList("KEY_BANNER").contains("原创剧本大赛"));

        // banner pages go through the URL router: the contest page and an article
        ViewPager pages = (ViewPager) ((ViewGroup) home.getView().findViewById(R.id.convenientBanner)).getChildAt(0);
        // Banner pages are only checked as a set, so their order does not matter, only that both
        // targets are reached.
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < pages.getChildCount(); i++) {
            Jobs.tap(pages.getChildAt(i));
            // Each tap must start an activity; reading it with getNextStartedActivity also removes
            // it, so the next tap is read on its own.
            opened.add(shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        assertTrue(opened.toString(), opened.contains(ActivityDetailActivity.class.getName()));
        assertTrue(opened.toString(), opened.contains(NewsDetailActivity.class.getName()));

        // shortcuts and "more" links
        int[] ids = {R.id.laout_rczq, R.id.laout_rmph, R.id.laout_dzzj, R.id.layout_kxs, R.id.laout_zjxy,
                R.id.btn_more_rmht, R.id.btn_more_ttzx};
        // Parallel to ids: a tap on ids[i] must start targets[i].
        Class<?>[] targets = {TalentsListActivity.class, TopListActivity.class, BuyActivity.class,
                WebExplorerActivity.class, ZjxyListActivity.class, CommunityActivity.class, NewsListActivity.class};
        Intent news = null;
        for (int i = 0; i < ids.length; i++) {
            Jobs.tap(home.getView().findViewById(ids[i]));
            // news keeps only the last intent, the one from btn_more_ttzx, which the
            // NewsListActivity launch below reuses.
            news = BrowseSteps.started(main, (Class<? extends Activity>) targets[i]);
        }
        // the headline list (type 0) of "more"
        BrowseSteps.waitText(Jobs.launch(NewsListActivity.class, news), "动画电影暑期档前瞻");
    }
}
