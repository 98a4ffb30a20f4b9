/*
 * Abstract base for one playback thread around a LocalLizhiMediaPlayer: the constructor stores the
 * source, tag, seek position and rate, then wires error, completion and spectrum listeners, while
 * subclasses supply seeking, buffering and play control. State changes, errors and spectrum data
 * all reach the single EventListener given at construction through fireEvent, with an EVENT_ code
 * as what and a STATE_ or ERR_ code in arg1. The media player's own numeric state is set to 7 on
 * completion and 9 on error, and both completion and spectrum callbacks are ignored once it is 9.
 */
package com.dorvinia.squeak.playermodule;

import android.content.Context;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.playermodule.util.OnlineTempFileUtils;

public abstract class APlayer extends Thread implements LocalLizhiMediaPlayer.IllegalStateListner {

    protected Context context;
    protected String url;
    protected String tag;
    protected LocalLizhiMediaPlayer mediaPlayer;
    /**
     * errType and errCode stay 0 until setError records an ERR_ category and its code.
     */
    protected int errType;
    protected long errCode;
    protected int seekTo;
    protected int rate;
    protected float mSpeed = 1f;
    protected boolean isInit = false;
    private int state;

    /**
     * Event codes passed as what to EventListener.event; AudioManager.event switches on these
     * values.
     */
    public static final int EVENT_PLAY_COMPLETE = 1;
    public static final int EVENT_ONERROR = 2;
    public static final int EVENT_STATE = 4;
    public static final int EVENT_UNKNOWN = 8;
    public static final int EVENT_BUFFER_FINISH = 13;
    public static final int EVENT_BUFFER_PERCENT = 14;
    public static final int EVENT_SPECTRUM = 15;

    /**
     * Playback states kept in state and sent as arg1 of EVENT_STATE; setState fires no event for a
     * move from PAUSING to PAUSED.
     */
    public static final int STATE_STARTED = 0;
    public static final int STATE_PAUSED = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_IDLE = 3;
    public static final int STATE_INIT = 4;
    public static final int STATE_BUFFERING = 5;
    public static final int STATE_PAUSING = 6;


    private final EventListener eventListener;

    /**
     * Error categories for errType and the arg1 of EVENT_ONERROR; within this class only ERR_MEDIA
     * is used.
     */
    public static final int ERR_DISK = 1;
    public static final int ERR_IO = 2;
    public static final int ERR_MEDIA = 3;
    public static final int ERR_IO_NEED_NEXT = 4;
    public static final int ERR_IO_REDIRECT = 5;
    public static final int ERR_DISK_CREATE_FILE_FAILE = 6;

    /**
     * Empty hook that subclasses may override to free their resources.
     */
    protected void release() {
    }

    public APlayer(Context con, String tag, String url, int seekTo, int rate, EventListener listener) {
        super("Aplayer");

        setState(STATE_IDLE);
        errType = 0;
        errCode = 0;
        this.url = url;
        this.tag = tag;
        this.rate = rate;
        this.seekTo = seekTo;
        eventListener = listener;

        this.context = con;

        // Passing this registers the illegal-state callback, so illegalState can report an
        // ERR_MEDIA error event.
        mediaPlayer = new LocalLizhiMediaPlayer(this);
        mediaPlayer.setOnErrorListener(errListener);
        mediaPlayer.setOnCompletionListener(completeListener);
        mediaPlayer.setPlayerSpectrumListener(spectrumChangeListener);

        try {
            if (!TextUtils.isEmpty(tag)) {
                String[] ids = tag.split(",");

                if (ids != null && ids.length > 1) {
                    String trackId = ids[1];

                }
            }
        } catch (Exception e) {

        }
    }

    protected abstract long seekTo(int sec);

    public abstract boolean hasBufferToPlay();

    protected abstract boolean begin();

    protected abstract void pause();

    protected abstract void pausing();

    protected abstract void replaying();

    protected abstract void replay();

    public abstract long curPos();

    protected abstract long curInteralTimePos();

    protected abstract long curBufferedPos();

    public abstract boolean isBufferedFinish();

    public abstract int hasBufferCount();

    protected abstract boolean isActive();

    protected abstract void prepareAndReplay();

    public abstract int retry();

    protected abstract long duration();

    public abstract long reponseTime();

    protected abstract int getProgress();

    protected abstract long totalSize();

    /**
     * Called by completeListener just after the media player is marked state 7, and only when it
     * was not in error state 9.
     */
    protected abstract void onCompletionLogic(ILizhiMediaPlayer mp);

    protected void setVolume(float volume) {
        // Without a media player the volume change is skipped.
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume);
        }
    }

    /**
     * 设置播放速度
     *
     * @param speed
     */
    protected void setSpeed(float speed) {
        // Only a changed speed is stored and forwarded, so repeating the current value, 1f at
        // start, leaves the media player untouched.
        if (mSpeed != speed) {
            mSpeed = speed;
            if (mediaPlayer != null) {
                mediaPlayer.setSpeed(speed);
            }
        }
    }

    /**
     * With no listener the event is dropped; otherwise it is delivered synchronously on the
     * calling thread.
     */
    protected void fireEvent(int what, int arg1, Object obj) {
        if (eventListener != null)
            eventListener.event(what, arg1, obj);
    }

    protected void setError(int err, long code) {
        errType = err;
        errCode = code;
    }

    protected void setState(int stat) {
        long curPos = curInteralTimePos();
        long duration = duration();
        Ln.e("set stat = %s, state = %s curPos = %s, duration = %s, mediaState = %s", stat, state, curPos, duration, mediaPlayer != null ? mediaPlayer.getState() : "UnInit");
        // 7: 播放完成
        if (curPos + 1000 >= duration || mediaPlayer.getState() == 7) {
            curPos = 0;
        }
        // Setting the same state again fires nothing.
        if (state != stat) {
            // A PAUSING to PAUSED move updates state silently; every other change fires
            // EVENT_STATE with the new state and position.
            boolean isPauseEvent = state == STATE_PAUSING && stat == STATE_PAUSED ? false : true;
            state = stat;
            if (isPauseEvent) {
                fireEvent(EVENT_STATE, stat, curPos);
            }
        }
    }

    protected long getCurrentPosition() {
        long position = 0;
        try {
            // IDLE and ERROR, a missing player or a throwing call all give 0.
            if (mediaPlayer != null && state != STATE_IDLE && state != STATE_ERROR)
                position = mediaPlayer.getCurrentPosition();
        } catch (Exception e) {

        }
        return position;
    }

    @Override
    public void illegalState() {
        // The tag is the error event's payload, so no event is sent without one.
        if (tag != null)
            fireEvent(EVENT_ONERROR, ERR_MEDIA, tag);
    }

    protected int curState() {
        return state;
    }

    /**
     * Callbacks with extra 0 are ignored; otherwise the player is marked state 9, the state
     * becomes ERROR, ERR_MEDIA is recorded with what as its code, temp files for the url are
     * deleted and an error event is fired.
     */
    private ILizhiMediaPlayer.OnErrorListener errListener = new ILizhiMediaPlayer.OnErrorListener() {
        public void onError(ILizhiMediaPlayer mp, int what, int extra, String mediaErrorStr) {
            Ln.e("[onError] what = %s, extra = %s, mediaErrorStr = %s", what, extra, mediaErrorStr);
            if (extra != 0) {
                // 9: 播放器错误状态
                if (mediaPlayer != null)
                    mediaPlayer.setState(9);
                setState(STATE_ERROR);
                setError(ERR_MEDIA, what);

                StringBuffer errCodeAndStrLog = new StringBuffer();
                errCodeAndStrLog.append("ERR_MEDIA " + what + " EXTRA:" + extra);
                if (!TextUtils.isNullOrEmpty(mediaErrorStr)) {
                    errCodeAndStrLog.append(" STR_LOG:" + mediaErrorStr);
                }

                String name = url;
                // Strips the temporary suffix, e.g. "a.mp3.tmp" becomes "a.mp3", so
                // deleteTempFiles receives the base name.
                if (name.endsWith(".cached") || name.endsWith(".tmp")) {
                    name = name.substring(0, name.lastIndexOf('.'));
                }
                OnlineTempFileUtils.deleteTempFiles(name);


                if (tag != null)
                    fireEvent(EVENT_ONERROR, ERR_MEDIA, tag);
            }
        }
    };

    private ILizhiMediaPlayer.OnCompletionListener completeListener = new ILizhiMediaPlayer.OnCompletionListener() {
        public void onCompletion(ILizhiMediaPlayer mp) {
            // After an error (state 9) a late completion callback is ignored.
            if (mediaPlayer != null && mediaPlayer.getState() != 9) {
                mediaPlayer.setState(7);
                onCompletionLogic(mp);
            }
        }
    };

    private ILizhiMediaPlayer.OnSpectrumChangeListener spectrumChangeListener = new ILizhiMediaPlayer.OnSpectrumChangeListener() {
        @Override
        public void onPlayerSpectrumCallback(float[] spectrums, int length) {
            // Spectrum data is dropped once the player is in error state 9.
            if (mediaPlayer != null && mediaPlayer.getState() != 9) {
                fireEvent(EVENT_SPECTRUM, 0, spectrums);
            }
        }
    };
}
