/*
 * Robolectric scenarios for publishing a community topic from PublishTopicActivity, reached
 * through the community screen's publish button by route. They cover a full publish with a picture
 * stored on the server, and the login redirect for a signed-out user until they sign up. They also
 * cover the label row after a preset tag is unselected, and the local checks, draft saving from
 * the title menu and a failed picture upload. publishScreen opens the form, and pickPicture
 * answers the picker intent the form starts with a select_result list.
 */
package com.pellarex.iphome.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.CommunityActivity;
import com.pellarex.iphome.ui.LoginActivity;
import com.pellarex.iphome.ui.PublishTopicActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J37PublishTopicTest {

    /**
     * Opens the community screen from home, taps publish and returns the routed publish screen; a
     * signed-out caller would land on login, so callers sign up first.
     */
    private static PublishTopicActivity publishScreen() {
        CommunityActivity community = ShortcutSteps.fromHome(R.id.btn_more_rmht, CommunityActivity.class);
        Jobs.tap(community.findViewById(R.id.btn_publish));
        return ShortcutSteps.routed(community, PublishTopicActivity.class);
    }

    /** Picks one picture as the image selector would answer. */
    private static void pickPicture(PublishTopicActivity publish, String path) {
        // Permissions are granted before the imageView tap, which is expected to start the picker
        // whose intent is answered below.
        shadowOf(IpHomeApp.getInstance()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Jobs.tap(publish.findViewById(R.id.imageView));
        Intent picker = shadowOf(publish).getNextStartedActivity();
        // The result carries a one-element select_result list holding path; idle() then runs
        // whatever the result handling posted to the main looper.
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(path))));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTopicWithAPictureIsPublished() throws Exception {
        String phone = Jobs.signUp("发帖人");
        PublishTopicActivity publish = publishScreen();
        String content = "新人报到 " + phone;
        ((EditText) publish.findViewById(R.id.editText_content)).setText(content);
        // tag_2 is stored by the server as the tag 影视, as checked after publishing.
        Jobs.tap(publish.findViewById(R.id.tag_2));
        // A small temp file is written so the upload has a real, readable file; the last test
        // passes a path that does not exist to get the failure instead.
        File picture = File.createTempFile("topic", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        pickPicture(publish, picture.getPath());

        Jobs.tap(publish.findViewById(R.id.btn_submit));
        Jobs.waitFor("the published topic", () -> ShortcutSteps.successTitle() != null);
        assertEquals("话题发布成功", ShortcutSteps.successTitle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(publish.isFinishing());
        // Index 0 of the account's first page is this topic, since the freshly created user has
        // posted nothing else.
        JSONObject topic = Jobs.call(cb -> ServiceProxy.getTopicByAccount(IpHomeApp.getInstance(), UserDB.getAccount(), 0, 10, cb))
                .getJSONObject("result").getJSONArray("list").getJSONObject(0);
        assertEquals(content, topic.getString("content"));
        assertEquals("影视", topic.getString("tag"));
        // The picture field holds a server path under /iphome/files/, showing the upload finished
        // before the topic was stored.
        assertTrue(topic.getString("picture").contains("/iphome/files/"));
    }

    @Test
    public void loggedOutTheRouteGoesToTheLoginScreenUntilTheUserLogsIn() throws Exception {
        Jobs.signOut();
        CommunityActivity community = ShortcutSteps.fromHome(R.id.btn_more_rmht, CommunityActivity.class);
        // turned away more often than ARouter has worker threads
        for (int i = 0; i <= Runtime.getRuntime().availableProcessors(); i++) {
            Jobs.tap(community.findViewById(R.id.btn_publish));
            ShortcutSteps.routed(community, LoginActivity.class);
        }
        Jobs.waitFor("the toast", () -> "请先登录".equals(Jobs.toast()));
        // After signing up, the next publish tap on the same community screen must reach the
        // publish screen, not login.
        Jobs.signUp("新人");
        Jobs.tap(community.findViewById(R.id.btn_publish));
        ShortcutSteps.routed(community, PublishTopicActivity.class);
    }

    /** A preset tag, an own label, then the preset tag unselected: the label row shows the own label, its × removes it. */
    @Test
    public void unselectingAPresetTagLeavesTheOwnLabelInTheRow() throws Exception {
        Jobs.signUp("标签人");
        PublishTopicActivity publish = publishScreen();
        Jobs.tap(publish.findViewById(R.id.tag_1));
        ((EditText) publish.findViewById(R.id.editText_label)).setText("新标签");
        Jobs.tap(publish.findViewById(R.id.btn_label_ok));
        Jobs.tap(publish.findViewById(R.id.tag_1));
        assertEquals("新标签", Jobs.text(publish, R.id.label_1));
        assertFalse(publish.findViewById(R.id.btn_label_2).isShown());
        // Removing the own label as well leaves no label, so the submit below fails on the tag
        // check even though content is set.
        Jobs.tap(publish.findViewById(R.id.btn_label_1));
        assertFalse(publish.findViewById(R.id.btn_label_1).isShown());
        ((EditText) publish.findViewById(R.id.editText_content)).setText("没有标签");
        Jobs.tap(publish.findViewById(R.id.btn_submit));
        assertEquals("标签不能为空", Jobs.toast());
    }

    @Test
    public void contentAndTagsAreCheckedADraftIsSavedAndAFailedUploadStopsIt() throws Exception {
        String phone = Jobs.signUp("草稿人");
        PublishTopicActivity publish = publishScreen();
        // The checks run in order, content first and then tags; each toast is read at once because
        // no server call is made.
        Jobs.tap(publish.findViewById(R.id.btn_submit));
        assertEquals("内容不能为空", Jobs.toast());
        ((EditText) publish.findViewById(R.id.editText_content)).setText("草稿 " + phone);
        Jobs.tap(publish.findViewById(R.id.btn_submit));
        assertEquals("标签不能为空", Jobs.toast());
        // Three preset taps against a limit of 2: the third, tag_5, is refused with the toast.
        for (int tag : new int[]{R.id.tag_1, R.id.tag_3, R.id.tag_5}) {
            Jobs.tap(publish.findViewById(tag));
        }
        assertEquals("最多选择2个标签", Jobs.toast());
        ((EditText) publish.findViewById(R.id.editText_label)).setText("新标签");
        Jobs.tap(publish.findViewById(R.id.btn_label_ok));
        assertEquals("最多只能添加两个标签", Jobs.toast());

        // the title menu saves a draft: no word, the screen stays; the server keeps it for its author only
        ShortcutSteps.menu(publish);
        // The wait ends when the latest dialog is no longer showing.
        Jobs.waitFor("the draft to be saved", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The draft's nid is taken as the nid of a topic posted right after it minus 1, which
        // holds only if no other topic is created on the server in between.
        int draft = ShortcutSteps.topic("发布 " + phone, "求助").getInt("nid") - 1;
        assertFalse(publish.isFinishing());
        // The draft is read back by nid: its tag string joins the two accepted presets with a
        // comma, and tag_5 is absent.
        JSONObject saved = Jobs.call(cb -> ServiceProxy.getTopicDetail(IpHomeApp.getInstance(), draft, 0, 1, cb)).getJSONObject("result");
        assertEquals("草稿 " + phone, saved.getString("content"));
        assertEquals("网文,动漫", saved.getString("tag"));
        assertEquals(2, saved.getInt("status"));

        // A path that does not exist makes the upload fail; the form reports it with a toast
        // instead of publishing.
        pickPicture(publish, "/no/such/picture.png");
        Jobs.tap(publish.findViewById(R.id.btn_submit));
        Jobs.waitFor("the upload failure", () -> "图片上传失败,请稍候再试".equals(Jobs.toast()));
    }
}
