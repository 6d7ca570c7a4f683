/*
 * Checks the headlines tab (home tab 2, AudioNewsFragment). The weekly audio header opens its
 * article with an audio URL, and the header's more button opens the stick list. A headline row
 * opens its article, and a chunk's more button opens a news list of a given type. Started Intents
 * are only read, except the stick list's, which is launched at the end to check its rows.
 */
package com.pellarex.iphome.jobs;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.ui.AudioNewsFragment;
import com.pellarex.iphome.ui.MainActivity;
import com.pellarex.iphome.ui.NewsDetailActivity;
import com.pellarex.iphome.ui.NewsListActivity;
import com.pellarex.iphome.ui.NewsStickListActivity;
import com.pellarex.iphome.widget.NewsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class J26HeadlinesTest {

    @Test
    public void headlinesShowTheWeeklyAudioAndTheChunksAndOpenTheirLists() {
        MainActivity main = Jobs.main();
        AudioNewsFragment news = BrowseSteps.homeTab(main, 2, AudioNewsFragment.class);
        BrowseSteps.waitText(main, "每周精选：悬疑题材的改编之道");
        Jobs.tap(news.getView().findViewById(R.id.layout_1));
        Intent weekly = BrowseSteps.started(main, NewsDetailActivity.class);
        // endsWith so only the file path is checked, not the server host.
        assertTrue(weekly.getStringExtra("AUDIO_URL_KEY").endsWith("/img/n4.wav"));
        Jobs.tap(news.getView().findViewById(R.id.header_more));
        Intent stick = BrowseSteps.started(main, NewsStickListActivity.class);

        Jobs.tap(BrowseSteps.row(BrowseSteps.waitText(main, "网络文学改编剧集热度持续走高")));
        assertTrue(BrowseSteps.started(main, NewsDetailActivity.class).getStringExtra("URL_KEY").endsWith("inform.php?fid=1"));

        RecyclerView chunks = news.getView().findViewById(R.id.can_content_view);
        // The RecyclerView only binds rows near the visible area, so each poll scrolls to position
        // 2 until the chunk containing IP估值的三个维度 is bound.
        Jobs.waitFor("the second chunk", () -> {
            chunks.scrollToPosition(2);
            return BrowseSteps.find(chunks, "IP估值的三个维度") != null;
        });
        View chunk = BrowseSteps.find(chunks, "IP研究所");
        // find returns the matching text view; walking up its parents to the NewsItem reaches the
        // chunk whose chunk_more button belongs to IP研究所.
        while (!(chunk instanceof NewsItem)) {
            chunk = (View) chunk.getParent();
        }
        Jobs.tap(chunk.findViewById(R.id.chunk_more));
        // The IP研究所 list must be opened with type 1; the -1 default makes a missing extra fail the
        // check.
        assertEquals(1, BrowseSteps.started(main, NewsListActivity.class).getIntExtra("type", -1));

        // The stick Intent saved earlier is launched now, so the list gets the same extras the
        // header tap sent; 音频时长: 00:02 is the duration text of the weekly item.
        NewsStickListActivity list = Jobs.launch(NewsStickListActivity.class, stick);
        BrowseSteps.waitText(list, "每周精选：悬疑题材的改编之道");
        BrowseSteps.waitText(list, "音频时长: 00:02");
    }
}
