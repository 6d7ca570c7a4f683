/*
 * Checks the IP推荐 screen opened by the home's more button: it is titled IP推荐, lists exactly one
 * card, and tapping that card opens the talents list.
 */
package com.pellarex.iphome.jobs;

import android.support.v7.widget.RecyclerView;

import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.ui.RecommendSellActivity;
import com.pellarex.iphome.ui.TalentsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class J30RecommendTest {

    @Test
    public void moreOfIpRecommendationsListsTheCardsAndACardOpensItsLink() {
        RecommendSellActivity screen = ShortcutSteps.fromHome(R.id.btn_more_iptj, RecommendSellActivity.class);
        assertEquals("IP推荐", ShortcutSteps.title(screen));
        // rows is asked for one row, and the adapter count then confirms the list holds no more
        // than that one card.
        RecyclerView cards = ShortcutSteps.rows(screen, R.id.can_content_view, 1);
        assertEquals(1, cards.getAdapter().getItemCount());
        // the seed's IP推荐 card links to all_tp.html: the talents list
        Jobs.tap(Jobs.row(cards, 0));
        Jobs.next(screen, TalentsListActivity.class);
    }
}
