/*
 * Gives an RTC audio engine wrapper a base class in which every method either does nothing or
 * returns a fixed default, so a subclass overrides only the calls it supports. Without an
 * override, callers get a -1 handle, false, 0, 0.0F, null, or -1 from the audio-effect calls.
 * Setup values go to initEngine in one call, and listeners are attached through setEngineListener
 * or setCallListener. The static isLeaveChannel flag is shared by all instances and subclasses.
 */
package com.dorvinia.lizhifm.audio;

import android.content.Context;

public abstract class BaseThirdRTC {
    /**
     * Static, so a single value is seen by every engine instance; nothing in this class reads or
     * writes it.
     */
    public static boolean isLeaveChannel;


    /**
     * The default ignores all arguments, including the key bytes and token, so a subclass that
     * needs them must override this method.
     */
    public void initEngine(Context context, boolean enabled, String appId, String appKey, int mode, byte[] key, boolean option, String channelId, long uid, String token) {
    }

    public long getEngineHandle() {
        // Returns -1 when no subclass supplies a handle, so callers must not treat the result as a
        // valid engine handle without checking.
        return -1L;
    }

    public void setEngineListener(IRtcEngineListener listener) {
    }

    public void liveEngineRelease() {
    }

    public void joinLiveChannel(String channelId, int mode) {
    }

    public void renewToken(String token) {
    }

    public void leaveLiveChannel() {
    }

    public void muteLocalVoice(boolean mute) {
    }

    public void muteSocoalLocalVoice(boolean mute) {
    }

    public void muteALLRemoteVoice(boolean mute) {
    }

    public void setBroadcastMode(boolean isBroadcast) {
    }

    public void initLZSoundConsole() {
    }

    public void releaseLZSoundConsole() {
    }

    public void setCallListener(IRtcEngineListener listener) {
    }

    public void setStrength(float strength) {
    }

    public void setVoiceVolume(float volume) {
    }

    public void setSingEffectOn(boolean on) {
    }

    public void setSingEffectDecoder(String path) {
    }

    public void setMusicStatus(boolean playing) {
    }

    public void setMusicDecoder(String path) {
    }

    public void setSingRoles(boolean isMainRole) {
    }

    public float getSingMusicVolume() {
        return 0.0F;
    }

    public void setMusicVolume(float volume) {
    }

    public void setMusicDelaySlices(int slices) {
    }

    public void setEarMonitor(boolean enabled) {
    }

    public boolean isEarMonitoring() {
        return false;
    }

    public boolean isMusicPlaying() {
        return false;
    }

    public long getMusicLength() {
        return 0L;
    }

    public void setMusicPosition(long position) {
    }

    public void setMusicPitchOpen(boolean open) {
    }

    public void setMusicPitch(int pitch) {
    }

    public boolean isSpeakerMode() {
        return false;
    }

    public void headsetStatusChanged(boolean connected) {
    }

    public void sendSynchroInfo(byte[] info) {
    }

    public void setLowLatencyMode(boolean enabled) {
    }

    public void setConnectSingMode(boolean enabled) {
    }

    public void setConnectVolumeCallbcakTime(int time) {
    }

    public void setConnectMode(boolean connect, boolean option) {
    }

    public String getSdkVersion() {
        // Returns null by default, so callers that display or log the version must handle null.
        return null;
    }

    /**
     * Two push-url overloads exist; the PushUrlParams form also carries volIndicateType, and a
     * subclass may need to override both.
     */
    public void addRtmpPushStreamUrl(String url, int bitRate, int sampleRate, int channel){

    }

    public void removeRtmpPushStreamUrl() {

    }


    public void addRtmpPushStreamUrl(PushUrlParams pushUrlParams) {

    }

    /**
     * Each of the three audio-effect calls returns -1 unless a subclass overrides it.
     */
    public int startAudioEffectPlaying(String path) {
        return -1;
    }

    public int resumeAudioEffectPlaying() {
        return -1;
    }

    public int pauseAudioEffectPlaying() {
        return -1;
    }
}
