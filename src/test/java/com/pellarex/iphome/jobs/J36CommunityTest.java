/*
 * One Robolectric scenario walks the community screen's three lists. A new user posts a topic
 * through ShortcutSteps.topic and finds it first in the latest list with no delete button. Opening
 * it checks that the detail URL carries its nid, and the topic is found again under hot. Under my
 * topics it is deleted through the confirm dialog, and the server is asked to confirm the account
 * has no topics left.
 */
package com.pellarex.iphome.jobs;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.CommunityActivity;
import com.pellarex.iphome.ui.TopicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class J36CommunityTest {

    @Test
    public void topicsAreListedLatestHotAndMineAndMyOwnIsDeleted() throws Exception {
        String phone = Jobs.signUp("话痨");
        // Appending the phone makes the content unique to this user, so rowWith and the equality
        // checks cannot match another topic.
        String content = "今天聊聊改编 " + phone;
        int nid = ShortcutSteps.topic(content, "影视").getInt("nid");

        CommunityActivity community = ShortcutSteps.fromHome(R.id.btn_more_rmht, CommunityActivity.class);
        assertEquals("社区", ShortcutSteps.title(community));
        RecyclerView list = ShortcutSteps.rows(community, R.id.recyclerView_content, 1);
        View latest = Jobs.row(list, 0);
        assertEquals(content, Jobs.text(latest, R.id.textView_content));
        assertEquals("影视", Jobs.text(latest, R.id.label_1));
        // Delete stays hidden in the latest list even on the author's own topic; the deletion
        // below is done from my topics.
        assertEquals(View.GONE, latest.findViewById(R.id.btn_delete).getVisibility());
        Jobs.tap(latest);
        assertTrue(Jobs.next(community, TopicDetailActivity.class).getIntent().getStringExtra("URL_KEY")
                .endsWith("/mobile/topic.php?nid=" + nid));

        Jobs.tap(community.findViewById(R.id.textView_hot));
        Jobs.waitFor("the hot topics", () -> list.getAdapter().getItemCount() > 0);
        ShortcutSteps.rowWith(list, R.id.textView_content, content);

        Jobs.tap(community.findViewById(R.id.textView_my_topic));
        // A count of exactly 1 holds because the user was just created and has posted only this
        // topic.
        Jobs.waitFor("my topics", () -> list.getAdapter().getItemCount() == 1);
        View mine = Jobs.row(list, 0);
        assertEquals(content, Jobs.text(mine, R.id.textView_content));
        Jobs.tap(mine.findViewById(R.id.btn_delete));
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("是否要删除？", Jobs.text(confirm, R.id.textView_message));
        Jobs.tap(confirm.findViewById(R.id.textView_positive));
        Jobs.waitFor("the deletion", () -> list.getAdapter().getItemCount() == 0);
        // The first page of up to 10 topics for the account must be empty, proving the delete
        // reached the server and not only the adapter.
        assertEquals(0, Jobs.call(cb -> ServiceProxy.getTopicByAccount(IpHomeApp.getInstance(), UserDB.getAccount(), 0, 10, cb))
                .getJSONObject("result").getJSONArray("list").length());
    }
}
