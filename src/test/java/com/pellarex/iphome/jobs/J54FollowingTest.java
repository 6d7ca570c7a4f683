/*
 * Checks the following page of the message tab. A reader follows a certified author through
 * addFavorite, as the author's page does. Page 2 of the message tab must then list that author
 * with the latest work's title, and tapping the row opens the author's profile by uid.
 */
package com.pellarex.iphome.jobs;

import android.view.View;
import android.widget.TextView;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.MainActivity;
import com.pellarex.iphome.ui.MyAttentionFragment;
import com.pellarex.iphome.ui.WriterInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class J54FollowingTest {

    @Test
    public void theMessageTabListsTheUsersIFollowWithTheirLatestWork() throws Exception {
        CertSteps.author("名家", "秋水");
        int followedId = UserDB.getUserId();
        String followed = UserDB.getNickname();
        Jobs.signUp("读者");
        Jobs.call(cb -> ServiceProxy.addFavorite(IpHomeApp.getInstance(), followedId, 1, 1, cb)); // 关注, as the author's page does

        MainActivity main = Jobs.mainOn(MainActivity.TAB_MESSAGE);
        MyAttentionFragment page = CertSteps.messagePage(main, 2, MyAttentionFragment.class);
        // Polls until the list holds exactly one row, the followed author.
        Jobs.waitFor("the followed user", () -> CertSteps.rows(page) == 1);
        View row = CertSteps.row(page, 0);
        assertEquals(followed, ((TextView) row.findViewById(R.id.textView_user)).getText().toString());
        // The content line joins a fixed prefix with the title of the author's latest work in 《》.
        assertEquals("发布最新作品《秋水》", ((TextView) row.findViewById(R.id.textView_content)).getText().toString());

        Jobs.tap(row.findViewById(R.id.root_layout));
        WriterInfoActivity profile = Jobs.next(main, WriterInfoActivity.class);
        // The profile address carries the followed author's id, not the reader's.
        assertEquals(ServiceProxy.SERVER_IP_PROFILE + "?uid=" + followedId, profile.getIntent().getStringExtra("URL_KEY"));
    }
}
