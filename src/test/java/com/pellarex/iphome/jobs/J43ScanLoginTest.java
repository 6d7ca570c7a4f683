/*
 * Robolectric tests for signing in to the PC site by scanning with the phone. Setup signs a user
 * up, keeps the phone number in phone and grants the camera permission. scan opens 扫一扫 from the
 * "+" menu, shows the code and returns the login result screen. The PC side is checked through
 * TradeSteps.pcPoll: state 1 after the scan, then state 2 with the phone's account after
 * confirming. A code the PC never issued and a code already used once are each refused with a
 * rescan.
 */
package com.pellarex.iphome.jobs;

import android.Manifest;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.scan.ScanActivity;
import com.pellarex.iphome.scan.ScanLoginResultActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J43ScanLoginTest {

    /**
     * Kept from signUp so it can be compared with the account the PC poll reports after login.
     */
    private String phone;

    @Before
    public void signedInWithCamera() throws Exception {
        phone = Jobs.signUp("扫码");
        shadowOf(IpHomeApp.getInstance()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** "+" → 扫一扫: the code on the PC sign-in page is scanned, then the login is confirmed. */
    @Test
    public void scanThePcCodeAndConfirmTheLogin() throws Exception {
        String code = TradeSteps.pcCode("/");
        ScanLoginResultActivity result = scan(code);
        Jobs.waitFor("the scan to be reported", () -> "即将在电脑上登录IP家网页版".equals(Jobs.text(result, R.id.textView_hint)));
        // After the scan alone the PC poll reports state 1; it reaches 2 only once button_ok is
        // tapped below.
        assertEquals(1, TradeSteps.pcPoll(code).getInt("state"));
        assertTrue(result.findViewById(R.id.button_ok).isShown());
        Jobs.tap(result, R.id.button_ok);
        Jobs.waitFor("the login", () -> "登录成功".equals(Jobs.text(result, R.id.textView_hint)));
        JSONObject pc = TradeSteps.pcPoll(code);
        assertEquals(2, pc.getInt("state"));
        assertEquals(phone, pc.getString("account"));
    }

    /** A code the PC never showed (55) or one already used (54) offers a rescan. */
    @Test
    public void wrongAndUsedCodesOfferARescan() throws Exception {
        ScanLoginResultActivity wrong = scan("iphome-login-00000000");
        Jobs.waitFor("the refusal", () -> "二维码错误,重新扫描".equals(Jobs.text(wrong, R.id.textView_hint)));
        assertTrue(wrong.findViewById(R.id.button_ok).isShown());
        Jobs.tap(wrong, R.id.button_ok);
        // On a refusal, button_ok starts ScanActivity again instead of confirming anything.
        assertEquals(ScanActivity.class.getName(), shadowOf(wrong).getNextStartedActivity().getComponent().getClassName());

        String code = TradeSteps.pcCode("/");
        ScanLoginResultActivity first = scan(code);
        Jobs.waitFor("the scan", () -> first.findViewById(R.id.button_ok).isShown());
        Jobs.tap(first, R.id.button_ok);
        Jobs.waitFor("the login", () -> "登录成功".equals(Jobs.text(first, R.id.textView_hint)));
        // Scanning the already confirmed code a second time must be refused.
        ScanLoginResultActivity again = scan(code);
        Jobs.waitFor("the refusal", () -> "二维码已失效,重新扫描".equals(Jobs.text(again, R.id.textView_hint)));
    }

    /**
     * Item 4 of the "+" menu is the scanner. Once the code is shown, the scanner must already be
     * finishing, and the next activity it started is the login result screen.
     */
    private static ScanLoginResultActivity scan(String code) {
        ScanActivity scanner = TradeSteps.plusMenu(4, ScanActivity.class);
        TradeSteps.show(scanner, code);
        assertTrue(scanner.isFinishing());
        return Jobs.next(scanner, ScanLoginResultActivity.class);
    }
}
