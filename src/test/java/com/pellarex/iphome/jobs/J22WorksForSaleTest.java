/*
 * Checks under Robolectric that a work published by a newly signed-up seller appears in home tab 1
 * (SellFragment). It also checks that the row's body, writer name and theme tag each start the
 * right screen. The flow signs up, publishes through BrowseSteps.publish, opens the main screen
 * and finds the row by its title. It then taps three targets and reads the Intent each tap
 * started, without running those screens.
 */
package com.pellarex.iphome.jobs;

import android.content.Intent;
import android.view.View;

import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.ui.MainActivity;
import com.pellarex.iphome.ui.SearchResultActivity;
import com.pellarex.iphome.ui.SellDetailActivity;
import com.pellarex.iphome.ui.SellFragment;
import com.pellarex.iphome.ui.WriterInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class J22WorksForSaleTest {

    @Test
    public void publishedWorkIsListedAndOpensItsDetailWriterAndTag() throws Exception {
        Jobs.signUp("卖家");
        // The nanoTime suffix makes the title unique, so waitText finds this run's row and not an
        // older work with the same title.
        String title = "第七封信" + System.nanoTime();
        int pid = BrowseSteps.publish(title);

        MainActivity main = Jobs.main();
        BrowseSteps.homeTab(main, 1, SellFragment.class);
        View row = BrowseSteps.row(BrowseSteps.waitText(main, title));
        // The writer column shows the nickname of the signed-in seller, read back from UserDB,
        // because that account published the work.
        assertEquals(UserDB.getNickname(), Jobs.text(row, R.id.textView_writer));
        assertEquals("南山◎著", Jobs.text(row, R.id.textView_author));
        assertEquals("悬疑", Jobs.text(row, R.id.textView_theme));
        assertEquals("剧本", Jobs.text(row, R.id.textView_form));

        Jobs.tap(row);
        Intent detail = BrowseSteps.started(main, SellDetailActivity.class);
        assertEquals(pid, detail.getIntExtra("PID_KEY", 0));
        // contains rather than equals, so only the path and query matter and not the server
        // prefix; uid is the seller's id and pid the one publish returned.
        assertTrue(detail.getStringExtra("URL_KEY").contains("/mobile/detail.php?uid=" + UserDB.getUserId() + "&pid=" + pid));

        Jobs.tap(row.findViewById(R.id.textView_writer));
        Intent writer = BrowseSteps.started(main, WriterInfoActivity.class);
        assertTrue(writer.getStringExtra("URL_KEY").endsWith("/mobile/profile.php?uid=" + UserDB.getUserId()));

        Jobs.tap(row.findViewById(R.id.textView_theme));
        Intent search = BrowseSteps.started(main, SearchResultActivity.class);
        // The theme tap sends the search the theme as the string "3" and type 1, not the 悬疑 label
        // text shown in the row.
        assertEquals("3", search.getStringExtra("KEY_THEME"));
        assertEquals(1, search.getIntExtra("KEY_TYPE", 0));
        // The three taps only start other screens, and none of them finishes the main screen.
        assertFalse(main.isFinishing());
    }
}
