/*
 * Callbacks in the same family as LiveLinkCallListener, adding stream id updates, song save
 * results and USB recording. Here a channel error carries one int, and there are no separate init,
 * speak or key error callbacks or token expiry callback.
 */
package com.dorvinia.lizhifm.lzzego.listener;

import com.dorvinia.lizhifm.liveutilities.AudioSpeakerInfo;

/**
 * 与zego sdk的中转层
 */
public interface SocialContactVoiceListener {
    void onStreamidUpdate(String streamid);
    void onRecordPermissionProhibited();
    void onEngineChannelError(int something);
    void onSongSaveFinish();
    void onSongSaveError();
    void onAudioEffectFinished();
    void onRecvSideInfo(byte[] sideInfo);
    void onRecvSideInfoDelay(int delay);
    void onUsbRecording();
    void onJoinChannelSuccess(int uid);

    void onLeaveChannelSuccess();

    void onConnectionInterrupt();

    void onOtherJoinChannelSuccess(int uid,String account);

    void onUserMuteAudio(int uid,String account, boolean mute);

    void onOtherUserOffline(int uid,String account);

    void onError(int errorCode);

    void onAudioVolumeIndication(AudioSpeakerInfo[] speakers, int totalVolume);

    void onNetworkQuality(int uid,String account, int txQuality, int rxQuality);
}
