/*
 * Front end for a voice-connection session: it owns one RTC module and one channel-save module and
 * forwards almost every call to them, returning defaults when a module is absent. init() registers
 * the save module as the RTC module's channel data listener, which is how connected audio reaches
 * the recorder. setCallConnect drives the session lifecycle: on connect it joins the room and
 * starts the save thread, and on disconnect it leaves the room and releases the save module.
 * Headset state is cached here so it can be sent to the RTC module again when a call starts.
 * Parcelling carries only scalar settings, never the modules.
 */
package com.dorvinia.lizhifm.socialcontact;

import android.content.Context;
import android.media.AudioManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.Process;

import com.dorvinia.lizhifm.liveutilities.RtcEngineLoad;
import com.dorvinia.lizhifm.record.recordutilities.JNIFFmpegDecoder;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.soundconsole.LZSoundConsole;

/**
 * 聊吧，连麦配置类，记录连麦中相关配置，创建相关功能module类
 *
 */

public class SocialContactController implements Parcelable {

    /**
     * In the code shown, these three values are only written to and read from the Parcel.
     */
    private int FRAMELEN = 1024 * 2;
    private int SAMPLERATE = 44100;
    private int CHANNELS = 2;
    /**
     * Holds the wired-headset state last read in headsetStatusChanged, which is applied to the RTC
     * module again on each connect.
     */
    private boolean mRecordMode = false;
    private boolean mIsUsbMic = false;
    /**
     * Makes setCallConnect join or leave only on a real change of state, and decides whether
     * release() frees the save module.
     */
    private boolean isCallConnect = false;
    private SocialContactRtcModule mRtcModule = null;
    private SocialContactChannelSaveModule mSaveModule = null;

    /**
     * Selects the RTC engine; release() skips tearing down the RTC module when this is TYPE_ZEGO.
     */
    private int mRtcType = RtcEngineLoad.TYPE_ZEGO;

    public enum ConnectSDKType {
        AGORA,
        ZEGO
    }

    /**
     * SocialContactController construction function
     */
    public SocialContactController(int rtcType) {
        this.mRtcType = rtcType;
        mRtcModule = new SocialContactRtcModule(mRtcType);
        mSaveModule = new SocialContactChannelSaveModule();
        // Raises the priority of the thread calling the constructor, not of any module thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
    }

    /**
     * 获取音量的动态系数
     *
     * @return float
     */
    public float getCurrentVolume() {
        // Falls back to 0 when no RTC module exists, as after release() with a non-ZEGO engine or
        // on a Parcel-restored instance; the getters below follow the same pattern.
        if (mRtcModule != null) {
            return mRtcModule.getCurrentVolume();
        }
        return 0f;
    }

    /**
     * 获取当前歌曲的总长度
     *
     * @return Long
     */
    public long getMusicLength() {
        if (mRtcModule != null) {
            return mRtcModule.getMusicLength();
        }
        return 0l;
    }

    /**
     * 获取当前播放进度
     *
     * @return Long
     */
    public long getMusicPosition() {
        if (mRtcModule != null) {
            return mRtcModule.getMusicPosition();
        }
        return 0l;
    }

    /**
     * * 耳机连接状态改变
     *
     * @param isheadset
     */
    public void headsetStatusChanged(boolean isheadset) {
        Ln.d("SocialContactController headsetStatusChanged isheadset = " + isheadset);
        AudioManager audioManager = (AudioManager) ApplicationContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        // The argument is only logged. The stored state comes from the AudioManager, so a caller
        // passing a stale value still records the current wired-headset state.
        mRecordMode = audioManager.isWiredHeadsetOn();
        if (mRtcModule != null) {
            mRtcModule.headsetStatusChanged(mRecordMode);
        }
    }

    /**
     * init mRtcModule
     */
    public void init() {
        Ln.d("SocialContactController init  ");
        if (mRtcModule != null) {
            // This must run before audio flows; otherwise connected audio never reaches the save
            // module and nothing is recorded.
            mRtcModule.setChannelDataListener(mSaveModule);
        }
    }

    /**
     * 是否开启耳返
     *
     * @return
     */
    public boolean isEarMonitoring() {
        if (mRtcModule != null) {
            return mRtcModule.isEarMonitoring();
        }
        return false;
    }

    /**
     * 歌曲是否在播放
     *
     * @return
     */
    public boolean isMusicPlaying() {
        if (mRtcModule != null) {
            return mRtcModule.isMusicPlaying();
        }
        return false;
    }

    /**
     * 禁止连麦中所有远端的声音输出
     *
     * @param isMute
     */
    public void muteALLRemoteVoice(boolean isMute) {
        Ln.d("SocialContactController muteALLRemoteVoice isMute = " + isMute);
        if (mRtcModule != null) {
            mRtcModule.muteALLRemoteVoice(isMute);
        }
    }

    /**
     * 禁止向远端输出本地的声音
     *
     * @param isMute
     */
    public void muteLocalVoice(boolean isMute) {
        Ln.d("SocialContactController muteLocalVoice isMute = " + isMute);
        if (mRtcModule != null) {
            mRtcModule.muteLocalVoice(isMute);
        }

    }

    /**
     * 销毁相关state
     */
    public void release() {
        Ln.d("SocialContactController release finished");
        // The save module is released here only while a call is connected; after
        // setCallConnect(false) it was already released there.
        if (isCallConnect && mSaveModule != null) {
            mSaveModule.release();
        }
        // For non-ZEGO engines the RTC module is dropped. After that, every method that forwards
        // to it returns its default (0 or false) or does nothing.
        if (mRtcType != RtcEngineLoad.TYPE_ZEGO && mRtcModule != null) {
            mRtcModule.release();
            mRtcModule = null;
        }
    }

    /**
     * 设置当前剩余特效播放状态
     *
     * @param isOpen
     */
    public void selfEffectStatusChanged(boolean isOpen) {
        Ln.e("SocialContactEngine selfEffectStatusChanged isSelfEffectOn = " + isOpen);
        if (mRtcModule != null) {
            // true resumes the effect that setSelfEffectPath left paused, and false pauses it
            // again.
            if (isOpen) {
                mRtcModule.resumeAudioEffectPlaying();
            } else {
                mRtcModule.pauseAudioEffectPlaying();
            }
        }
    }

    /**
     * 设置音频同步信息
     *
     * @param buffData
     */
    public void sendSynchroInfo(byte[] buffData) {
        Ln.d("SocialContactController sendSynchroInfo info.length() = " + buffData.length);
        if (mRtcModule != null) {
            mRtcModule.sendSynchroInfo(buffData);
        }
    }

    /**
     * 设置音频回调
     *
     * @param listener
     */
    public void setAudioListener(SocialContactEngine.SocialContactAudioListener listener) {
        Ln.d("SocialContactController setAudioListener");
        if (mRtcModule != null) {
            mRtcModule.setAudioListener(listener);
        }
    }


    /**
     * 根据当前连麦状态，加入或者断开连麦
     *
     * @param isCallConnectStatus
     */
    public void setCallConnect(boolean isCallConnectStatus, Context context, String mediaServerUrl, int zegoID, byte[] mediaServerToken, String channelName, int moveUid, String token) {
        Ln.d("SocialContactController setCallConnect isCallConnectStatus = " + isCallConnectStatus);
        Ln.d("SocialContactController setCallConnect isCallConnect = " + isCallConnect);
        // Only a false-to-true transition joins; repeating true while connected is ignored.
        if (!isCallConnect && isCallConnectStatus) {
            isCallConnect = isCallConnectStatus;
            if (mRtcModule != null) {
                Ln.d("SocialContactController switchVoiceConnect zegoID = " + zegoID);
                // Sing mode is set before the switch, and the cached headset state is sent again
                // after it.
                mRtcModule.setConnectSingMode(true);
                mRtcModule.switchVoiceConnect(context, mediaServerUrl, zegoID, mediaServerToken, token, channelName, moveUid);
                mRtcModule.headsetStatusChanged(mRecordMode);
            }
            if (mSaveModule != null) {
                // The save thread is started on every connect and released again on disconnect
                // below.
                mSaveModule.startSaveThread();
            }

        } else if (isCallConnect && !isCallConnectStatus) {
            isCallConnect = isCallConnectStatus;
            if (mRtcModule != null) {
                mRtcModule.logoutRoom();
            }
            if (mSaveModule != null) {
                mSaveModule.release();
            }
        }
    }

    /**
     * 设置音量回调的时间
     * @param time
     */
    public void setConnectVolumeCallbcakTime(int time) {
        if (mRtcModule != null) {
            mRtcModule.setConnectVolumeCallbcakTime(time);
        }
    }

    /**
     * 设置是否关闭耳返
     *
     * @param isOpen
     */
    public void setEarMonitor(boolean isOpen) {
        Ln.d("SocialContactController setMonitor isMonitor = " + isOpen);
        if (mRtcModule != null) {
            mRtcModule.setEarMonitor(isOpen);
        }
    }

    /**
     * 设置当前特效
     *
     * @param effectFormats
     */
    public void setEffectDecoder(String effectFormats, SocialContactAudioData.EffectPlayerType playerType) {
        Ln.d("SocialContactController setEffectDecoder effectPath = " + effectFormats);
        if (mRtcModule != null) {
            mRtcModule.setEffectDecoder(effectFormats, playerType);
        }
    }

    /**
     * 设置特效的状态，开启或者关闭
     *
     * @param isOpen
     */
    public void setEffectStatus(boolean isOpen) {
        Ln.d("SocialContactController setEffectStatus isEffectStatus = " + isOpen);
        if (mRtcModule != null) {
            mRtcModule.setEffectStatus(isOpen);
        }
    }

    /**
     * Goes only to the save module; unlike headsetStatusChanged, it neither queries the
     * AudioManager nor updates mRecordMode.
     */
    public void setHeadsetOn(boolean isOn) {
        if (mSaveModule != null) {
            mSaveModule.setHeadsetOn(isOn);
        }
    }

    /**
     * 设置当前麦上播放歌曲
     *
     * @param audioFileface
     */
    public void setMusicDecoder(String audioFileface, JNIFFmpegDecoder.AudioType audioType) {
        Ln.d("SocialContactController setMusicDecoder musicPath = " + audioFileface);
        if (mRtcModule != null) {
            mRtcModule.setMusicDecoder(audioFileface, audioType);
        }
    }

    /**
     * 设置当前连麦的延时
     *
     * @param slices
     */
    public void setMusicDelaySlices(int slices) {
        Ln.d("SocialContactController setMusicDelaySlices delaySlices = " + slices);
        if (mRtcModule != null) {
            mRtcModule.setMusicDelaySlices(slices);
        }
    }


    /**
     * 设置是否开启变调
     *
     * @param isOpen
     */
    public void setMusicPitchOpen(boolean isOpen) {
        if (mRtcModule != null) {
            mRtcModule.setMusicPitchOpen(isOpen);
        }
    }

    /**
     * 设置当前变调的调
     *
     * @param pitch
     */
    public void setMusicPitch(int pitch) {
        if (mRtcModule != null) {
            mRtcModule.setMusicPitch(pitch);
        }
    }

    /**
     * 设置歌曲的当前播放进度
     *
     * @param progress
     */
    public void setMusicPosition(long progress) {
        if (mRtcModule != null) {
            mRtcModule.setMusicPosition(progress);
        }
    }

    /**
     * Forwarded to both modules, so playback and the save side see the same music state.
     */
    public void setMusicStatus(boolean isOpen) {
        Ln.d("SocialContactController setMusicStatus isMusicStatus = " + isOpen);
        if (mRtcModule != null) {
            mRtcModule.setMusicStatus(isOpen);
        }
        if (mSaveModule != null) {
            mSaveModule.setMusicStatus(isOpen);
        }
    }

    /**
     * 设置当前音乐播放音量
     *
     * @param volume
     */
    public void setMusicVolume(float volume) {
        Ln.d("SocialContactController setMusicVolume volume = " + volume);
        // Volumes above 10 are ignored rather than clamped: 12 returns here and the module keeps
        // its previous volume.
        if (volume > 10) {
            return;
        }
        if (mRtcModule != null) {
            mRtcModule.setMusicVolume(volume);
        }
    }

    /**
     * 设置自身特效路径
     *
     * @param audioPath
     */
    public void setSelfEffectPath(String audioPath, SocialContactAudioData.EffectPlayerType playerType) {
        Ln.e("SocialContactEngine setSelfEffectPath selfEffectPath = " + audioPath);
        if (mRtcModule != null) {
            // Starting and immediately pausing loads the effect without playing it;
            // selfEffectStatusChanged(true) resumes it later.
            mRtcModule.startAudioEffectPlaying(audioPath);
            mRtcModule.pauseAudioEffectPlaying();
        }
    }

    /**
     * 根据连麦中角色，设置语音通道
     *
     * @param isBroadcaster
     */
    public void setSingRoles(boolean isBroadcaster) {
        Ln.d("SocialContactController setSingRoles isBroadcaster = " + isBroadcaster);
        if (mRtcModule != null) {
            mRtcModule.setSingRoles(isBroadcaster);
        }
    }

    /**
     * 设置调音台模式及配置路径
     *
     * @param soundConsoleMode
     * @param consolePath
     */
    public void setSoundConsole(LZSoundConsole.LZSoundConsoleType soundConsoleMode, String consolePath) {
        Ln.d("SocialContactController setSoundConsole type = " + soundConsoleMode);
        if (mRtcModule != null) {
            mRtcModule.setSoundConsole(soundConsoleMode, consolePath);
        }
    }

    /**
     * 设置当前连麦中声音回调
     *
     * @param listener
     */
    public void setVoiceDataListener(SocialContactVoiceListener listener) {
        Ln.d("SocialContactController setVoiceDataListener");
        if (mRtcModule != null) {
            // The same listener receives callbacks from both modules.
            mRtcModule.setConnectListener(listener);
        }
        if (mSaveModule != null) {
            mSaveModule.setConnectListener(listener);
        }
    }

    /**
     * 设置连麦中本地声音音量
     *
     * @param volume
     */
    public void setVoiceVolume(float volume) {
        Ln.e("SocialContactController setVoiceVolume volume = " + volume);
        if (mRtcModule != null) {
            mRtcModule.setVoiceVolume(volume);
        }
    }

    /**
     * 连麦过程中录制专辑
     *
     * @param savePath
     */
    public void startSongSave(String savePath) {
        if (mSaveModule != null) {
            // Relies on the save module created in the constructor; a Parcel-restored instance has
            // none, so this call does nothing there.
            mSaveModule.startSongSave(savePath);
        }
    }

    /**
     * 结束录制专辑
     */
    public void stopSongSave() {
        if (mSaveModule != null) {
            mSaveModule.stopSongSave();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly; each boolean travels as
        // one byte, 1 or 0.
        dest.writeInt(this.FRAMELEN);
        dest.writeInt(this.SAMPLERATE);
        dest.writeInt(this.CHANNELS);
        dest.writeByte(this.mRecordMode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsUsbMic ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCallConnect ? (byte) 1 : (byte) 0);
    }

    /**
     * Only scalar fields are restored. mRtcModule and mSaveModule stay null and mRtcType keeps its
     * TYPE_ZEGO default, so the restored object forwards nothing.
     */
    protected SocialContactController(Parcel in) {
        this.FRAMELEN = in.readInt();
        this.SAMPLERATE = in.readInt();
        this.CHANNELS = in.readInt();
        this.mRecordMode = in.readByte() != 0;
        this.mIsUsbMic = in.readByte() != 0;
        this.isCallConnect = in.readByte() != 0;
    }

    /**
     * Rebuilds instances through the Parcel constructor, so recreated controllers lack both
     * modules.
     */
    public static final Parcelable.Creator<SocialContactController> CREATOR = new Parcelable.Creator<SocialContactController>() {
        @Override
        public SocialContactController createFromParcel(Parcel source) {
            return new SocialContactController(source);
        }

        @Override
        public SocialContactController[] newArray(int size) {
            return new SocialContactController[size];
        }
    };
}
