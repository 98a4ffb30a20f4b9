/*
 * Wraps an AudioMixClient recording engine and an AudioRecordReplay playback engine behind one
 * process-wide instance, and tracks progress in a status int that moves through the RecorderStatus
 * values. startRecord creates the engine and sets WANT_TO_RECORD, and the engine's onInitFinish
 * callback either promotes that to RECORDING or cancels. stopAndSaveRecord and cancelRecord move
 * the status to WANT_TO_STOP, and the engine's finish or error callbacks return it to STOP. After
 * a saved stop, a replay engine is built on the same file path. Its callbacks, like the recording
 * ones, are forwarded to the single registered HighQualityRecorderListener. Most entry points do
 * nothing unless the status matches, so a new recording begins only once the previous one has
 * fully stopped.
 */
package com.dorvinia.squeak.recordbusiness.base.utils;

import android.content.Context;
import android.media.AudioManager;

import com.dorvinia.lizhifm.record.audiomixerclient.AudioMixClient;
import com.dorvinia.lizhifm.record.audiomixerclient.AudioRecordReplay;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.common.base.utils.ZYVoicePlayer;

import java.io.File;
import java.io.Serializable;

public class ZYHighQualityRecorder implements Serializable, AudioMixClient.RecordEngineListener, AudioRecordReplay.RecordReplayListener {

    /**
     * Lazily created singleton; volatile so that the double-checked locking in getInstance hands
     * other threads a fully constructed object.
     */
    private static volatile ZYHighQualityRecorder sSoleInstance;

    //当前麦音量/大小
    private float mCurrentVolume = 0f;
    //录音文件的路径
    private String mRecordPath;
    //监听录音的各种回调
    private HighQualityRecorderListener mListener;
    //录音engine
    private AudioMixClient mAudioMixClient;
    //音频回放
    private AudioRecordReplay mAudioRecordReplay;
    //当前录音状态
    private int mRecorderStatus = RecorderStatus.CURRENT_STATUS_STOP; 

    /**
     * Returns the shared instance in place of a deserialized copy, so Java serialization never
     * yields a second recorder with its own engine and status.
     */
    protected ZYHighQualityRecorder readResolve() {
        return getInstance();
    }

    public static ZYHighQualityRecorder getInstance() {
        if (sSoleInstance == null) {
            // The outer null check skips locking once the instance exists; the inner check, made
            // under the class lock, stops two threads that both saw null from each constructing
            // one.
            synchronized (ZYHighQualityRecorder.class) {
                if (sSoleInstance == null) {
                    sSoleInstance = new ZYHighQualityRecorder();
                }
            }
        }
        return sSoleInstance;
    }

    /**
     * Replaces the listener without touching status; startRecord also overwrites it, but only when
     * it creates a new engine.
     */
    public void setRecorderListener(HighQualityRecorderListener listener) {
        this.mListener = listener;
    }

    /**
     * 在完成上次的录音之前，用户点击录音按钮的话就要阻拦掉
     *
     * @param filePath 文件存储的路径
     */
    public synchronized void startRecord(HighQualityRecorderListener recorderListener, String filePath) {
        // Voice playback through ZYVoicePlayer is stopped first, even when the call then returns
        // early because a recording is already under way.
        if (ZYVoicePlayer.getInstance().isPlaying()) {
            //如果想要开始录音的时候，当前发现语音在播放那要停掉
            ZYVoicePlayer.getInstance().stopPlay();
        }
        // Any status other than STOP, for example WANT_TO_RECORD while the engine is still
        // initialising, makes this call do nothing further.
        if (mRecorderStatus != RecorderStatus.CURRENT_STATUS_STOP) {
            Ln.e("录音器：想要录音，而且还在初始化中");
            //假如初始化过程还在，那就不能录
            return;
        }
        // A fresh engine is built only when there is none or its record thread has ended; a thread
        // still alive at STOP status is cancelled instead, and no new recording starts on this
        // call.
        if (mAudioMixClient == null || !mAudioMixClient.isRecordThreadAlive()) {
            this.mListener = recorderListener;
            mAudioMixClient = new AudioMixClient(ApplicationContext.getContext(), (AudioManager) ApplicationContext.getContext().getSystemService(Context.AUDIO_SERVICE));
            mAudioMixClient.setRecordEngineListener(this);

            String saveRecordVoicePath = filePath;
            mAudioMixClient.setSavePath(saveRecordVoicePath);

            // The save path is set on the engine before starting, and mRecordPath keeps the same
            // value for the replay engine and for the listener once recording stops.
            mAudioMixClient.startRecord(null, 1, null);
            mRecordPath = saveRecordVoicePath;//录音文件
            mAudioMixClient.micOn(true);

            // Status stays WANT_TO_RECORD until onInitFinish reports whether the microphone
            // actually came on.
            mRecorderStatus = RecorderStatus.CURRENT_STATUS_WANT_TO_RECORD;
            Ln.e("录音器：开始录音");
        } else {
            //录音engine存在并且录音的线程存在，那就停止
            Ln.e("录音器：线程还在，停止录音");
            // WANT_TO_STOP blocks further start, stop and cancel calls until
            // onRecordCancelFinished returns the status to STOP.
            mRecorderStatus = RecorderStatus.CURRENT_STATUS_WANT_TO_STOP;
            mAudioMixClient.cancelRecord();
        }
    }

    /**
     * 取消录音
     */
    public synchronized void cancelRecord() {
        // Both STOP and WANT_TO_STOP return here, so repeated cancels never ask the engine to
        // cancel a second time.
        if (mRecorderStatus == RecorderStatus.CURRENT_STATUS_STOP ||
                mRecorderStatus == RecorderStatus.CURRENT_STATUS_WANT_TO_STOP) {
            //如果已经在退出过程中那就直接中断操作
            return;
        }

        // During initialisation only the status changes and the engine is not called; onInitFinish
        // then sees a status other than WANT_TO_RECORD and performs the cancel itself.
        if (mRecorderStatus == RecorderStatus.CURRENT_STATUS_WANT_TO_RECORD) {
            //如果还在录音过程中那，那就是如果录音线程结束就马上触发取消录音的操作
            mRecorderStatus = RecorderStatus.CURRENT_STATUS_WANT_TO_STOP;
            Ln.e("录音器：还在初始化过程中想要取消");
            return;
        }
        // Reached with status RECORDING; without an engine the status is left unchanged.
        if (mAudioMixClient != null) {
            mRecorderStatus = RecorderStatus.CURRENT_STATUS_WANT_TO_STOP;
            mAudioMixClient.cancelRecord();
        }
        Ln.e("录音器：取消录音");
    }

    /**
     * 停止录音，保存录制的音频
     */
    public synchronized void stopAndSaveRecord() {
        // Unlike cancelRecord, WANT_TO_RECORD is not filtered out here, so a stop during
        // initialisation asks the engine to stop straight away.
        if (mRecorderStatus == RecorderStatus.CURRENT_STATUS_STOP ||
                mRecorderStatus == RecorderStatus.CURRENT_STATUS_WANT_TO_STOP) {
            return;
        }

        if (mAudioMixClient != null) {
            mRecorderStatus = RecorderStatus.CURRENT_STATUS_WANT_TO_STOP;
            // Completion arrives through onRecordStopFinished, which builds the replay engine and
            // reports the path and duration.
            mAudioMixClient.stopRecord();
        }
        Ln.e("录音器：停止录音");
    }

    //--外部接口：开始

    /**
     * 获取当前录音的时间
     */
    public long getRecTime() {
        // Delegates to the engine created by startRecord; onRecordStopFinished also passes this
        // value to the listener as the recording length.
        return mAudioMixClient.getRecTime();
    }

    /**
     * 获取录音的音量大小
     */
    public float getMicVolume() {
        // Returns the last level pushed by onAddMicVolume; it starts at 0 and is not reset when a
        // recording ends.
        return mCurrentVolume;
    }

    /**
     * 开始音频回放
     */
    public void startReplay() {
        if (null != mAudioRecordReplay) {
            // Always plays from time 0, and does nothing until a saved stop has created the replay
            // engine.
            mAudioRecordReplay.startReplayWithTime(0);
        }
    }

    /**
     * 结束音频回放
     */
    public void stopReplay() {
        if (null != mAudioRecordReplay) {
            mAudioRecordReplay.stopReplay();
        }
    }

    /**
     * 删除保存录音记录
     */
    public synchronized void deleteSavedRecord() {
        // Runs only when fully stopped; in any other status neither the replay engine nor the file
        // is touched.
        if (mRecorderStatus != RecorderStatus.CURRENT_STATUS_STOP) {
            return;
        }
        if (mAudioRecordReplay != null) {
            // The replay engine, built on this same path, is destroyed and dropped before the file
            // is removed, so startReplay does nothing until the next saved stop.
            mAudioRecordReplay.destroyReplay();
            mAudioRecordReplay = null;
        }

        // A live record thread ends the call after the replay engine is gone but before the file
        // is deleted.
        if (!(mAudioMixClient == null) && mAudioMixClient.isRecordThreadAlive()) {
            Ln.e("录音器：线程还在，删除文件");
            return;
        }

        // A null or empty path, or a missing file, returns silently; any exception is logged
        // rather than thrown, and the result of delete is not checked.
        try {
            if (TextUtils.isNullOrEmpty(mRecordPath)) {
                return;
            }
            File filePath = new File(mRecordPath);
            if (!filePath.exists()) {
                return;
            }
            filePath.delete();
        } catch (Exception e) {
            Ln.e(e);
        }

    }


    //--外部接口：结束

    //录音engine回调：开始
    @Override
    public void onAddMicVolume(float volume) {
        // Cached so that getMicVolume can return the latest level without calling the engine.
        mCurrentVolume = volume;
    }

    /**
     * Ignored, like the other empty engine callbacks below; only the mic level from onAddMicVolume
     * is kept.
     */
    @Override
    public void onAddVolumeData(float volume) {

    }

    /**
     * Any earlier replay engine is destroyed before a new one is built on mRecordPath, so at most
     * one exists at a time. The listener then gets the path and the engine's recorded time. Status
     * returns to STOP only after the listener call.
     */
    @Override
    public void onRecordStopFinished() {
        if (null != mAudioRecordReplay) {
            mAudioRecordReplay.destroyReplay();
            mAudioRecordReplay = null;
        }

        mAudioRecordReplay = new AudioRecordReplay(mRecordPath); //new分段回放引擎
        mAudioRecordReplay.setRecordReplayListener(this);

        if (mListener != null) {
            //录音文件路径传出去，录音时长
            mListener.onRecordStopAndSaveFinish(mRecordPath, getRecTime());
        }
        mRecorderStatus = RecorderStatus.CURRENT_STATUS_STOP;
        Ln.e("录音器：停止录音完成");
    }

    /**
     * Reports the cancel and then returns the status to STOP, so the next startRecord is accepted.
     */
    @Override
    public void onRecordCancelFinished() {
        if (null != mListener) {
            mListener.onRecordCancelFinish();
        }
        mRecorderStatus = RecorderStatus.CURRENT_STATUS_STOP;
        Ln.e("录音器：取消录音完成");
    }

    @Override
    public void onUsbRecording() {

    }

    @Override
    public void onInitFinish(boolean isRecordOn) {
        // Promotes to RECORDING only if the engine reports the mic on and no stop or cancel came
        // in meanwhile. For example, a cancelRecord during initialisation set WANT_TO_STOP, so the
        // else branch cancels the engine instead.
        if (isRecordOn && mRecorderStatus == RecorderStatus.CURRENT_STATUS_WANT_TO_RECORD) {
            //只有在当前录音的状态是录音才马上上开始录音
            Ln.e("录音器：初始化完成,开始录音");
            mRecorderStatus = RecorderStatus.CURRENT_STATUS_RECORDING;
        } else {
            //如果初始化的时候用户想要取消录音
            //或者出现各种不能录音的情况那就不执行录音
            //或者当前的录音状态不是不是在想要录音情况那就直接停止
            Ln.e("录音器：初始化完成,录音要取消");
            if (mAudioMixClient != null) {
                mRecorderStatus = RecorderStatus.CURRENT_STATUS_WANT_TO_STOP;
                mAudioMixClient.cancelRecord();
            }
        }
    }

    @Override
    public synchronized void onRecordChannelHasBeenForbidden() {
        Ln.e("录音器：【错误】录音被禁止");
        if (null != mListener) {
            mListener.onRecordChannelHasBeenForbidden();
        }
        mRecorderStatus = RecorderStatus.CURRENT_STATUS_STOP;
    }

    /**
     * Recording-channel, out-of-memory and lost-file errors all map to the single onErrorOccur
     * callback, and each then returns the status to STOP.
     */
    @Override
    public void onRecordChannelRecordingError() {
        Ln.e("录音器：【错误】录音通道错误");
        if (null != mListener) {
            mListener.onErrorOccur();
        }
        mRecorderStatus = RecorderStatus.CURRENT_STATUS_STOP;
    }

    @Override
    public void onRecordChannelWhiffMic() {

    }

    @Override
    public void onOutOfMemoryError() {
        Ln.e("录音器：【错误】录音内存不足");
        if (null != mListener) {
            mListener.onErrorOccur();
        }
        mRecorderStatus = RecorderStatus.CURRENT_STATUS_STOP;
    }

    @Override
    public void onVolumeChanged(float micVolume, float musicVolume) {

    }

    @Override
    public void onMusicFileNonExist() {

    }

    @Override
    public void onRecordFileLostError() {
        Ln.e("录音器：【错误】录音文件丢失");
        if (null != mListener) {
            mListener.onErrorOccur();
        }
        mRecorderStatus = RecorderStatus.CURRENT_STATUS_STOP;
    }

    @Override
    public void onOpenMediaError() {

    }

    @Override
    public void onInitMediaError() {

    }

    @Override
    public void onMusicPlayFinished() {

    }

    @Override
    public void onEffectPlayFinished() {

    }

    //录音engine回调：结束

    //音频回放engine回调：开始

    @Override
    public void onEditPlayStart() {
        // Replay callbacks are forwarded one-to-one to the listener; they arrive only after
        // onRecordStopFinished has registered this object on the replay engine.
        if (null != mListener) {
            mListener.onReplayStart();
        }
    }

    @Override
    public void onEditPlayStop(boolean isFinished) {
        if (null != mListener) {
            mListener.onReplayStop(isFinished);
        }
    }

    @Override
    public void onEditPlayUpdate(long playTime) {
        if (null != mListener) {
            mListener.onReplayTimeUpdate(playTime);
        }
    }

    //音频回放engine回调：结束

    //录音相关的回调状态值的各种事件回调
    public interface HighQualityRecorderListener {

        //所有其他的异常都通过这个回调
        void onErrorOccur();

        //录音线程停止了并且录音保存完成
        void onRecordStopAndSaveFinish(String recordPath, long recordTime);

        //录音被取消：清空相关文件
        void onRecordCancelFinish();

        //录音被禁用：此次录音结束
        void onRecordChannelHasBeenForbidden();

        //启动音频回放
        void onReplayStart();

        //音频回放停止
        void onReplayStop(boolean isFinished);

        //音频回放时间更新
        void onReplayTimeUpdate(long curTime);
    }

    /**
     * Values for mRecorderStatus. STOP is both the idle starting state and the final state,
     * WANT_TO_RECORD and WANT_TO_STOP mark engine work still pending, and RECORDING is set only by
     * onInitFinish.
     */
    public interface RecorderStatus {
        /**
         * 准备录音
         */
        int CURRENT_STATUS_WANT_TO_RECORD = 1;
        /**
         * 准备停止录音
         */
        int CURRENT_STATUS_WANT_TO_STOP = 2;
        /**
         * 正在录音
         */
        int CURRENT_STATUS_RECORDING = 3;
        /**
         * 录音彻底停止
         */
        int CURRENT_STATUS_STOP = 4;

    }
}
