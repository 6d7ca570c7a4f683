/*
 * Robolectric tests for continuing a work on a PC by scanning a code. The @Before step builds a
 * titled work in PublishActivity with camera permission granted and keeps it in form. scanFrom
 * taps a prompt, waits for the save to start ScanModifyActivity, shows it a code and returns the
 * ScanModifyResultActivity. One test confirms a fresh code from /edit.html and checks that the PC
 * side sees state 2, the work's pid and its title. The other checks that an unknown code and a
 * reused one each end on a refusal hint that offers a rescan.
 */
package com.pellarex.iphome.jobs;

import android.Manifest;
import android.app.Activity;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.scan.ScanModifyActivity;
import com.pellarex.iphome.scan.ScanModifyResultActivity;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.PublishActivity;
import com.pellarex.iphome.ui.PublishFragment;
import com.pellarex.iphome.ui.StorySummaryActivity;
import com.pellarex.iphome.widget.EditTextItem;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J42ScanEditTest {

    private PublishActivity form;

    /** A work being written on the phone: "+" → 发布剧本, a title, the protocol accepted. */
    @Before
    public void aWorkInTheForm() throws Exception {
        TradeSteps.certified("电脑编辑", 1);
        // The camera permission is granted before any scan screen is opened.
        shadowOf(IpHomeApp.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        form = TradeSteps.plusMenu(0, PublishActivity.class);
        ((EditTextItem) form.findViewById(R.id.item_title)).setText("山海旅人");
        Jobs.tap(form, R.id.checkbox_protocol);
    }

    /** The form's PC prompt saves the work; the PC editor's code is scanned and confirmed for that work. */
    @Test
    public void continueTheWorkOnThePc() throws Exception {
        // pcCode gives the code for the PC edit page. The hint first reports the scan, and
        // button_ok then confirms it.
        ScanModifyResultActivity result = scanFrom(form, R.id.layout_prompt, TradeSteps.pcCode("/edit.html"));
        Jobs.waitFor("the scan", () -> "即将在电脑上打开编辑版权页".equals(Jobs.text(result, R.id.textView_hint)));
        assertTrue(result.findViewById(R.id.button_ok).isShown());
        Jobs.tap(result, R.id.button_ok);
        Jobs.waitFor("the confirmation", () -> "确认成功".equals(Jobs.text(result, R.id.textView_hint)));
        // The code is read back from the result screen's own qrcode extra, so the PC poll checks
        // exactly the code the phone handled.
        String code = result.getIntent().getStringExtra("qrcode");
        JSONObject pc = TradeSteps.pcPoll(code);
        assertEquals(2, pc.getInt("state"));
        // PublishFragment.mSellInfo is a static field holding the saved work; its pid must match
        // the pid the PC receives.
        assertEquals(PublishFragment.mSellInfo.getPid(), pc.getInt("pid"));
        // The edit page for that code must carry the typed title in a value attribute.
        assertTrue(TradeSteps.pcPage("/edit.html?qrcode=" + code).contains("value=\"山海旅人\""));
    }

    /** A wrong code (55, from the story summary's prompt) and a used one (54) offer a rescan. */
    @Test
    public void wrongAndUsedCodesOfferARescan() throws Exception {
        // button_done saves the work and moves on to StorySummaryActivity, whose own prompt is
        // used for the wrong code.
        Jobs.tap(form, R.id.button_done);
        Jobs.waitFor("the save", () -> "保存成功".equals(Jobs.toast()));
        StorySummaryActivity story = Jobs.next(form, StorySummaryActivity.class);
        ScanModifyResultActivity wrong = scanFrom(story, R.id.layout_prompt, "iphome-edit-00000000");
        Jobs.waitFor("the refusal", () -> "二维码错误,请重新扫描".equals(Jobs.text(wrong, R.id.textView_hint)));
        Jobs.tap(wrong, R.id.button_ok);
        // The rescan reopens the scanner for the same work, carrying its pid in the intent extra
        // pid.
        ScanModifyActivity again = Jobs.next(wrong, ScanModifyActivity.class);
        assertEquals(PublishFragment.mSellInfo.getPid(), again.getIntent().getIntExtra("pid", 0));

        String code = TradeSteps.pcCode("/edit.html");
        // The same code is scanned twice from the original form: confirmed the first time, refused
        // the second.
        ScanModifyResultActivity first = scanFrom(form, R.id.layout_prompt, code);
        Jobs.waitFor("the scan", () -> first.findViewById(R.id.button_ok).isShown());
        Jobs.tap(first, R.id.button_ok);
        Jobs.waitFor("the confirmation", () -> "确认成功".equals(Jobs.text(first, R.id.textView_hint)));
        ScanModifyResultActivity used = scanFrom(form, R.id.layout_prompt, code);
        Jobs.waitFor("the refusal", () -> "二维码已失效,请重新扫描".equals(Jobs.text(used, R.id.textView_hint)));
    }

    /** Taps the prompt, waits for the save to open the scanner, shows it the code; the result screen. */
    private static ScanModifyResultActivity scanFrom(Activity screen, int prompt, String code) throws Exception {
        Jobs.tap(screen, prompt);
        // Waiting for any started activity covers the save that runs before the scanner opens.
        // peekNextStartedActivity leaves the intent in place for Jobs.next to take.
        Jobs.waitFor("the save", () -> shadowOf(screen).peekNextStartedActivity() != null);
        ScanModifyActivity scanner = Jobs.next(screen, ScanModifyActivity.class);
        // The scanner's hint must mention ServiceProxy.SCAN_MODIFY_SELL_URL.
        assertTrue(Jobs.text(scanner, R.id.hint).contains(ServiceProxy.SCAN_MODIFY_SELL_URL));
        TradeSteps.show(scanner, code);
        return Jobs.next(scanner, ScanModifyResultActivity.class);
    }
}
