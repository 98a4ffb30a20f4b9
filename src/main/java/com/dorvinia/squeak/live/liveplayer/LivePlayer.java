/*
 * Exposes an RTMP stream player through the ILivePlayer binder interface and reports its progress
 * as events to an IEventHandler. Most incoming calls and player callbacks post their work to the
 * main handler, so those changes to the player and the flags run one after another on the main
 * thread. The getters, getState, setEventHandler and the report-data methods instead run directly
 * on the calling thread. The flags mIsPreparing, mIsStarted and mIsPaused together decide what
 * getState returns, and each state change is sent as an event through fireStateChanged. Every
 * startPlay requests audio focus, and focus changes can pause, resume or tear down the player.
 * reportData collects playback metrics into one shared bundle, which getReportData returns and
 * clearReportData empties.
 */
package com.dorvinia.squeak.live.liveplayer;

import android.app.Service;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import com.dorvinia.lizhifm.liveplayer.IEventHandler;
import com.dorvinia.lizhifm.liveplayer.ILivePlayer;
import com.dorvinia.lizhifm.liveplayer.RTMPPlayer;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

public class LivePlayer extends ILivePlayer.Stub implements RTMPPlayer.OnRTMPTheadListener, AudioManager.OnAudioFocusChangeListener {
    /**
     * These values go in the "state" key of the state event and are what getState returns.
     */
    public static final int STATE_PLAYING = 1;
    public static final int STATE_BUFFERING = 2;
    public static final int STATE_PAUSE = 3;
    public static final int STATE_IDLE = 4;
    public static final int STATE_PREPARING = 5;

    public static final int LIVE_MEDIA_INIT_ERROR = 201;//初始化失败
    public static final int LIVE_MEDIA_PLAY_ERROR = 202;//播放失败

    /**
     * Null until startPlay creates it; release, destroy and permanent focus loss set it back to
     * null, so every use checks for null first.
     */
    private RTMPPlayer mRtmpPlayer;
    private IEventHandler mEventHandler;
    /**
     * Set by startPlay, onPrepare and onPrepared, and cleared by onPlay, onPause and onError;
     * while set, getState reports PREPARING whatever mIsStarted says.
     */
    private boolean mIsPreparing;

    private String mUrl;
    private long mLiveId;
    /**
     * Holds metrics across reportData calls until clearReportData; getReportData hands out this
     * same instance.
     */
    private Bundle bundle = new Bundle();

    private Service mContext;
    private boolean mIsStarted;
    /**
     * Set only when a transient focus loss pauses the player, so a later focus gain resumes only
     * playback that focus loss stopped.
     */
    private boolean mIsInterrupt;
    /**
     * Set by pause and cleared by startPlay and by the buffering branch of playStream; onPrepared
     * checks it before resuming.
     */
    private boolean mIsPaused;
    /**
     * Set on permanent focus loss; while set, playStream starts nothing unless isActivated is
     * true.
     */
    private boolean isLossFocus;

    public LivePlayer(Service context) {
        mContext = context;
    }

    @Override
    public void playStream(final long liveId, final String url, final boolean isActivated) throws RemoteException {
        // Runs on the main handler so it cannot interleave with the posted player callbacks that
        // change the same fields.
        ApplicationUtils.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Ln.d("LivePlayer playStream liveId=%s,url=%s,mRtmpPlayer=%s", liveId, url, mRtmpPlayer);
                boolean mediaPlayerIsPlaying = false;
                if (isActivated) {
                    isLossFocus = false;
                }

                // Same URL: a playing player is left alone, a buffering one is resumed, and any
                // other player is released so that startPlay builds a new one instead of resetting
                // it.
                if (mUrl != null && mUrl.equals(url)) {
                    try {
                        if (mRtmpPlayer != null) {
                            if (mRtmpPlayer.isPlaying()) {
                                // The flag is set by the assignment inside the log argument, so
                                // dropping this log call would change what happens next.
                                Ln.d("playStream mediaPlayerIsPlaying=%s", mediaPlayerIsPlaying = true);
                            } else if (mRtmpPlayer.isBuffering()) {
                                Ln.d("playStream isBuffering=%s", mediaPlayerIsPlaying = true);

                                mRtmpPlayer.resume();
                                mIsStarted = true;
                                mIsPaused = false;
                            } else {
                                Ln.d("playStream release mRtmpPlayer");
                                mRtmpPlayer.release();
                                mRtmpPlayer = null;
                            }
                        }
                    } catch (Exception e) {
                        Ln.e(e);
                    }
                }

                // For example, a new URL with isActivated false after a permanent focus loss
                // leaves mUrl, mLiveId and playback unchanged; with isActivated true, the flag was
                // cleared above and playback starts.
                if (!mediaPlayerIsPlaying && (isActivated || !isLossFocus)) {
                    mUrl = url;
                    mLiveId = liveId;

                    // A null url still overwrites mUrl and mLiveId, but no player is started.
                    if (mUrl != null) {
                        startPlay();
                    }
                }
            }
        });
    }

    @Override
    public void onPrepared() {
        ApplicationUtils.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Ln.d("LivePlayer RTMPPlayer onPrepared");
                try {
                    // Resume is issued right after prepare, unless pause was called, so PREPARING
                    // stays reported until onPlay clears the flag.
                    mIsPreparing = true;

                    if (mRtmpPlayer != null && !mIsPaused) {
                        mRtmpPlayer.resume();
                    }

                    fireStateChanged(STATE_PREPARING);
                } catch (Exception e) {
                    Ln.e(e);
                }
            }
        });
    }

    @Override
    public void pause() throws RemoteException {
        ApplicationUtils.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Ln.d("LivePlayer pause");

                // Only a playing player is paused, but the started flag and PAUSE state are set
                // regardless; mIsPaused keeps onPrepared from resuming a stream still connecting.
                if (mRtmpPlayer != null && mRtmpPlayer.isPlaying()) {
                    mRtmpPlayer.pause();
                }

                mIsPaused = true;
                mIsStarted = false;
                fireStateChanged(STATE_PAUSE);
            }
        });
    }

    @Override
    public void stop() {
        // Stops only a playing or buffering player and keeps the instance, so a later startPlay
        // reuses it through reset; no flags change and no state event is sent.
        ApplicationUtils.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Ln.d("LivePlayer stop");
                if (mRtmpPlayer != null) {
                    try {
                        if (mRtmpPlayer.isPlaying() || mRtmpPlayer.isBuffering()) {
                            mRtmpPlayer.stop();
                        }
                    } catch (Exception e) {
                        Ln.e(e);
                    }
                }
            }
        });
    }

    @Override
    public void release() {
        // Clears mIsStarted but sends no state event; once the player is null, getState returns
        // IDLE.
        ApplicationUtils.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Ln.d("LivePlayer release");
                mIsStarted = false;
                if (mRtmpPlayer != null) {
                    try {
                        mRtmpPlayer.release();
                        mRtmpPlayer = null;
                    } catch (Exception e) {
                        Ln.e(e);
                    }
                }
            }
        });
    }

    @Override
    public void destroy() {
        ApplicationUtils.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Ln.d("LivePlayer destroy");
                if (mRtmpPlayer != null) {
                    try {
                        // Stops before releasing and sends PAUSE only when a player exists; if any
                        // step throws, the player reference is kept.
                        mRtmpPlayer.stop();
                        mIsStarted = false;
                        fireStateChanged(STATE_PAUSE);
                        mRtmpPlayer.release();
                        mRtmpPlayer = null;
                    } catch (Exception e) {
                        Ln.e(e);
                    }
                }
            }
        });
    }

    @Override
    public void setEventHandler(IEventHandler mainHandler) {
        // Stored directly without posting; it may be null, and every place that fires an event
        // checks for that.
        mEventHandler = mainHandler;
    }

    @Override
    public long getLiveId() throws RemoteException {
        return mLiveId;
    }

    @Override
    public String getUrl() throws RemoteException {
        return mUrl;
    }

    @Override
    public int getState() throws RemoteException {
        // Priority order: no player gives IDLE, then PREPARING, then PLAYING if started, else
        // PAUSE. For example, after onError the player is still set and both flags are false, so
        // this returns PAUSE.
        final int[] state = {STATE_IDLE};
        if (mRtmpPlayer == null) {
            return state[0];
        }

        if (mIsPreparing) {
            state[0] = STATE_PREPARING;
        } else {
            if (mIsStarted) {
                state[0] = STATE_PLAYING;
            } else {
                state[0] = STATE_PAUSE;
            }
        }

        return state[0];
    }

    @Override
    public void onPlay() {
        ApplicationUtils.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Ln.d("LivePlayer onPlay");
                mIsStarted = true;
                mIsPreparing = false;
                fireStateChanged(STATE_PLAYING);
            }
        });
    }

    @Override
    public void onPrepare() {
        ApplicationUtils.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Ln.d("LivePlayer onPrepare");
                mIsPreparing = true;
                fireStateChanged(STATE_PREPARING);
            }
        });
    }

    @Override
    public void onPause(final int what) {
        ApplicationUtils.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Ln.d("LivePlayer onPause what = %s", what);
                mIsStarted = false;
                mIsPreparing = false;

                if (mEventHandler != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("what", what);

                    try {
                        int eventId = 2;
                        Ln.d("LiveStudioFragment fireEvent eventId=%s", eventId);
                        mEventHandler.fireEvent(eventId, mLiveId, TextUtils.getValibText(mUrl), bundle);
                    } catch (Exception e) {
                        Ln.e(e);
                    }
                }
                fireStateChanged(STATE_PAUSE);
            }
        });
    }

    @Override
    public void onGetSynchronData(final byte[] data, final int len) {
        ApplicationUtils.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Ln.d("LivePlayer onError");
                if (mEventHandler != null) {
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("data", data);

                    try {
                        int eventId = 4;
                        Ln.d("LiveStudioFragment fireEvent eventId=2");
                        mEventHandler.fireEvent(eventId, mLiveId, mUrl, bundle);
                    } catch (Exception e) {
                        Ln.e(e);
                    }
                }
            }
        });
    }

    @Override
    public void onError(String info) {
        ApplicationUtils.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Ln.d("LivePlayer onError");
                mIsStarted = false;
                mIsPreparing = false;
                if (mEventHandler != null) {
                    Bundle bundle = new Bundle();

                    try {
                        int eventId = 2;
                        Ln.d("LiveStudioFragment fireEvent eventId=%s", eventId);
                        mEventHandler.fireEvent(eventId, mLiveId, mUrl, bundle);
                    } catch (RemoteException e) {
                        Ln.e(e);
                    }
                }
                fireStateChanged(STATE_IDLE);
            }
        });
    }

    @Override
    public void reportData(long reqTime, long respTime, long actTime, int bufferCount, long bufferTime, long size) {
        try {
            if (bundle.getLong("reqTime") == 0) {
                bundle.putLong("reqTime", reqTime);
            }

            if (bundle.getLong("respTime") == 0) {
                bundle.putLong("respTime", respTime);
            }

            if (bundle.getLong("actTime") == 0) {
                bundle.putLong("actTime", actTime);
            }

            // getLong and getInt return 0 for a missing key, so the first call just stores its own
            // value.
            bundle.putLong("bufferTime", bundle.getLong("bufferTime") + bufferTime);

            bundle.putLong("size", bundle.getLong("size") + size);

            bundle.putInt("bufferCount", bundle.getInt("bufferCount") + bufferCount);

        } catch (Exception e) {
            Ln.e(e);
        }
    }

    @Override
    public void setNetWorkState(final boolean isConnect) {
        ApplicationUtils.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mRtmpPlayer != null) {
                    mRtmpPlayer.setNetWorkState(isConnect);
                }
            }
        });
    }

    @Override
    public Bundle getReportData() {
        return bundle;
    }

    @Override
    public void clearReportData() {
        // After clearing, the next reportData records new first-seen times.
        bundle.clear();
    }

    /**
     * Either reuses the existing player through reset or creates one, clears mIsStarted and
     * mIsPaused, and requests focus on every start.
     */
    private void startPlay() {
        try {
            if (mRtmpPlayer == null) {
                mRtmpPlayer = new RTMPPlayer(mContext);
            } else {
                mRtmpPlayer.reset();
            }
            mIsStarted = false;
            mIsPaused = false;
            registerAudioFocus();
            Ln.d("LivePlayer startPlay mUrl = %s", mUrl);
            mRtmpPlayer.setDataSource(mContext, Uri.parse(mUrl), 0);
            // The listener is attached before prepareAsync, so that the preparation callbacks come
            // back to this object.
            mRtmpPlayer.setOnRTMPTheadListener(this);

            // Set before the asynchronous prepare, so getState reports PREPARING until onPlay,
            // onPause or onError clears it.
            mIsPreparing = true;
            mRtmpPlayer.prepareAsync();
        } catch (Exception e) {
            // If any step fails, the failure is only logged and no state event is sent, so
            // listeners keep the last state they were given.
            Ln.e(e);
        }
    }

    private void registerAudioFocus() {
        // 获取焦点
        AudioManager am = (AudioManager) ApplicationContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        // A refused request is only logged; playback still goes on.
        int result = am.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Ln.e("AudioManager livePlayer requestAudioFocus fail,result is %d", result);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        try {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    // Resumes only playback that a transient loss paused; no state event is sent
                    // here or in the other branches.
                    if (mRtmpPlayer != null && mIsInterrupt) {
                        mRtmpPlayer.resume();
                        mIsStarted = true;
                        mIsInterrupt = false;
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    // Both playing and buffering players are paused, and each case marks the
                    // interruption for the next gain.
                    if (mRtmpPlayer != null
                            && (mRtmpPlayer.isPlaying() || mRtmpPlayer.isBuffering())) {
                        Ln.e("StreamingMediaPlayer.onAudioFocusChange");
                        mRtmpPlayer.pause();
                        mIsStarted = false;
                        mIsInterrupt = true;
                    }
                    break;
                // A permanent loss tears the player down, and isLossFocus blocks passive
                // playStream calls until one arrives with isActivated true.
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (mRtmpPlayer != null) {
                        if (mRtmpPlayer != null) {
                            try {
                                mRtmpPlayer.stop();
                                mIsStarted = false;
                                isLossFocus = true;
                                mRtmpPlayer.release();
                                mRtmpPlayer = null;
                            } catch (Exception e) {
                                Ln.e(e);
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            Ln.e(e);
        }

        Ln.i("livePlayer on onAudioFocusChange,change is %d", focusChange);
    }

    /**
     * Posts again even when already on the main thread, so listeners get the event only after the
     * current runnable finishes. It is sent as event 3 with the state in the "state" key.
     */
    private void fireStateChanged(final int state) {
        ApplicationUtils.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Ln.d("fireStateChanged state = %s", state);
                try {
                    Bundle bundle = new Bundle();
                    bundle.putInt("state", state);
                    Ln.d("LivePlayer mEventHandler event state = %s, hash = %s, liveid = %s, url = %s", state, hashCode(), mLiveId, mUrl);

                    if (mEventHandler != null) {
                        int eventId = 3;
                        mEventHandler.fireEvent(eventId, mLiveId, mUrl, bundle);
                    }
                } catch (Exception e) {
                    Ln.e(e);
                }
                showOrHideLiveNotification(state);
            }
        });
    }

    /**
     * Only logs: STATE_PLAYING takes the show branch, every other status takes the hide branch,
     * and nothing happens when mContext is null.
     */
    public void showOrHideLiveNotification(int status) {
        if (mContext != null) {
            if (status == STATE_PLAYING) {
                Ln.d("LivePlayerService show live notification mLiveId=%s", mLiveId);
            } else {
                Ln.d("LivePlayerService hide live notification,mLiveId=%s", mLiveId);
            }
        }
    }

}
