/*
 * Checks headline audio playback through PlayerService. Screens request the service with an Intent
 * whose MSG extra names the command, and Robolectric only records that request. The test then runs
 * the recorded Intent on a service it builds itself. ShadowMediaPlayer treats every source as a 2
 * s clip, so prepare, seek and play work without real audio. The first test plays from the
 * headlines tab, then seeks and pauses from the article's JavaScript bridge on the same service
 * instance. The others check that a failing queue entry is skipped and that an article without
 * audio requests nothing.
 */
package com.pellarex.iphome.jobs;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.service.PlayerService;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.AndroidForJs;
import com.pellarex.iphome.ui.AudioNewsFragment;
import com.pellarex.iphome.ui.MainActivity;
import com.pellarex.iphome.ui.NewsDetailActivity;
import com.pellarex.iphome.widget.CustomWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J28AudioHeadlinesTest {

    /** The service the screens asked for last, after their 100 ms delay. */
    private static Intent serviceCall() {
        // Idling 150 ms passes the screens' 100 ms delay, so the delayed request has been made
        // before the record is read; null means no service was requested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        return shadowOf(IpHomeApp.getInstance()).getNextStartedService();
    }

    /**
     * Opens an article directly by fid through SERVER_IP_NEWS, without the main screen.
     */
    private static NewsDetailActivity article(int fid) {
        return Jobs.launch(NewsDetailActivity.class, new Intent(IpHomeApp.getInstance(), NewsDetailActivity.class)
                .putExtra("URL_KEY", ServiceProxy.SERVER_IP_NEWS + fid));
    }

    @Test
    public void weeklyAudioPlaysFromTheHeadlinesAndIsSoughtAndPausedFromItsArticle() {
        // the device's decoder: every source is a 2 s clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        MainActivity main = Jobs.main();
        AudioNewsFragment news = BrowseSteps.homeTab(main, 2, AudioNewsFragment.class);
        BrowseSteps.waitText(main, "每周精选：悬疑题材的改编之道");
        ImageView mic = news.getView().findViewById(R.id.imageView_mic_1);
        Jobs.tap(mic);
        Intent play = serviceCall();
        // MSG 1 with a list extra asks for playback of the listed URLs; the weekly item's list
        // starts with its n4.wav file.
        assertEquals(1, play.getIntExtra("MSG", 0));
        String url = play.getStringArrayListExtra("list").get(0);
        assertTrue(url, url.endsWith("/img/n4.wav"));

        // The recorded Intent drives a real service instance, and idling the main looper lets the
        // player's prepare callbacks run before isPlaying is read.
        ServiceController<PlayerService> service = Robolectric.buildService(PlayerService.class, play).create();
        service.startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PlayerService.mMediaPlayer.isPlaying());
        assertEquals(url, PlayerService.getCurrentUrl());
        // The mic icon shows the pause drawable while its track plays, checked through the
        // resource id the drawable was created from.
        assertEquals(R.mipmap.btn_audio_pause, shadowOf(mic.getDrawable()).getCreatedFromResId());

        // the article page's bridge seeks and pauses the same track
        NewsDetailActivity article = article(4);
        // The article reads the shared player state to show its button as playing, and waiting for
        // that ensures the page is ready before the bridge is used.
        Jobs.waitFor("the playing state", () -> shadowOf(((ImageView) article.findViewById(R.id.btn_play))
                .getDrawable()).getCreatedFromResId() == R.mipmap.btn_audio_pause);
        CustomWebView web = article.findViewById(R.id.webView);
        AndroidForJs bridge = (AndroidForJs) shadowOf(web).getJavascriptInterface(CustomWebView.JS_BRIDGE_NAME);
        // setProgressChanged(1) only requests a seek; after the request runs as start id 2, the
        // player sits at 1000 ms of the 2000 ms clip.
        bridge.setProgressChanged(1);
        // withIntent feeds each newly recorded request to the same service instance, with a new
        // start id each time.
        service.withIntent(serviceCall()).startCommand(0, 2);
        assertEquals(1000, PlayerService.mMediaPlayer.getCurrentPosition());
        // pause takes the same path, and after start id 3 the player is no longer playing.
        bridge.pause();
        service.withIntent(serviceCall()).startCommand(0, 3);
        assertFalse(PlayerService.mMediaPlayer.isPlaying());
        service.destroy();
    }

    /** A track of the queue that can't be loaded is skipped, and the next one plays. */
    @Test
    public void aTrackThatCannotBeLoadedIsSkipped() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        String missing = ServiceProxy.SERVER_IP + "/img/missing.wav", next = ServiceProxy.SERVER_IP + "/img/n4.wav";
        // addException makes setting the missing URL's data source throw IOException, so only the
        // first queue entry fails to load.
        ShadowMediaPlayer.addException(DataSource.toDataSource(IpHomeApp.getInstance(), Uri.parse(missing)), new IOException("404"));
        Intent play = new Intent(IpHomeApp.getInstance(), PlayerService.class).putExtra("MSG", 1)
                .putStringArrayListExtra("list", new ArrayList<>(Arrays.asList(missing, next)));
        ServiceController<PlayerService> service = Robolectric.buildService(PlayerService.class, play).create();
        service.startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The service moves past the failed entry, so the second URL becomes current and plays.
        assertEquals(next, PlayerService.getCurrentUrl());
        assertTrue(PlayerService.mMediaPlayer.isPlaying());
        service.destroy();
    }

    @Test
    public void anArticleWithoutAudioPlaysNothing() {
        NewsDetailActivity article = article(3);
        BrowseSteps.waitText(article, "IP估值的三个维度");
        Jobs.tap(article.findViewById(R.id.btn_play));
        // Tapping play on article 3, which has no audio, requests no service: serviceCall returns
        // null after the same wait.
        assertNull(serviceCall());
    }
}
