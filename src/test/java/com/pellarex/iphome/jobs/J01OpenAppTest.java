package com.pellarex.iphome.jobs;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.ui.LoadingActivity;
import com.pellarex.iphome.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J01: the launcher opens the splash, which asks for the open-screen ad and goes on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class J01OpenAppTest {

    private static LoadingActivity launchSplash() {
        Intent launch = IpHomeApp.getInstance().getPackageManager()
                .getLaunchIntentForPackage(IpHomeApp.getInstance().getPackageName());
        assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());
        return Jobs.launch(LoadingActivity.class, launch);
    }

    @Test
    public void answeredAdRequestLeadsToTheMainScreenBeforeTheFallback() {
        LoadingActivity splash = launchSplash();
        long start = SystemClock.uptimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Jobs.waitFor("the main screen", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        assertTrue(SystemClock.uptimeMillis() - start < 8000);
        MainActivity main = Jobs.next(splash, MainActivity.class);
        assertTrue(main.findViewById(android.R.id.content).isShown());
    }

    @Test
    public void unansweredAdRequestStillReachesTheMainScreenAfterEightSeconds() {
        LoadingActivity splash = launchSplash();
        // the virtual clock passes the 8 s fallback before the answer can come back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8100));
        Jobs.next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }
}
