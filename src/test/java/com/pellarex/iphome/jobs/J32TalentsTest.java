/*
 * Robolectric scenarios for the talents list reached from the home screen. One signs up, opens the
 * list and narrows it with the filter dialog. It then toggles one row's collect button twice,
 * checking both the row label and the favorite status the server reports. The other signs out and
 * expects the collect tap to refuse with a toast and start the login screen.
 */
package com.pellarex.iphome.jobs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.LoginActivity;
import com.pellarex.iphome.ui.TalentsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class J32TalentsTest {

    @Test
    public void talentsAreListedFilteredByTypeAndCollected() throws Exception {
        Jobs.signUp("星探");
        TalentsListActivity screen = ShortcutSteps.fromHome(R.id.laout_rczq, TalentsListActivity.class);
        // The 2 passed here matches the header text asserted next, which expects two talents
        // before any filter is applied.
        RecyclerView list = ShortcutSteps.rows(screen, R.id.can_content_view, 2);
        assertEquals("特别推荐（2人）", ((TextView) screen.findViewById(R.id.textView_recommond)).getText().toString());

        // filter: 动漫人才 leaves only 青柠 (漫画师)
        ShortcutSteps.menu(screen);
        View filter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        GridView types = filter.findViewById(R.id.gridview_type);
        GridView tags = filter.findViewById(R.id.gridview_sub_type);
        // The tag grid fills after the dialog opens, so the wait for its six entries comes before
        // tapping a type.
        Jobs.waitFor("the talent tags", () -> tags.getAdapter().getCount() == 6);
        // Child 1 is the second type cell; together with button_ok it narrows the list from 2 rows
        // to 1.
        Jobs.tap(types.getChildAt(1).findViewById(R.id.textView));
        Jobs.tap(filter.findViewById(R.id.button_ok));
        // The list shrinks only after button_ok applies the filter, not on the type tap itself.
        Jobs.waitFor("the filtered list", () -> list.getAdapter().getItemCount() == 1);
        View row = ShortcutSteps.rowWith(list, R.id.textView_name, "青柠");

        Jobs.tap(row.findViewById(R.id.collect_layout));
        Jobs.waitFor("the collect answer", () -> "已经收藏".equals(Jobs.toast()));
        // The row is looked up again by name rather than reused, so the label is read from
        // whichever view shows 青柠 after the collect answer.
        TextView collect = ShortcutSteps.rowWith(list, R.id.textView_name, "青柠").findViewById(R.id.textView_collect);
        assertEquals("已收藏", collect.getText().toString());
        // The server is queried with ids 2 and 3 so the assertion checks stored state, not just
        // the label; the same ids give attention 1 here and 0 after the second tap.
        assertEquals(1, Jobs.call(cb -> ServiceProxy.getFavoriteStatus(IpHomeApp.getInstance(), 2, 3, cb))
                .getJSONObject("result").getInt("attention"));

        // A second tap on the same collect_layout toggles the favorite off.
        Jobs.tap(ShortcutSteps.rowWith(list, R.id.textView_name, "青柠").findViewById(R.id.collect_layout));
        Jobs.waitFor("the uncollect answer", () -> "取消收藏".equals(Jobs.toast()));
        assertEquals(0, Jobs.call(cb -> ServiceProxy.getFavoriteStatus(IpHomeApp.getInstance(), 2, 3, cb))
                .getJSONObject("result").getInt("attention"));
    }

    @Test
    public void collectingNeedsALogin() {
        Jobs.signOut();
        TalentsListActivity screen = ShortcutSteps.fromHome(R.id.laout_rczq, TalentsListActivity.class);
        RecyclerView list = ShortcutSteps.rows(screen, R.id.can_content_view, 2);
        // No waitFor is used: signed out, the toast is already shown when the tap returns, and the
        // next started activity must be LoginActivity.
        Jobs.tap(ShortcutSteps.rowWith(list, R.id.textView_name, "墨白").findViewById(R.id.collect_layout));
        assertEquals("您还未登录，请先登录", Jobs.toast());
        Jobs.next(screen, LoginActivity.class);
    }
}
