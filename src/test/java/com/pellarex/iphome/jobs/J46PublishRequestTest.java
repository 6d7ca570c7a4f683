/*
 * Robolectric tests for publishing a request (发布征集) from item 3 of the "+" menu. The first test
 * fills every field of CollectActivity, using chooseIdentity, chooseEndDateNextYear and pickImage
 * for the dialog, the number picker and the image chooser. It submits, then reads the user's
 * newest request back from the server to compare the title, identity, both budgets, end year and
 * uploaded picture path. The second test shows that a personal account is refused and that a draft
 * save needs a title. It then walks the submit checks in order, adding one field after each toast.
 */
package com.pellarex.iphome.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.NumberPicker;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.CollectActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J46PublishRequestTest {

    /** "+" → 发布征集: a company fills the request form and submits it. */
    @Test
    public void publishARequestFromThePlusMenu() throws Exception {
        TradeSteps.certified("影视公司", 2);
        // Item 3 opens the request form for an account certified with 2; the second test shows
        // that 1 is refused at this same tap.
        CollectActivity form = TradeSteps.plusMenu(3, CollectActivity.class);
        Jobs.type(form, R.id.editText_title, "征集校园青春剧本");
        chooseIdentity(form);
        Jobs.type(form, R.id.textView_budget, "50");
        Jobs.type(form, R.id.textView_project_budget, "800");
        // The chosen year is returned so the server's endDate can be checked to start with it.
        int year = chooseEndDateNextYear(form);
        Jobs.type(form, R.id.content, "十二集网络剧，青春校园题材。");
        pickImage(form);
        Jobs.tap(form, R.id.checkbox_protocol);
        Jobs.tap(form, R.id.button_ok);
        // The form sets RESULT_OK on success, and 3100 ms of main-looper time then let it finish.
        Jobs.waitFor("the submission", () -> shadowOf(form).getResultCode() == Activity.RESULT_OK);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertTrue(form.isFinishing());

        // getMyBuys is called with {1, 2, 3} for page 0 of 20 rows. Item 0 must be the request
        // just submitted.
        JSONObject mine = Jobs.call(cb -> ServiceProxy.getMyBuys(form, 0, 20, new int[]{1, 2, 3}, cb))
                .getJSONObject("result").getJSONArray("list").getJSONObject(0);
        assertEquals("征集校园青春剧本", mine.getString("title"));
        // The identity value must begin with the nickname followed by ,2.
        assertTrue(mine.getString("identity").startsWith(UserDB.getNickname() + ",2"));
        assertEquals(50, mine.getInt("crBudget"));
        assertEquals(800, mine.getInt("budget"));
        assertTrue(mine.getString("endDate").startsWith(String.valueOf(year)));
        // The picture path must lie under /iphome/files/, which shows that the upload in pickImage
        // reached the server.
        assertTrue(mine.getString("topicPic").contains("/iphome/files/"));
    }

    /** Only companies may ask; the form's checks in their order; a draft needs a title. */
    @Test
    public void whoMayAskAndTheFormChecks() throws Exception {
        TradeSteps.certified("个人作者", 1);
        TradeSteps.plusMenuTap(3);
        assertEquals("您没有购买的权限", Jobs.toast());

        TradeSteps.certified("公司", 2);
        CollectActivity form = TradeSteps.plusMenu(3, CollectActivity.class);
        // The title-bar menu saves a draft, and with an empty title it is refused before anything
        // else is checked.
        Jobs.tap(form.findViewById(R.id.layout_title).findViewById(R.id.btn_menu));
        assertEquals("请填写标题，标题不能为空", Jobs.toast());
        Jobs.tap(form, R.id.button_ok);
        // The protocol checkbox is checked before any field, so even an empty title is not
        // reported until the box is ticked.
        assertEquals("请先阅读作品上传协议", Jobs.toast());
        Jobs.tap(form, R.id.checkbox_protocol);
        Jobs.tap(form, R.id.button_ok);
        assertEquals("请填写标题", Jobs.toast());
        Jobs.type(form, R.id.editText_title, "征集");
        Jobs.tap(form, R.id.button_ok);
        assertEquals("请选择身份", Jobs.toast());
        chooseIdentity(form);
        Jobs.tap(form, R.id.button_ok);
        assertEquals("请填写版权金预算", Jobs.toast());
        Jobs.type(form, R.id.textView_budget, "5");
        Jobs.tap(form, R.id.button_ok);
        assertEquals("请填写项目完整预算", Jobs.toast());
        Jobs.type(form, R.id.textView_project_budget, "50");
        Jobs.tap(form, R.id.button_ok);
        assertEquals("请填写截止日期", Jobs.toast());
        chooseEndDateNextYear(form);
        Jobs.tap(form, R.id.button_ok);
        assertEquals("请填写项目介绍", Jobs.toast());
        Jobs.type(form, R.id.content, "介绍");
        Jobs.tap(form, R.id.button_ok);
        assertEquals("请上传项目相关图片", Jobs.toast());
    }

    private static void chooseIdentity(CollectActivity form) throws Exception {
        Jobs.tap(form, R.id.item_identify);
        // textView_ok accepts the identity dialog's current choice, after which layout_auth must
        // be visible.
        Jobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.textView_ok));
        assertTrue(form.findViewById(R.id.layout_auth).isShown());
    }

    private static int chooseEndDateNextYear(CollectActivity form) throws Exception {
        Jobs.tap(form, R.id.item_endDate);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Next year is always later than today, so the date clears the deadline check whatever day
        // the test runs.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        ((NumberPicker) TradeSteps.find(picker.getWindow().getDecorView(), NumberPicker.class)).setValue(year);
        Jobs.tap(TradeSteps.withText(picker.getWindow().getDecorView(), "确定"));
        return year;
    }

    private static void pickImage(CollectActivity form) throws Exception {
        shadowOf(IpHomeApp.getInstance()).grantPermissions("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE");
        Jobs.tap(form, R.id.imageView_picture);
        // The chooser started by the tap gets its result directly: RESULT_OK with select_result
        // holding the single path from TradeSteps.picture().
        Intent picker = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Collections.singletonList(TradeSteps.picture()))));
        // The upload is done once mBuyInfo's topicPic is no longer empty; submitting earlier would
        // trip the 请上传项目相关图片 check.
        Jobs.waitFor("the upload", () -> !form.mBuyInfo.getTopicPic().isEmpty());
    }
}
