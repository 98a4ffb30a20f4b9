/*
 * Wraps one RTC engine, picked by type, to join, leave, mute and release a link call as an
 * audience member. The static block runs RtcEngineLoad.initEngines() before any constructor looks
 * up its engine, and each engine call is skipped if that lookup returned null. setAudienceListener
 * registers this module as the engine's listener and stores one LiveLinkCallListener. Each
 * supported engine callback is then relayed to that listener, and events are dropped while none is
 * set. Raw audio, sing, RPS and stream-id callbacks are ignored.
 */
package com.dorvinia.lizhifm.socialcontact;

import android.content.Context;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.audio.AudioSpeakerInfo;
import com.dorvinia.lizhifm.audio.BaseThirdRTC;
import com.dorvinia.lizhifm.audio.IRtcEngineListener;
import com.dorvinia.lizhifm.liveutilities.RtcEngineLoad;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class SocialContactAudienceModule implements IRtcEngineListener {

  private BaseThirdRTC mRtcEngine = null;
  /**
   * The constructor always overwrites this, so the default never takes effect.
   */
  private int mRtcType = RtcEngineLoad.TYPE_AGORA;
  private LiveLinkCallListener mLinkCallListener;
  private IRtcEngineListener mRtcEngineListener;

  static {
    RtcEngineLoad.initEngines();
  }
  public SocialContactAudienceModule(int rtcType) {
    this.mRtcType = rtcType;
    // May be null if no engine exists for the type; every method below then only logs and traces.
    mRtcEngine = RtcEngineLoad.getEngine(mRtcType);
  }

  /**
   * 加入连麦频道
   */
  public void joinChannel(Context context,String randomId ,int rtcType,byte[] rtcAccessSign, String channelKey, int rtcChannelId, String zegoSteamId) {
    BlockTracer2.enter(15933);
    Ln.d("SocialContactAudienceModule joinChannel channel = " + channelKey);
    Ln.d("SocialContactAudienceModule joinChannel agoraUid = " + rtcChannelId);
    Ln.d("SocialContactAudienceModule joinChannel zegoUid = " + zegoSteamId);
    if (mRtcEngine != null) {
      // The rtcType argument goes to initEngine, while the engine object was chosen by the
      // constructor's type. channelKey and rtcChannelId are used for both init and join.
      mRtcEngine.initEngine(context,true,randomId,null,rtcType,rtcAccessSign,false,channelKey,rtcChannelId,zegoSteamId);
      // The three mode setters run after initEngine and before joinLiveChannel, so they apply to
      // the engine instance that is about to join.
      mRtcEngine.setConnectSingMode(true);
      mRtcEngine.setSingRoles(false);
      mRtcEngine.setBroadcastMode(false);
      mRtcEngine.joinLiveChannel(channelKey, rtcChannelId);
    }
    BlockTracer2.exit(15933);
  }

  /**
   * 离开连麦频道
   */
  public void leaveChannel() {
    BlockTracer2.enter(15936);
    Ln.d("SocialContactAudienceModule leaveChannel ! ");
    if (mRtcEngine != null) {
      mRtcEngine.leaveLiveChannel();
    }
    BlockTracer2.exit(15936);
  }

  /**
   * 是否禁麦
   *
   * @param isMute
   */
  public void muteLocalVoice(boolean isMute) {
    BlockTracer2.enter(15934);
    Ln.d("SocialContactAudienceModule muteLocalAudio isMute = " + isMute);
    if (mRtcEngine != null) {
      mRtcEngine.muteLocalVoice(isMute);
    }
    BlockTracer2.exit(15934);
  }

  /***
   * 是否屏蔽所有远端用户媒体流
   * @param isMute
   */
  public void muteAllRemoteVoice(boolean isMute) {
    BlockTracer2.enter(15935);
    Ln.d("SocialContactAudienceModule muteAllRemoteAudio isMute = " + isMute);
    if (mRtcEngine != null) {
      mRtcEngine.muteALLRemoteVoice(isMute);
    }
    BlockTracer2.exit(15935);
  }

  /**
   * Every relay follows one pattern: trace enter, forward the arguments unchanged when a listener
   * is set, then trace exit with the same number.
   */
  @Override
  public void onAudioVolumeIndication(AudioSpeakerInfo[] audioSpeakerInfo, int totalVolume) {
    BlockTracer2.enter(15943);
    if (mLinkCallListener != null) {
      mLinkCallListener.onAudioVolumeIndication(audioSpeakerInfo, totalVolume);
    }
    BlockTracer2.exit(15943);
  }

  @Override
  public void onConnectionInterrupt() {
    BlockTracer2.enter(15940);
    if (mLinkCallListener != null) {
      mLinkCallListener.onConnectionInterrupt();
    }
    BlockTracer2.exit(15940);
  }

  @Override
  public void onEngineChannelError(int code) {
    BlockTracer2.enter(15941);
    if (mLinkCallListener != null) {
      mLinkCallListener.onEngineChannelError();
    }
    BlockTracer2.exit(15941);
  }

  @Override
  public void onError(int errCode) {
    BlockTracer2.enter(15953);
    if (mLinkCallListener != null) {
      mLinkCallListener.onError(errCode);
    }
    BlockTracer2.exit(15953);
  }

  @Override
  public void onJoinChannelSuccess(long id) {
    BlockTracer2.enter(15945);
    if (mLinkCallListener != null) {
      mLinkCallListener.onJoinChannelSuccess(id);
    }
    BlockTracer2.exit(15945);
  }

  @Override
  public void onLeaveChannelSuccess() {
    BlockTracer2.enter(15948);
    if (mLinkCallListener != null) {
      mLinkCallListener.onLeaveChannelSuccess();
    }
    BlockTracer2.exit(15948);
  }

  @Override
  public void onNetworkQuality(long id, String steamId, int txQuality, int rxQuality) {
    BlockTracer2.enter(15951);
    if (mLinkCallListener != null) {
      mLinkCallListener.onNetworkQuality(id, steamId, txQuality, rxQuality);
    }
    BlockTracer2.exit(15951);
  }

  @Override
  public void onOtherJoinChannelSuccess(long id, String steamId) {
    BlockTracer2.enter(15946);
    if (mLinkCallListener != null) {
      mLinkCallListener.onOtherJoinChannelSuccess(id, steamId);
    }
    BlockTracer2.exit(15946);
  }

  @Override
  public void onOtherUserOffline(long id, String steamId) {
    BlockTracer2.enter(15947);
    if (mLinkCallListener != null) {
      mLinkCallListener.onOtherUserOffline(id, steamId);
    }
    BlockTracer2.exit(15947);
  }

  @Override
  public void onRecordPermissionProhibited() {
    BlockTracer2.enter(15939);
    if (mLinkCallListener != null) {
      mLinkCallListener.onRecordPermissionProhibited();
    }
    BlockTracer2.exit(15939);
  }

  @Override
  public void onUserMuteAudio(long id, String steamId, boolean mute) {
    BlockTracer2.enter(15949);
    if (mLinkCallListener != null) {
      mLinkCallListener.onUserMuteAudio(id, steamId, mute);
    }
    BlockTracer2.exit(15949);
  }

  /**
   * Neither mRtcEngine nor the listener is cleared, so later calls still reach the same engine
   * object.
   */
  public void release() {
    BlockTracer2.enter(15937);
    Ln.d("SocialContactAudienceModule releaseChannel ! ");
    if (mRtcEngine != null) {
      mRtcEngine.liveEngineRelease();
    }
    BlockTracer2.exit(15937);
  }

  public void setAudienceListener(LiveLinkCallListener listener) {
    BlockTracer2.enter(15938);
    Ln.d("SocialContactAudienceModule setLiveLinkCallListener listener = " + listener);
    // mLinkCallListener starts as null, so a first call with null returns here without registering
    // with the engine. Calling again with the same listener is also a no-op.
    if (listener == mLinkCallListener) {
      // exit must be called before this early return so each enter stays paired with an exit.
      BlockTracer2.exit(15938);
      return;
    }
    if (mRtcEngine != null) {
      // The constructor does not register the module with the engine; in the shown code this is
      // the only place that does. It reruns whenever the listener changes, including a change to
      // null.
      mRtcEngine.setCallListener(this);
    }
    mLinkCallListener = listener;
    BlockTracer2.exit(15938);
  }

  @Override
  public void onAudioEffectFinished() {
    BlockTracer2.enter(15954);
    if (mLinkCallListener != null) {
      mLinkCallListener.onAudioEffectFinished();
    }
    BlockTracer2.exit(15954);
  }

  /**
   * PCM callbacks for local, remote and sing audio are left empty, so the audience module
   * processes none of these buffers.
   */
  @Override
  public void localSpeakerData(short[] data, int sampleRate) {

  }

  @Override
  public void remoteSpeakerData(short[] data, int sampleRate) {

  }

  @Override
  public void singEffectFinished() {

  }

  @Override
  public void singMixData(short[] data, int sampleRate) {

  }

  @Override
  public void singMusicData(short[] data, int sampleRate) {

  }

  @Override
  public void onRecvSideInfo(byte[] data) {
    BlockTracer2.enter(15957);
    if (mLinkCallListener != null) {
      mLinkCallListener.onRecvSideInfo(data);
    }
    BlockTracer2.exit(15957);
  }

  @Override
  public void onRecvSideInfoDelay(int delay) {
    BlockTracer2.enter(15956);
    if (mLinkCallListener != null) {
      mLinkCallListener.onRecvSideInfoDelay(delay);
    }
    BlockTracer2.exit(15956);
  }

  /**
   * Wave, stream id, USB recording and RPS events are ignored, since LiveLinkCallListener has no
   * matching methods.
   */
  @Override
  public void onRenderVolumeWave(int vol) {

  }

  @Override
  public void onStreamidUpdate(String steamId) {

  }

  @Override
  public void onUsbRecording() {

  }

  @Override
  public void onRPSAddFailure() {

  }

  @Override
  public void onRPSAddSuccess() {

  }

  @Override
  public void onRPSError(int errorCode) {

  }

  @Override
  public void onRPSRemoveSuccess() {

  }

  /**
   * This data callback is also discarded.
   */
  @Override
  public void localSpeakerZegoProcessData(short[] data, int sampleRate) {

  }
}
