/*
 * Robolectric scenarios for publishing a work through the plus menu, built on TradeSteps for a
 * certified user and the PublishActivity form. A work is first saved as a draft from the basics
 * form, then StorySummaryActivity completes and submits it, and the server's list of the user's
 * works is checked. Other scenarios reopen a draft from the drafts screen, walk the save and
 * submit checks with their toasts, rebuild the activity while keeping the chosen rights and theme,
 * and answer the proof picker with an empty list. Answers from the picker and tag screens are
 * given with receiveResult instead of running those screens.
 */
package com.pellarex.iphome.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.CopyRightTagsActivity;
import com.pellarex.iphome.ui.MyDraftActivity;
import com.pellarex.iphome.ui.PublishActivity;
import com.pellarex.iphome.ui.PublishFragment;
import com.pellarex.iphome.ui.PublishItem2;
import com.pellarex.iphome.ui.StorySummaryActivity;
import com.pellarex.iphome.ui.ThemeTagsActivity;
import com.pellarex.iphome.widget.EditTextItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J39PublishWorkTest {

    /** "+" → 发布剧本: basics saved as a draft, then the story summary submits the same work. */
    @Test
    public void publishAScriptFromThePlusMenu() throws Exception {
        TradeSteps.certified("编剧", 1);
        // plusMenu(0, ...) picks the plus-menu entry at index 0 and expects it to start
        // PublishActivity.
        PublishActivity pub = TradeSteps.plusMenu(0, PublishActivity.class);
        ((EditTextItem) pub.findViewById(R.id.item_title)).setText("雾城来信");
        ((EditTextItem) pub.findViewById(R.id.item_writer_name)).setText("林雾");
        ((EditTextItem) pub.findViewById(R.id.item_selling_points)).setText("双线悬疑");
        ((EditText) pub.findViewById(R.id.editText_content)).setText("一封来自雾城的信，揭开二十年前的旧案。");
        Jobs.tap(pub, R.id.item_theme);
        // The theme tap must start ThemeTagsActivity; its answer gives value1 "3" and value2 "悬疑",
        // and value2 is what the stored work shows as its theme.
        Intent theme = shadowOf(pub).getNextStartedActivity();
        assertEquals(ThemeTagsActivity.class.getName(), theme.getComponent().getClassName());
        shadowOf(pub).receiveResult(theme, Activity.RESULT_OK, new Intent().putExtra("value1", "3").putExtra("value2", "悬疑"));
        // Permissions are granted before the picture tap, whose started intent is answered with
        // the single path from TradeSteps.picture().
        shadowOf(IpHomeApp.getInstance()).grantPermissions("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE");
        Jobs.tap(pub, R.id.imageView_picture);
        Intent picker = shadowOf(pub).getNextStartedActivity();
        shadowOf(pub).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Collections.singletonList(TradeSteps.picture()))));
        // The cover upload is watched through the static PublishFragment.mSellInfo; once coverPic
        // is non-empty, the save that follows includes the cover.
        Jobs.waitFor("the cover upload", () -> !PublishFragment.mSellInfo.getCoverPic().isEmpty());
        // The protocol box must be ticked or the save is refused, as the third test shows.
        Jobs.tap(pub, R.id.checkbox_protocol);

        // button_done saves the draft and then opens the story screen; the save toast is awaited
        // before that screen is picked up.
        Jobs.tap(pub, R.id.button_done);
        Jobs.waitFor("the draft to be saved", () -> "保存成功".equals(Jobs.toast()));
        // The intent is peeked, not taken, so Jobs.next can still find StorySummaryActivity; it is
        // kept to hand the story's result back to pub later.
        Intent next = shadowOf(pub).peekNextStartedActivityForResult().intent;
        StorySummaryActivity story = Jobs.next(pub, StorySummaryActivity.class);
        ((EditText) story.findViewById(R.id.editText_figure)).setText("林雾：调查记者");
        ((EditText) story.findViewById(R.id.editText_content1)).setText("二十年前的失踪案重新被翻开。");
        Jobs.tap(story, R.id.button_done);
        // Submission counts as done when the story screen sets RESULT_OK; 3100 ms of main-looper
        // time then lets its finish run.
        Jobs.waitFor("the submission", () -> shadowOf(story).getResultCode() == Activity.RESULT_OK);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertTrue(story.isFinishing());
        // The story's result is handed to pub by hand with the kept intent, and pub finishes on
        // receiving it.
        shadowOf(pub).receiveResult(next, Activity.RESULT_OK, new Intent());
        assertTrue(pub.isFinishing());

        // The user's works are listed with the filter values 1, 2 and 3; exactly one entry shows
        // that the draft and the submission were the same work, not two.
        JSONObject mine = Jobs.call(cb -> ServiceProxy.getMySells(pub, 0, 20, new int[]{1, 2, 3}, cb));
        JSONArray list = mine.getJSONObject("result").getJSONArray("list");
        assertEquals(1, list.length());
        assertEquals("雾城来信", list.getJSONObject(0).getString("title"));
        assertEquals("悬疑", list.getJSONObject(0).getString("theme"));
        assertEquals(1, list.getJSONObject(0).getInt("ipType"));
        // The cover path lies under /iphome/files/, so the uploaded picture was stored with the
        // work.
        assertTrue(list.getJSONObject(0).getString("coverPic").contains("/iphome/files/"));
    }

    /** All three story fields are saved: the draft reopened from 我的 → 草稿 shows the third one again. */
    @Test
    public void aDraftKeepsTheThirdStoryField() throws Exception {
        TradeSteps.certified("编剧", 1);
        PublishActivity pub = TradeSteps.plusMenu(0, PublishActivity.class);
        ((EditTextItem) pub.findViewById(R.id.item_title)).setText("雾城来信");
        Jobs.tap(pub, R.id.checkbox_protocol);
        Jobs.tap(pub, R.id.button_done);
        Jobs.waitFor("the draft to be saved", () -> "保存成功".equals(Jobs.toast()));
        StorySummaryActivity story = Jobs.next(pub, StorySummaryActivity.class);
        ((EditText) story.findViewById(R.id.editText_content1)).setText("旧案重开。");
        ((EditText) story.findViewById(R.id.editText_content2)).setText("记者追查。");
        ((EditText) story.findViewById(R.id.editText_content3)).setText("真相大白。");
        // Leaving through the title bar's back button asks whether to save; the positive button
        // saves all three story fields and closes the screen.
        Jobs.tap(story.findViewById(R.id.layout_title).findViewById(R.id.btn_back));
        Jobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.textView_positive)); // 保存
        Jobs.waitFor("the story to be saved", story::isFinishing);

        MyDraftActivity drafts = TradeSteps.fromMine(R.id.item_draft, MyDraftActivity.class);
        // The first row of the drafts screen's first part is the draft just saved; pressing done
        // on the reopened form shows the story fields loaded back.
        Jobs.tap(Jobs.row(TradeSteps.rows(TradeSteps.part(drafts, 0), 1), 0));
        PublishActivity reopened = Jobs.next(drafts, PublishActivity.class);
        Jobs.tap(reopened, R.id.button_done);
        StorySummaryActivity again = Jobs.next(reopened, StorySummaryActivity.class);
        assertEquals("旧案重开。", Jobs.text(again, R.id.editText_content1));
        assertEquals("记者追查。", Jobs.text(again, R.id.editText_content2));
        assertEquals("真相大白。", Jobs.text(again, R.id.editText_content3));
    }

    /** The save and submit checks, each with its toast. */
    @Test
    public void saveAndSubmitRefuseMissingFields() throws Exception {
        TradeSteps.certified("画手", 2);
        PublishActivity pub = TradeSteps.plusMenu(2, PublishActivity.class); // 漫画: the form with role items
        assertTrue(pub.findViewById(R.id.item_webSite).isShown());
        // Save checks run in order, title first and then the protocol box; each toast is read at
        // once since no request is made.
        Jobs.tap(pub, R.id.button_done);
        assertEquals("请填写标题，标题不能为空", Jobs.toast());
        ((EditTextItem) pub.findViewById(R.id.item_title)).setText("星港");
        Jobs.tap(pub, R.id.button_done);
        assertEquals("请先阅读作品上传协议", Jobs.toast());
        Jobs.tap(pub, R.id.checkbox_protocol);
        Jobs.tap(pub, R.id.button_done);
        Jobs.waitFor("the draft to be saved", () -> "保存成功".equals(Jobs.toast()));
        StorySummaryActivity story = Jobs.next(pub, StorySummaryActivity.class);
        Jobs.tap(story, R.id.button_done);
        // showedToast looks through every toast shown so far, so the author-name toast is found
        // even though the latest toast is the style one.
        assertTrue(ShadowToast.showedToast("请填写作者名"));
        assertEquals("请选择画风简阅", Jobs.toast());
        // Five taps fill the limit of five role items; the sixth tap is refused with the toast.
        for (int i = 0; i < 5; i++) {
            Jobs.tap(story, R.id.layout_add_role_item);
        }
        Jobs.tap(story, R.id.layout_add_role_item);
        assertEquals("最多只能添加5个人物介绍", Jobs.toast());
    }

    /** 全部版权 on the rights screen sends the four rights types as a list; a turned screen keeps the choices. */
    @Test
    public void rightsAndThemeSurviveATurnedScreen() throws Exception {
        TradeSteps.certified("编剧", 1);
        // The activity is built through an ActivityController from the intent the plus-menu tap
        // started, so recreate() can rebuild it later as a turned screen.
        ActivityController<PublishActivity> screen = Robolectric.buildActivity(PublishActivity.class,
                shadowOf(TradeSteps.plusMenuTap(0)).getNextStartedActivity()).setup();
        PublishActivity pub = screen.get();
        Jobs.tap(pub, R.id.item_copyRight);
        CopyRightTagsActivity rights = Jobs.next(pub, CopyRightTagsActivity.class);
        Jobs.tap(rights, R.id.tag_all);
        Jobs.tap(rights, R.id.btn_menu);
        AccountSteps.returnTo(pub, rights);
        Jobs.tap(pub, R.id.item_theme);
        shadowOf(pub).receiveResult(shadowOf(pub).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("value1", "3").putExtra("value2", "悬疑"));

        // recreate() destroys and rebuilds the activity; the theme and rights must come back from
        // saved state, since no picker is answered again.
        screen.recreate();
        PublishActivity turned = screen.get();
        assertEquals("悬疑", ((PublishItem2) turned.findViewById(R.id.item_theme)).getValue());
        ((EditTextItem) turned.findViewById(R.id.item_title)).setText("雾城来信");
        Jobs.tap(turned, R.id.checkbox_protocol);
        Jobs.tap(turned, R.id.button_done);
        Jobs.waitFor("the draft to be saved", () -> "保存成功".equals(Jobs.toast()));
        // The saved work is read with filter {0}; crType "1,2,3,4" shows tag_all stored four
        // rights types as a comma-joined list, still intact after the rebuild.
        JSONObject draft = Jobs.call(cb -> ServiceProxy.getMySells(turned, 0, 20, new int[]{0}, cb))
                .getJSONObject("result").getJSONArray("list").getJSONObject(0);
        assertEquals("悬疑", draft.getString("theme"));
        assertEquals("1,2,3,4", draft.getString("crType"));
    }

    /** A picker closed with nothing chosen leaves the proof slot empty, with no upload pending. */
    @Test
    public void anEmptyPickLeavesTheProofSlotEmpty() throws Exception {
        TradeSteps.certified("画手", 2);
        PublishActivity pub = TradeSteps.plusMenu(2, PublishActivity.class);
        shadowOf(IpHomeApp.getInstance()).grantPermissions("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE");
        Jobs.tap(pub, R.id.imageView_1);
        // An empty select_result list is returned; progress_1 staying hidden shows that no upload
        // started.
        shadowOf(pub).receiveResult(shadowOf(pub).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<String>()));
        assertFalse(pub.findViewById(R.id.progress_1).isShown());
    }
}
