package com.dorvinia.squeak.playermodule;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.PowerManager;
import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.common.base.IDispatcher;
import com.dorvinia.squeak.common.base.IPlayerSpectrumCallback;
import com.dorvinia.squeak.common.base.IPlayerStateResponse;
import com.dorvinia.squeak.common.base.bean.PlayingData;
import com.dorvinia.squeak.common.base.listener.PlayerStateResponse;
import com.dorvinia.squeak.playermodule.util.OnlineTempFileUtils;

import java.io.File;

public class StreamingMediaPlayer extends IDispatcher.Stub implements android.media.AudioManager.OnAudioFocusChangeListener, AudioManager.EventHandleListener {

    public static final String TAG = "StreamingMediaPlayer";

    /**
     * Internal states, as the engine reports them through onStateChanged; fireState and getState
     * each turn them into a different set of codes for callers.
     */
    private static final int PLAYER_STATE_PLAYING = 0;
    private static final int PLAYER_STATE_PAUSE = 1;
    private static final int PLAYER_STATE_STOP = 2;
    private static final int PLAYER_STATE_IDLE = 3;
    private static final int PLAYER_STATE_INITING = 4;
    private static final int PLAYER_STATE_BUFFERING = 5;
    private static final int PLAYER_STATE_PAUSING = 6;

    private String currentUrl;
    private String mTag;
    private PlayingData mData;

    private PowerManager.WakeLock mWakeLock;
    public static final long SAVE_PLAY_POS_DELAY = 5000;

    /**
     * Registered in the constructor and unregistered in release(); it calls pause() rather than
     * onPause() and leaves isInterrupted alone, so neither a focus gain nor the end of a call will
     * resume playback it stopped.
     */
    public BroadcastReceiver noisy = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (intent.getAction().equals(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
                Ln.e("android.media.AUDIO_BECOMING_NOISY occur");
                if (mMediaPlayer != null && mMediaPlayer.isActive()) {
                    mMediaPlayer.pause();
                }
            }
        }
    };

    /**
     * Created lazily by stayWifi and set to null by release().
     */
    private WifiManager.WifiLock wifiLock;
    private PlayerStateResponse response;
    private AudioManager mMediaPlayer;
    /**
     * Written only by fireState, so it holds the last state the engine reported (or STOP after an
     * exiting stop), not a state set by the commands.
     */
    private int currentState = PLAYER_STATE_IDLE;
    private int mDuration;
    /**
     * Stays -1 until the first fireEvent; returned as is by getLastEvent.
     */
    private int lastEvent = -1;
    /**
     * Bound to the looper of the constructing thread, so every posted command runs there in the
     * order it was posted.
     */
    private Handler handle = new Handler();
    /**
     * Gates playTrack, playOrPause and seekTo; the other binder methods still act while disabled.
     */
    private boolean mEnable = true;
    /**
     * Set only when a transient focus loss or a phone call paused active playback; it allows the
     * later automatic resume and makes playOrPause ignore user toggles until then.
     */
    private boolean isInterrupted = false;
    /**
     * Counts retries for error code 3 in fireError; it is reset to 0 whenever releaseMediaPlayer
     * runs with false.
     */
    private int internalErr = 0;
    /**
     * Resume position in ms: set by playTrack, refreshed by fireState on pause, stop or idle, and
     * used as a fallback by getCurrentPosition and as the start point for restarts.
     */
    private int seekTo;
    /**
     * Only one remote listener is kept; each registration replaces the previous one.
     */
    private IPlayerStateResponse responseOnAIDL;

    public StreamingMediaPlayer(PlayerStateResponse resp) {
        response = resp;
        // Creates a partial wake lock but does not acquire it; stayAwake acquires it once playback
        // starts.
        setWakeMode(PowerManager.PARTIAL_WAKE_LOCK);
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        ApplicationContext.getContext().registerReceiver(noisy, intentfilter);
        mMediaPlayer = AudioManager.getInstance();
        mMediaPlayer.setEventHandleListener(this);
        TelephonyManager telephonyManager = (TelephonyManager) ApplicationContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Call-state events pause and resume playback through mPhoneStateListener until release()
        // stops listening.
        telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Requests full, lasting focus for the music stream; used only when playOrPause resumes from
     * pause. A refusal is only logged and playback resumes anyway.
     */
    private void audioFocusRegistrMediaButtonEventReceiver() {
        android.media.AudioManager audioManager = (android.media.AudioManager) ApplicationContext.getContext()
                .getSystemService(Context.AUDIO_SERVICE);
        int result = audioManager.requestAudioFocus(this, android.media.AudioManager.STREAM_MUSIC,
                android.media.AudioManager.AUDIOFOCUS_GAIN);
        if (result != android.media.AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Ln.e("AudioManager requestAudioFocus fail,result is %d", result);
        }
    }

    /**
     * Called from stop and release so focus changes stop reaching onAudioFocusChange.
     */
    private void abandonAudioFocus() {
        android.media.AudioManager audioManager = (android.media.AudioManager) ApplicationContext.getContext()
                .getSystemService(Context.AUDIO_SERVICE);
        int result = audioManager.abandonAudioFocus(this);
        if (result != android.media.AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Ln.e("AudioManager abandonAudioFocus fail,result is %d", result);
        }
    }

    /**
     * Broadcasts a pause command that other music players may honour; sent by playTrack when
     * auto-playing.
     */
    private void pauseOtherPlayer() {
        Intent freshIntent = new Intent();
        freshIntent.setAction("com.android.music.musicservicecommand.pause");
        freshIntent.putExtra("command", "pause");
        ApplicationContext.getContext().sendBroadcast(freshIntent);
    }

    /**
     * Pauses the engine if active and then releases it, logging any exception. Only the error
     * retry passes true, so the retry counter survives that restart; every other caller resets it.
     */
    private void releaseMediaPlayer(boolean isFromMedirErr) {
        if (mMediaPlayer != null) {
            try {
                if (mMediaPlayer.isActive()) {
                    mMediaPlayer.pause();
                }
                mMediaPlayer.release();
            } catch (Exception e) {
                Ln.e(e);
            }
        }
        if (!isFromMedirErr) {
            internalErr = 0;
        }
    }

    /**
     * Does nothing until playTrack has stored a url, so a play toggle before any track is set has
     * no effect.
     */
    public void initAndStartMediaPlayer(int seekTo, int serverSize) {
        if (currentUrl != null) {
            startMediaPlayer(PLAYER_STATE_INITING, seekTo, serverSize);
        }
    }

    private void startMediaPlayer(int state, int seekTo, int serverSize) {
        // The field is read once into a local so the null check and the later uses all see the
        // same url.
        String currentUrl = this.currentUrl;
        try {
            if (currentUrl != null) {
                Ln.e("start to request audio,url is %s", this.currentUrl);
                boolean isLocal = currentUrl.startsWith("file://") ? true : false;
                File cacheFile;
                if (isLocal) {
                    cacheFile = new File(currentUrl.substring(7));
                } else {
                    cacheFile = new File(OnlineTempFileUtils.getOnlineCachedFile(currentUrl));
                }
                if (!isLocal && !cacheFile.exists()) {
                }
                // Starts at seekTo with the track rate (0 without data) and serverSize; if play
                // throws, the catch skips the lock calls below so no wake or wifi lock is taken.
                mMediaPlayer.play(mTag, currentUrl, seekTo, true, mData != null ? mData.rate : 0, serverSize);
                stayAwake(true);
                stayWifi(true);
            }
        } catch (Exception e) {
            Ln.e(e, "mediaplayer init error");
        }
    }

    /**
     * The lock is not reference counted, so one release frees it however often it was acquired,
     * and the isHeld checks make repeated calls with the same flag harmless.
     */
    @SuppressLint({"WifiManagerLeak", "Wakelock"})
    public void stayWifi(boolean wifi) {
        if (wifiLock == null) {
            WifiManager myWifiManager = (WifiManager) ApplicationContext.getContext().getSystemService(Context.WIFI_SERVICE);
            wifiLock = myWifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, StreamingMediaPlayer.class.getName());
            wifiLock.setReferenceCounted(false);
        }
        if (wifi && !wifiLock.isHeld()) {
            wifiLock.acquire();
        } else if (!wifi && wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    @SuppressLint("Wakelock")
    private void stayAwake(boolean awake) {
        if (mWakeLock != null) {
            if (awake && !mWakeLock.isHeld()) {
                mWakeLock.acquire();
                Ln.d("StreamingMediaPlayer mWakeLock is acquire");
            } else if (!awake && mWakeLock.isHeld()) {
                mWakeLock.release();
                Ln.d("StreamingMediaPlayer mWakeLock is release");
            }
        }
    }

    /**
     * Replaces any existing wake lock with one of the given mode plus ON_AFTER_RELEASE, and
     * re-acquires it if the old one was held, so a held lock stays held across the swap.
     */
    private void setWakeMode(int mode) {
        boolean washeld = false;
        if (mWakeLock != null) {
            if (mWakeLock.isHeld()) {
                washeld = true;
                mWakeLock.release();
                Ln.d("StreamingMediaPlayer mWakeLock is release");
            }
            mWakeLock = null;
        }

        PowerManager pm = (PowerManager) ApplicationContext.getContext().getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(mode | PowerManager.ON_AFTER_RELEASE, StreamingMediaPlayer.class.getName());
        mWakeLock.setReferenceCounted(false);
        if (washeld) {
            mWakeLock.acquire();
            Ln.d("StreamingMediaPlayer mWakeLock is acquire");
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        try {
            switch (focusChange) {
                case android.media.AudioManager.AUDIOFOCUS_LOSS:
                    if (mMediaPlayer != null && mMediaPlayer.isActive()) {
                        mMediaPlayer.onPause();
                        isInterrupted = false;
                    }
                    break;
                case android.media.AudioManager.AUDIOFOCUS_GAIN:
                    if (mMediaPlayer != null && !mMediaPlayer.isActive() && isInterrupted) {
                        mMediaPlayer.onReplay();
                        isInterrupted = false;
                    }
                    break;
                case android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    if (mMediaPlayer != null && mMediaPlayer.isActive()) {
                        Ln.e("StreamingMediaPlayer.onAudioFocusChange");
                        mMediaPlayer.onPause();
                        isInterrupted = true;
                    }
                default:
                    break;
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        Ln.i("mediaplayer on onAudioFocusChange,change is %d", focusChange);
    }

    // Maps the internal player state to the state reported to listeners
    private void fireState(int state, long curPos, boolean isExit) {
        // The internal value is saved before the switch overwrites state. For example, PAUSE (1)
        // is reported as 4 and stores curPos in seekTo, so a later restart from STOP begins there;
        // INITING goes out as 0, BUFFERING as 2, and any value not listed passes through
        // unchanged.
        currentState = state;
        Ln.i("mediaPlayer state is %d", state);
        switch (state) {
            case PLAYER_STATE_PLAYING:
                state = 3;
                break;
            case PLAYER_STATE_PAUSE:
            case PLAYER_STATE_PAUSING:
                state = 4;
                // The position is narrowed from long to int ms.
                seekTo = (int) curPos;
                break;
            case PLAYER_STATE_STOP:
            case PLAYER_STATE_IDLE:
                state = 1;
                seekTo = (int) curPos;
                break;
            case PLAYER_STATE_INITING:
                state = 0;
                break;
            case PLAYER_STATE_BUFFERING:
                state = 2;
                break;
        }
        // Both listeners get the same code; a remote failure is logged and does not stop the local
        // report.
        if (response != null) {
            response.fireStateChange(mTag, state, curPos, isExit);
        }
        if (responseOnAIDL != null) {
            try {
                responseOnAIDL.fireStateChange(mTag, state, curPos, isExit);
            } catch (RemoteException e) {
                Ln.e(e);
            }
        }
    }

    @Override
    public void onStateChanged(int state, long curPos) {
        fireState(state, curPos);
    }

    @Override
    public void onError(int errCode) {
        fireError(errCode);
    }

    @Override
    public void onPlayCompleted() {
        // Completion is reported as event 0; playOrPause reports event 1 when it halts buffering.
        fireEvent(0);
    }

    @Override
    public void onBuffering(float percent) {
        fireOnBufferingUpdate(percent);
    }

    @Override
    public void onGetSpectrum(float[] spectrum) {

    }

    private void fireState(int state, long curPos) {
        fireState(state, curPos, false);
    }

    private void fireEvent(int event) {
        // Recorded so getLastEvent can return it to callers that missed the callback.
        lastEvent = event;
        if (response != null) {
            response.fireEventChange(mTag, event);
        }
        if (responseOnAIDL != null) {
            try {
                responseOnAIDL.fireEventChange(mTag, event);
            } catch (RemoteException e) {
                Ln.e(e);
            }
        }
    }

    private void fireError(int error) {
        // Internal errors are retried a couple of times before being reported
        if (error == 3) {
            // Trace: the first code 3 makes internalErr 1 and the second makes it 2, and each
            // posts a restart at seekTo; the third makes it 3 and falls through to the listeners.
            // So two silent retries happen before the error is reported, unless a new track resets
            // the count in between.
            internalErr++;
            if (internalErr < 3) {
                handle.post(new Runnable() {
                    @Override
                    public void run() {
                        releaseMediaPlayer(true);
                        initAndStartMediaPlayer(seekTo, mData != null ? mData.size : 0);
                    }
                });
                return;
            }
        }
        if (response != null) {
            response.fireOnError(mTag, error);
        }
        if (responseOnAIDL != null) {
            try {
                responseOnAIDL.fireOnError(mTag, error);
            } catch (RemoteException e) {
                Ln.e(e);
            }
        }
    }

    /**
     * Passes the engine's value on unchanged, with no scaling.
     */
    private void fireOnBufferingUpdate(float percent) {
        if (response != null) {
            response.fireOnBufferingUpdate(mTag, percent);
        }
        if (responseOnAIDL != null) {
            try {
                responseOnAIDL.fireOnBufferingUpdate(mTag, percent);
            } catch (RemoteException e) {
                Ln.e(e);
            }
        }
    }

    /**
     * Call once: the receiver is unregistered unconditionally. Afterwards mWakeLock is null, so
     * stayAwake does nothing, while wifiLock is null, so a later stayWifi would create a new lock.
     */
    public void release() {
        ApplicationContext.getContext().unregisterReceiver(noisy);
        releaseMediaPlayer(false);
        if (mWakeLock != null) {
            mWakeLock.release();
            Ln.d("StreamingMediaPlayer mWakeLock is release");
            mWakeLock = null;
        }
        if (wifiLock != null) {
            wifiLock.release();
            wifiLock = null;
        }
        abandonAudioFocus();
        TelephonyManager telephonyManager = (TelephonyManager) ApplicationContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    public void playTrack(final String url, final String tag, final int position, final int duration,
            final boolean autoPlay, final PlayingData data) throws RemoteException {
        if (mEnable) {
            handle.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        boolean isReleaseLastPlayer = false;
                        if (autoPlay || url == null) {
                            isReleaseLastPlayer = true;
                            releaseMediaPlayer(false);
                        }
                        if (!isReleaseLastPlayer) {
                            Ln.e("StreamingMediaPlayer playTrack url = %s, autoPlay = %s, currentUrl = %s", url, autoPlay, currentUrl);
                            if (!autoPlay && (url != null && tag != null)) {
                                if (TextUtils.isEmpty(mTag)) {
                                    releaseMediaPlayer(false);
                                } else {
                                    String[] tagParts = tag.split(",");
                                    String[] mTagParts = mTag.split(",");
                                    if (tagParts == null || tagParts.length != 2 || mTagParts == null
                                            || mTagParts.length != 2 || tagParts[1] == null
                                            || !tagParts[1].equals(mTagParts[1])) {
                                        releaseMediaPlayer(false);
                                    }
                                }
                            }
                        }
                        currentUrl = url;
                        mTag = tag;
                        seekTo = position;
                        mDuration = duration;
                        mData = data;
                        response.fireOnPlayingChanged(data, autoPlay);
                        if (responseOnAIDL != null) {
                            responseOnAIDL.fireOnPlayingChanged(data, autoPlay);
                        }
                        if (autoPlay) {
                            initAndStartMediaPlayer(seekTo, mData != null ? mData.size : 0);
                        }
                    } catch (Exception e) {
                        Ln.e(e);
                    }
                }
            });
            // Runs on the calling thread right after posting, so it reads whichever url the field
            // holds at that moment.
            if (autoPlay && currentUrl != null) {
                pauseOtherPlayer();
            }
        }
    }

    @Override
    public void playOrPause() throws RemoteException {
        if (mEnable && !isInterrupted) {
            handle.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mMediaPlayer != null && mMediaPlayer.isActive()) {
                            Ln.e("StreamingMediaPlayer.playOrPause");
                            mMediaPlayer.onPause();
                            stayAwake(false);
                            stayWifi(false);
                        } else if (currentState == PLAYER_STATE_PAUSE
                                || currentState == PLAYER_STATE_PAUSING) {
                            audioFocusRegistrMediaButtonEventReceiver();
                            mMediaPlayer.onReplay();
                            stayAwake(true);
                            stayWifi(true);
                        } else if (currentState == PLAYER_STATE_BUFFERING
                                || currentState == PLAYER_STATE_INITING) {
                            Ln.e("MediaPlayer occur stop on buffering ,currentState is %d", currentState);
                            mMediaPlayer.pause();
                            fireEvent(1);
                            stayAwake(false);
                            stayWifi(false);
                        } else if (currentState == PLAYER_STATE_STOP) {
                            startMediaPlayer(PLAYER_STATE_BUFFERING, seekTo, mData != null ? mData.size : 0);
                        } else {
                            initAndStartMediaPlayer(seekTo, mData != null ? mData.size : 0);
                        }
                    } catch (Exception e) {
                        Ln.e(e);
                    }
                }
            });
        }
    }

    @Override
    public void enable(boolean enable) throws RemoteException {
        if (mEnable != enable) {
            mEnable = enable;
            if (!enable) {
                handle.post(new Runnable() {
                    @Override
                    public void run() {
                        releaseMediaPlayer(false);
                        stayAwake(false);
                        stayWifi(false);
                    }
                });
            }
        }
    }

    @Override
    public int getState() throws RemoteException {
        int state = -1;
        switch (currentState) {
            case PLAYER_STATE_PLAYING:
                state = 3;
                break;
            case PLAYER_STATE_PAUSE:
            case PLAYER_STATE_PAUSING:
                state = 4;
                break;
            case PLAYER_STATE_STOP:
            case PLAYER_STATE_IDLE:
                state = 1;
                break;
            case PLAYER_STATE_INITING:
            case PLAYER_STATE_BUFFERING:
                state = 2;
                break;
        }
        return state;
    }

    @Override
    public void seekTo(final int msec) throws RemoteException {
        if (mEnable) {
            handle.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mMediaPlayer != null) {
                            mMediaPlayer.seekTo(msec == 0 ? 1 : msec);
                        }
                    } catch (Exception e) {
                        Ln.e(e);
                    }
                }
            });
        }
    }

    @Override
    public void setVolume(float volume) throws RemoteException {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(volume);
        }
    }

    @Override
    public int getDuration() throws RemoteException {
        int duration = 0;
        try {
            if (mMediaPlayer != null) {
                duration = (int) mMediaPlayer.getDuration();
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        if (duration <= 0
                && (currentState == PLAYER_STATE_STOP || currentState == PLAYER_STATE_IDLE
                || currentState == PLAYER_STATE_INITING || currentState == PLAYER_STATE_BUFFERING)) {
            duration = mDuration;
        }
        return duration;
    }

    @Override
    public int getCurrentPosition() throws RemoteException {
        int current = 0;
        try {
            if (mMediaPlayer != null) {
                current = (int) mMediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        if (current <= 0
                && (currentState == PLAYER_STATE_STOP || currentState == PLAYER_STATE_IDLE
                || currentState == PLAYER_STATE_INITING || currentState == PLAYER_STATE_BUFFERING)) {
            current = seekTo;
        }
        return current;
    }

    @Override
    public String getTag() throws RemoteException {
        return mTag;
    }

    @Override
    public int getLastEvent() throws RemoteException {
        return lastEvent;
    }

    @Override
    public void stop(boolean isExit) throws RemoteException {
        Ln.e("stop currentState = " + currentState);
        if (mMediaPlayer != null) {
            long curPos = 0;
            try {
                curPos = getCurrentPosition();
                mMediaPlayer.release();
                // The wake lock is dropped here but kept, so a later stayAwake can acquire it
                // again.
                stayAwake(false);
                stayWifi(false);
                abandonAudioFocus();
            } catch (Exception e) {
                Ln.e(e);
            }
            if (isExit) {
                fireState(PLAYER_STATE_STOP, curPos, isExit);
            }
        }
    }

    @Override
    public void clearPlayerCache() throws RemoteException {
        OnlineTempFileUtils.clearPlayerCache(currentUrl);
    }

    @Override
    public void registerPlayerStateResponse(IPlayerStateResponse response) throws RemoteException {
        responseOnAIDL = response;
    }

    @Override
    public void registerPlayerSpectrumResponse(IPlayerSpectrumCallback response) throws RemoteException {
    }

    @Override
    public float getBufferPercent() throws RemoteException {
        return mMediaPlayer != null && mMediaPlayer.totalSize() > 0 ?
                mMediaPlayer.curBufferedPos() * 1.0f / mMediaPlayer.totalSize() : 0f;
    }

    @Override
    public String getUrl() throws RemoteException {
        return currentUrl;
    }

    @Override
    public void setSpeed(float speed) throws RemoteException {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSpeed(speed);
        }
    }

    @Override
    public boolean hasBufferToPlay() throws RemoteException {
        // Reports false when there is no engine instance.
        return mMediaPlayer != null ? mMediaPlayer.hasBufferToPlay() : false;
    }

    /**
     * Shares isInterrupted with the focus handling, so a call can resume playback that a transient
     * focus loss paused, and the other way round. Ringing or off-hook pauses only when playing and
     * not already interrupted; idle resumes only when interrupted.
     */
    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (mMediaPlayer != null && mMediaPlayer.isActive() && !isInterrupted) {
                        Ln.e("StreamingMediaPlayer onPhoneStateListener");
                        mMediaPlayer.onPause();
                        isInterrupted = true;
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    if (mMediaPlayer != null && !mMediaPlayer.isActive() && isInterrupted) {
                        mMediaPlayer.onReplay();
                        isInterrupted = false;
                    }
                    break;
            }
        }
    };
}
