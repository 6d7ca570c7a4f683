/*
 * Checks the discover tab (main_tab_find): it lists talents, a closed deal and activities, a deal
 * card opens the work's detail with a channel tag, and the more button opens the full deal list.
 * BrowseSteps.closedDeal(2) creates a finished deal and returns its title before a third user
 * signs up, so the viewer is neither buyer nor seller.
 */
package com.pellarex.iphome.jobs;

import android.content.Intent;
import android.view.View;

import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.ui.FindListFragment;
import com.pellarex.iphome.ui.MainActivity;
import com.pellarex.iphome.ui.SellDetailActivity;
import com.pellarex.iphome.ui.SellUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class J25DiscoverTest {

    @Test
    public void discoverShowsTalentsClosedDealsAndActivitiesAndOpensTheDealList() throws Exception {
        String title = BrowseSteps.closedDeal(2);
        Jobs.signUp("访客"); // a third party: the price stays secret

        MainActivity main = Jobs.main();
        Jobs.tap(main.findViewById(R.id.main_tab_find));
        BrowseSteps.waitText(main, "墨白");
        View card = BrowseSteps.row(BrowseSteps.waitText(main, title));
        // For this viewer the card shows the year as 3年 and the price as 保密; the buyer field need
        // only start with 买家.
        assertEquals("3年", Jobs.text(card, R.id.textView_year));
        assertEquals("保密", Jobs.text(card, R.id.textView_price));
        assertTrue(Jobs.text(card, R.id.textView_buyer).startsWith("买家"));
        // The fragment is looked up by its tag main_tab_1; the activities list is only checked for
        // having at least one item.
        FindListFragment find = (FindListFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_1");
        assertTrue(((android.support.v7.widget.RecyclerView) find.getView().findViewById(R.id.recyclerview_zxhd))
                .getAdapter().getItemCount() > 0);

        Jobs.tap(card);
        Intent detail = BrowseSteps.started(main, SellDetailActivity.class);
        // The detail Intent carries CHANNEL_KEY 发现页 for cards opened from this tab.
        assertEquals("发现页", detail.getStringExtra("CHANNEL_KEY"));

        Jobs.tap(find.getView().findViewById(R.id.btn_more_cjal));
        SellUpActivity deals = Jobs.next(main, SellUpActivity.class);
        View row = BrowseSteps.row(BrowseSteps.waitText(deals, title));
        assertEquals("保密", Jobs.text(row, R.id.textView_price));
        assertEquals("3年", Jobs.text(row, R.id.textView_year));
    }
}
