package com.pellarex.iphome.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;

import com.pellarex.iphome.common.AudioPlayStatusMsg;
import com.pellarex.iphome.common.MessageEvent;
import com.pellarex.iphome.utils.LogUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays a queue of URLs on one static MediaPlayer. Commands arrive as startService intents ("MSG",
 * "list", "position", "url"); binding is not supported.
 */
public class PlayerService extends Service implements Runnable, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    public static final int PLAY_MAG = 1;
    public static final int PAUSE = 2;
    public static final int POSITION = 3;
    public static MediaPlayer mMediaPlayer = null;
    private boolean changedMusic = false;
    private static boolean isLoop = false;
    private int MSG;
    private static ArrayList<String> mMediaList = new ArrayList<>();
    private static int currentListItme = 0;
    private String playingUrl="";
    /** The one progress thread that runs; an older one sees that it was replaced and ends. */
    private volatile Thread progressThread;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The player is static and outlives an instance, so any player left from an earlier
        // instance is released before a new one is made.
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnErrorListener(this);
    }

    public void onDestroy() {
        super.onDestroy();

        progressThread = null;
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        System.out.println("service onDestroy");
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.d("onStartCommand");
        if (intent==null){
            return super.onStartCommand(intent, flags, startId);
        }
        // An intent without "MSG" is treated as play.
        MSG = intent.getIntExtra("MSG", PLAY_MAG);
        ArrayList<String> list = intent.getStringArrayListExtra("list");
        // A "list" extra replaces the whole queue and resets the index (default 0). Without it,
        // the previous queue and index stay.
        if (list!=null){
            mMediaList.clear();
            mMediaList.addAll(list);
            currentListItme = intent.getIntExtra("currentListItme", 0);
        }
        if (MSG == POSITION) { // seek to
            setPostion(intent);
        } else if (MSG == PLAY_MAG) {// message play
            playMusic();
        } else if (MSG == PAUSE) {// message pause
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                notifyStatusChanged(1);
            } else {
                mMediaPlayer.start();
                startProgress();
            }
        }
        LogUtils.d("onStartCommand end");
        return super.onStartCommand(intent, flags, startId);
    }

    public void setPostion(Intent intent){
        try {
            int position = intent.getIntExtra("position", 0);
            String url = intent.getStringExtra("url");
            // Seeks only within the track already prepared. A missing "url" throws
            // NullPointerException, which is swallowed like every other failure here.
            if (url.equals(playingUrl)){
                mMediaPlayer.seekTo(position);
            }
        }catch (Exception e){

        }
    }

    public void playMusic(){
        try{
            // If the requested item is already prepared, playback resumes without reloading. An
            // empty queue or bad index throws here and falls through to the reload path.
            if (playingUrl.equals(mMediaList.get(currentListItme))){
                mMediaPlayer.start();
                startProgress();
                return;
            }
        }catch (Exception e){
        }

        try{
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
        }catch (Exception e){

        }
        // Set before the reset so that completion calls made during the switch do not advance the
        // index. onPrepared clears it, and so does a failure while another item follows, so that
        // the failed item is skipped.
        changedMusic = true;
        try {
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(this, Uri.parse(mMediaList.get(currentListItme)));
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            changedMusic = currentListItme + 1 >= mMediaList.size();
            onCompletion(null);
        } catch (IndexOutOfBoundsException e){
            onCompletion(null);
            currentListItme = 0;
        } catch (Exception e){
            changedMusic = currentListItme + 1 >= mMediaList.size();
            onCompletion(null);
        }
    }

    /** Starts the progress thread in place of any earlier one. */
    private void startProgress() {
        progressThread = new Thread(this);
        progressThread.start();
    }

    @Override
    public void run() {
        // Runs on its own thread. About once a second it posts a type-4 progress event, until the
        // position reaches the duration read at start, playback pauses or stops, a newer progress
        // thread takes over, or onDestroy releases the player.
        int CurrentPosition = 0;
        int total = mMediaPlayer.getDuration();
        while (progressThread == Thread.currentThread() && CurrentPosition < total) {
            try {
                Thread.sleep(1000);
                CurrentPosition = mMediaPlayer.getCurrentPosition();
                notifyStatusChanged(4);
                if (!mMediaPlayer.isPlaying()) {
                    return;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                // onDestroy released or cleared the player while this thread ran
                return;
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playingUrl="";
        // At the end of the queue the index stays on the last item, the player rewinds to 0, and a
        // type-1 status is posted. Otherwise the next item starts.
        if (!changedMusic) {
            currentListItme++;
            if (currentListItme >= mMediaList.size()) {
                currentListItme--;
                mMediaPlayer.seekTo(0);
                notifyStatusChanged(1);
            } else {
                playMusic();
            }
        }
    }

    private void notifyStatusChanged(int eventType) {
        MessageEvent msg = new MessageEvent();
        msg.eventType = eventType;
        AudioPlayStatusMsg obj = new AudioPlayStatusMsg();
        if (currentListItme<mMediaList.size()){
            obj.url = mMediaList.get(currentListItme);
        }
        obj.isPlaying = mMediaPlayer.isPlaying();
        obj.currentPosition = mMediaPlayer.getCurrentPosition();
        obj.duration = mMediaPlayer.getDuration();
        msg.obj = obj;
        EventBus.getDefault().post(msg);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        changedMusic = false;
        playingUrl = mMediaList.get(currentListItme);
        try {
            mMediaPlayer.start();
            mMediaPlayer.setLooping(isLoop);
            // Every successful prepare starts a progress thread, which ends the one before it.
            startProgress();
            notifyStatusChanged(1);
        } catch (Exception e){
           onCompletion(null);
        }
    }

    public static String getCurrentUrl(){
        // Returns null when the queue is empty.
        return mMediaList.size()>0?mMediaList.get(currentListItme):null;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false makes MediaPlayer call onCompletion after an error. An error while a
        // track loads leaves changedMusic set, so it is cleared here when another item follows,
        // and the queue advances past the failed track.
        if (currentListItme + 1 < mMediaList.size()) {
            changedMusic = false;
        }
        return false;
    }

}
