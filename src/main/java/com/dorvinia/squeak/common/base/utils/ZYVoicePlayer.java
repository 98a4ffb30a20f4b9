/*
 * Keeps the play state for one URL and reacts to the PlayerStateResponse callbacks, posting
 * MessageEvent2 events on the default EventBus. playUrl and playUrlAfterBufferFinish only record
 * the URL, loop flag and status; nothing in this class starts audio. fireStateChange turns state
 * code 1, and code 4 unless it is waiting for the buffer to finish, into STOPPED for a PAUSED or
 * PLAYING status. fireOnError posts ERROR with the code as its title. ZYVoiceMediaPlayer asks
 * isPlaying and calls stopPlay before it plays its own sound.
 */
package com.dorvinia.squeak.common.base.utils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.common.base.bean.PlayingData;
import com.dorvinia.squeak.common.base.event.MessageEvent2;
import com.dorvinia.squeak.common.base.listener.PlayerStateResponse;

import java.io.Serializable;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;

public class ZYVoicePlayer implements Serializable, PlayerStateResponse {
    /**
     * Lazily created singleton, read outside the lock in getInstance, hence volatile.
     */
    private static volatile ZYVoicePlayer sSoleInstance = null;

    /**
     * The codes posted in MessageEvent2; receivers compare against these values.
     */
    public interface PlayerStatus {
        /**
         * 正在准备播放
         */
        int PREPARING = 1;
        /**
         * 暂停
         */
        int PAUSED = 2;
        /**
         * 播放中
         */
        int PLAYING = 3;
        /**
         * 结束
         */
        int STOPPED = 4;
        /**
         * 缓冲中
         */
        int BUFFERING = 5;
        /**
         * 错误播放
         */
        int ERROR = 6;
        /**
         * 播放完成
         */
        int COMPLETED = 7;
    }

    /**
     * 当前播放器状态,初始状态为结束
     */
    private int mCurrentPlayerStatus = PlayerStatus.STOPPED;
    /**
     * 当前播放的URL
     */
    private String mPlayUrl = null;
    private boolean mIsLoopPlay = false;

    /**
     * 是否等Buffer结束之后再播放
     */
    private boolean mIsPlayAfterBufferFinish = false;

    /**
     * 是否准备播放中
     */
    private boolean mIsPreparing = false;

    //防止单例类被反序列化后重新实例化
    protected ZYVoicePlayer readResolve() {
        BlockTracer2.enter(71103);
        ZYVoicePlayer instance= getInstance();
        BlockTracer2.exit(71103);
        return instance;
    }

    //私有化构造函数
    private ZYVoicePlayer() {
        //防止反射攻击单例模式
        if (sSoleInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    //开放接口获取单例
    public static ZYVoicePlayer getInstance() {
        BlockTracer2.enter(71104);
        // The second check inside the lock keeps racing first callers from building two instances.
        if (sSoleInstance == null) {
            synchronized (ZYVoicePlayer.class) {
                if (sSoleInstance == null) {
                    sSoleInstance = new ZYVoicePlayer();
                }
            }
        }
        ZYVoicePlayer value = sSoleInstance;
        BlockTracer2.exit(71104);
        return value;
    }

    /**
     * 对该url进行播放
     *
     */
    public synchronized void playUrl(String url, boolean isLoopPlay) {
        BlockTracer2.enter(71105);

        if (TextUtils.isNullOrEmpty(url)) {
            BlockTracer2.exit(71105);
            return;
        }

        // Sets PREPARING without posting any event, so isPlaying is true at once and only this
        // object's state changes.
        mPlayUrl = url;
        mIsLoopPlay = isLoopPlay;
        mIsPlayAfterBufferFinish = false;
        mCurrentPlayerStatus = PlayerStatus.PREPARING;
        Ln.i("播放帮助类：想要播放url");
        BlockTracer2.exit(71105);
    }

    public synchronized void playUrlAfterBufferFinish(String url, boolean isLoopPlay) {
        BlockTracer2.enter(71106);

        if (TextUtils.isNullOrEmpty(url)) {
            BlockTracer2.exit(71106);
            return;
        }

        mPlayUrl = url;
        mIsLoopPlay = isLoopPlay;
        // The flag makes fireStateChange ignore state code 4, so a pause while buffering doesn't
        // end in STOPPED.
        mIsPlayAfterBufferFinish = true;
        mIsPreparing = true;
        // BUFFERING is posted, but isPlaying stays false in this state because it counts only
        // PREPARING and PLAYING.
        mCurrentPlayerStatus = PlayerStatus.BUFFERING;
        EventBus.getDefault().post(new MessageEvent2(PlayerStatus.BUFFERING, mPlayUrl));
        Ln.i("播放帮助类：想要缓冲完之后播放url");
        BlockTracer2.exit(71106);
    }

    /**
     * @param isLoopPlay 是否循环播放
     */
    public synchronized void setIsLoopPlay(boolean isLoopPlay) {
        mIsLoopPlay = isLoopPlay;
    }

    /**
     * 得到当前播放的URL
     */
    public String getPlayingUrl() {
        return mPlayUrl;
    }

    /**
     * 是否处于正在播放中
     */
    public synchronized boolean isPlaying() {
        return mCurrentPlayerStatus == PlayerStatus.PREPARING
                || mCurrentPlayerStatus == PlayerStatus.PLAYING;
    }

    /**
     * 是否准备播放中
     */
    public boolean isPreparing() {
        // True only after playUrlAfterBufferFinish, until stopPlay clears it.
        return mIsPreparing;
    }


    public synchronized void stopPlay() {
        BlockTracer2.enter(71107);
        // Already STOPPED: everything is reset to its start values, the URL becoming "", and no
        // event is posted.
        if (mCurrentPlayerStatus == PlayerStatus.STOPPED) {
            //已经停止了，那么就不用进行停止播放啦，重置为初始状态
            mPlayUrl = "";
            mIsLoopPlay = false;
            mIsPlayAfterBufferFinish = false;
            mIsPreparing = false;

            Ln.i("播放帮助类：停止中想要停止");
        } else {
            mIsPlayAfterBufferFinish = false;
            mIsPreparing = false;
            // Any other status becomes PAUSED with the URL kept and no event posted; the final
            // STOPPED comes later from onNotifyStop, e.g. PLAYING, then stopPlay gives PAUSED,
            // then fireStateChange with code 1 gives STOPPED and posts it.
            if (mCurrentPlayerStatus == PlayerStatus.PLAYING) {
                mCurrentPlayerStatus = PlayerStatus.PAUSED;
            } else {
                //将当前的状态变为暂停状态
                mCurrentPlayerStatus = PlayerStatus.PAUSED;
            }


            Ln.i("播放帮助类：想要停止播放");
        }
        BlockTracer2.exit(71107);
    }

    public void stopPlay(String url) {
        BlockTracer2.enter(71108);
        // Stops only when both URLs are non-null and equal by content; otherwise a stop for a
        // different URL is ignored.
        if (!(url == null || mPlayUrl == null)) {
            //代表现在就在播放该url
            if (url.contentEquals(mPlayUrl)) {
                stopPlay();
            }
        }
        BlockTracer2.exit(71108);
    }

    /**
     * 停止播放
     */
    private void onNotifyStop() {
        BlockTracer2.enter(71109);
        // 暂停或者播放时候，做停止播放处理
        if (mCurrentPlayerStatus == PlayerStatus.PAUSED
                || mCurrentPlayerStatus == PlayerStatus.PLAYING) {
            Ln.i("播放帮助类：想要暂停而且停止");
            mCurrentPlayerStatus = PlayerStatus.STOPPED;
            if (timer != null) {
                timer.cancel();
            }
            EventBus.getDefault().post(new MessageEvent2(PlayerStatus.STOPPED, mPlayUrl));
        }
        BlockTracer2.exit(71109);
    }

    /**
     * 播放中
     */
    private void onNotifyPlaying() {
    }

    /**
     * @param tag 当前播放的源
     * @param code 加载的状态码，为0时表示当前节目播放完成
     */
    @Override
    public void fireEventChange(String tag, int code) {
        BlockTracer2.enter(71111);
        // Per the parameter doc, 0 means the program finished; all other codes are ignored.
        if (0 == code) {
            onPlayComplete();
        }
        BlockTracer2.exit(71111);
    }

    /**
     * 当前节目播放完之后的处理状态
     */
    private synchronized void onPlayComplete() {

    }

    private Timer timer = null;

    /**
     * @param tag:代表当前播放的数据源
     * @param isPlaying:当前播放状态
     * @param refreshRate:当前播放位置
     */
    @Override
    public void fireStateChange(String tag, int isPlaying, long refreshRate, boolean isOnExit) {
        BlockTracer2.enter(71110);
        Ln.i("当前状态：" + isPlaying + "，是否退出：" + isOnExit + "，tag" + tag, "curPos :" + refreshRate);
        // Only codes 1 and 4 act; every other code is ignored.
        switch (isPlaying) {
            case 1:
                onNotifyStop();
                break;
            case 4:
                // While waiting for the buffer to finish, code 4 is expected and must not end
                // playback.
                if (!mIsPlayAfterBufferFinish) {
                    Ln.i("播放帮助类：主动触发Pause，停止播放Stop");
                    onNotifyStop();
                }
                break;
            default:
                break;
        }
        BlockTracer2.exit(71110);
    }

    @Override
    public void fireOnPlayingChanged(PlayingData pi, boolean isNew) {

    }

    @Override
    public void fireOnBufferingUpdate(String tag, float percent) {

    }

    public int getCurrentPosition() {

        return 0;
    }

    public int getDuration() {

        return 0;
    }

    /**
     * 播放出错 回调
     */
    @Override
    public void fireOnError(String tag, int code) {
        BlockTracer2.enter(71112);
        // The numeric error code travels as the event's title string, e.g. code -3 becomes "-3",
        // with the current URL attached.
        MessageEvent2 minstance = new MessageEvent2(PlayerStatus.ERROR, mPlayUrl);
        minstance.setTitle("" + code);
        EventBus.getDefault().post(minstance);
        BlockTracer2.exit(71112);
    }

}
