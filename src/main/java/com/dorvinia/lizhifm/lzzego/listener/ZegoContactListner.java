/*
 * A reduced contact callback set in which other users are identified by uid alone, with no account
 * strings, and channel errors carry one int; there are no side info callbacks.
 */
package com.dorvinia.lizhifm.lzzego.listener;

import com.dorvinia.lizhifm.liveutilities.AudioSpeakerInfo;

public interface ZegoContactListner {
    void onRecordPermissionProhibited();
    void onEngineChannelError(int something);
    void onAudioEffectFinished();
    void onJoinChannelSuccess(int uid);

    void onLeaveChannelSuccess();

    void onConnectionInterrupt();

    void onOtherJoinChannelSuccess(int uid);

    void onUserMuteAudio(int uid, boolean mute);

    void onOtherUserOffline(int uid);

    void onError(int errorCode);

    void onAudioVolumeIndication(AudioSpeakerInfo[] speakers, int totalVolume);

    void onNetworkQuality(int uid, int txQuality, int rxQuality);
}
