/*
 * Robolectric tests for the 草稿 screen reached from 我的. The first test saves a work draft from the
 * publish form's title-bar menu and also leaves a request unsubmitted. It then checks that the
 * work draft reopens in PublishActivity with its title and switches as they were left, and that a
 * long press on the request draft deletes it after a confirmation dialog. The second test reopens
 * a request draft in CollectActivity, the request form.
 */
package com.pellarex.iphome.jobs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.CollectActivity;
import com.pellarex.iphome.ui.MyDraftActivity;
import com.pellarex.iphome.ui.PublishActivity;
import com.pellarex.iphome.widget.EditTextItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class J40DraftsTest {

    /** 我的 → 草稿: a saved work draft reopens as it was left; a request draft is deleted by a long press. */
    @Test
    public void reopenAWorkDraftAndDeleteARequestDraft() throws Exception {
        TradeSteps.certified("草稿", 2);
        // Item 1 of the "+" menu opens PublishActivity; the title and the two switch states set
        // here are what the reopened form is compared against below.
        PublishActivity pub = TradeSteps.plusMenu(1, PublishActivity.class);
        ((EditTextItem) pub.findViewById(R.id.item_title)).setText("长夜将尽");
        ((SwitchButton) pub.findViewById(R.id.btn_doing)).setChecked(true);
        ((SwitchButton) pub.findViewById(R.id.btn_online)).setChecked(false);
        Jobs.tap(pub, R.id.checkbox_protocol);
        // The title bar's menu button saves a draft. Waiting for the 保存成功 toast makes sure the
        // save has finished before the request is published next.
        Jobs.tap(pub.findViewById(R.id.layout_title).findViewById(R.id.btn_menu));
        Jobs.waitFor("the draft to be saved", () -> "保存成功".equals(Jobs.toast()));
        // Passing 0 leaves the request unsubmitted, so it lands in the drafts' request tab; J41
        // shows such a request kept out of 我的发布.
        TradeSteps.publishRequest("征集一部科幻剧本", 0, TradeSteps.daysFromNow(30));

        MyDraftActivity drafts = TradeSteps.fromMine(R.id.item_draft, MyDraftActivity.class);
        // Part 0 is the works tab, and rows is given the expected row count, here the one work
        // draft.
        RecyclerView works = TradeSteps.rows(TradeSteps.part(drafts, 0), 1);
        assertEquals("长夜将尽", Jobs.text(Jobs.row(works, 0), R.id.textView_title));
        Jobs.tap(Jobs.row(works, 0));
        // Tapping the draft starts PublishActivity again, and the asserts that follow check it
        // field by field.
        PublishActivity reopened = Jobs.next(drafts, PublishActivity.class);
        assertEquals("长夜将尽", ((EditTextItem) reopened.findViewById(R.id.item_title)).getText());
        // In the reopened form, item_webSite must be visible, with btn_doing on and btn_online off
        // as saved.
        assertTrue(reopened.findViewById(R.id.item_webSite).isShown());
        assertTrue(((SwitchButton) reopened.findViewById(R.id.btn_doing)).isChecked());
        assertFalse(((SwitchButton) reopened.findViewById(R.id.btn_online)).isChecked());

        // The textView_buy tab switches to part 1, which holds the request drafts.
        Jobs.tap(drafts, R.id.textView_buy);
        View buyTab = TradeSteps.part(drafts, 1);
        RecyclerView requests = TradeSteps.rows(buyTab, 1);
        Jobs.row(requests, 0).performLongClick();
        // The confirmation text embeds the draft's title inside 《》, so it identifies which row was
        // pressed.
        assertEquals("确定要删除草稿《征集一部科幻剧本》吗？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textview_content)).getText().toString());
        Jobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.textView_positive));
        // Passing 0 as the expected count waits for the list to empty after the positive button is
        // tapped.
        TradeSteps.rows(buyTab, 0);
        // The server is asked as well: getMyBuys with the array {0}, the same 0 the request was
        // saved with, must return an empty list, so the delete reached the backend and not only
        // the adapter.
        JSONObject left = Jobs.call(cb -> ServiceProxy.getMyBuys(drafts, 0, 20, new int[]{0}, cb));
        assertEquals(0, left.getJSONObject("result").getJSONArray("list").length());
    }

    /** A request draft reopens in the request form with what was saved. */
    @Test
    public void requestDraftReopensInTheRequestForm() throws Exception {
        TradeSteps.certified("征集", 2);
        TradeSteps.publishRequest("征集悬疑小说", 0, TradeSteps.daysFromNow(30));
        MyDraftActivity drafts = TradeSteps.fromMine(R.id.item_draft, MyDraftActivity.class);
        Jobs.tap(drafts, R.id.textView_buy);
        // Request drafts sit in part 1 behind the textView_buy tab, and their single row opens
        // CollectActivity rather than PublishActivity.
        Jobs.tap(Jobs.row(TradeSteps.rows(TradeSteps.part(drafts, 1), 1), 0));
        CollectActivity form = Jobs.next(drafts, CollectActivity.class);
        assertEquals("征集悬疑小说", Jobs.text(form, R.id.editText_title));
        // The project budget reads 100 even though this test typed none; the value comes from what
        // publishRequest saved.
        assertEquals("100", Jobs.text(form, R.id.textView_project_budget));
        assertTrue(((CheckBox) form.findViewById(R.id.checkbox_protocol)).isChecked());
    }
}
