/*
 * Checks the four tabs of My Favorites. A reader marks a work published by another account, plus
 * three server items with id 1, through the same ServiceProxy calls the detail screens use. The
 * reader then opens the favorites screen from the user tab and reads the first row of each tab
 * page. mark asserts a status of 0 and puts the whole server answer into the failure message.
 */
package com.pellarex.iphome.jobs;

import android.support.v4.app.Fragment;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.SellBean;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.MainActivity;
import com.pellarex.iphome.ui.MyFavoriteActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class J52MyFavoritesTest {

    @Test
    public void theFourTabsListWhatIMarked() throws Exception {
        Jobs.signUp("作者");
        SellBean work = GroupFSteps.publishSell("山海遗梦");
        Jobs.signUp("读者");
        // a work, a headline, a talent and an activity marked as the detail screens mark them
        mark(cb -> ServiceProxy.addFavorite(IpHomeApp.getInstance(), work.getPid(), 1, 0, cb));
        mark(cb -> ServiceProxy.addFavorite(IpHomeApp.getInstance(), 1, 1, 2, cb));
        mark(cb -> ServiceProxy.addCollectTalents(IpHomeApp.getInstance(), 1, cb));
        mark(cb -> ServiceProxy.addFavorite(IpHomeApp.getInstance(), 1, 1, 4, cb));

        // The main screen is launched only after all four marks have been answered by the server.
        MainActivity main = Jobs.launch(MainActivity.class);
        Jobs.tap(Jobs.tab(main, MainActivity.TAB_USER).findViewById(R.id.item_favorites));
        MyFavoriteActivity favorites = Jobs.next(main, MyFavoriteActivity.class);
        Fragment tabs = favorites.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Pages 0 to 2 must show the work, the headline and the talent in their first row; page
        // 3's first row is only fetched, with no text check.
        assertTrue(GroupFSteps.shows(GroupFSteps.row(GroupFSteps.page(tabs, 0).getView(), 0), "山海遗梦"));
        assertTrue(GroupFSteps.shows(GroupFSteps.row(GroupFSteps.page(tabs, 1).getView(), 0), "网络文学改编剧集热度持续走高"));
        assertTrue(GroupFSteps.shows(GroupFSteps.row(GroupFSteps.page(tabs, 2).getView(), 0), "墨白"));
        GroupFSteps.row(GroupFSteps.page(tabs, 3).getView(), 0);
    }

    private static void mark(Jobs.Call call) throws Exception {
        JSONObject answer = Jobs.call(call);
        assertEquals(answer.toString(), 0, answer.getInt("status"));
    }
}
