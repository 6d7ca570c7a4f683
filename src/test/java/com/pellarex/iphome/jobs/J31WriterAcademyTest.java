/*
 * Checks the 作家学院 screen opened from the home: its list has a banner header at row 0 and one
 * article at row 1, and tapping the article opens it in the headline screen tagged with the
 * academy channel.
 */
package com.pellarex.iphome.jobs;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.ui.NewsDetailActivity;
import com.pellarex.iphome.ui.ZjxyListActivity;
import com.pellarex.iphome.utils.ZhugeStat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class J31WriterAcademyTest {

    @Test
    public void academyListsItsArticlesAndOneOpensAsAHeadline() {
        ZjxyListActivity screen = ShortcutSteps.fromHome(R.id.laout_zjxy, ZjxyListActivity.class);
        assertEquals("作家学院", ShortcutSteps.title(screen));
        // the banner header plus the seed's one academy article (type 3)
        RecyclerView list = ShortcutSteps.rows(screen, R.id.can_content_view, 2);
        TextView title = Jobs.row(list, 1).findViewById(R.id.textView_title);
        assertEquals("作家学院：如何写好一句话简介", title.getText().toString());
        Jobs.tap(Jobs.row(list, 1));
        // getIntent reads the extras the new screen was started with, so the check covers what the
        // tap sent: fid 5 in the URL and CHANNEL_KEY equal to ZhugeStat.SOURCE_ZJXY.
        Intent open = Jobs.next(screen, NewsDetailActivity.class).getIntent();
        assertTrue(open.getStringExtra("URL_KEY").endsWith("/mobile/inform.php?fid=5"));
        assertEquals(ZhugeStat.SOURCE_ZJXY, open.getStringExtra("CHANNEL_KEY"));
    }
}
