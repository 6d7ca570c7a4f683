package com.pellarex.iphome.jobs;

import android.content.Intent;
import android.os.Looper;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.ui.LoadingActivity;
import com.pellarex.iphome.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J01OpenAppTest {

    @Test
    public void launcherOpensTheSplashAndGoesOnToTheMainScreen() {
        Intent launch = IpHomeApp.getInstance().getPackageManager()
                .getLaunchIntentForPackage(IpHomeApp.getInstance().getPackageName());
        assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(IpHomeApp.getInstance() != null);
        LoadingActivity splash = com.pellarex.iphome.Jobs.launch(LoadingActivity.class, launch);
        // the ad is asked for after 1 s; the splash moves on once it is answered
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        com.pellarex.iphome.Jobs.waitFor("the main screen", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        MainActivity main = com.pellarex.iphome.Jobs.next(splash, MainActivity.class);
        assertTrue(main.findViewById(android.R.id.content).isShown());
    }
}
