/*
 * Callbacks for a live link-call audio engine user: permission and engine errors, a general error
 * code, joining and leaving a channel for this user and others, mute changes, side info and its
 * delay, effect completion, token expiry, volume and network quality per uid and account.
 */
package com.dorvinia.lizhifm.lzzego.listener;

import com.dorvinia.lizhifm.liveutilities.AudioSpeakerInfo;

public interface LiveLinkCallListener {
    void onRecordPermissionProhibited();

    void onEngineInitError();

    void onEngineChannelError();

    void onEngineSpeakError();

    void onEngineKeyError();

    void onError(int errorCode);

    void onJoinChannelSuccess(int uid);

    void onLeaveChannelSuccess();

    void onConnectionInterrupt();

    void onRecvSideInfo(byte[] sideInfo);

    void onRecvSideInfoDelay(int delay);

    void onAudioEffectFinished();

    void onOtherJoinChannelSuccess(int uid, String account);

    void onOtherUserOffline(int uid, String account);

    void onUserMuteAudio(int uid, String account, boolean mute);

    void onTokenWillExpire();

    void onAudioVolumeIndication(AudioSpeakerInfo[] speakers, int totalVolume);

    void onNetworkQuality(int uid, String account, int txQuality, int rxQuality);
}
