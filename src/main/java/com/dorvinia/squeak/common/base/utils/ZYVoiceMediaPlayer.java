/*
 * Plays one sound at a time through an Android MediaPlayer, either from a URL or from a raw
 * resource. URL playback is prepared asynchronously and started in the prepared callback. Resource
 * playback is created through MediaPlayer.create and started at once. Before either starts,
 * ZYVoicePlayer is stopped if it reports playing, and any earlier MediaPlayer is stopped and
 * released. Each transition to PREPARING, PLAYING or IDLE is posted on the default EventBus as a
 * NamedEvent carrying the status code and mPlayUrl. The public methods are synchronized on the
 * single instance.
 */
package com.dorvinia.squeak.common.base.utils;

import android.media.MediaPlayer;

import androidx.annotation.RawRes;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.common.R;
import com.dorvinia.squeak.common.base.event.NamedEvent;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

/**
 * 当前页面音频播放工具类
 */
public class ZYVoiceMediaPlayer implements Serializable {
    private static volatile ZYVoiceMediaPlayer sSoleInstance = null;
    /**
     * Used as mPlayUrl for resource playback, so event receivers can tell the ring from other
     * sounds.
     */
    public static final String CALL_RING = "CALL_RING";
    public static final String NORMAL_SOUND = "NORMAL_SOUND";
    /**
     * Only PREPARING, PLAYING and IDLE are ever posted; STOPPED is held only briefly while a
     * player is being torn down.
     */
    public interface PlayerStatus{
        /**
         * 正在准备播放
         */
        int PREPARING = 1;
        /**
         * 暂停
         */
        int STOPPED = 2;
        /**
         * 播放中
         */
        int PLAYING= 3;
        /**
         * 结束
         */
        int IDLE = 4;
    }
    /**
     * 当前播放器状态,初始状态为结束
     */
    private int mCurrentPlayerStatus = PlayerStatus.IDLE;
    /**
     * The URL or resource tag being played. It is null after a teardown and "" after stopPlay is
     * called while already IDLE.
     */
    private String mPlayUrl = null;
    private boolean mIsLoopPlay = false;

    private MediaPlayer mMediaPlayer;

    //防止单例类被反序列化后重新实例化
    protected ZYVoiceMediaPlayer readResolve() {
        BlockTracer2.enter(72768);
        ZYVoiceMediaPlayer instance= getInstance();
        BlockTracer2.exit(72768);
        return instance;
    }

    //私有化构造函数
    private ZYVoiceMediaPlayer(){
        //防止反射攻击单例模式
        if(sSoleInstance != null){
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    //开放接口获取单例
    public static ZYVoiceMediaPlayer getInstance(){
        BlockTracer2.enter(72769);
        // Double-checked locking, as in getInstance of the other singletons here.
        if(sSoleInstance == null){
            synchronized (ZYVoiceMediaPlayer.class){
                if(sSoleInstance == null){
                    sSoleInstance = new ZYVoiceMediaPlayer();
                }
            }
        }
        ZYVoiceMediaPlayer value = sSoleInstance;
        BlockTracer2.exit(72769);
        return value;
    }

    public synchronized void playUrl(String url, boolean isLoopPlay) {
        BlockTracer2.enter(72770);
        // A null or empty URL returns without touching the current playback.
        if (TextUtils.isNullOrEmpty(url)) {
            BlockTracer2.exit(72770);
            return;
        }

        try {

            // Stops the other player first, so the two singletons don't sound at once.
            if (ZYVoicePlayer.getInstance().isPlaying()) {
                ZYVoicePlayer.getInstance().stopPlay();
            }
            // Teardown order: stop, drop the prepared listener so the old player cannot start
            // itself, then reset and release. An exception is only logged, and the new player
            // assigned below replaces the reference regardless.
            if (mMediaPlayer != null) {
                //如果当前正在播放，则停止播放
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

            mMediaPlayer.setDataSource(url);
            // prepareAsync returns at once; playback begins in the onPrepared callback installed
            // by setListener.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setLooping(isLoopPlay);
            mPlayUrl = url;
            mIsLoopPlay = isLoopPlay;

            // PREPARING makes isPlaying true right away and is the state onPrepared checks before
            // it starts playback.
            mCurrentPlayerStatus = PlayerStatus.PREPARING;
            EventBus.getDefault().post(new NamedEvent(PlayerStatus.PREPARING, mPlayUrl));

            setListener();
        } catch (Exception e) {
            // A failure, e.g. a bad data source, is only logged; the status set above may stay as
            // it was.
            Ln.e("palyer", "prepare() failed");
        }
        BlockTracer2.exit(72770);
    }

    /**
     * @param voiceRes 打电话的铃声
     * @param isLoopPlay
     */
    public synchronized void playUrl(@RawRes int voiceRes, boolean isLoopPlay) {
        BlockTracer2.enter(72771);
        try {

            if (ZYVoicePlayer.getInstance().isPlaying()) {
                ZYVoicePlayer.getInstance().stopPlay();
            }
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

            // MediaPlayer.create returns an already prepared player, or null on failure; null
            // makes the next call throw, and the catch below logs it.
            mMediaPlayer = MediaPlayer.create(ApplicationContext.getContext(), voiceRes);
            mMediaPlayer.setLooping(isLoopPlay);
            // Picks the tag, e.g. the voice_call_ring resource gives CALL_RING and any other
            // resource gives NORMAL_SOUND.
            mPlayUrl = voiceRes == R.raw.voice_call_ring ? CALL_RING : NORMAL_SOUND;
            mIsLoopPlay = isLoopPlay;

            // PREPARING and then PLAYING are posted back to back, so receivers see the same
            // sequence as for URL playback.
            mCurrentPlayerStatus = PlayerStatus.PREPARING;
            EventBus.getDefault().post(new NamedEvent(PlayerStatus.PREPARING, mPlayUrl));

            setListener();
            mMediaPlayer.start();
            mCurrentPlayerStatus = PlayerStatus.PLAYING;
            EventBus.getDefault().post(new NamedEvent(PlayerStatus.PLAYING, mPlayUrl));
        } catch (Exception e) {
            Ln.e("palyer", "prepare() failed");
        }
        BlockTracer2.exit(72771);
    }


    /**
     * 得到当前播放的URL
     */
    public synchronized String getPlayingUrl() {
        return mPlayUrl;
    }

    /**
     * 是否正在播放中:
     */
    public synchronized boolean isPlaying() {
        // A sound still preparing counts as playing, so callers don't start a second one over it.
        return mCurrentPlayerStatus == PlayerStatus.PREPARING
                || mCurrentPlayerStatus == PlayerStatus.PLAYING;
    }

    /**
     * 是否正在准备播放中：
     */
    public synchronized boolean isPreparing() {
        return mCurrentPlayerStatus == PlayerStatus.PREPARING;
    }

    /**
     * 结束当前播放
     */
    public synchronized void stopPlay() {
        BlockTracer2.enter(72773);
        // Already IDLE: only the URL (to "") and the loop flag are reset, and no event is posted.
        if (mCurrentPlayerStatus == PlayerStatus.IDLE) {
            mPlayUrl = "";
            mIsLoopPlay = false;
        } else {
            // STOPPED is set before teardown, so an onPrepared that fires in the meantime takes
            // its stop branch instead of starting.
            mCurrentPlayerStatus = PlayerStatus.STOPPED;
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
            mCurrentPlayerStatus = PlayerStatus.IDLE;
            // After a successful teardown mPlayUrl is null, so this IDLE event carries a null URL.
            EventBus.getDefault().post(new NamedEvent(PlayerStatus.IDLE, mPlayUrl));
        }
        BlockTracer2.exit(72773);
    }

    /**
     * Must run after mMediaPlayer is assigned; it installs the callbacks that drive the
     * PREPARING→PLAYING and PLAYING→IDLE transitions.
     */
    private void setListener() {
        BlockTracer2.enter(72772);

        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                BlockTracer2.enter(60163);
                // Starts only if still PREPARING; if the status changed while preparing, the
                // prepared player is stopped and IDLE is reported so the UI resets.
                if (mCurrentPlayerStatus == PlayerStatus.PREPARING) {
                    mediaPlayer.start();
                    mCurrentPlayerStatus = PlayerStatus.PLAYING;
                    EventBus.getDefault().post(new NamedEvent(PlayerStatus.PLAYING, mPlayUrl));
                } else {
                    //资源加载完成后，因为停止播放而做的停止处理：主要是UI上的处理
                    mediaPlayer.stop();
                    mCurrentPlayerStatus = PlayerStatus.IDLE;
                    EventBus.getDefault().post(new NamedEvent(PlayerStatus.IDLE, mPlayUrl));
                }
                BlockTracer2.exit(60163);
            }
        });

        /**
         * 资源播放完成后，播放事件结束
         */
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                BlockTracer2.enter(59789);
                // With looping off, the finished player is released and IDLE posted; with looping
                // on, this callback changes nothing.
                if (!mIsLoopPlay) {
                    mCurrentPlayerStatus = PlayerStatus.STOPPED;
                    if (mMediaPlayer != null) {
                        //如果当前正在播放，则停止播放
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
                    mCurrentPlayerStatus = PlayerStatus.IDLE;
                    EventBus.getDefault().post(new NamedEvent(PlayerStatus.IDLE, mPlayUrl));
                }
                BlockTracer2.exit(59789);
            }
        });
        BlockTracer2.exit(72772);
    }

}
