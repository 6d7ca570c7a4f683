/*
 * Robolectric scenarios for a topic's detail page. open() has one user sign up and post a topic,
 * and records the author's user id and the topic's nid in fields. It then signs a second user up,
 * or signs out, and opens the newest topic from the community list. A reader comments, follows the
 * author and files a complaint, with the page's follow and complain links driven through
 * onShouldOverrideUrlLoading. A signed-out commenter is sent to login and, once signed up, meets a
 * blank comment and a refused one.
 */
package com.pellarex.iphome.jobs;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.CommunityActivity;
import com.pellarex.iphome.ui.ComplaintActivity;
import com.pellarex.iphome.ui.LoginActivity;
import com.pellarex.iphome.ui.TopicDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J38TopicDetailTest {

    /**
     * Topic id set by open(); used to query the topic detail and to check the complaint screen's
     * id extra.
     */
    private int mNid;
    /**
     * User id of the topic's author, set by open() and used for the follow status query.
     */
    private int mAuthor;

    /** A new author's topic, opened from the community list by whoever is logged in afterwards. */
    private TopicDetailActivity open(boolean loggedIn) throws Exception {
        String phone = Jobs.signUp("作者");
        // Read right after the author's sign-up, because once the reader signs up UserDB returns
        // the reader's id.
        mAuthor = UserDB.getUserId();
        mNid = ShortcutSteps.topic("求推荐悬疑小说 " + phone, "网文").getInt("nid");
        if (loggedIn) {
            Jobs.signUp("读者");
        } else {
            Jobs.signOut();
        }
        CommunityActivity community = ShortcutSteps.fromHome(R.id.btn_more_rmht, CommunityActivity.class);
        // Row 0 of the latest list is expected to be the topic just posted.
        Jobs.tap(Jobs.row(ShortcutSteps.rows(community, R.id.recyclerView_content, 1), 0));
        TopicDetailActivity topic = Jobs.next(community, TopicDetailActivity.class);
        assertEquals("话题", ShortcutSteps.title(topic));
        // logged in, the page is told whether its author is followed once the topic has loaded
        Jobs.waitFor("the topic", () -> !loggedIn || lastUrl(topic).equals("javascript:doFollow('0')"));
        return topic;
    }

    private static String lastUrl(TopicDetailActivity topic) {
        return shadowOf((WebView) topic.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /**
     * Sets the comment text and taps submit without waiting; callers wait for the toast or the
     * started activity themselves.
     */
    private static void comment(TopicDetailActivity topic, String text) {
        ((EditText) topic.findViewById(R.id.editText_comment)).setText(text);
        Jobs.tap(topic.findViewById(R.id.btn_submit));
    }

    @Test
    public void aReaderCommentsFollowsTheAuthorAndComplains() throws Exception {
        TopicDetailActivity topic = open(true);
        WebView page = topic.findViewById(R.id.webView);
        comment(topic, "推荐《白夜行》");
        Jobs.waitFor("the comment", () -> "发布成功".equals(Jobs.toast()));
        // After a successful comment the page is updated through a javascript:updateComment( call
        // rather than by loading a new page.
        assertTrue(lastUrl(topic).startsWith("javascript:updateComment("));
        // The server's renews list is read so the assertion proves the comment was stored, not
        // only shown.
        JSONObject detail = Jobs.call(cb -> ServiceProxy.getTopicDetail(IpHomeApp.getInstance(), mNid, 0, 1, cb));
        assertEquals("推荐《白夜行》", detail.getJSONObject("result").getJSONObject("renews").getJSONArray("list")
                .getJSONObject(0).getString("content"));

        String base = ServiceProxy.SERVER_HTTP;
        // The follow link is fed straight to onShouldOverrideUrlLoading with SERVER_HTTP as its
        // base; the page is told doFollow('1') once the follow is stored.
        topic.onShouldOverrideUrlLoading(page, base + "/mobile/follow.html");
        Jobs.waitFor("the follow", () -> lastUrl(topic).equals("javascript:doFollow('1')"));
        // Queried with the author's id and 1, the server reports attention 1 after the follow.
        assertEquals(1, Jobs.call(cb -> ServiceProxy.getFavoriteStatus(IpHomeApp.getInstance(), mAuthor, 1, cb))
                .getJSONObject("result").getInt("attention"));

        topic.onShouldOverrideUrlLoading(page, base + "/mobile/complain.html");
        ComplaintActivity complaint = Jobs.next(topic, ComplaintActivity.class);
        // The complaint screen receives the topic's nid as its id extra and shows the author's
        // nickname, which starts with the name given at sign-up.
        assertEquals(mNid, complaint.getIntent().getIntExtra("id", 0));
        assertTrue(Jobs.text(complaint.getWindow().getDecorView(), R.id.textView_nickname).startsWith("作者"));
        // Empty complaint content is refused locally with a toast before any request.
        Jobs.tap(complaint.findViewById(R.id.button_ok));
        assertEquals("请填写投诉内容", Jobs.toast());
        ((EditText) complaint.findViewById(R.id.editText_content)).setText("广告刷屏");
        Jobs.tap(complaint.findViewById(R.id.button_ok));
        Jobs.waitFor("the complaint", () -> ShortcutSteps.successTitle() != null);
        assertEquals("感谢您向我们反馈问题", ShortcutSteps.successTitle());
        // Advancing the main looper by 3000 ms lets the complaint screen finish after its success
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(complaint.isFinishing());
    }

    @Test
    public void commentingNeedsALoginAndARefusedCommentShowsTheReason() throws Exception {
        TopicDetailActivity topic = open(false);
        comment(topic, "路过");
        // Signed out, submitting a comment starts the login screen instead of posting.
        Jobs.next(topic, LoginActivity.class);

        Jobs.signUp("网友");
        comment(topic, " ");
        // assertNull holds only if no dialog at all was shown, so a single-space comment is
        // dropped before any request.
        assertNull(ShadowDialog.getLatestDialog());
        comment(topic, "这里有赌博广告");
        // The wait checks only the 发布失败： prefix so it ends as soon as a refusal shows; the full
        // text, with the server's reason, is asserted next.
        Jobs.waitFor("the refusal", () -> Jobs.toast() != null && Jobs.toast().startsWith("发布失败："));
        assertEquals("发布失败：包含敏感内容", Jobs.toast());
    }
}
