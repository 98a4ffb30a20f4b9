/*
 * Plays one voice message at a time from a URL through a single process-wide MediaPlayer, and
 * first stops the separate ZYVoicePlayer if it is playing. playUrl releases any previous player,
 * starts asynchronous preparation and records the URL and loop flag. The prepared and completion
 * listeners then advance mCurrentPlayerStatus and post a MessagePlayerStateChangedEvent on the
 * default EventBus for each transition. stopPlay releases the player from any non-stopped state.
 * isPlaying, isPreparing and getPlayingUrl read the shared state under the instance lock, and the
 * status normally moves from WANT_TO_PLAY to PLAYING to WANT_TO_STOP to STOP.
 */
package com.dorvinia.squeak.common.base.utils;

import android.media.MediaPlayer;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.common.base.event.MessagePlayerStateChangedEvent;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

/**
 * 訊息聲音播放類
 */
 public class ZYVoiceMessagePlayer implements Serializable {
    /**
     * Status codes kept in mCurrentPlayerStatus and sent in state events; the two WANT_TO values
     * mark a transition in progress, during asynchronous preparation or during teardown.
     */
    public interface PlayerStatus {
        int CURRENT_STATUS_WANT_TO_PLAY = 1;
        int CURRENT_STATUS_WANT_TO_STOP = 2;
        int CURRENT_STATUS_PLAYING = 3;
        int CURRENT_STATUS_STOP = 4;
    }

    /**
     * Starts at STOP, so a first stopPlay call only clears the URL and loop flag and posts no
     * event.
     */
    private int mCurrentPlayerStatus = PlayerStatus.CURRENT_STATUS_STOP;
    private String mPlayUrl = null;
    /**
     * Read by the completion listener: when true, completion leaves the player in place instead of
     * releasing it.
     */
    private boolean mIsLoopPlay = false;

    private MediaPlayer mMediaPlayer;

    //防止反序列化破坏单例
    protected ZYVoiceMessagePlayer readResolve() {
        return getInstance();
    }

    /**
     * Rejects construction once the singleton exists; the first call from getInstance sees null
     * and succeeds.
     */
    private ZYVoiceMessagePlayer() {
        if (sSoleInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private volatile static ZYVoiceMessagePlayer sSoleInstance;

    public static ZYVoiceMessagePlayer getInstance() {   //对获取实例的方法进行同步
        if (sSoleInstance == null) {
            synchronized (ZYVoiceMessagePlayer.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (sSoleInstance == null) {
                    sSoleInstance = new ZYVoiceMessagePlayer();
                }
            }
        }

        return sSoleInstance;
    }

    @SuppressWarnings("unused")
    public synchronized void playUrl(String playUrl, boolean isLoopPlay) {
        // A null or empty URL is ignored: no event is posted and current playback continues.
        if (!TextUtils.isNullOrEmpty(playUrl)) {
            try {
                if (ZYVoicePlayer.getInstance().isPlaying()) {
                    ZYVoicePlayer.getInstance().stopPlay();
                }

                // The previous player is released before a new one is created; a failure here is
                // only logged, and the reference is replaced below anyway.
                if (mMediaPlayer != null) {
                    try {
                        mMediaPlayer.stop();
                        mMediaPlayer.setOnPreparedListener(null);
                        mMediaPlayer.reset();
                        mMediaPlayer.release();
                        mPlayUrl = null;
                        mMediaPlayer = null;

                    } catch (Exception e) {
                        Ln.d("Nitif Activity", e.toString());
                    }
                }

                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setDataSource(playUrl);
                // prepareAsync returns at once and playback begins only in the prepared listener,
                // which is why the status is WANT_TO_PLAY rather than PLAYING here.
                mMediaPlayer.prepareAsync();
                mMediaPlayer.setLooping(isLoopPlay);

                mPlayUrl = playUrl;
                mIsLoopPlay = isLoopPlay;
                mCurrentPlayerStatus = PlayerStatus.CURRENT_STATUS_WANT_TO_PLAY;
                EventBus.getDefault().post(new MessagePlayerStateChangedEvent(PlayerStatus.CURRENT_STATUS_WANT_TO_PLAY, mPlayUrl));

                // When preparation finishes, starts playback and posts PLAYING if the status is
                // still WANT_TO_PLAY; any other status means a stop came in meanwhile, so the
                // player is stopped and STOP is posted.
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // 异步准备完成
                        if (mCurrentPlayerStatus == PlayerStatus.CURRENT_STATUS_WANT_TO_PLAY) {
                            mp.start();
                            mCurrentPlayerStatus = PlayerStatus.CURRENT_STATUS_PLAYING;
                            EventBus.getDefault().post(new MessagePlayerStateChangedEvent(PlayerStatus.CURRENT_STATUS_PLAYING, mPlayUrl));
                        } else {
                            mp.stop();
                            mCurrentPlayerStatus = PlayerStatus.CURRENT_STATUS_STOP;
                            EventBus.getDefault().post(new MessagePlayerStateChangedEvent(PlayerStatus.CURRENT_STATUS_STOP, mPlayUrl));
                        }
                    }
                });

                // Only non-looping playback is torn down on completion, with the same stop, reset
                // and release sequence as stopPlay; the STOP event then carries the cleared, null
                // URL.
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        //非循环播放时，播放结束即释放播放器
                        if (!mIsLoopPlay) {
                            mCurrentPlayerStatus = PlayerStatus.CURRENT_STATUS_WANT_TO_STOP;
                            if (mMediaPlayer != null) {
                                try {
                                    mMediaPlayer.stop();
                                    mMediaPlayer.setOnPreparedListener(null);
                                    mMediaPlayer.reset();
                                    mMediaPlayer.release();
                                    mPlayUrl = null;
                                    mMediaPlayer = null;

                                } catch (Exception e) {
                                    Ln.d("Nitif Activity", e.toString());
                                }
                            }

                            mCurrentPlayerStatus = PlayerStatus.CURRENT_STATUS_STOP;
                            EventBus.getDefault().post(new MessagePlayerStateChangedEvent(PlayerStatus.CURRENT_STATUS_STOP, mPlayUrl));
                        }
                    }
                });

            } catch (Exception e) {
                // If setDataSource or prepareAsync throws, the URL, status and event updates after
                // it are skipped.
                Ln.e("palyer", "prepare() failed");
            }
        }
    }

    @SuppressWarnings("unused")
    public synchronized void stopPlay() {
        // Already stopped: only resets the URL to empty and clears the loop flag, without an
        // event.
        if (mCurrentPlayerStatus == PlayerStatus.CURRENT_STATUS_STOP) {
            mPlayUrl = "";
            mIsLoopPlay = false;

        } else {
            // Release errors are only logged; the status still ends at STOP and the event is
            // posted either way.
            mCurrentPlayerStatus = PlayerStatus.CURRENT_STATUS_WANT_TO_STOP;
            if (mMediaPlayer != null) {
                try {
                    mMediaPlayer.stop();
                    mMediaPlayer.setOnPreparedListener(null);
                    mMediaPlayer.reset();
                    mMediaPlayer.release();
                    mPlayUrl = null;
                    mMediaPlayer = null;

                } catch (Exception e) {
                    Ln.d("Nitif Activity", e.toString());
                }
            }

            mCurrentPlayerStatus = PlayerStatus.CURRENT_STATUS_STOP;
            EventBus.getDefault().post(new MessagePlayerStateChangedEvent(PlayerStatus.CURRENT_STATUS_STOP, mPlayUrl));
        }
    }

    @SuppressWarnings("unused")
    public synchronized String getPlayingUrl() {
        // Null after a release, empty after stopPlay from the STOP state, otherwise the last URL
        // passed to playUrl.
        return mPlayUrl;
    }

    @SuppressWarnings("unused")
    public synchronized boolean isPlaying() {
        // Counts preparation as playing, so this is true from a successful playUrl until a stop or
        // non-looping completion.
        return mCurrentPlayerStatus == PlayerStatus.CURRENT_STATUS_WANT_TO_PLAY || mCurrentPlayerStatus == PlayerStatus.CURRENT_STATUS_PLAYING;
    }

    @SuppressWarnings("unused")
    public synchronized boolean isPreparing() {
        return mCurrentPlayerStatus == PlayerStatus.CURRENT_STATUS_WANT_TO_PLAY;
    }
}
