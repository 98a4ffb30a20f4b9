/*
 * Callback contract for voice channel events: errors, join and leave for this user and others,
 * mute and offline changes, speaker volumes, network quality, received side info and its delay,
 * recording permission and USB recording, effect completion and song saving. An implementation is
 * passed to SocialContactRtcModule.setConnectListener, which hands it to the audition object.
 */
package com.dorvinia.lizhifm.socialcontact;

import com.dorvinia.lizhifm.audio.AudioSpeakerInfo;

public interface SocialContactVoiceListener {
    public void onError(int err);

    public void onEngineChannelError(int err);

    public void onJoinChannelSuccess(long uid);

    public void onOtherJoinChannelSuccess(long uid, String streamId);

    public void onLeaveChannelSuccess();

    public void onUserMuteAudio(long uid, String streamID, boolean muted);

    public void onOtherUserOffline(long uid, String streamID);

    public void onAudioEffectFinished();

    public void onAudioVolumeIndication(AudioSpeakerInfo[] speakers, int totalVolume);

    public void onStreamidUpdate(String streamId);

    public void onConnectionInterrupt();

    public void onNetworkQuality(long uid, String streamID, int downQuality, int upQuality);

    public void onRecvSideInfo(byte[] sideInfo);

    public void onRecvSideInfoDelay(int delayTime);

    public void onRecordPermissionProhibited();

    public void onUsbRecording();

    public void onSongSaveFinish();

    public void onSongSaveError();
}
