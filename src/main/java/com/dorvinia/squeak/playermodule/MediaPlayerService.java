/*
 * Android service that hosts one StreamingMediaPlayer in a static field, created in onCreate and
 * handed to clients through onBind or getMediaPlayer. As a PlayerStateResponse, fireStateChange
 * tracks whether a notification counts as shown and drops foreground status on exit or for an idle
 * report. Each start command re-reports the player's current state through that same method.
 * onDestroy releases the player, leaves the foreground and kills the whole process.
 */
package com.dorvinia.squeak.playermodule;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Process;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.bean.PlayingData;
import com.dorvinia.squeak.common.base.listener.PlayerStateResponse;

public class MediaPlayerService extends Service implements PlayerStateResponse {

    public static final String PLAYERPLAYORPAUSE = "android.intent.action.PLAYERPLAYORPAUSE";
    public static final String PLAYERFORWARD = "android.intent.action.PLAYERFORWARD";
    public static final String PLAYERBACKWARD = "android.intent.action.PLAYERBACKWARD";
    public static final int NOTI_BG_RUNNING_ID = 19081;// 前台程序运行id
    /**
     * Static so getMediaPlayer can reach it without a service reference; it stays null until
     * onCreate runs.
     */
    private static StreamingMediaPlayer mMediaPlayer;
    private boolean mShowingNotification = false;
    private PlayingData currentData;
    private int currentState = 4;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Ln.i("onStartCommand~~~threadID:%s", Thread.currentThread());
        super.onStart(intent, startId);
        try {
            // A player without a tag is reported under the tag -1000 with position 0, which
            // fireStateChange checks for when the state is 1.
            if (mMediaPlayer.getTag() != null) {
                fireStateChange(mMediaPlayer.getTag(), mMediaPlayer.getState(), mMediaPlayer.getCurrentPosition(), false);
            } else {
                fireStateChange("-1000", mMediaPlayer.getState(), 0, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // START_STICKY asks the system to recreate the service after it has been killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Ln.i("onBind~~~ threadID:%s", Thread.currentThread());
        // Every bound client receives the binder of the same shared player.
        return mMediaPlayer.asBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Ln.i("onUnBind~~~ threadID:%s", Thread.currentThread());
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Ln.d("create IMediaPlayerService Service");
        mMediaPlayer = new StreamingMediaPlayer(this);
        IntentFilter screenState = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenState.addAction(Intent.ACTION_SCREEN_OFF);
        screenState.addAction(Intent.ACTION_USER_PRESENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMediaPlayer.release();
        this.stopForeground(true);
        // Killing its own process also ends every other component running in that process.
        Process.killProcess(Process.myPid());
    }

    @Override
    public void fireStateChange(String tag, int state, long curPos, boolean isExit) {
        try {
            Ln.e("[fireStateChange] tag = %s, state = %s, isExit = %s, mShowingNotification = %s", tag, state, isExit, mShowingNotification);
            // States 0, 2 and 3 only mark the notification as shown; foreground is dropped when
            // isExit is set, or for state 1 with tag -1000 while no notification is marked.
            if (state == 0 || state == 2 || state == 3) {
                mShowingNotification = true;
            } else if (!mShowingNotification && "-1000".equals(tag) && state == 1) {
                stopForeground(true);
                mShowingNotification = false;
            }
            if (isExit) {
                stopForeground(true);
                mShowingNotification = false;
            }
            currentState = state;
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    @Override
    public void fireEventChange(String tag, int event) {

    }

    @Override
    public void fireOnError(String tag, int what) {
    }

    @Override
    public void fireOnBufferingUpdate(String tag, float percent) {

    }

    @Override
    public void fireOnPlayingChanged(PlayingData playingData, boolean showNotification) {
        currentData = playingData;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Ln.e("IMediaPlayerService.onLowMemory] ...");
    }


    /**
     * Returns null until the service's onCreate has run.
     */
    public static StreamingMediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

}
