/*
 * Callback contract for link-call events: engine errors, joining and leaving a channel, remote
 * users' presence, mute state, network quality, volume levels and side info. In the shown code
 * SocialContactAudienceModule calls it, relaying engine events to one registered implementation.
 */
package com.dorvinia.lizhifm.socialcontact;

import com.dorvinia.lizhifm.audio.AudioSpeakerInfo;

public interface LiveLinkCallListener {

  void onEngineInitError();

  void onEngineKeyError();

  /**
   * Takes no error code, so the module's forwarder drops the code the engine reports.
   */
  void onEngineChannelError();

  void onEngineSpeakError();

  void onRecordPermissionProhibited();

  void onConnectionInterrupt();

  void onLeaveChannelSuccess();

  void onJoinChannelSuccess(long uid);

  void onOtherJoinChannelSuccess(long uid, String channelId);

  void onOtherUserOffline(long uid, String channelId);

  void onUserMuteAudio(long uid, String channelId, boolean muted);

  void onNetworkQuality(long uid, String channelId, int txQuality, int rxQuality);

  void onError(int errCode);

  void onAudioEffectFinished();

  void onAudioVolumeIndication(AudioSpeakerInfo[] audioSpeakerInfo, int totalVolume);

  void onRecvSideInfo(byte[] sideInfo);

  void onRecvSideInfoDelay(int delay);
}
