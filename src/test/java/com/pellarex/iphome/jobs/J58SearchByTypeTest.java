/*
 * Robolectric tests of the type-specific search screens. The first signs up and searches users by
 * the new nickname on SearchUserActivity, expecting that user in the first row. The second
 * publishes a 玄幻 work, opens SearchSellActivity, and taps the first theme tag, expecting the work
 * in the first row. Tapping the theme on that row must open SearchResultActivity with the same
 * work first, while the sell search screen stays open.
 */
package com.pellarex.iphome.jobs;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.SellBean;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.SearchActivity;
import com.pellarex.iphome.ui.SearchResultActivity;
import com.pellarex.iphome.ui.SearchSellActivity;
import com.pellarex.iphome.ui.SearchUserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class J58SearchByTypeTest {

    @Test
    public void theUserSearchFindsAUserByNickname() throws Exception {
        Jobs.signUp("青竹");
        String nickname = UserDB.getNickname();
        SearchActivity search = Jobs.launch(SearchActivity.class);
        Jobs.tap(search.findViewById(R.id.layout_user));
        SearchUserActivity users = Jobs.next(search, SearchUserActivity.class);
        ((EditText) users.findViewById(R.id.editText_condition)).setText(nickname);
        Jobs.tap(users.findViewById(R.id.button_search));
        // The result list is the view of the screen's first fragment, and row 0 is expected to be
        // the searched user.
        View row = GroupFSteps.row(users.getSupportFragmentManager().getFragments().get(0).getView(), 0);
        assertEquals(nickname, Jobs.text(row, R.id.textView_name));
    }

    @Test
    public void aThemeTagListsItsWorks() throws Exception {
        Jobs.signUp("作者");
        // The work is published through the service call rather than the UI, with theme 玄幻, theme
        // id 1 and status 1, so it is listed under that tag.
        SellBean work = new SellBean();
        work.setTitle(UserDB.getNickname() + "的玄幻长篇");
        work.setTheme("玄幻");
        work.setThemeId("1");
        work.setStatus(1);
        Jobs.call(cb -> ServiceProxy.publishSell(IpHomeApp.getInstance(), work, cb));

        SearchActivity search = Jobs.launch(SearchActivity.class);
        Jobs.tap(search.findViewById(R.id.layout_sell));
        SearchSellActivity works = Jobs.next(search, SearchSellActivity.class);
        ViewGroup tags = works.findViewById(R.id.tag_group);
        // Theme tags arrive after the screen starts, so the test waits until the tag group has at
        // least one child.
        Jobs.waitFor("the theme tags", () -> tags.getChildCount() > 0);
        assertTrue(GroupFSteps.shows(tags.getChildAt(0), "玄幻"));
        Jobs.tap(tags.getChildAt(0));
        // The row is read from the first child fragment of the screen's second fragment; the test
        // expects the just-published work at its top.
        Fragment newest = works.getSupportFragmentManager().getFragments().get(1).getChildFragmentManager().getFragments().get(0);
        View row = GroupFSteps.row(newest.getView(), 0);
        assertEquals(work.getTitle(), Jobs.text(row, R.id.textView_title));

        // the theme on a row opens the results of that theme, newest and most popular
        Jobs.tap(row.findViewById(R.id.textView_theme));
        SearchResultActivity results = Jobs.next(works, SearchResultActivity.class);
        // Opening the results must leave the sell search screen running rather than finishing it.
        assertFalse(works.isFinishing());
        // The results screen's first fragment lists the same work first.
        row = GroupFSteps.row(results.getSupportFragmentManager().getFragments().get(0).getView(), 0);
        assertEquals(work.getTitle(), Jobs.text(row, R.id.textView_title));
    }
}
