/*
 * Drives the splash reached through the package's launch intent on Robolectric's paused main
 * looper, moving the virtual clock by hand to check three outcomes. An answered ad request gets
 * its image loaded before the main screen opens; an unanswered one still reaches the main screen
 * through the eight-second fallback; back on the splash finishes it with nothing started. The
 * first two tests share launchSplash, while the third builds its own controller so it can run the
 * splash's lifecycle itself.
 */
package com.pellarex.iphome.jobs;

import android.content.Intent;
import android.os.Looper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.ui.LoadingActivity;
import com.pellarex.iphome.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J01: the launcher opens the splash, which asks for the open-screen ad and goes on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class J01OpenAppTest {

    private static LoadingActivity launchSplash() {
        // Resolves the launcher intent the system would use, so a change to the manifest's
        // launcher entry fails the check below rather than going unnoticed.
        Intent launch = IpHomeApp.getInstance().getPackageManager()
                .getLaunchIntentForPackage(IpHomeApp.getInstance().getPackageName());
        assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());
        return Jobs.launch(LoadingActivity.class, launch);
    }

    @Test
    public void answeredAdRequestPutsTheAdImageUpAndGoesOnToTheMainScreen() {
        LoadingActivity splash = launchSplash();
        // Main-looper time only moves when idled, so one virtual second lets the splash send its
        // ad request before the polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        SimpleDraweeView ad = splash.findViewById(R.id.imageView_ad);
        Jobs.waitFor("the open-screen ad", () -> {
            // Each poll idles the looper so posted callbacks, such as the one that sets the
            // drawee's controller, run between checks.
            shadowOf(Looper.getMainLooper()).idle();
            return ad.getController() != null;
        });
        // the answer's image is requested; Robolectric's window never shows it, so the splash
        // goes on at its own fallback
        assertTrue(ad.getController().toString().contains("/img/open.png"));
        // Together with the earlier 1000 ms this puts the clock at 8100 ms, the same point the
        // unanswered test uses, so the fallback has fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7100));
        MainActivity main = Jobs.next(splash, MainActivity.class);
        assertTrue(main.findViewById(android.R.id.content).isShown());
    }

    @Test
    public void unansweredAdRequestStillReachesTheMainScreenAfterEightSeconds() {
        LoadingActivity splash = launchSplash();
        // the virtual clock passes the 8 s fallback before the answer can come back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8100));
        Jobs.next(splash, MainActivity.class);
        // Once it has started the main screen, the splash must have finished itself.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backOnTheSplashLeavesTheAppWithoutOpeningTheMainScreen() {
        // Built through a controller instead of Jobs.launch so the test can pause, stop and
        // destroy the splash in order below.
        ActivityController<LoadingActivity> splash = Robolectric.buildActivity(LoadingActivity.class,
                IpHomeApp.getInstance().getPackageManager()
                        .getLaunchIntentForPackage(IpHomeApp.getInstance().getPackageName())).setup();
        // Half a virtual second is well before the eight-second fallback, so back lands while the
        // splash is still waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        splash.get().onBackPressed();
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy(); // as the system does with the finished splash
        // Ten virtual seconds is past the fallback, so any timer the splash left pending would
        // have run by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // No started activity at all means the finished splash never opened the main screen.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
