/*
 * Wraps one SocialContactVoiceAudition, created in the constructor, and passes each voice-room,
 * music, sound-effect, ear-monitor and listener call on to it unchanged, mostly after a debug log
 * line. Every call is guarded by a null check on that object, and the getters fall back to false
 * or 0 when it is absent. The module keeps no state of its own beyond that single reference, so
 * all playback and connection state lives in the audition object.
 */
package com.dorvinia.lizhifm.socialcontact;

import android.content.Context;

import com.dorvinia.lizhifm.record.recordutilities.JNIFFmpegDecoder;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.soundconsole.LZSoundConsole;

public class SocialContactRtcModule {
    /**
     * Sole delegate. It is assigned once in the constructor and only read afterwards, so every
     * method below works on the same audition instance for the lifetime of the module.
     */
    private SocialContactVoiceAudition mVoiceAudition;

    /**
     * The from value is not stored here; it goes straight to the audition's constructor and is not
     * otherwise read by this class.
     */
    public SocialContactRtcModule(int from) {
        mVoiceAudition = new SocialContactVoiceAudition(from);
    }

    /**
     * 触发麦位连接语音
     */
    public void switchVoiceConnect(Context mContext, String roomId, int userId, byte[] memberData, String token, String userName, int role) {
        Ln.d("SocialContactRtcModule switchVoiceConnect ! ");
        Ln.d("SocialContactRtcModule switchVoiceConnect mVoiceAudition = " + mVoiceAudition);
        // Every connection argument, including the raw memberData bytes and the role integer, is
        // handed to initVoiceAudion as given; nothing is validated or copied at this level.
        if (mVoiceAudition != null) mVoiceAudition.initVoiceAudion(mContext, roomId, userId, memberData, token, userName, role);
    }

    /**
     * 设置：调音台类型
     */
    public void setSoundConsole(LZSoundConsole.LZSoundConsoleType consoleType, String info) {
        Ln.d("SocialContactRtcModule setSoundConsole type = " + consoleType);
        if (mVoiceAudition != null) mVoiceAudition.setSoundConsole(consoleType, info);
    }

    /**
     * 设置：是否静音麦克风
     */
    public void muteLocalVoice(boolean isMute) {
        Ln.d("SocialContactRtcModule muteLocalVoice isMute = " + isMute);
        if (mVoiceAudition != null) mVoiceAudition.muteLocalVoice(isMute);
    }

    /**
     * 设置：是否静音房间扬声器
     */
    public void muteALLRemoteVoice(boolean isMute) {
        Ln.d("SocialContactRtcModule muteALLRemoteVoice isMute = " + isMute);
        if (mVoiceAudition != null) mVoiceAudition.muteALLRemoteVoice(isMute);
    }

    /**
     * 发送同步信息
     */
    public void sendSynchroInfo(byte[] info) {
        // The log reads info.length before the audition is checked, so info must be non-null; a
        // null array throws NullPointerException and nothing is sent.
        Ln.d("SocialContactRtcModule sendSynchroInfo info.length() = " + info.length);
        if (mVoiceAudition != null) mVoiceAudition.sendSynchroInfo(info);
    }

    /**
     * 设置：耳返是否开启
     */
    public void setEarMonitor(boolean isOpen) {
        if (mVoiceAudition != null) mVoiceAudition.setEarMonitor(isOpen);
    }

    /**
     * 是否：耳返开启
     */
    public boolean isEarMonitoring() {
        // Reports false instead of querying when there is no audition, so a missing delegate reads
        // as ear monitoring off.
        if (mVoiceAudition != null) return mVoiceAudition.isEarMonitoring();
        return false;
    }

    /**
     * 设置：音乐解码文件
     */
    public void setMusicDecoder(String musicPath, JNIFFmpegDecoder.AudioType mAudioType) {
        Ln.d("SocialContactRtcModule setMusicDecoder musicPath = " + musicPath);
        if (mVoiceAudition != null) mVoiceAudition.setMusicDecoder(musicPath, mAudioType);
    }

    /**
     * 设置：音乐暂停或者恢复播放
     */
    public void setMusicStatus(boolean isOpen) {
        Ln.d("SocialContactRtcModule setMusicStatus isMusicStatus = " + isOpen);
        if (mVoiceAudition != null) mVoiceAudition.setMusicStatus(isOpen);
    }

    /**
     * 是否：音乐正在播放
     */
    public boolean isMusicPlaying() {
        if (mVoiceAudition != null) return mVoiceAudition.isMusicPlaying();
        return false;
    }

    public void setMusicDelaySlices(int musicDelaySlices){
        Ln.d("SocialContactController setMusicDelaySlices delaySlices = " + musicDelaySlices);
        if (mVoiceAudition != null) mVoiceAudition.setMusicDelaySlices(musicDelaySlices);
    }

    /**
     * 播放时，设置播放音乐快进快退
     */
    public void setMusicPosition(long position) {
        // The position is forwarded as given, with no clamping against getMusicLength here, so any
        // range handling is left to the audition.
        if (mVoiceAudition != null) mVoiceAudition.setMusicPosition(position);
    }

    /**
     * 获取：音乐播放位置
     */
    public long getMusicPosition() {
        // Returns 0 without an audition, which a caller cannot tell apart from playback at the
        // very start of the track.
        if (mVoiceAudition != null) return mVoiceAudition.getMusicPosition();
        return 0;
    }

    /**
     * 获取：音乐长度
     */
    public long getMusicLength() {
        if (mVoiceAudition != null) return mVoiceAudition.getMusicLength();
        return 0;
    }

    /**
     * 播放时，设置音乐音量
     */
    public void setMusicVolume(float volume) {
        Ln.d("SocialContactRtcModule setMusicVolume volume = " + volume);
        if (mVoiceAudition != null) mVoiceAudition.setMusicVolume(volume);
    }

    /**
     * 获取：当前音量
     */
    public float getCurrentVolume() {
        if (mVoiceAudition != null) return mVoiceAudition.getCurrentVolume();
        return 0;
    }

    public void setMusicPitchOpen(boolean isPitchOpen) {
        Ln.d("SocialContactRtcModule setMusicPitchOpen isOpen = " + isPitchOpen);
        if (mVoiceAudition != null) mVoiceAudition.setMusicPitchOpen(isPitchOpen);
    }

    public void setMusicPitch(int pitchNum) {
        Ln.d("SocialContactRtcModule setMusicPitch pitch = " + pitchNum);
        if (mVoiceAudition != null) mVoiceAudition.setMusicPitch(pitchNum);
    }

    /**
     * 设置：音效文件（type 不向下传递）
     */
    public void setEffectDecoder(String effectPath, SocialContactAudioData.EffectPlayerType type) {
        Ln.d("SocialContactRtcModule setEffectDecoder effectPath = "+effectPath);
        // The type argument is ignored: the audition always receives null as its second argument,
        // so the effect player type cannot be chosen through this method.
        if (mVoiceAudition != null) mVoiceAudition.setEffectDecoder(effectPath,null);
    }

    /**
     * 设置：音效状态
     */
    public void setEffectStatus(boolean isStatus) {
        Ln.d("SocialContactRtcModule setEffectStatus isEffectStatus = " + isStatus);
        if (mVoiceAudition != null) mVoiceAudition.setEffectStatus(isStatus);
    }

    public void setVoiceVolume(float volume) {
        Ln.e("SocialContactRtcModule setVoiceVolume volume = " + volume);
        if (mVoiceAudition != null) mVoiceAudition.setVoiceVolume(volume);
    }

    /**
     * 耳机插拔状态变化
     */
    public void headsetStatusChanged(boolean plugged) {
        // Plug and unplug events are forwarded as a plain boolean; this module keeps no headset
        // state of its own.
        if (mVoiceAudition != null) mVoiceAudition.headsetStatusChanged(plugged);
    }

    /**
     * 设置：是主播还是连接者
     */
    public void setSingRoles(boolean isAnchor) {
        Ln.d("SocialContactRtcModule setSingRoles isBroadcaster = " + isAnchor);
        if (mVoiceAudition != null) mVoiceAudition.setSingRoles(isAnchor);
    }

    /**
     * Only forwards logoutRoom. The audition reference is kept and is not released here, because
     * release is a separate call.
     */
    public void logoutRoom() {
        Ln.d("SocialContactRtcModule logoutRoom ! ");
        if (mVoiceAudition != null) mVoiceAudition.logoutRoom();
    }

    /**
     * 暂停播放音效
     */
    public void pauseAudioEffectPlaying() {
        Ln.d("SocialContactRtcModule pauseAudioEffectPlaying ! ");
        if(mVoiceAudition!=null){
            mVoiceAudition.pauseAudioEffectPlaying();
        }
    }

    /**
     * 恢复播放音效
     */
    public void resumeAudioEffectPlaying() {
        Ln.d("SocialContactRtcModule pauseAudioEffectPlaying ! ");
        if(mVoiceAudition!=null){
            mVoiceAudition.resumeAudioEffectPlaying();
        }
    }

    public void setConnectVolumeCallbcakTime(int time) {
        Ln.d("SocialContactRtcModule setConnectVolumeCallbcakTime ! ");
        if(mVoiceAudition!=null){
            mVoiceAudition.setConnectVolumeCallbcakTime(time);
        }
    }

    public void setConnectSingMode(boolean isSingMode) {
        if (mVoiceAudition != null){
            mVoiceAudition.setConnectSingMode(isSingMode);
        }
    }

    /**
     * Forwards release but keeps the reference, so later calls on this module still reach the
     * released audition; what happens then depends on the audition.
     */
    public void release() {
        Ln.d("SocialContactRtcModule release ! ");
        if(mVoiceAudition!=null){
            mVoiceAudition.release();
        }
    }

    /**
     * Listeners are not held by this module; each setter hands its listener straight to the
     * audition.
     */
    public void setAudioListener(SocialContactEngine.SocialContactAudioListener mSocialContactAudioMixListener) {
        Ln.d("SocialContactRtcModule setAudioListener");
        if(mVoiceAudition!=null){
            mVoiceAudition.setAudioListener(mSocialContactAudioMixListener);
        }
    }

    public void startAudioEffectPlaying(String path){
        Ln.d("SocialContactRtcModule startAudioEffectPlaying ! ");
        if(mVoiceAudition!=null){
            mVoiceAudition.startAudioEffectPlaying(path);
        }
    }

    public void setChannelDataListener(SocialContactEngine.SocialDataSaveListener mSocialDataSaveListener) {
        if(mVoiceAudition!=null){
            mVoiceAudition.setChannelDataListener(mSocialDataSaveListener);
        }
    }

    /**
     * This listener is the one that receives SocialContactVoiceListener events; like the other
     * listeners, it is stored only in the audition.
     */
    public void setConnectListener(SocialContactVoiceListener connectVoiceListener) {
        Ln.d("SocialContactController setConnectListener listener = " + connectVoiceListener);
        if(mVoiceAudition!=null){
            mVoiceAudition.setConnectListener(connectVoiceListener);
        }
    }
}
