/*
 * Defines the callbacks an engine uses to deliver PCM buffers as short arrays with a length, along
 * with channel, user, volume, network, side-info and push-stream events. There are no default
 * methods, so every implementer must supply all of them. A listener is handed to an engine through
 * BaseThirdRTC's setEngineListener or setCallListener.
 */
package com.dorvinia.lizhifm.audio;

public interface IRtcEngineListener {
    public void localSpeakerData(short[] speaker, int length);

    public void localSpeakerZegoProcessData(short[] speakerZego, int length);

    public void remoteSpeakerData(short[] speaker, int length);

    public void singMixData(short[] mix, int length);

    public void singMusicData(short[] music, int length);

    public void onAudioEffectFinished();

    public void singEffectFinished();

    public void onError(int errorCode);

    public void onUsbRecording();

    public void onRecordPermissionProhibited();

    public void onConnectionInterrupt();

    public void onJoinChannelSuccess(long uid);

    public void onLeaveChannelSuccess();

    public void onOtherJoinChannelSuccess(long uid, String zegoUid);

    /**
     * Delivers one AudioSpeakerInfo per speaker together with a separate total volume value.
     */
    public void onAudioVolumeIndication(AudioSpeakerInfo[] speakers, int totalVolume);

    public void onRecvSideInfo(byte[] sideinfo);

    public void onRecvSideInfoDelay(int delay);

    public void onRenderVolumeWave(int volume);

    /**
     * User events identify a user by both the long uid and the zegoUid string, matching the two id
     * fields in AudioSpeakerInfo.
     */
    public void onUserMuteAudio(long uid, String zegoUid, boolean muted);

    public void onEngineChannelError(int errorCode);

    public void onOtherUserOffline(long uid, String zegoUid);

    public void onNetworkQuality(long uid, String zegoUid, int txQuality, int rxQuality);

    /**
     * The four RPS callbacks report add success, removal success, add failure, and an error with a
     * code.
     */
    public void onRPSAddSuccess();

    public void onRPSRemoveSuccess();

    public void onRPSAddFailure();

    public void onRPSError(int errorCode);

    public void onStreamidUpdate(String streamId);
}
