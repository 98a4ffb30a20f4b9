/*
 * Process-wide controller that owns one AudioPlayer: play stores the track parameters and starts
 * the player after a mobile-network check, while pause, replay, seek, speed and volume calls are
 * forwarded to it. Player events arrive through event and are translated into EventHandleListener
 * callbacks. Phone call states pause playback and remember whether to resume once the call ends,
 * with those flags guarded by lock. One Handler steps the volume for fades and another delays a
 * toggled play by about 1.1 seconds, replaying the fields last stored by play.
 */
package com.dorvinia.squeak.playermodule;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ConnectivityUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class AudioManager implements EventListener {

    /**
     * Monitor for the fade handler and the call and resume flags; the private startPlay
     * synchronizes on this object instead, so the two do not exclude each other.
     */
    private final Object lock = new Object();
    private static AudioManager audioManager;
    /**
     * Read from ApplicationContext when the class loads; setContext replaces it.
     */
    private static Context context = ApplicationContext.getContext();
    /**
     * The player reports its events back through this manager's event method.
     */
    private final AudioPlayer player = new AudioPlayer(this);

    /**
     * -1 means no pending position; pause seeks only when it is above 0.
     */
    private long pausingPos = -1;
    private float mSpeed = 1f;

    /**
     * While true, a mobile network never blocks playback; when false, the next play on mobile sets
     * it back to true and plays only if the caller allowed mobile playback.
     */
    public boolean isTipsShowed = true;

    private String url;
    private String tag;
    private int rate;
    private int serverSize;

    /**
     * Set while a call rings or is off hook; startPlay then refuses to start and onReplaying does
     * nothing.
     */
    private Boolean interrupt = false;
    private boolean doResume = false;


    private EventHandleListener mEventHandleListener;

    private Handler volumeFade = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            synchronized (lock) {
                switch (msg.what) {
                    // Fade in when fadeState is 2: volume rises by 0.15 every 100 ms until it is
                    // at least 0.85, then jumps to 1.0 and the fade ends; from 0 it goes 0.15,
                    // 0.30, 0.45, 0.60, 0.75, 0.90, then 1.0.
                    case 11:
                        if (fadeState == 2) {
                            if (volume < 0.0f) {
                                volume = 0.0f;
                            }
                            if (volume < 0.85f)
                                volume += 0.15f;
                            else if (fadeState == 2) {
                                volume = 1.0f;
                                player.setVolume(volume);
                                fadeState = 0;
                                return;
                            }
                            player.setVolume(volume);
                            this.sendEmptyMessageDelayed(11, 100);
                        }
                        break;
                    case 12:
                        // Fade out when fadeState is 1: volume drops by 0.15 every 200 ms while
                        // above 0.15, carrying arg1 forward; at the end the stored volume resets
                        // to 1.0, arg1 0 pauses playback and the fade ends.
                        if (fadeState == 1) {
                            if (volume > 1.0f) {
                                volume = 1.0f;
                            }
                            Ln.e("volume = %s, fadeState = %s, arg1 = %s", volume, fadeState, msg.arg1);
                            if (volume > 0.15f) {
                                volume -= 0.15f;
                                player.setVolume(volume);
                                Message msg1 = Message.obtain();
                                msg1.what = msg.what;
                                msg1.arg1 = msg.arg1;
                                this.sendMessageDelayed(msg1, 200);
                            } else if (fadeState == 1) {
                                volume = 1.0f;
                                if (msg.arg1 == 0)
                                    pause();
                                fadeState = 0;
                            }
                        }
                        break;
                }
            }
        }
    };

    public void setEventHandleListener(EventHandleListener listener) {
        this.mEventHandleListener = listener;
    }

    private int fadeState = 0;

    /**
     * Fading lasts while fadeState is 1 (out) or 2 (in).
     */
    public boolean isFading() {
        return fadeState != 0;
    }

    private float volume = 1.0f;

    private void complete() {
        release();
    }

    /**
     * Closes any current player first, so even a refused start leaves nothing playing.
     */
    private void startPlay() {
        synchronized (this) {
            // 处理播放器
            player.close();

            // 检查url和context是否有效
            if (url == null || interrupt || context == null)
                return;
            // Drops pending fade-out steps so a fade that would pause cannot pause the new track.
            volumeFade.removeMessages(12);
            // 开启播放器
            if (player.buildAndPreparePlayer(context, tag, url, seekTo, rate, serverSize)) {
                // The stored speed is applied before replay so a new player starts at the chosen
                // rate.
                player.setSpeed(mSpeed);
                player.replay();
            } else {
                player.close();
                Ln.e("startPlay error when init player.");
            }
        }
    }


    private void onPausing() {
        pause();
    }

    private void onReplaying() {
        if (!interrupt) {
            // A pausing player resumes in place; any other state prepares the source again.
            if (curPlayerState() == APlayer.STATE_PAUSING) {
                player.replaying();
            } else {
                prepareAndReplay();
            }
        }
    }

    private void prepareAndReplay() {
        player.prepareAndReplay();
    }

    /**
     * Lazily created under the class lock; setContext clears it so the next call builds a fresh
     * manager with the new context.
     */
    public static synchronized AudioManager getInstance() {
        if (audioManager == null)
            audioManager = new AudioManager();
        return audioManager;
    }

    public static void setContext(Context con) {
        audioManager = null;
        context = con;
    }

    public AudioManager() {
    }

    /**
     * 延迟一段时间后开始播放
     */
    private Handler toggleToPlayHandler = new Handler() {

        // Each message is re-sent with what + 1 after 100 ms until it reaches 10, so play starts
        // eleven 100 ms delays after the toggle, with the last stored track; an exception clears
        // isToggling so a later toggle can retry.
        public void handleMessage(android.os.Message msg) {
            try {
                if (msg.what < 10) {
                    msg.what++;
                    toggleToPlayHandler.sendEmptyMessageDelayed(msg.what, 100);
                } else {
                    isToggling = false;
                    play(tag, url, seekTo, isPlayOnMobile, rate, serverSize);
                }
            } catch (Exception e) {
                isToggling = false;
                e.printStackTrace();
            }
        }
    };
    private boolean isPlayOnMobile = false;
    private int seekTo;
    private boolean isToggling = false;

    public void play(String tag, String url, int seekTo, boolean isPlayOnMobile, int rateQuality, int serverSize) {
        Ln.e("tag = %s, url = %s, seekTo = %s, flag = %s", tag, url, seekTo, isPlayOnMobile);
        // A null url is ignored and the previous track parameters are kept.
        if (url == null) {
            return;
        }
        this.tag = tag;
        this.url = url;
        this.seekTo = seekTo;
        this.rate = rateQuality;
        this.serverSize = serverSize;
        startPlay(false, isPlayOnMobile);
    }

    /**
     * Without a context the player is released; on a mobile network playback starts when tips were
     * already shown, else the flag is set and playback starts only if isPlayOnMobile, otherwise
     * releases; any other network starts directly.
     */
    private void startPlay(boolean isFinished, boolean isPlayOnMobile) {
        Ln.e("startplay tag = %s, url = %s, seekTo = %s", tag, url, seekTo);
        if (context != null) {
            if (ConnectivityUtils.isMobile(ApplicationContext.getContext())) {
                if (isTipsShowed) {
                    startPlay();
                } else {
                    isTipsShowed = true;
                    if (isPlayOnMobile) {
                        startPlay();
                    } else {
                        release();
                    }
                }
            } else {
                startPlay();
            }
        } else {
            Ln.d("AudioManager playBeforeLogic:current pos invalid");
            complete();
        }
    }

    public long seekTo(long secondPos) {
        long intervalTime = 0;
        // Clamps into 0 to duration, e.g. seeking to 45000 with duration 30000 seeks to 30000; the
        // player's return value is passed back.
        if (secondPos < 0) {
            secondPos = 0;
        }


        if (secondPos > player.duration()) {
            intervalTime = player.duration();
        } else {
            intervalTime = secondPos;
        }

        return player.seekTo(((int) intervalTime));
    }

    /*********************************************
     * *************底层异步事件处理逻辑****************
     *********************************************/

    public void event(int what, int arg1, Object obj) {
        // Without a registered listener every event is dropped; EVENT_BUFFER_FINISH and
        // EVENT_UNKNOWN have no case.
        switch (what) {
            case APlayer.EVENT_ONERROR:
                if (mEventHandleListener != null) {
                    mEventHandleListener.onError(arg1);
                }
                break;
            case APlayer.EVENT_PLAY_COMPLETE:
                if (mEventHandleListener != null) {
                    mEventHandleListener.onPlayCompleted();
                }
                break;
            case APlayer.EVENT_STATE:
                if (mEventHandleListener != null) {
                    long cur = 0;
                    // The payload is the Long position from APlayer.setState; a bad payload is
                    // logged and 0 is reported.
                    if (obj != null) {
                        try {
                            cur = (Long) obj;
                        } catch (Exception e) {
                            Ln.e(e);
                        }
                    }
                    mEventHandleListener.onStateChanged(arg1, cur);
                }
                break;
            case APlayer.EVENT_SPECTRUM:
                if (mEventHandleListener != null) {
                    mEventHandleListener.onGetSpectrum((float[]) obj);
                }
                break;
            case APlayer.EVENT_BUFFER_PERCENT:
                if (mEventHandleListener != null) {
                    // The cast unboxes a Float payload; any other type throws ClassCastException.
                    mEventHandleListener.onBuffering((float) obj);
                }
                break;
        }
    }

    /*********************************************
     * 播放控制相关逻辑（中断）
     *********************************************/
    public void onDoResume(boolean playonactive) {
        synchronized (lock) {
            // Sets directly whether playback should resume when a call ends.
            doResume = playonactive;
        }
    }


    public boolean onCallStateChanged(int state, String incomingNumber) {
        synchronized (lock) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    interrupt = true;
                    // A playing track marks a resume, while an earlier true is kept.
                    doResume = isPlayOnActive() ? true : doResume;
                    onPausing();
                    return false;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    interrupt = true;
                    doResume = isPlayOnActive() ? true : doResume;
                    onPausing();
                    return false;
                // When the call ends, playback resumes once if a resume was marked.
                case TelephonyManager.CALL_STATE_IDLE:
                    interrupt = false;
                    if (doResume) {
                        doResume = false;
                        onReplaying();
                    }
                    return false;
            }
            return false;
        }
    }


    public boolean exteralStorageChange(Context context, Intent intent) {
        boolean flag = false;
        // Only intents carrying data are handled: eject releases the player and mount is only
        // reported, both returning true.
        if (intent != null && intent.getData() != null) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(Intent.ACTION_MEDIA_EJECT)) {
                    release();
                    flag = true;
                } else if (action.equals(Intent.ACTION_MEDIA_MOUNTED))
                    flag = true;
            }
        }
        return flag;
    }

    public String getUrl() {
        return player.getUrl();
    }

    public boolean isActive() {
        synchronized (lock) {
            // True while playing or while a resume is pending after a call.
            return isPlayOnActive() || doResume;
        }
    }

    //暂停或播放

    public void togglePause(boolean isMobile) {
        // Playing pauses, paused or pausing replays, and any other state schedules a delayed play
        // of the stored track, with isToggling blocking repeat toggles until it runs.
        if (isPlayOnActive()) {
            onPause();
        } else if (curPlayerState() == APlayer.STATE_PAUSED || curPlayerState() == APlayer.STATE_PAUSING) {
            onReplay();
        } else {
            if (!isToggling) {
                isToggling = true;
                this.isPlayOnMobile = !isMobile;
                toggleToPlayHandler.sendEmptyMessageDelayed(0, 100);
            }
        }
    }

    //是否正在播放

    public boolean isPlayOnActive() {
        return player.isActive();
    }

    //跟player同步的状态
    public int curPlayerState() {
        return player.curState();
    }

    public void onPause() {
        synchronized (lock) {
            onPausing();
        }
    }

    //播放逻辑中关于暂停的逻辑
    public void pause() {
        Ln.e("AudioManager.pause");
        player.pause();

        // A pending position is applied after pausing and then cleared.
        if (pausingPos > 0) {
            player.seekTo((int) pausingPos);
            pausingPos = -1;
        }
    }

    public void onReplay() {
        synchronized (lock) {
            // Clears any pending pause position so it is not applied later.
            pausingPos = -1;
            onReplaying();
        }
    }

    public boolean isBuffering() {
        // Buffering means the player has not finished buffering.
        return !player.isBufferedFinish();
    }

    public void release() {
        player.release();

    }

    public long getCurrentPosition() {
        return player.curTimePos();
    }


    public long getDuration() {
        return player.duration();
    }

    public long curBufferedPos() {
        return player.curBufferedPos();
    }

    public int progress() {
        return player.progress();
    }

    public long totalSize() {
        return player.totalSize();
    }

    /*********************************************
     * 音效相关逻辑
     *********************************************/
    public void setVolume(float val) {
        player.setVolume(val);
    }

    /**
     * 设置播放速度
     *
     * @param speed
     */
    public void setSpeed(float speed) {
        // The value is also kept so startPlay applies it to the next player; unchanged values are
        // not forwarded.
        if (mSpeed != speed) {
            mSpeed = speed;
            if (player != null) {
                player.setSpeed(speed);
            }
        }
    }

    public boolean hasBufferToPlay() {
        return player != null ? player.hasBufferToPlay() : false;
    }

    /**
     * Callbacks are made from event on whatever thread the player fires its event.
     */
    public interface EventHandleListener {
        void onBuffering(float progress);

        void onError(int id);

        void onPlayCompleted();

        void onStateChanged(int state, long cur);

        void onGetSpectrum(float[] spectrums);
    }

}
