/*
 * Checks the top-list screen reached from the ranking entry on home tab 0. Each of five cards
 * shows its first-ranked title and opens its own ranking screen. Two of those screens are then
 * launched with the Intents the taps produced. firsts and screens are parallel arrays: the card
 * whose first entry is firsts[i] must start screens[i].
 */
package com.pellarex.iphome.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.ui.MainActivity;
import com.pellarex.iphome.ui.MainFragmentNew;
import com.pellarex.iphome.ui.TopListActivity;
import com.pellarex.iphome.ui.TopListDMActivity;
import com.pellarex.iphome.ui.TopListDSJActivity;
import com.pellarex.iphome.ui.TopListDYActivity;
import com.pellarex.iphome.ui.TopListSYActivity;
import com.pellarex.iphome.ui.TopListWWActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class J29TopListsTest {

    @Test
    public void topListCardsShowTheTopThreeAndOpenEachRanking() {
        MainActivity main = Jobs.main();
        Jobs.tap(BrowseSteps.homeTab(main, 0, MainFragmentNew.class).getView().findViewById(R.id.laout_rmph));
        TopListActivity top = Jobs.next(main, TopListActivity.class);

        String[] firsts = {"1.北境长歌", "1.归途", "1.长安夜行", "1.剑与远方", "1.星海少年"};
        Class<?>[] screens = {TopListWWActivity.class, TopListDYActivity.class, TopListDSJActivity.class,
                TopListSYActivity.class, TopListDMActivity.class};
        RecyclerView cards = (RecyclerView) top.findViewById(R.id.can_content_view);
        // ww and dy keep the Intents for indexes 0 and 1, the novel and film lists, to launch
        // after the loop.
        Intent ww = null;
        Intent dy = null;
        for (int i = 0; i < firsts.length; i++) {
            String first = firsts[i];
            // position copies i because a lambda can only capture effectively final locals; each
            // poll scrolls there and searches whatever cards are bound.
            int position = i;
            Jobs.waitFor(first, () -> {
                cards.scrollToPosition(position); // the cards come in any order
                return BrowseSteps.find(cards, first) != null;
            });
            Jobs.tap(BrowseSteps.row(BrowseSteps.find(cards, first)));
            // The cast turns the Class<?> array element into the Activity class type that started
            // takes.
            Intent next = BrowseSteps.started(top, (Class<? extends Activity>) screens[i]);
            ww = i == 0 ? next : ww;
            dy = i == 1 ? next : dy;
        }

        TopListWWActivity novels = Jobs.launch(TopListWWActivity.class, ww);
        BrowseSteps.waitText(novels, "城南旧事录");
        BrowseSteps.waitText(novels, "风起 ◎著");

        TopListDYActivity films = Jobs.launch(TopListDYActivity.class, dy);
        BrowseSteps.waitText(films, "周票房:3.2亿");
        // textView_right switches the film list from the 周票房 figures to the 月票房 ones, which are
        // awaited afterwards.
        Jobs.tap(films.findViewById(R.id.textView_right));
        BrowseSteps.waitText(films, "月票房:9.6亿");
    }
}
