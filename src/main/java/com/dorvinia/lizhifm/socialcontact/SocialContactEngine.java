/*
 * Wraps a SocialContactController and forwards audio-room calls to it: connection state,
 * microphone and remote muting, ear monitoring, music and effect playback, volume, pitch and song
 * saving. The constructor builds the controller from the RTC type, init() rebuilds it if it has
 * been cleared, and release() drops it. Every forwarding method checks the controller for null
 * first, so after release calls do nothing and getters return false or zero. Only the isStart flag
 * travels through a Parcel, so an unparcelled engine has no controller until init() is called.
 */
package com.dorvinia.lizhifm.socialcontact;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.dorvinia.lizhifm.liveutilities.RtcEngineLoad;
import com.dorvinia.lizhifm.record.recordutilities.JNIFFmpegDecoder;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.soundconsole.LZSoundConsole;

/**
 * 激活引擎的初始化过程，调用init()把引擎的内核初始化，并进行必要的数据结构的初始化
 */
public class SocialContactEngine implements Parcelable {
    /**
     * RTC backend type passed to each controller this engine creates. It stays at TYPE_ZEGO for an
     * engine rebuilt from a Parcel, because that constructor does not set it.
     */
    private int mRtctype = RtcEngineLoad.TYPE_ZEGO;
    /**
     * Set by startProcess() and cleared by release(). It is the only state written to and read
     * from a Parcel.
     */
    private boolean isStart = false;
    /**
     * Owned by this engine. It is null after release() and for an engine read from a Parcel, and
     * every method below checks for that.
     */
    private SocialContactController mSocialContactController = null;

    /**
     * Creates the controller at once, so forwarding calls work before init(). A later init()
     * initialises this same controller rather than making a new one.
     */
    public SocialContactEngine(int type) {
        mRtctype = type;
        mSocialContactController = new SocialContactController(mRtctype);
        Ln.e("SocialContactEngine mSocialContactController = " + mSocialContactController);
    }

    //=====================================初始化逻辑===============================

    /**
     * 设置音频文件效果
     *
     * @param style
     */
    public void setSoundConsole(LZSoundConsole.LZSoundConsoleType style, String modePath) {
        Ln.e("SocialContactEngine setStyle style = %d", style.ordinal());
        Ln.e("SocialContactEngine setStyle modePath = %s", modePath);
        if (mSocialContactController != null) {
            mSocialContactController.setSoundConsole(style, modePath);
        }
    }

    /**
     * Rebuilds the controller with the stored RTC type when release() or unparcelling left it
     * null, then calls its init(). connectSDKType is only logged and never passed on, so the
     * backend choice comes only from mRtctype.
     */
    public void init(SocialContactController.ConnectSDKType connectSDKType) {
        Ln.e("SocialContactEngine init ConnectSDKType = " + connectSDKType);
        if (mSocialContactController == null) {
            mSocialContactController = new SocialContactController(mRtctype);
        }
        if (mSocialContactController != null) {
            mSocialContactController.init();
        }
    }


    /**
     * Only marks the engine as started and sends nothing to the controller. A second call while
     * isStart is true does nothing, and with no controller the flag stays false.
     */
    public void startProcess() {
        if (mSocialContactController != null && !isStart) {
            Ln.e("SocialContactEngine startProcess !");
            isStart = true;
        }
    }

    /**
     * 房间连接状态更改
     *
     * @param isConnect 是否连接
     */
    public void connectStatusChanged(Context context, boolean isConnect, String tokenUrl, int userId, byte[] signalingInfo, String roomName, int callId, String userSig) {
        // All connection details, including the signaling bytes, room name and user signature, go
        // to the controller unchanged. When the controller has been released, nothing is logged or
        // forwarded.
        if (mSocialContactController != null) {
            Ln.e("SocialContactEngine connectStatusChanged isConnect = " + isConnect);
            mSocialContactController.setCallConnect(isConnect, context, tokenUrl, userId, signalingInfo, roomName, callId, userSig);
        }
    }

    /**
     * 同步数据
     *
     * @param synchromessage
     */
    public void sendSynchroInfo(byte[] synchromessage) {
        Ln.d("SocialContactController sendSynchroInfo info.length() = " + synchromessage.length);
        if (mSocialContactController != null) {
            mSocialContactController.sendSynchroInfo(synchromessage);
        }
    }

    /**
     * 耳返开关
     */
    public void setEarMonitor(boolean isEarMonitor) {
        if (mSocialContactController != null) {
            mSocialContactController.setEarMonitor(isEarMonitor);
        }
    }

    /**
     * 是否开启耳返
     */
    public boolean isEarMonitoring() {
        if (mSocialContactController != null) {
            return mSocialContactController.isEarMonitoring();
        }
        // With no controller, ear monitoring is reported as off.
        return false;
    }


    /**
     * 麦克风开关是否可用
     */
    public void muteLocalVoice(boolean isMute) {
        Ln.d("SocialContactEngine muteLocalVoice isMute = " + isMute);
        if (mSocialContactController != null) {
            mSocialContactController.muteLocalVoice(isMute);
        }
    }

    /**
     * 是否静音所有用户的声音
     *
     * @param isMute
     */
    public void muteALLRemoteVoice(boolean isMute) {
        Ln.d("LiveBroadcastEngine muteALLRemoteVoice isMute = " + isMute);
        if (mSocialContactController != null) {
            mSocialContactController.muteALLRemoteVoice(isMute);
        }
    }


    /**
     * 设置演唱角色
     *
     * @param isBroadcaster true广播，false观众
     */
    public void setSingRoles(boolean isBroadcaster) {
        Ln.d("SocialContactEngine setSingRoles isBroadcaster = " + isBroadcaster);
        if (mSocialContactController != null) {
            mSocialContactController.setSingRoles(isBroadcaster);
        }
    }

    /**
     * 音乐数据
     *
     * @param musicPath
     * @param type
     */
    public void setMusicPath(String musicPath, JNIFFmpegDecoder.AudioType type) {
        Ln.e("SocialContactEngine setMusicPath musicPath = " + musicPath);
        if (mSocialContactController != null) {
            mSocialContactController.setMusicDecoder(musicPath, type);
        }
    }

    /**
     * 音乐数据状态更改
     *
     * @param isMusicOn
     */
    public void musicStatusChanged(boolean isMusicOn) {
        Ln.e("SocialContactEngine musicStatusChanged isMusicOn = " + isMusicOn);
        if (mSocialContactController != null) {
            mSocialContactController.setMusicStatus(isMusicOn);
        }
    }

    /**
     * 设置音乐延迟
     *
     * @param delaySlices
     */
    public void setMusicDelaySlices(int delaySlices) {
        // The slice count goes to the controller unchanged; its unit and range are decided there.
        Ln.d("SocialContactEngine setMusicDelaySlices delaySlices = " + delaySlices);
        if (mSocialContactController != null) {
            mSocialContactController.setMusicDelaySlices(delaySlices);
        }
    }

    /**
     * 音乐效果
     *
     * @param musicVolume 设置音乐音量
     */
    public void setMusicVolume(float musicVolume) {
        Ln.e("SocialContactEngine setMusicVolume volume = " + musicVolume);
        if (mSocialContactController != null) {
            mSocialContactController.setMusicVolume(musicVolume);
        }
    }

    /**
     * 设置人声音量
     *
     * @param microVoiceVolume
     */
    public void setVoiceVolume(float microVoiceVolume) {
        Ln.e("SocialContactEngine setVoiceVolume volume = " + microVoiceVolume);
        if (mSocialContactController != null) {
            mSocialContactController.setVoiceVolume(microVoiceVolume);
        }
    }

    /**
     * 获取当前音量
     */
    public float getCurrentVolume() {
        if (mSocialContactController != null) {
            return mSocialContactController.getCurrentVolume();
        }
        // A released engine reports a current volume of 0.
        return 0f;
    }

    /**
     * 是否开启音乐变调
     *
     * @param isOpen
     */
    public void setMusicPitchOpen(boolean isOpen) {
        Ln.e("SocialContactEngine setMusicPitchOpen isOpen = " + isOpen);
        if (mSocialContactController != null) {
            mSocialContactController.setMusicPitchOpen(isOpen);
        }
    }

    /**
     * 设置音乐音调
     *
     * @param musicPitch
     */
    public void setMusicPitch(int musicPitch) {
        Ln.e("SocialContactEngine setMusicPitch pitch = " + musicPitch);
        if (mSocialContactController != null) {
            mSocialContactController.setMusicPitch(musicPitch);
        }
    }

    /**
     * 音效播放文件
     *
     * @param effectPath
     */
    public void setSelfEffectPath(String effectPath, SocialContactAudioData.EffectPlayerType playerType) {
        Ln.e("SocialContactEngine setSelfEffectPath selfEffectPath = " + effectPath);
        if (mSocialContactController != null) {
            mSocialContactController.setSelfEffectPath(effectPath, playerType);
        }
    }

    /**
     * 设置用户音效
     *
     * @param userEffect
     */
    public void selfEffectStatusChanged(boolean userEffect) {
        Ln.e("SocialContactEngine selfEffectStatusChanged isSelfEffectOn = " + userEffect);
        if (mSocialContactController != null) {
            mSocialContactController.selfEffectStatusChanged(userEffect);
        }
    }

    /**
     * 音效文件
     *
     * @param effectPath
     */
    public void setEffectPath(String effectPath, SocialContactAudioData.EffectPlayerType playerType) {
        Ln.e("SocialContactEngine setEffectPath musicPath = " + effectPath);
        if (mSocialContactController != null) {
            mSocialContactController.setEffectDecoder(effectPath, playerType);
        }
    }

    /**
     * 设置音效数据状态更改
     *
     * @param Effect
     */
    public void effectStatusChanged(boolean Effect) {
        Ln.e("SocialContactEngine effectStatusChanged isEffectOn = " + Effect);
        if (mSocialContactController != null) {
            mSocialContactController.setEffectStatus(Effect);
        }
    }


    /**
     * 是否有音乐！！！
     *
     * @return true为有音乐播放
     */
    public boolean isMusicOn() {
        // Short-circuits, so a released engine reports no music without calling into the
        // controller.
        return mSocialContactController != null && mSocialContactController.isMusicPlaying();
    }

    /**
     * 获取当前音乐播放时间
     */
    public long getMusicPosition() {
        if (mSocialContactController != null) {
            return mSocialContactController.getMusicPosition();
        }
        // A released engine reports position 0, which callers cannot tell apart from a track at
        // its start.
        return 0L;
    }

    /**
     * 设置音乐时间点
     *
     * @param position
     */
    public void setMusicPosition(long position) {
        Ln.e("SocialContactEngine setMusicPosition position = " + position);
        if (mSocialContactController != null) {
            mSocialContactController.setMusicPosition(position);
        }
    }

    /**
     * 获取当前音乐时长
     */
    public long getMusicLength() {
        if (mSocialContactController != null) {
            return mSocialContactController.getMusicLength();
        }
        // A released engine reports length 0, the same value as an empty track.
        return 0L;
    }

    /**
     * 释放引擎
     */
    public void release() {
        Ln.e("SocialContactEngine release !");
        if (mSocialContactController != null) {
            // Clears the controller's voice listener before releasing it, so the controller no
            // longer refers to the listener registered through setVoiceDataListener.
            mSocialContactController.setVoiceDataListener(null);
            mSocialContactController.release();
            isStart = false;
            // Dropping the reference turns later calls into no-ops. After this, init() is the only
            // method that creates a new controller.
            mSocialContactController = null;
        }

    }

    /**
     * The call is skipped when no controller exists, so a listener set on an unparcelled engine
     * before init() is not registered. In that case it must be set again after init().
     */
    public void setVoiceDataListener(SocialContactVoiceListener listener) {
        Ln.e("SocialContactEngine setVoiceDataListener listener = " + listener);
        if (mSocialContactController != null) {
            mSocialContactController.setVoiceDataListener(listener);
        }
    }

    /**
     * 耳机开关
     */
    public void setHeadsetOn(boolean isHeadsetOn) {
        if (mSocialContactController != null) {
            mSocialContactController.setHeadsetOn(isHeadsetOn);
        }
    }

    /**
     * 设置音量回调间隔
     *
     * @param time
     */
    public void setConnectVolumeCallbcakTime(int time) {
        // The interval is passed to the controller unchanged; its unit is decided there.
        if (mSocialContactController != null) {
            mSocialContactController.setConnectVolumeCallbcakTime(time);
        }
    }

    /**
     * Starts saving the song under the given name on the controller; stopSongSave() ends it. Both
     * calls do nothing once the engine is released.
     */
    public void startSongSave(String name) {
        if (mSocialContactController != null) {
            mSocialContactController.startSongSave(name);
        }
    }

    public void stopSongSave() {
        if (mSocialContactController != null) {
            mSocialContactController.stopSongSave();
        }
    }

    /**
     * Reads back the single byte written by writeToParcel, and any nonzero byte means started.
     * Field initialisers still run, so the RTC type is TYPE_ZEGO and the controller is null.
     */
    protected SocialContactEngine(Parcel in) {
        isStart = in.readByte() != 0;
    }

    /**
     * Forwards the playback-finished, volume and position callbacks listener. Like the voice
     * listener, it is dropped silently when no controller exists.
     */
    public void setAudioListener(SocialContactAudioListener audioListener) {
        Ln.e("SocialContactEngine setAudioListener listener = " + audioListener);
        if (mSocialContactController != null) {
            mSocialContactController.setAudioListener(audioListener);
        }
    }

    /**
     * 获取当前LiveBroadcast
     */
    public SocialContactController getLiveBroadcastController() {
        // Returns the live controller, or null after release(). A caller that kept the reference
        // still holds the released controller, which this engine no longer manages.
        return mSocialContactController;
    }
    @Override
    public int describeContents() {
        // The parcel carries no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes isStart as one byte, 1 for true and 0 for false. The controller, its listeners
        // and the RTC type are not written.
        dest.writeByte((byte) (isStart ? 1 : 0));
    }

    /**
     * Parcelable factory Android uses to rebuild engines through the protected Parcel constructor.
     * newArray only allocates an array of null slots.
     */
    public static final Creator<SocialContactEngine> CREATOR = new Creator<SocialContactEngine>() {
        @Override
        public SocialContactEngine createFromParcel(Parcel in) {
            return new SocialContactEngine(in);
        }

        @Override
        public SocialContactEngine[] newArray(int size) {
            return new SocialContactEngine[size];
        }
    };

    /**
     * Callback carrying channel audio samples as a short array plus a count. Nothing in this class
     * registers or calls it.
     */
    public interface SocialDataSaveListener {
        public void onChannelDateCB(short[] data, int num);
    }

    //=========================歌曲播放回调接口==============================================

    /**
     * 1.歌曲播放完成回调
     * 2.音量大小回调
     */
    public static interface SocialContactAudioListener {
        /**
         * Called the audio player play finish.
         */
        void onMusicPlayFinished();

        /**
         * Called the effect player play finish.
         */
        void onEffectPlayFinished();

        /**
         * Called the audio volume change.
         */
        void onAudioVolumeChanged(float volume);

        /**
         * Called the audio player update position.
         */
        void onUpdataMusicPosition(long musicPostion);
    }
}
