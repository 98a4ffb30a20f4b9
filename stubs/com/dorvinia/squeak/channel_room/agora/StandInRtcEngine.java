// Stand-in for the Agora RTC engine (io.agora.rtc:full-sdk:3.4.0 is in the build, but its native engine
// can't load here, so RtcEngine.create returns null). AgoraEngine.initEngine takes this one when that
// happens: no audio is sent or played; joinChannel, leaveChannel and setClientRole answer through the
// event handler as a joined channel would, every other call does nothing and returns 0 (success),
// false or null. The method list is the served RtcEngine's abstract methods.
package com.dorvinia.squeak.channel_room.agora;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

public class StandInRtcEngine extends RtcEngine {

    private final IRtcEngineEventHandler handler;
    private int role = 2;

    public StandInRtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public int setChannelProfile(int p0) {
        return 0;
    }

    @Override
    public int setClientRole(int p0) {
        int old = role;
        role = p0;
        if (handler != null && old != p0) handler.onClientRoleChanged(old, p0);
        return 0;
    }

    @Override
    public int setClientRole(int p0, io.agora.rtc.models.ClientRoleOptions p1) {
        return 0;
    }

    @Override
    public int sendCustomReportMessage(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, int p4) {
        return 0;
    }

    @Override
    public int joinChannel(java.lang.String p0, java.lang.String p1, java.lang.String p2, int p3) {
        if (handler != null) handler.onJoinChannelSuccess(p1, p3, 0);
        return 0;
    }

    @Override
    public int joinChannel(java.lang.String p0, java.lang.String p1, java.lang.String p2, int p3, io.agora.rtc.models.ChannelMediaOptions p4) {
        return 0;
    }

    @Override
    public int switchChannel(java.lang.String p0, java.lang.String p1) {
        return 0;
    }

    @Override
    public int switchChannel(java.lang.String p0, java.lang.String p1, io.agora.rtc.models.ChannelMediaOptions p2) {
        return 0;
    }

    @Override
    public int leaveChannel() {
        if (handler != null) handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
        return 0;
    }

    @Override
    public int renewToken(java.lang.String p0) {
        return 0;
    }

    @Override
    public int registerLocalUserAccount(java.lang.String p0, java.lang.String p1) {
        return 0;
    }

    @Override
    public int joinChannelWithUserAccount(java.lang.String p0, java.lang.String p1, java.lang.String p2) {
        return 0;
    }

    @Override
    public int joinChannelWithUserAccount(java.lang.String p0, java.lang.String p1, java.lang.String p2, io.agora.rtc.models.ChannelMediaOptions p3) {
        return 0;
    }

    @Override
    public int setCloudProxy(int p0) {
        return 0;
    }

    @Override
    public int getUserInfoByUserAccount(java.lang.String p0, io.agora.rtc.models.UserInfo p1) {
        return 0;
    }

    @Override
    public int getUserInfoByUid(int p0, io.agora.rtc.models.UserInfo p1) {
        return 0;
    }

    @Override
    public int enableWebSdkInteroperability(boolean p0) {
        return 0;
    }

    @Override
    public int getConnectionState() {
        return 0;
    }

    @Override
    public int enableRemoteSuperResolution(int p0, boolean p1) {
        return 0;
    }

    @Override
    public int enableAudio() {
        return 0;
    }

    @Override
    public int disableAudio() {
        return 0;
    }

    @Override
    public int pauseAudio() {
        return 0;
    }

    @Override
    public int resumeAudio() {
        return 0;
    }

    @Override
    public int setAudioProfile(int p0, int p1) {
        return 0;
    }

    @Override
    public int setHighQualityAudioParameters(boolean p0, boolean p1, boolean p2) {
        return 0;
    }

    @Override
    public int adjustRecordingSignalVolume(int p0) {
        return 0;
    }

    @Override
    public int adjustPlaybackSignalVolume(int p0) {
        return 0;
    }

    @Override
    public int enableAudioVolumeIndication(int p0, int p1, boolean p2) {
        return 0;
    }

    @Override
    public int enableAudioQualityIndication(boolean p0) {
        return 0;
    }

    @Override
    public int enableLocalAudio(boolean p0) {
        return 0;
    }

    @Override
    public int muteLocalAudioStream(boolean p0) {
        return 0;
    }

    @Override
    public int muteRemoteAudioStream(int p0, boolean p1) {
        return 0;
    }

    @Override
    public int adjustUserPlaybackSignalVolume(int p0, int p1) {
        return 0;
    }

    @Override
    public int muteAllRemoteAudioStreams(boolean p0) {
        return 0;
    }

    @Override
    public int setDefaultMuteAllRemoteAudioStreams(boolean p0) {
        return 0;
    }

    @Override
    public int enableVideo() {
        return 0;
    }

    @Override
    public int disableVideo() {
        return 0;
    }

    @Override
    public int setVideoProfile(int p0, boolean p1) {
        return 0;
    }

    @Override
    public int setVideoProfile(int p0, int p1, int p2, int p3) {
        return 0;
    }

    @Override
    public int setVideoEncoderConfiguration(io.agora.rtc.video.VideoEncoderConfiguration p0) {
        return 0;
    }

    @Override
    public int setCameraCapturerConfiguration(io.agora.rtc.video.CameraCapturerConfiguration p0) {
        return 0;
    }

    @Override
    public int setupLocalVideo(io.agora.rtc.video.VideoCanvas p0) {
        return 0;
    }

    @Override
    public int setupRemoteVideo(io.agora.rtc.video.VideoCanvas p0) {
        return 0;
    }

    @Override
    public int setLocalRenderMode(int p0) {
        return 0;
    }

    @Override
    public int setLocalRenderMode(int p0, int p1) {
        return 0;
    }

    @Override
    public int setRemoteRenderMode(int p0, int p1) {
        return 0;
    }

    @Override
    public int setRemoteRenderMode(int p0, int p1, int p2) {
        return 0;
    }

    @Override
    public int startPreview() {
        return 0;
    }

    @Override
    public int stopPreview() {
        return 0;
    }

    @Override
    public int enableLocalVideo(boolean p0) {
        return 0;
    }

    @Override
    public int muteLocalVideoStream(boolean p0) {
        return 0;
    }

    @Override
    public int muteRemoteVideoStream(int p0, boolean p1) {
        return 0;
    }

    @Override
    public int muteAllRemoteVideoStreams(boolean p0) {
        return 0;
    }

    @Override
    public int setDefaultMuteAllRemoteVideoStreams(boolean p0) {
        return 0;
    }

    @Override
    public int setBeautyEffectOptions(boolean p0, io.agora.rtc.video.BeautyOptions p1) {
        return 0;
    }

    @Override
    public int setDefaultAudioRoutetoSpeakerphone(boolean p0) {
        return 0;
    }

    @Override
    public int setEnableSpeakerphone(boolean p0) {
        return 0;
    }

    @Override
    public boolean isSpeakerphoneEnabled() {
        return false;
    }

    @Override
    public int enableInEarMonitoring(boolean p0) {
        return 0;
    }

    @Override
    public int setInEarMonitoringVolume(int p0) {
        return 0;
    }

    @Override
    public int useExternalAudioDevice() {
        return 0;
    }

    @Override
    public int setLocalVoicePitch(double p0) {
        return 0;
    }

    @Override
    public int setLocalVoiceEqualization(int p0, int p1) {
        return 0;
    }

    @Override
    public int setLocalVoiceReverb(int p0, int p1) {
        return 0;
    }

    @Override
    public int setLocalVoiceChanger(int p0) {
        return 0;
    }

    @Override
    public int setLocalVoiceReverbPreset(int p0) {
        return 0;
    }

    @Override
    public int setAudioEffectPreset(int p0) {
        return 0;
    }

    @Override
    public int setVoiceBeautifierPreset(int p0) {
        return 0;
    }

    @Override
    public int setVoiceConversionPreset(int p0) {
        return 0;
    }

    @Override
    public int setAudioEffectParameters(int p0, int p1, int p2) {
        return 0;
    }

    @Override
    public int setVoiceBeautifierParameters(int p0, int p1, int p2) {
        return 0;
    }

    @Override
    public int enableDeepLearningDenoise(boolean p0) {
        return 0;
    }

    @Override
    public int enableSoundPositionIndication(boolean p0) {
        return 0;
    }

    @Override
    public int setRemoteVoicePosition(int p0, double p1, double p2) {
        return 0;
    }

    @Override
    public int startAudioMixing(java.lang.String p0, boolean p1, boolean p2, int p3, int p4) {
        return 0;
    }

    @Override
    public int startAudioMixing(java.lang.String p0, boolean p1, boolean p2, int p3) {
        return 0;
    }

    @Override
    public int stopAudioMixing() {
        return 0;
    }

    @Override
    public int pauseAudioMixing() {
        return 0;
    }

    @Override
    public int resumeAudioMixing() {
        return 0;
    }

    @Override
    public int adjustAudioMixingVolume(int p0) {
        return 0;
    }

    @Override
    public int adjustAudioMixingPlayoutVolume(int p0) {
        return 0;
    }

    @Override
    public int adjustAudioMixingPublishVolume(int p0) {
        return 0;
    }

    @Override
    public int getAudioMixingPlayoutVolume() {
        return 0;
    }

    @Override
    public int getAudioMixingPublishVolume() {
        return 0;
    }

    @Override
    public int getAudioMixingDuration() {
        return 0;
    }

    @Override
    public int getAudioMixingDuration(java.lang.String p0) {
        return 0;
    }

    @Override
    public int getAudioMixingCurrentPosition() {
        return 0;
    }

    @Override
    public int setAudioMixingPosition(int p0) {
        return 0;
    }

    @Override
    public int setAudioMixingPitch(int p0) {
        return 0;
    }

    @Override
    public io.agora.rtc.IAudioEffectManager getAudioEffectManager() {
        return null;
    }

    @Override
    public int startAudioRecording(java.lang.String p0, int p1) {
        return 0;
    }

    @Override
    public int startAudioRecording(java.lang.String p0, int p1, int p2) {
        return 0;
    }

    @Override
    public int startAudioRecording(io.agora.rtc.audio.AudioRecordingConfiguration p0) {
        return 0;
    }

    @Override
    public int stopAudioRecording() {
        return 0;
    }

    @Override
    public int startEchoTest() {
        return 0;
    }

    @Override
    public int startEchoTest(int p0) {
        return 0;
    }

    @Override
    public int stopEchoTest() {
        return 0;
    }

    @Override
    public int enableLastmileTest() {
        return 0;
    }

    @Override
    public int disableLastmileTest() {
        return 0;
    }

    @Override
    public int startLastmileProbeTest(io.agora.rtc.internal.LastmileProbeConfig p0) {
        return 0;
    }

    @Override
    public int stopLastmileProbeTest() {
        return 0;
    }

    @Override
    public int setVideoSource(io.agora.rtc.mediaio.IVideoSource p0) {
        return 0;
    }

    @Override
    public int setLocalVideoRenderer(io.agora.rtc.mediaio.IVideoSink p0) {
        return 0;
    }

    @Override
    public int setRemoteVideoRenderer(int p0, io.agora.rtc.mediaio.IVideoSink p1) {
        return 0;
    }

    @Override
    public int setExternalAudioSink(boolean p0, int p1, int p2) {
        return 0;
    }

    @Override
    public int pullPlaybackAudioFrame(byte[] p0, int p1) {
        return 0;
    }

    @Override
    public int setExternalAudioSource(boolean p0, int p1, int p2) {
        return 0;
    }

    @Override
    public int pushExternalAudioFrame(byte[] p0, long p1) {
        return 0;
    }

    @Override
    public void setExternalVideoSource(boolean p0, boolean p1, boolean p2) {
    }

    @Override
    public boolean pushExternalVideoFrame(io.agora.rtc.video.AgoraVideoFrame p0) {
        return false;
    }

    @Override
    public boolean isTextureEncodeSupported() {
        return false;
    }

    @Override
    public int registerAudioFrameObserver(io.agora.rtc.IAudioFrameObserver p0) {
        return 0;
    }

    @Override
    public int setRecordingAudioFrameParameters(int p0, int p1, int p2, int p3) {
        return 0;
    }

    @Override
    public int setPlaybackAudioFrameParameters(int p0, int p1, int p2, int p3) {
        return 0;
    }

    @Override
    public int setMixedAudioFrameParameters(int p0, int p1) {
        return 0;
    }

    @Override
    public int addVideoWatermark(io.agora.rtc.video.AgoraImage p0) {
        return 0;
    }

    @Override
    public int addVideoWatermark(java.lang.String p0, io.agora.rtc.video.WatermarkOptions p1) {
        return 0;
    }

    @Override
    public int clearVideoWatermarks() {
        return 0;
    }

    @Override
    public int setRemoteUserPriority(int p0, int p1) {
        return 0;
    }

    @Override
    public int setLocalPublishFallbackOption(int p0) {
        return 0;
    }

    @Override
    public int setRemoteSubscribeFallbackOption(int p0) {
        return 0;
    }

    @Override
    public int enableDualStreamMode(boolean p0) {
        return 0;
    }

    @Override
    public int setRemoteVideoStreamType(int p0, int p1) {
        return 0;
    }

    @Override
    public int setRemoteDefaultVideoStreamType(int p0) {
        return 0;
    }

    @Override
    public int setEncryptionSecret(java.lang.String p0) {
        return 0;
    }

    @Override
    public int setEncryptionMode(java.lang.String p0) {
        return 0;
    }

    @Override
    public int enableEncryption(boolean p0, io.agora.rtc.internal.EncryptionConfig p1) {
        return 0;
    }

    @Override
    public int addInjectStreamUrl(java.lang.String p0, io.agora.rtc.live.LiveInjectStreamConfig p1) {
        return 0;
    }

    @Override
    public int removeInjectStreamUrl(java.lang.String p0) {
        return 0;
    }

    @Override
    public int addPublishStreamUrl(java.lang.String p0, boolean p1) {
        return 0;
    }

    @Override
    public int removePublishStreamUrl(java.lang.String p0) {
        return 0;
    }

    @Override
    public int setLiveTranscoding(io.agora.rtc.live.LiveTranscoding p0) {
        return 0;
    }

    @Override
    public int createDataStream(boolean p0, boolean p1) {
        return 0;
    }

    @Override
    public int createDataStream(io.agora.rtc.models.DataStreamConfig p0) {
        return 0;
    }

    @Override
    public int sendStreamMessage(int p0, byte[] p1) {
        return 0;
    }

    @Override
    public int setVideoQualityParameters(boolean p0) {
        return 0;
    }

    @Override
    public int setLocalVideoMirrorMode(int p0) {
        return 0;
    }

    @Override
    public int switchCamera() {
        return 0;
    }

    @Override
    public boolean isCameraZoomSupported() {
        return false;
    }

    @Override
    public boolean isCameraTorchSupported() {
        return false;
    }

    @Override
    public boolean isCameraFocusSupported() {
        return false;
    }

    @Override
    public boolean isCameraExposurePositionSupported() {
        return false;
    }

    @Override
    public boolean isCameraAutoFocusFaceModeSupported() {
        return false;
    }

    @Override
    public int setCameraZoomFactor(float p0) {
        return 0;
    }

    @Override
    public float getCameraMaxZoomFactor() {
        return 0;
    }

    @Override
    public int setCameraFocusPositionInPreview(float p0, float p1) {
        return 0;
    }

    @Override
    public int setCameraExposurePosition(float p0, float p1) {
        return 0;
    }

    @Override
    public int enableFaceDetection(boolean p0) {
        return 0;
    }

    @Override
    public int setCameraTorchOn(boolean p0) {
        return 0;
    }

    @Override
    public int setCameraAutoFocusFaceModeEnabled(boolean p0) {
        return 0;
    }

    @Override
    public java.lang.String getCallId() {
        return null;
    }

    @Override
    public int rate(java.lang.String p0, int p1, java.lang.String p2) {
        return 0;
    }

    @Override
    public int complain(java.lang.String p0, java.lang.String p1) {
        return 0;
    }

    @Override
    public int setLogFile(java.lang.String p0) {
        return 0;
    }

    @Override
    public int setLogFilter(int p0) {
        return 0;
    }

    @Override
    public int setLogFileSize(int p0) {
        return 0;
    }

    @Override
    public java.lang.String uploadLogFile() {
        return null;
    }

    @Override
    public long getNativeHandle() {
        return 0;
    }

    @Override
    public boolean enableHighPerfWifiMode(boolean p0) {
        return false;
    }

    @Override
    public void monitorHeadsetEvent(boolean p0) {
    }

    @Override
    public void monitorBluetoothHeadsetEvent(boolean p0) {
    }

    @Override
    public void setPreferHeadset(boolean p0) {
    }

    @Override
    public int setParameters(java.lang.String p0) {
        return 0;
    }

    @Override
    public java.lang.String getParameter(java.lang.String p0, java.lang.String p1) {
        return null;
    }

    @Override
    public int registerMediaMetadataObserver(io.agora.rtc.IMetadataObserver p0, int p1) {
        return 0;
    }

    @Override
    public int setLogWriter(io.agora.rtc.ILogWriter p0) {
        return 0;
    }

    @Override
    public int releaseLogWriter() {
        return 0;
    }

    @Override
    public int startChannelMediaRelay(io.agora.rtc.video.ChannelMediaRelayConfiguration p0) {
        return 0;
    }

    @Override
    public int stopChannelMediaRelay() {
        return 0;
    }

    @Override
    public int updateChannelMediaRelay(io.agora.rtc.video.ChannelMediaRelayConfiguration p0) {
        return 0;
    }

    @Override
    public int startDumpVideoReceiveTrack(int p0, java.lang.String p1) {
        return 0;
    }

    @Override
    public int stopDumpVideoReceiveTrack() {
        return 0;
    }

    @Override
    public io.agora.rtc.RtcChannel createRtcChannel(java.lang.String p0) {
        return null;
    }
}
