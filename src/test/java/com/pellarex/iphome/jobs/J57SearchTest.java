/*
 * Robolectric tests of keyword search on SearchActivity. The first test signs up, publishes a sell
 * work titled with the nickname plus 密室, opens search from the home tab's search button, and
 * checks that the nickname finds both that work and the user, is stored first in the history, and
 * that a hot word fills the field. The second test checks that a blank key starts no search, then
 * runs three keys and checks that the history shows two entries, then all three after btn_all,
 * then none after btn_clean.
 */
package com.pellarex.iphome.jobs;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.ui.MainActivity;
import com.pellarex.iphome.ui.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J57SearchTest {

    @Test
    public void aKeywordFindsWorksAndUsersAndIsRemembered() throws Exception {
        Jobs.signUp("琥珀");
        String key = UserDB.getNickname();
        GroupFSteps.publishSell(key + "密室");

        MainActivity main = Jobs.launch(MainActivity.class);
        Jobs.tap(Jobs.tab(main, MainActivity.TAB_HOME).findViewById(R.id.button_search));
        SearchActivity search = Jobs.next(main, SearchActivity.class);
        View screen = search.getWindow().getDecorView();
        // The hot-word panel fills in later, so the test waits for it to become visible before it
        // expects 悬疑 in the first slot.
        Jobs.waitFor("the hot words", () -> screen.findViewById(R.id.hot_search).getVisibility() == View.VISIBLE);
        assertEquals("悬疑", Jobs.text(screen, R.id.btn_search_1));

        ((EditText) screen.findViewById(R.id.editText_condition)).setText(" " + key + " ");
        Jobs.tap(screen.findViewById(R.id.button_search));
        // The work and user sections must both be visible before their rows are read.
        Jobs.waitFor("the works and users found", () -> screen.findViewById(R.id.sell_item).getVisibility() == View.VISIBLE
                && screen.findViewById(R.id.user_item).getVisibility() == View.VISIBLE);
        assertEquals(key + "密室", Jobs.text(screen.findViewById(R.id.sell_item), R.id.textView_title));
        assertTrue(GroupFSteps.shows(screen.findViewById(R.id.user_item), key));
        // Only a sell work was published, so the buy section is expected to stay GONE.
        assertEquals(View.GONE, screen.findViewById(R.id.buy_item).getVisibility());

        // tapping the field lists the latest searches, the new one first
        Jobs.tap(screen.findViewById(R.id.editText_condition));
        ViewGroup history = screen.findViewById(R.id.search_record_layout);
        // Child 0 of the history layout holds the newest search.
        assertEquals(key, Jobs.text(history.getChildAt(0), R.id.textView));

        // a hot word searches at once and fills the field
        Jobs.tap(screen.findViewById(R.id.btn_search_1));
        assertEquals("悬疑", ((EditText) screen.findViewById(R.id.editText_condition)).getText().toString());
        // Idling drains whatever the hot-word search posted to the main looper before the test
        // ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aBlankKeyIsIgnoredAndTheHistoryShowsTwoThenAllUntilCleared() {
        SearchActivity search = Jobs.launch(SearchActivity.class);
        View screen = search.getWindow().getDecorView();
        EditText field = screen.findViewById(R.id.editText_condition);
        field.setText("   ");
        Jobs.tap(screen.findViewById(R.id.button_search));
        // The fragment at index 1 is expected to stay hidden, which shows that the blank key
        // started no search.
        assertTrue(search.getSupportFragmentManager().getFragments().get(1).isHidden());
        Jobs.tap(field);
        // btn_empty is visible while no history exists yet.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_empty).getVisibility());

        for (String key : new String[]{"剧本", "漫画", "小说"}) {
            // Moving the clock 10 ms before each search gives each entry a later time, so 小说,
            // searched last, must come first.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            field.setText(key);
            Jobs.tap(screen.findViewById(R.id.button_search));
        }
        shadowOf(Looper.getMainLooper()).idle();
        Jobs.tap(field);
        ViewGroup history = screen.findViewById(R.id.search_record_layout);
        // With three entries stored, the collapsed history shows only two rows.
        assertEquals(2, history.getChildCount());
        assertEquals("小说", Jobs.text(history.getChildAt(0), R.id.textView));
        Jobs.tap(screen.findViewById(R.id.btn_all));
        // btn_all expands the history to all three entries.
        assertEquals(3, history.getChildCount());
        shadowOf(Looper.getMainLooper()).idle();
        Jobs.tap(screen.findViewById(R.id.btn_clean));
        // btn_clean removes every row and brings the empty marker back.
        assertEquals(0, history.getChildCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_empty).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
