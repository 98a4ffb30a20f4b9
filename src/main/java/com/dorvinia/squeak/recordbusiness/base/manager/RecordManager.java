/*
 * Keeps one process-wide recorder state between a recording screen's listener and the
 * AudioMixClient mixing engine, and relays engine and replay callbacks back to that screen. Three
 * sources are tracked (background music on the engine's music1 channel, an audio effect on music2,
 * and the microphone), and recording counts as active while any one of them is on. Starting a
 * source starts the record timer; stopping one stops the timer only when none is left on, and each
 * timer call also tells RecordService the current state. Calls must come in order:
 * setRecordActivityCreated(true) builds a fresh engine, then
 * setRecordFilePathAndContinueRecordFilePath starts recording and sets the flag without which
 * playBgMusic, playAudioEffect and openMic do nothing.
 */
package com.dorvinia.squeak.recordbusiness.base.manager;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.dorvinia.lizhifm.liveutilities.JNIChannelVocoder;
import com.dorvinia.lizhifm.record.audiomixerclient.AudioMixClient;
import com.dorvinia.lizhifm.record.audiomixerclient.AudioRecordReplay;
import com.dorvinia.lizhifm.record.audiomixerclient.modules.MusicPlayChannel;
import com.dorvinia.lizhifm.record.recordutilities.JNIFFmpegDecoder;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.weexsdk.util.FileUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Util;
import com.dorvinia.lizhifm.sdk.platformtools.utils.audio.SongInfo;
import com.dorvinia.lizhifm.soundconsole.LZSoundConsole;
import com.dorvinia.squeak.base.base.listeners.record.RecordManagerListener;
import com.dorvinia.squeak.base.base.listeners.record.RecordManagerReplayListener;
import com.dorvinia.squeak.base.base.models.file.RecordFileModel;
import com.dorvinia.squeak.common.base.router.provider.record.IRecordManagerService;

import java.io.File;
import java.io.IOException;

public class RecordManager implements AudioMixClient.RecordEngineListener, AudioRecordReplay.RecordReplayListener, MusicPlayChannel.MusicPlayListener,
        IRecordManagerService {
    public static final String TAG = "RecordManager: ";

    /**
     * Progress of the background song is passed straight to the screen listener on whatever thread
     * the music channel calls from.
     */
    @Override
    public void onUpDataMusicPlay(long length, long position, boolean isFirst) {
        if (mListner != null) {
            mListner.onUpDataMusic(length, position, isFirst);
        }
    }

    /**
     * 判断是否有耳机
     */
    public boolean isHasHeadset() {
        // Reports only a wired headset, because it relies on AudioManager.isWiredHeadsetOn.
        AudioManager localAudioManager = (AudioManager) ApplicationContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        return localAudioManager.isWiredHeadsetOn();
    }

    /**
     * Returns the shared instance, creating it on the first call; after reset() clears the static
     * field, the next call builds a new, empty instance.
     */
    public static RecordManager getInstance() {
        if (null == mRecordManager) {
            synchronized (RecordManager.class) {
                //进入同步块后需要继续判断，否则容易造成重复创建
                if (null == mRecordManager) {
                    mRecordManager = new RecordManager();
                }
            }
        }

        return mRecordManager;
    }

    //录音部分支持
    private static RecordManager mRecordManager = null;
    /**
     * Only one screen listener is held; setting a new one replaces the old, and every forwarding
     * method checks it for null first.
     */
    private RecordManagerListener mListner;
    /**
     * Receives only the edit-play callbacks that come from the AudioRecordReplay built by this
     * class.
     */
    private RecordManagerReplayListener mReplayListner;
    /**
     * Static, so it is shared by every instance; recordActivityInit restores .66, and the value is
     * handed to the engine when recording starts.
     */
    public static float mVolumeProgress = .66f;
    /**
     * Last recording time read from the engine; it keeps its old value once the engine is gone.
     */
    private long mRecordTime;
    public boolean mIsAudioEffectPlaying;
    public boolean mIsBgSongPlaying;
    /**
     * Together with the two public play flags, this decides isRecording().
     */
    private boolean mIsMicOpened;
    //是否已经进入到可以录制的状态
    private boolean mAudioControllerDidStart;
    public boolean mIsShowLowBatteryDialog;
    private SongInfo mAudioEffectData;
    private SongInfo mBgSongData;
    public boolean mIsRecordActivityCreated;
    /**
     * Created in recordActivityInit and nulled in recordActivityDestory, both under mLock, so
     * cancelRecord and startRecord never see a half-swapped reference.
     */
    private AudioMixClient mAudioMixClient;
    private boolean isMonitor = false;
    /**
     * Engine recording time captured right after startRecord, returned by getStartRecordTime.
     */
    private long mStartRecordTime;
    /**
     * Key chosen in setRecordSoundType; empty input and destroy both put it back to the default
     * key.
     */
    private String soundType = "RECORD_SOUND_CONSOLE_DEFAULT";

    /**
     * Goes true when the song finishes or fails to open, and goes false again on every play or
     * pause of the background music.
     */
    public boolean isBgSongPlayFinish;

    @Override
    public void onEffectPlayFinished() {
        // Posted to the main handler so the flag, the timer and the listener all run there; the
        // timer stops only if the mic and the background music are also off.
        ApplicationUtils.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mIsAudioEffectPlaying = false;
                if (!isRecording()) {
                    stopRecordTimer();
                }
                if (mListner != null) {
                    mListner.onEffectPlayFinished();
                }
            }
        });
    }

    @Override
    public void onMusicFileNonExist() {
        if (mListner != null) {
            mListner.onMusicFileNonExist();
        }

    }

    @Override
    public void onRecordFileLostError() {
        if (mListner != null) {
            mListner.onRecordFileLostError();
        }
    }

    @Override
    public void onOpenMediaError() {
        if (mListner != null) {
            mListner.onOpenMediaError();
        }
    }

    @Override
    public void onInitMediaError() {
        //出现音乐播放失败，也算播放结束
        isBgSongPlayFinish = true;
        // Clears only the flag, so the engine is not told to pause and the timer is left running;
        // unlike onMusicPlayFinished this runs on the calling thread.
        setIsBgSongPlaying(false);
        if (mListner != null) {
            mListner.onInitMediaError();
        }
    }

    @Override
    public void onMusicPlayFinished() {
        ApplicationUtils.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                isBgSongPlayFinish = true;
                setIsBgSongPlaying(false);
                if (!isRecording()) {
                    stopRecordTimer();
                }
                if (mListner != null) {
                    mListner.onBgMusicPlayFinished();
                }
            }
        });
    }

    /**
     * Does nothing until recording has started. If the effect is already playing it is paused
     * first (firing onPauseEffect) and then turned on again; the flag is set only when an engine
     * exists, but the listener and the timer run either way.
     */
    public void playAudioEffect() {
        if (mAudioControllerDidStart) {
            if (isAudioEffectPlaying()) {
                pauseAudioEffect();
            }
            if (mAudioMixClient != null) {
                mAudioMixClient.music2On(true);
                mIsAudioEffectPlaying = true;
            }
            if (mListner != null) {
                mListner.onPlayEffect();
            }
            startRecordTimer();
        }
    }

    /**
     * 暂停音效
     */
    @Override
    public void pauseAudioEffect() {
        if (mAudioMixClient != null) {
            mAudioMixClient.music2On(false);
        }
        mIsAudioEffectPlaying = false;
        if (mListner != null) {
            mListner.onPauseEffect();
        }
        if (!isRecording()) {
            stopRecordTimer();
        }
    }

    /**
     * Changes only the flag and the timer, with no engine call and no listener callback, for
     * restoring state that the engine already holds.
     */
    public void playUIAudioEffect() {
        mIsAudioEffectPlaying = true;
        startRecordTimer();
    }

    public void pauseUIAudioEffect() {
        mIsAudioEffectPlaying = false;
        if (mListner != null) {
            mListner.onPauseEffect();
        }
        if (!isRecording()) {
            stopRecordTimer();
        }
    }

    /**
     * Toggles by the cached flag, not by asking the engine.
     */
    public void playOrPauseBgMusic() {
        if (isBgMusicPlaying()) {
            pauseBgMusic();
        } else {
            playBgMusic();
        }

    }

    /**
     * 播放伴奏
     */
    @Override
    public void playBgMusic() {
        // Same gating as playAudioEffect: before recording starts this is a no-op, and the song is
        // marked selected even when no engine exists.
        if (mAudioControllerDidStart) {
            isBgSongPlayFinish = false;
            if (mAudioMixClient != null) {
                mAudioMixClient.music1On(true);
                mIsBgSongPlaying = true;
            }
            if (mBgSongData != null) {
                mBgSongData.isSelected = true;
            }
            if (mListner != null) {
                mListner.onPlayBgMusic();
            }
            startRecordTimer();
        }
    }

    /**
     * 暂停伴奏
     */
    @Override
    public void pauseBgMusic() {
        Ln.d(TAG + "pauseBgMusic");
        // Pausing also clears the finished flag, so a paused song never reads as finished.
        isBgSongPlayFinish = false;
        if (mAudioMixClient != null) {
            mAudioMixClient.music1On(false);
        }
        mIsBgSongPlaying = false;
        if (mBgSongData != null) {
            mBgSongData.isSelected = false;
        }
        if (!isRecording()) {
            stopRecordTimer();
        }
        if (mListner != null) {
            mListner.onPauseBgMusic();
        }
    }

    /**
     * 播放伴奏（仅更新状态）
     */
    public void playUIBgMusic() {
        // Unlike playBgMusic, this is not gated on mAudioControllerDidStart.
        mIsBgSongPlaying = true;
        if (mBgSongData != null) {
            mBgSongData.isSelected = true;
        }
        isBgSongPlayFinish = false;
        if (mListner != null) {
            mListner.onPlayBgMusic();
        }
        startRecordTimer();
    }

    public void pauseUIBgMusic() {
        mIsBgSongPlaying = false;
        if (mBgSongData != null) {
            mBgSongData.isSelected = false;
        }
        if (!isRecording()) {
            stopRecordTimer();
        }
        if (mListner != null) {
            mListner.onPauseBgMusic();
        }
    }

    /**
     * Pauses the engine's recording only; the play flags and the timer are left as they are, so
     * isRecording() is unchanged.
     */
    @Override
    public void pauseAudioRecord() {
        if (mAudioMixClient != null) {
            mAudioMixClient.pauseRecord();
        }
    }

    public void resumeAudioRecord() {
        if (mAudioMixClient != null) {
            mAudioMixClient.resumeRecord();
        }
    }

    /**
     * Drops only the references; song paths already given to the engine stay set.
     */
    public void resetSongsData() {
        mBgSongData = null;
        mAudioEffectData = null;
    }

    /**
     * Passes the song path to the engine as well.
     */
    public void setAudioEffectData(SongInfo music) {
        setAudioEffectData(music, true);
    }

    /**
     * 设置音效伴奏
     */
    public void setAudioEffectData(SongInfo music, boolean setPath) {
        mAudioEffectData = music;
        if (setPath && null != mAudioMixClient && null != music) {
            // The type is MP3 only for an extension of exactly ".mp3"; any other value, null
            // included, is sent as MP4.
            mAudioMixClient.setSecondSongPath(music.getPath(), ".mp3".equals(music.getExtension()) ? JNIFFmpegDecoder.AudioType.MP3 : JNIFFmpegDecoder.AudioType.MP4, music.tag);
        }
    }

    /**
     * 设置背景音乐
     */
    @Override
    public void setBgMusicData(SongInfo music) {
        Ln.d(TAG
                + "setBgMusicData music=%s", (null != music) ? music.getName() : "null");
        setBgMusicData(music, true);
    }

    public void setBgMusicData(SongInfo music, boolean setPath) {
        mBgSongData = music;

        if (setPath && null != mAudioMixClient && null != music) {
            // The opposite default from the effect: ".mp3", null or empty gives MP3, and for
            // example ".m4a" gives MP4.
            JNIFFmpegDecoder.AudioType type = (!".mp3".equals(music.getExtension())
                    && !TextUtils.isNullOrEmpty(music.getExtension())) ? JNIFFmpegDecoder.AudioType.MP4 : JNIFFmpegDecoder.AudioType.MP3;
            mAudioMixClient.setFirstSongPath(music.getPath(), type, music.tag);
        }
    }

    public SongInfo getBgMusicData() {
        return mBgSongData;
    }

    @Override
    public boolean isAudioEffectPlaying() {
        return this.mIsAudioEffectPlaying;
    }

    @Override
    public boolean isBgMusicPlaying() {
        // Logs on every call, including each call made through isRecording().
        Ln.d(TAG
                + "isBgMusicPlaying=%s", mIsBgSongPlaying);
        return this.mIsBgSongPlaying;
    }

    /**
     * Flag only; no engine call, no timer change and no listener callback.
     */
    public void setIsBgSongPlaying(boolean isBgSongPlaying) {
        mIsBgSongPlaying = isBgSongPlaying;
    }

    @Override
    public boolean isOpenMic() {
        return mIsMicOpened;
    }

    @Override
    public void onMicBtnClicked() {
        if (!isOpenMic()) {
            openMic();
        } else {
            closeMic();
        }
    }

    /**
     * Gated on recording having started, like the music players; the timer starts even when there
     * is no engine.
     */
    public void openMic() {
        if (mAudioControllerDidStart) {
            if (mAudioMixClient != null) {
                mAudioMixClient.micOn(true);
            }
            mIsMicOpened = true;
            Ln.i("[recoverRecordState]: openMic mRecordDoing = " + mIsMicOpened);
            startRecordTimer();
        }
    }

    @Override
    public void closeMic() {
        if (mAudioMixClient != null) {
            mAudioMixClient.micOn(false);
        }
        mIsMicOpened = false;
        Ln.i("[recoverRecordState]: closeMic mRecordDoing = " + mIsMicOpened);
        if (!isRecording()) {
            stopRecordTimer();
        }
    }

    /**
     * Flag, log and timer only, with no engine call.
     */
    public void openUIMic() {
        mIsMicOpened = true;
        Ln.i("[recoverRecordState]: openMic mRecordDoing = " + mIsMicOpened);
        startRecordTimer();
    }

    public void closeUIMic() {
        mIsMicOpened = false;
        Ln.i("[recoverRecordState]: closeMic mRecordDoing = " + mIsMicOpened);
        if (!isRecording()) {
            stopRecordTimer();
        }
    }

    @Override
    public boolean isRecording() {
        // For example, with the music paused but the mic still open this stays true, so a pause
        // does not stop the timer.
        return isBgMusicPlaying() || isAudioEffectPlaying() || isOpenMic();
    }

    public AudioMixClient getAudioMixClient() {
        return this.mAudioMixClient;
    }

    /**
     * Lock object guarding the engine reference during create, null-out, cancel and start.
     */
    private byte[] mLock = new byte[1];

    @Override
    public void cancelRecord() {
        Ln.d("cancelRecord jdoe");
        synchronized (mLock) {
            if (mAudioMixClient != null) {
                Ln.d("cancelRecord jdoe2");
                mAudioMixClient.cancelRecord();
            }
        }
    }

    private AudioRecordReplay mAudioRecordReplay;

    /**
     * Always destroys the current replay first, so the null check always passes and a new replay
     * for filePath is built; registering this class routes its edit-play callbacks to
     * mReplayListner.
     */
    public AudioRecordReplay getAudioRecordReplayByFilePath(String filePath) {
        destoryAudioRecordReplay();
        if (mAudioRecordReplay == null) {
            Ln.e("jdoe getAudioRecordReplayByFilePath audioReplay path=" + filePath);
            mAudioRecordReplay = new AudioRecordReplay(filePath);
            mAudioRecordReplay.setRecordReplayListener(this);
        }

        return mAudioRecordReplay;
    }

    /**
     * Reuses an existing replay whatever its path; only when none exists is one built from the
     * engine's current save path.
     */
    public AudioRecordReplay getAudioRecordReplay() {
        if (mAudioRecordReplay == null) {
            String savePath = getInstance().getSavePath();
            Ln.i("jdoe audioReplay path=" + savePath);
            mAudioRecordReplay = new AudioRecordReplay(savePath);
            mAudioRecordReplay.setRecordReplayListener(this);
        }
        return mAudioRecordReplay;
    }

    @Override
    public boolean getAudioReplayIsPlaying() {
        // False when no replay exists.
        return null == mAudioRecordReplay ? false : mAudioRecordReplay.getIsReplaying();
    }

    @Override
    public void destoryAudioRecordReplay() {
        if (null != mAudioRecordReplay) {
            mAudioRecordReplay.destroyReplay();
            mAudioRecordReplay = null;
        }
    }

    /**
     * Clears the static instance so getInstance makes a new one; the timer and song resets then
     * act on this old object, and that timer reset counts as one more interruption.
     */
    public void reset() {
        mRecordManager = null;
        resetRecordTimer();
        resetSongsData();
    }

    public void stopRecording() {
        if (null != mListner) {
            mListner.stopRecording();
        }
    }

    private int mStartTime;

    /**
     * 开始计时
     */
    public void startRecordTimer() {
        // Each call sends the current state to RecordService; the start second is taken only while
        // the engine reports zero recorded time, so later resumes keep the first start.
        startService();
        if (getRecordMillisecond() == 0) {
            mStartTime = (int) Util.curTimeInSecond();
        }
    }

    /**
     * 停止计时
     */
    public void stopRecordTimer() {
        // Every stop counts as an interruption: the counter starts at -1, so the first stop brings
        // it to 0 and the second to 1.
        startService();
        mInterruptCount++;
    }

    @Override
    public void resetRecordTimer() {
        stopRecordTimer();
    }

    @Override
    public long getRecordMillisecond() {
        // Refreshes the cache from the engine when one exists, and otherwise returns the last
        // value read.
        if (mAudioMixClient != null) {
            mRecordTime = mAudioMixClient.getRecTime();
        }
        return mRecordTime;
    }

    public void setRecordManagerReplayListener(RecordManagerReplayListener listener) {
        mReplayListner = listener;
    }

    public void setRecordListner(RecordManagerListener listner) {
        mListner = listner;
    }

    public RecordManagerListener getRecordListner() {
        return mListner;
    }

    /**
     * Each call sends RecordService an intent whose "recording" extra equals isRecording(), scoped
     * to this app's package and started through the application context.
     */
    private void startService() {
        Intent serviceIntent = new Intent(ApplicationContext.getContext(), RecordService.class);
        if (isRecording()) {
            serviceIntent.putExtra("recording", true);
        } else {
            serviceIntent.putExtra("recording", false);
        }
        serviceIntent.setPackage(ApplicationContext.getPackageName());
        ApplicationContext.getContext().getApplicationContext().startService(serviceIntent);
    }

    @Override
    public void onInitFinish(boolean isFinish) {
        if (null != mListner) {
            mListner.onInitFinishListener(isFinish);
        }
    }

    @Override
    public void onRecordChannelHasBeenForbidden() {
        Ln.d("RecordManager: onRecordChannelHasBeenForbidden");
        if (null != mListner) {
            mListner.recordChannelHasBeenForbidden();
        }
    }

    @Override
    public void onRecordChannelRecordingError() {
        if (null != mListner) {
            // Checked again inside the runnable, since the listener may be cleared before the main
            // thread runs it.
            ApplicationUtils.mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != mListner) {
                        mListner.onRecordChannelRecordingError();
                    }
                }
            });
        }
    }

    @Override
    public void onRecordChannelWhiffMic() {
    }

    @Override
    public void onOutOfMemoryError() {
        if (null != mListner) {
            mListner.onOutOfMemoryError();
        }
    }

    // 切换到主线程刷新UI
    @Override
    public void onAddMicVolume(final float volume) {
        if (null != mListner) {
            ApplicationUtils.mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Also dropped when the record screen is not marked created.
                    if ((null != mListner) && isRecordActivityCreated()) {
                        mListner.onAddMicVolume(volume);
                    }
                }
            });
        }
    }

    @Override
    public void onAddVolumeData(final float sum) {
        // Delivered on the calling thread, unlike onAddMicVolume.
        if (null != mListner) {
            mListner.onAddVolumeData(sum);
        }
    }


    @Override
    public void onRecordStopFinished() {
        if (null != mListner) {
            mListner.onRecordStopFinished();
        }
    }

    @Override
    public void onRecordCancelFinished() {
        if (null != mListner) {
            mListner.onRecordCancelFinished();
        }
    }

    @Override
    public void onUsbRecording() {
        if (null != mListner) {
            mListner.onUsbRecording();
        }
    }


    /**
     * Only the static value changes; the engine's mCurrentVolume is not touched here.
     */
    public void setVolumeProgress(float progress) {
        mVolumeProgress = progress;
        Ln.d("RecordManager: setVolumeProgress progress = " + mVolumeProgress);
    }

    @Override
    public float getVolumeProgress() {
        return mVolumeProgress;
    }

    @Override
    public void onVolumeChanged(final float volume, float oktime) {
        // Stores the engine-reported volume in the shared progress and in the client's
        // mCurrentVolume, then notifies the screen; oktime is not used.
        mVolumeProgress = volume;
        if (mAudioMixClient != null) {
            mAudioMixClient.mCurrentVolume = volume;
        }
        onVolumeChanged();
    }


    public void onVolumeChanged() {
        if (null != mListner) {
            Ln.d("RecordManager: onVolumeChanged mVolumeProgress=%s", mVolumeProgress);
            mListner.onVolumeChanged(mVolumeProgress);
        }
    }

    /**
     * False for a null path; otherwise it checks the file system.
     */
    public static boolean isFileExist(String path) {
        if (path != null) {
            File file = new File(path);
            return file.exists();
        }
        return false;
    }

    /**
     * Skipped entirely while recording. path must be non-null because equals is called on it; when
     * it equals the default path, the file there is deleted first, and an IOException is only
     * printed before the path is still applied.
     */
    public void setSavePath(String defualtPath, String path) {
        //录音中不设置录音时的录音路径
        if (!getInstance().isRecording()) {
            if (path.equals(defualtPath)) {
                try {
                    Ln.e("jdoe record isRecord=%s", getInstance().isRecording());
                    FileUtils.deleteFile(path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (mAudioMixClient != null) {
                Ln.e("setSavePath setSavePath=%s", path);
                mAudioMixClient.setSavePath(path);
            }
        }

    }

    public String getSavePath() {
        if (mAudioMixClient != null) {
            return mAudioMixClient.getSavePath();
        }
        return "";
    }

    @Override
    public void setRecordActivityCreated(boolean isCreated) {
        mIsRecordActivityCreated = isCreated;
        Ln.i("jdoe Created" + isCreated);
        if (isCreated) {
            recordActivityInit();
        } else {
            recordActivityDestory();
        }
    }

    private void recordActivityDestory() {
        Ln.e("recordManager recordActivityDestory");
        synchronized (mLock) {
            // Nulled before the song setters below, so those setters only clear fields and make no
            // engine calls.
            mAudioMixClient = null;
        }
        mStartRecordTime = 0;
        // The mic and music flags are not cleared here; recordActivityInit clears them on the next
        // create.
        mAudioControllerDidStart = false;
        isMonitor = false;
        soundType = "RECORD_SOUND_CONSOLE_DEFAULT";
        setAudioEffectData(null);
        setBgMusicData(null);
    }

    @Override
    public void setRecordSoundMonitorState(boolean isMonitor) {
        // Stored even without an engine, but it reaches the engine only if one exists now.
        this.isMonitor = isMonitor;
        if (null != mAudioMixClient) {
            mAudioMixClient.setMonitor(isMonitor);
        }
    }

    public boolean getRecordSoundMonitorState() {
        return isMonitor;
    }

    @Override
    public void setRecordSoundType(String soundType) {
        // Null or empty input falls back to the default key.
        if (TextUtils.isEmpty(soundType)) {
            this.soundType = "RECORD_SOUND_CONSOLE_DEFAULT";
        } else {
            this.soundType = soundType;
        }
        if (mAudioMixClient != null) {
            // The key is stored in all cases, but the engine changes only when one exists. The
            // first three keys pick a console with the Defalt vocoder, the later keys keep the
            // Default console and change the vocoder, and any unknown key falls into the default
            // branch.
            switch (this.soundType) {
                case "RECORD_SOUND_CONSOLE_DEFAULT": //原唱
                default: {
                    mAudioMixClient.setSoundConsole(LZSoundConsole.LZSoundConsoleType.Default);
                    mAudioMixClient.setStyle(JNIChannelVocoder.VocoderType.Defalt, RecordFileModel.getSoundConsolePath());
                    break;
                }
                case "RECORD_SOUND_CONSOLE_KTV": //KTV唱响
                {
                    mAudioMixClient.setSoundConsole(LZSoundConsole.LZSoundConsoleType.KTV);
                    mAudioMixClient.setStyle(JNIChannelVocoder.VocoderType.Defalt, RecordFileModel.getSoundConsolePath());
                    break;
                }
                case "RECORD_SOUND_CONSOLE_CONCERT": //演唱会
                {
                    mAudioMixClient.setSoundConsole(LZSoundConsole.LZSoundConsoleType.Concert);
                    mAudioMixClient.setStyle(JNIChannelVocoder.VocoderType.Defalt, RecordFileModel.getSoundConsolePath());
                    break;
                }
                case "RECORD_SOUND_CONSOLE_MINION": //小黄人
                {
                    mAudioMixClient.setSoundConsole(LZSoundConsole.LZSoundConsoleType.Minion);
                    mAudioMixClient.setStyle(JNIChannelVocoder.VocoderType.Defalt, RecordFileModel.getSoundConsolePath());
                    break;
                }
                case "RECORD_SOUND_CONSOLE_WARM_FEMALE_VOICE": //暖心女声
                {
                    mAudioMixClient.setSoundConsole(LZSoundConsole.LZSoundConsoleType.Default);
                    mAudioMixClient.setStyle(JNIChannelVocoder.VocoderType.women, RecordFileModel.getSoundConsolePath());
                    break;
                }
                case "RECORD_SOUND_CONSOLE_DEEP_MALE_VOICE": //低沉男声
                {
                    mAudioMixClient.setSoundConsole(LZSoundConsole.LZSoundConsoleType.Default);
                    mAudioMixClient.setStyle(JNIChannelVocoder.VocoderType.man, RecordFileModel.getSoundConsolePath());
                    break;
                }
                case "RECORD_SOUND_CONSOLE_MUSIC_MELODY": //音乐旋律
                {
                    mAudioMixClient.setSoundConsole(LZSoundConsole.LZSoundConsoleType.Default);
                    mAudioMixClient.setStyle(JNIChannelVocoder.VocoderType.flute1, RecordFileModel.getSoundConsolePath());
                    break;
                }
                case "RECORD_SOUND_CONSOLE_GUIYIGEJI": //鬼音歌姬
                {
                    mAudioMixClient.setSoundConsole(LZSoundConsole.LZSoundConsoleType.Default);
                    mAudioMixClient.setStyle(JNIChannelVocoder.VocoderType.creaking , RecordFileModel.getSoundConsolePath());
                    break;
                }
                case "RECORD_SOUND_CONSOLE_HORSE": //麋鹿
                {
                    mAudioMixClient.setSoundConsole(LZSoundConsole.LZSoundConsoleType.Default);
                    mAudioMixClient.setStyle(JNIChannelVocoder.VocoderType.horse , RecordFileModel.getSoundConsolePath());
                    break;
                }
                case "RECORD_SOUND_CONSOLE_SHUIREN": //水仁
                {
                    mAudioMixClient.setSoundConsole(LZSoundConsole.LZSoundConsoleType.Default);
                    mAudioMixClient.setStyle(JNIChannelVocoder.VocoderType.stream , RecordFileModel.getSoundConsolePath());
                    break;
                }
                case "RECORD_SOUND_CONSOLE_NAOHEIBAN": //闹嗨办
                {
                    mAudioMixClient.setSoundConsole(LZSoundConsole.LZSoundConsoleType.Default);
                    mAudioMixClient.setStyle(JNIChannelVocoder.VocoderType.scrape , RecordFileModel.getSoundConsolePath());
                    break;
                }

            }
        }
    }

    public void setRecordSoundStrength(float strength) {
        if (mAudioMixClient != null) {
            // The raw slider value is reshaped by strengthConverter before it reaches the engine.
            mAudioMixClient.setStrength(strengthConverter(strength));
        }
    }

    /**
     * 对强度进度值(0-1之间)进行分段线性变换，避免整体线性关系，使用户体验更好。
     */
    private float strengthConverter(float seekBarX) {
        // Clamps to [0,1], so -0.3 gives 0 and 1.5 gives 1; NaN fails every comparison and is
        // returned unchanged.
        if (seekBarX < 0) {
            seekBarX = 0;
        }
        if (seekBarX > 1.0) {
            seekBarX = 1;
        }
        //y=x*0.5 （0—0.2）
        if (seekBarX >= 0 && seekBarX < 0.2f) {
            // For example, 0.1 gives 0.05, and the segment ends at 0.1 when x reaches 0.2.
            seekBarX = seekBarX * 0.5f;
        }
        //y=8.5/6*(x-0.2)+0.1, 点（0.2,0.1）,点（0.8,0.95）
        else if (seekBarX >= 0.2f && seekBarX < 0.8f) {
            // For example, 0.5 gives 0.1 + 8.5/6 × 0.3 = 0.525, and at 0.8 this yields 0.95, which
            // joins the next segment.
            seekBarX = 0.1f + 8.5f / 6 * (seekBarX - 0.2f);
        }
        //y=0.25*(x-0.8)+0.95,(0.8—1)
        else if (seekBarX >= 0.8f && seekBarX <= 1f) {
            // For example, 0.9 gives 0.975 and 1 gives 1.0, so the curve is continuous and ends at
            // full strength.
            seekBarX = 0.95f + 0.25f * (seekBarX - 0.8f);
        }
        return seekBarX;
    }
    @Override
    public String getRecordSoundType() {
        return this.soundType;
    }

    /**
     * Resets every flag, the song data and the shared volume, then builds a new engine under the
     * lock with this class as its listener; recording does not begin until a save path is set.
     */
    private void recordActivityInit() {
        Ln.e("recordManager recordActivityInit");
        mVolumeProgress = .66f;
        mRecordTime = 0;
        mIsMicOpened = false;
        mIsAudioEffectPlaying = false;
        mIsBgSongPlaying = false;
        mAudioEffectData = null;
        mBgSongData = null;
        mAudioControllerDidStart = false;
        synchronized (mLock) {
            mAudioMixClient = new AudioMixClient(ApplicationContext.getContext(), (AudioManager) ApplicationContext.getContext().getSystemService(Context.AUDIO_SERVICE));
            mAudioMixClient.setRecordEngineListener(this);
        }
    }

    @Override
    public void setRecordFilePathAndContinueRecordFilePath(String path, String continuePath) {
        Ln.e("RecordManager: setRecordFilePath setSavePath=%s，cp=%s", path, continuePath);
        synchronized (mLock) {
            if (mAudioMixClient != null) {
                mAudioMixClient.setSavePath(path);
                mAudioMixClient.startRecord(continuePath, mVolumeProgress, this);
                mStartRecordTime = mAudioMixClient.getRecTime();
            }
        }
        mAudioControllerDidStart = true;

    }

    @Override
    public long getStartRecordTime() {
        return mStartRecordTime;

    }

    @Override
    public boolean isRecordActivityCreated() {
        return mIsRecordActivityCreated;
    }

    /**
     * Same forwarding as onUpDataMusicPlay, for callers outside the music channel.
     */
    public void onUpDataMusic(long lenght, long position, boolean isFirst) {
        if (null != mListner) {
            mListner.onUpDataMusic(lenght, position, isFirst);
        }
    }

    /**
     * All edit-play callbacks go to the replay listener and are dropped when none is set.
     */
    @Override
    public void onEditPlayStart() {
        if (null != mReplayListner) {
            mReplayListner.onEditPlayStart();
        }
    }

    @Override
    public void onEditPlayUpdate(long playTime) {
        if (null != mReplayListner) {
            mReplayListner.onEditPlayUpdate(playTime);
        }
    }

    @Override
    public void onEditPlayStop(boolean isFinished) {
        if (null != mReplayListner) {
            mReplayListner.onEditPlayStop(isFinished);
        }
    }


    /**
     * Starts at -1 and goes up on every stopRecordTimer call; callers may overwrite it with the
     * setter.
     */
    private int mInterruptCount = -1;


    public int getInterruptCount() {
        return mInterruptCount;
    }

    public void setInterruptCount(int interruptCount) {
        mInterruptCount = interruptCount;
    }

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private int mMaterial;


    public int getMaterial() {
        return mMaterial;
    }

    public void setMaterial(int material) {
        mMaterial = material;
    }

    /**
     * Seconds value set by startRecordTimer; it stays 0 until that method first runs while the
     * engine's recorded time is 0.
     */
    public int getStartTime() {
        return mStartTime;
    }
}
