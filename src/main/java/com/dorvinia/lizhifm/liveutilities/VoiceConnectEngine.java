/*
 * Wraps an Agora RtcEngine for voice-connect calls: initEngine gets the engine, registers this
 * object for its events and applies default settings, and most control methods then forward to it,
 * doing nothing or returning -1 or 0 while no engine exists. Engine events go to two static
 * listeners, callListener and mobileLiveLinkListener, so the listeners and the sing-mode flags are
 * shared by every instance. Join and leave events are gated by isChannelIn under mLock:
 * joinLiveChannel clears it and leaveLiveChannel sets it. Each callback forwards only when the
 * flag is in the expected state, then flips it. In sing mode, isSingBroadcaster picks which single
 * listener hears join and leave.
 */
package com.dorvinia.lizhifm.liveutilities;

import android.content.Context;

import com.dorvinia.lizhifm.agora.LZRtcEngine;
import com.dorvinia.lizhifm.agora.LZRtcEngineEventHandler;
import com.dorvinia.lizhifm.livebroadcast.LiveBroadcastEngine;
import com.dorvinia.lizhifm.lzzego.listener.LiveLinkCallListener;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.utilities.VivoKTVHelper;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

public class VoiceConnectEngine extends LZRtcEngineEventHandler
        implements AgoraPacketProcessing.ReceiveCallBack {

    /**
     * Public and static; joinLiveChannel clears it, and every path through onLeaveChannel sets it,
     * whether or not a listener was told.
     */
    public static boolean isLeaveChannel = false;
    /**
     * Gate for the join and leave callbacks: false means a join success is still to be reported,
     * true means a leave is.
     */
    private static boolean isChannelIn = false;
    /**
     * Both sing flags default to false and are read inside the join and leave callbacks, so they
     * need to be set before joinLiveChannel or leaveLiveChannel to take effect.
     */
    private static boolean isSingMode = false;
    private static boolean isSingBroadcaster = false;

    private int mLiveDuration = 1000;

    /**
     * Static, so setting a listener through any instance replaces it for all instances.
     */
    private static LiveLinkCallListener callListener;

    private static LiveBroadcastEngine.LiveVoiceConnectListener mobileLiveLinkListener;
    private RtcEngine mRtcEngine = null;
    private boolean isSpeakerMode = true;
    /**
     * Zero-length array used only as the monitor for onJoinChannelSuccess and onLeaveChannel.
     */
    private byte[] mLock = new byte[0];

    /**
     * Taken once at construction from the application context; setEarMonitor and liveEngineRelease
     * use its isDeviceSupportKaraoke result to choose between the helper and the engine.
     */
    VivoKTVHelper vivoHelper = VivoKTVHelper.getInstance(ApplicationContext.getContext());
    /**
     * Records the last requested ear-monitor state, not whether anything was actually applied.
     */
    private Boolean mIsMonitor = false;
    private String mChannel = null;

    public void setLiveLinkListener(LiveLinkCallListener listner) {
        Ln.d("VoiceConnectEngine setLiveLinkListener listner = " + listner);
        callListener = listner;
    }

    public void setMobileConnectListener(LiveBroadcastEngine.LiveVoiceConnectListener listner) {
        Ln.d("VoiceConnectEngine setMobileConnectListener listner = " + listner);
        mobileLiveLinkListener = listner;
    }

    /**
     * 每隔interval毫秒回调一次连麦声音幅度
     */
    public void setConnectVolumeCallbcakTime(int interval) {
        // Ignored before initEngine; the smoothing value 3 and the false flag match initEngine, so
        // only the interval changes, e.g. 500 gives about two reports a second instead of one.
        if (mRtcEngine != null) {
            mRtcEngine.enableAudioVolumeIndication(interval, 3, false);
        }
    }

    /**
     * Has to run before the other methods, which check mRtcEngine and otherwise do nothing; the
     * handler is added before any join so join, leave and volume events reach this object.
     */
    public void initEngine(Context context, String vendorKey) {
        Ln.e("VoiceConnectEngine initEngine !");
        LZRtcEngine engine = LZRtcEngine.getInstance(vendorKey);
        engine.addEventHandler(this);
        mRtcEngine = engine.getRtcEngine();
        mRtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
        // Default volume report interval of 1000 ms, changeable later through
        // setConnectVolumeCallbcakTime.
        mRtcEngine.enableAudioVolumeIndication(1000, 3, false);
        mRtcEngine.setChannelProfile(1);
        mRtcEngine.setClientRole(1);
        mRtcEngine.setLogFile("mnt/sdcard/183/agora.log");
    }

    public void setBroadcastMode(boolean isBroadcastMode) {
        Ln.d("VoiceConnectEngine setBroadcastMode isBroadcastMode = " + isBroadcastMode);
        // The true branch also sets 44100 Hz mono frames of 512 samples per callback (about 11.6
        // ms each) for recording and playback; the false branch only changes the role and leaves
        // those settings as they were.
        if (isBroadcastMode && mRtcEngine != null) {
            mRtcEngine.setClientRole(1);
            mRtcEngine.setRecordingAudioFrameParameters(44100, 1, 2, 512);
            mRtcEngine.setPlaybackAudioFrameParameters(44100, 1, 2, 512);
            mRtcEngine.setAudioProfile(4, 0);
        } else if (mRtcEngine != null) {
            mRtcEngine.setClientRole(2);
        }
    }

    public void renewToken(String token) {
        Ln.d("VoiceConnectEngine renewToken token = " + token);
        if (mRtcEngine != null) {
            mRtcEngine.renewToken(token);
        }
    }

    /**
     * 获取声网内核指针
     */
    public long getEngineHandle() {
        Ln.d("VoiceConnectEngine getEngineHandle ! ");
        // Callers get 0 when initEngine has not run, so 0 means there is no engine.
        return mRtcEngine != null ? mRtcEngine.getNativeHandle() : 0;
    }

    /**
     * 设置内核是否开启低延迟模式
     */
    public void setLowLatencyMode(boolean isLowLatencyMode) {
        Ln.d("VoiceConnectEngine setLowLatencyMode isLowLatencyMode = " + isLowLatencyMode);
        if (isLowLatencyMode) {
            mRtcEngine.setParameters("{\"che.audio.enable.androidlowlatencymode\": true}");
        } else {
            mRtcEngine.setParameters("{\"che.audio.enable.androidlowlatencymode\": false}");
        }
    }

    /**
     * 设置是否开启耳返
     */
    public void setEarMonitor(boolean isMonitor) {
        Ln.e("VoiceConnectEngine setEarMonitor isMonitor = " + isMonitor);
        Ln.e("VoiceConnectEngine vivoHelper isDeviceSupportKaraoke = " + vivoHelper.isDeviceSupportKaraoke());
        // The on and off branches test the same helper condition, so turning monitoring off closes
        // the helper device or clears the engine parameter, whichever turning it on used.
        if (isMonitor) {
            if (vivoHelper != null && vivoHelper.isDeviceSupportKaraoke()){
                Ln.d("VoiceConnectEngine setEarMonitor vivoHelper isMonitor = " + isMonitor);
                vivoHelper.setVoiceOutParam(0);
                vivoHelper.setCustomMode(2);
                vivoHelper.setPlayFeedbackParam(1);
                vivoHelper.setMicVolParam(15);
                vivoHelper.setExtSpeakerParam(0);
                vivoHelper.openKTVDevice();
            } else {
                Ln.d("VoiceConnectEngine setEarMonitor mRtcEngine isMonitor = " + isMonitor);
                if (mRtcEngine != null){
                    mRtcEngine.setParameters("{\"che.audio.headset.monitoring\": true}");
                }
            }
        } else {
            if (vivoHelper != null && vivoHelper.isDeviceSupportKaraoke()) {
                Ln.d("VoiceConnectEngine setEarMonitor vivoHelper isMonitor = " + isMonitor);
                vivoHelper.closeKTVDevice();
            } else {
                Ln.d("VoiceConnectEngine setEarMonitor mRtcEngine isMonitor = " + isMonitor);
                if (mRtcEngine != null){
                    mRtcEngine.setParameters("{\"che.audio.headset.monitoring\": false}");
                }
            }
        }
        // Stored even when neither path applied anything, for example when the engine is null on
        // the engine path.
        mIsMonitor = isMonitor;
    }

    public boolean isEarMonitoring(){
        return mIsMonitor;
    }

    public void joinLiveChannel(String token, String channelName, int uid) {
        Ln.d("VoiceConnectEngine joinLiveChannel channelName = " + channelName);
        mChannel = channelName;
        // Cleared before joining so that the coming onJoinChannelSuccess is forwarded; this flag
        // and isLeaveChannel are reset even when the join is skipped because the engine or
        // channelName is null.
        isChannelIn = false;
        if (mRtcEngine != null && channelName != null) {
            mRtcEngine.joinChannel(token, channelName, null, uid);
        }
        isLeaveChannel = false;
    }

    public void leaveLiveChannel() {
        Ln.d("VoiceConnectEngine leaveLiveChannel !");
        // Set before leaving so that onLeaveChannel forwards the leave even if no join success was
        // ever received.
        isChannelIn = true;
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
    }

    public void muteALLRemoteVoice(boolean isMute) {
        Ln.d("VoiceConnectEngine muteALLRemote isMute = " + isMute);
        if (mRtcEngine != null) {
            mRtcEngine.muteAllRemoteAudioStreams(isMute);
        }
    }

    /**
     * 静音或取消静音本地音频流
     */
    public void muteLocalVoice(boolean isMute) {
        Ln.d("VoiceConnectEngine muteLocal isMute = " + isMute);
        if (mRtcEngine != null) {
            mRtcEngine.muteLocalAudioStream(isMute);
        }
    }

    public void setSingRoles(boolean isBroadcaster) {
        // Only records the role; onJoinChannelSuccess and onLeaveChannel read it, and only while
        // sing mode is on.
        isSingBroadcaster = isBroadcaster;
    }

    /**
     * true 表示打开扬声器（默认），false 表示打开听筒。
     */
    public void setConnectMode(boolean isSpeaker) {
        Ln.d("VoiceConnectEngine setConnectMode isSpeaker = " + isSpeaker);
        if (mRtcEngine != null) {
            mRtcEngine.setEnableSpeakerphone(isSpeaker);
        }
        // Updated even without an engine, so isSpeakerMode reports the requested route.
        isSpeakerMode = isSpeaker;
    }

    public boolean isSpeakerMode() {
        return isSpeakerMode;
    }

    /**
     * 释放资源，需要手动调用
     */
    public void liveEngineRelease() {
        Ln.d("VoiceConnectEngine liveEngineRelease !");
        // Does not leave the channel or touch the engine itself; it only turns off sing-mode ear
        // monitoring (and, on the engine path, low-latency mode), and only when sing mode is on.
        // It then resets the static sing flag for all instances.
        if (isSingMode) {
            if (vivoHelper != null && vivoHelper.isDeviceSupportKaraoke()) {
                vivoHelper.closeKTVDevice();
            } else {
                if (mRtcEngine != null) {
                    mRtcEngine.setParameters("{\"che.audio.headset.monitoring\": false}");
                    mRtcEngine.setParameters("{\"che.audio.enable.androidlowlatencymode\": false}");
                }
            }
        }
        mIsMonitor = false;
        isSingMode = false;
    }

    /**
     * 是否是唱歌模式，默认false
     */
    public void setConnectSingMode(boolean isConnectSingMode) {
        Ln.d("VoiceConnectEngine setConnectSingMode isSingMode " + isConnectSingMode);
        // Only sets the static flag, which selects a single listener in the join and leave
        // callbacks and decides whether liveEngineRelease undoes monitoring.
        isSingMode = isConnectSingMode;
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        synchronized (mLock) {
            // Worked example: in sing mode with isSingBroadcaster true and both listeners set, the
            // callListener branch is skipped, mobileLiveLinkListener gets the uid, and the method
            // returns after setting the flag. Outside sing mode both listeners get it,
            // callListener first.
            if (!isChannelIn) {
                Ln.d("VoiceConnectEngine onJoinChannelSuccess mobileLiveLinkListener " + mobileLiveLinkListener);
                Ln.d("VoiceConnectEngine onJoinChannelSuccess callListener " + callListener);
                if (callListener != null) {
                    if (isSingMode) {
                        if (!isSingBroadcaster) {
                            callListener.onJoinChannelSuccess(uid);
                            isChannelIn = true;
                            return;
                        }
                    } else {
                        callListener.onJoinChannelSuccess(uid);
                    }
                }
                if (mobileLiveLinkListener != null) {
                    if (isSingMode) {
                        if (isSingBroadcaster) {
                            mobileLiveLinkListener.onJoinChannelSuccess(uid);
                            isChannelIn = true;
                            return;
                        }
                    } else {
                        mobileLiveLinkListener.onJoinChannelSuccess(uid);
                    }
                }
            }
            // Reached after a non-sing dispatch, or when the flag was already true; either way,
            // repeats are ignored until joinLiveChannel clears it.
            isChannelIn = true;
        }
    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
        synchronized (mLock) {
            // Mirrors onJoinChannelSuccess with the order reversed: mobileLiveLinkListener is
            // tried first, and in sing mode the broadcaster case goes to it and the other case to
            // callListener. Each early return sets both flags exactly as the end of the method
            // does.
            if (isChannelIn) {
                Ln.d("VoiceConnectEngine onLeaveChannel mobileLiveLinkListener " + mobileLiveLinkListener);
                Ln.d("VoiceConnectEngine onLeaveChannel callListener " + callListener);
                if (mobileLiveLinkListener != null) {
                    if (isSingMode) {
                        if (isSingBroadcaster) {
                            mobileLiveLinkListener.onLeaveChannelSuccess();
                            isLeaveChannel = true;
                            isChannelIn = false;
                            return;
                        }
                    } else {
                        mobileLiveLinkListener.onLeaveChannelSuccess();
                    }
                }
                if (callListener != null) {
                    if (isSingMode) {
                        if (!isSingBroadcaster) {
                            callListener.onLeaveChannelSuccess();
                            isLeaveChannel = true;
                            isChannelIn = false;
                            return;
                        }
                    } else {
                        callListener.onLeaveChannelSuccess();
                    }
                }
            }
            // Set even when no listener was told, so the next leave is ignored until
            // joinLiveChannel and this callback run again.
            isLeaveChannel = true;
            isChannelIn = false;
        }
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        if (stats != null) {
            // totalDuration is scaled by 1000, e.g. 12 becomes 12000; the field starts at 1000.
            mLiveDuration = stats.totalDuration * 1000;
        }
    }

    @Override
    public void onConnectionInterrupted() {
        Ln.d("VoiceConnectEngine onConnectionInterrupted !");
    }

    @Override
    public void onConnectionLost() {
        // Only a lost connection reaches the listeners as onConnectionInterrupt;
        // onConnectionInterrupted above only logs.
        Ln.d("VoiceConnectEngine onConnectionLost !");
        if (callListener != null) {
            callListener.onConnectionInterrupt();
        }
        if (mobileLiveLinkListener != null) {
            mobileLiveLinkListener.onConnectionInterrupt();
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        Ln.d("VoiceConnectEngine onUserJoined uid = " + uid);
        if (callListener != null) {
            // callListener's variant takes a second argument, which this engine always passes as
            // null; the mobile listener receives just the uid.
            callListener.onOtherJoinChannelSuccess(uid, null);
        }
        if (mobileLiveLinkListener != null) {
            mobileLiveLinkListener.onOtherJoinChannelSuccess(uid);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        Ln.d("VoiceConnectEngine onUserOffline uid = " + uid);
        if (callListener != null) {
            callListener.onOtherUserOffline(uid, null);
        }
        if (mobileLiveLinkListener != null) {
            mobileLiveLinkListener.onOtherUserOffline(uid);
        }
    }

    @Override
    public void onRequestToken() {
        Ln.e("VoiceConnectEngine onRequestToken !");
        if (callListener != null) {
            callListener.onTokenWillExpire();
        }
        if (mobileLiveLinkListener != null) {
            mobileLiveLinkListener.onTokenWillExpire();
        }
    }

    private AudioSpeakerInfo[] convertAudioSpeakerInfo(IRtcEngineEventHandler.AudioVolumeInfo[] volumeInfos) {
        // Returns null for a null or empty array, so listeners see null rather than an empty
        // array; zegoUid is left null. For example, two volume infos give two entries with the
        // same uid and volume.
        AudioSpeakerInfo[] outUid = null;
        if (volumeInfos != null && volumeInfos.length > 0) {
            outUid = new AudioSpeakerInfo[volumeInfos.length];
            for (int i = 0; i < volumeInfos.length; i++) {
                AudioSpeakerInfo info = new AudioSpeakerInfo();
                info.uid = volumeInfos[i].uid;
                info.volume = volumeInfos[i].volume;
                outUid[i] = info;
            }
        }
        return outUid;
    }

    // The mobile listener takes the audio package's AudioSpeakerInfo (long uid).
    private com.dorvinia.lizhifm.audio.AudioSpeakerInfo[] toAudioSpeakerInfo(AudioSpeakerInfo[] speakers) {
        // Keeps null as null, so both listeners receive null in the same cases.
        if (speakers == null) {
            return null;
        }
        com.dorvinia.lizhifm.audio.AudioSpeakerInfo[] out = new com.dorvinia.lizhifm.audio.AudioSpeakerInfo[speakers.length];
        for (int i = 0; i < speakers.length; i++) {
            out[i] = new com.dorvinia.lizhifm.audio.AudioSpeakerInfo();
            out[i].uid = speakers[i].uid;
            out[i].volume = speakers[i].volume;
            out[i].zegoUid = speakers[i].zegoUid;
        }
        return out;
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfos, int totalVolume) {
        Ln.d("VoiceConnectEngine onAudioVolumeIndication callListener = " + callListener);
        Ln.d("VoiceConnectEngine onAudioVolumeIndication mobileLiveLinkListener = " + mobileLiveLinkListener);
        // Converted once; callListener gets this array, and mobileLiveLinkListener gets a
        // field-by-field copy in its own type.
        AudioSpeakerInfo[] uids = convertAudioSpeakerInfo(audioVolumeInfos);
        if (callListener != null) {
            callListener.onAudioVolumeIndication(uids, totalVolume);
        }
        if (mobileLiveLinkListener != null) {
            mobileLiveLinkListener.onAudioVolumeIndication(toAudioSpeakerInfo(uids), totalVolume);
        }
    }

    @Override
    public void onError(int err) {
        Ln.d("VoiceConnectEngine onError err = " + err);
        // Codes 17 and 18 are only logged; 102 goes only to mobileLiveLinkListener as
        // onEngineChannelError; other unlisted codes go to both listeners' onError, mobile first.
        switch (err) {
            // Treated the same as onRequestToken, so listeners get one onTokenWillExpire signal
            // for either event.
            case 109:
                Ln.e("VoiceConnectEngine onError ERR_TOKEN_EXPIRED !");
                if (callListener != null) {
                    callListener.onTokenWillExpire();
                }
                if (mobileLiveLinkListener != null) {
                    mobileLiveLinkListener.onTokenWillExpire();
                }
                break;
            // 1018 and 1108 are handled identically, both surfacing as
            // onRecordPermissionProhibited.
            case 1018:
                Ln.e("VoiceConnectEngine The error callback ID is ERR_ADM_RECORD_AUDIO_FAILED");
                if (callListener != null) {
                    callListener.onRecordPermissionProhibited();
                }
                if (mobileLiveLinkListener != null) {
                    mobileLiveLinkListener.onRecordPermissionProhibited();
                }
                break;
            case 1108:
                Ln.e("VoiceConnectEngine The error callback ID is ERR_ADM_RECORD_AUDIO_FAILED 1108");
                if (callListener != null) {
                    callListener.onRecordPermissionProhibited();
                }
                if (mobileLiveLinkListener != null) {
                    mobileLiveLinkListener.onRecordPermissionProhibited();
                }
                break;
            case 102:
                if (mobileLiveLinkListener != null) {
                    mobileLiveLinkListener.onEngineChannelError(err);
                }
                break;
            default:
                Ln.e("VoiceConnectEngine The error callback ID is err =  " + err);
                // For example, err 5 reaches mobileLiveLinkListener.onError and then
                // callListener.onError, while err 17 stops after the log.
                if (err != 18 && err != 17) {
                    if (mobileLiveLinkListener != null) {
                        mobileLiveLinkListener.onError(err);
                    }
                    if (callListener != null) {
                        callListener.onError(err);
                    }
                }
                break;
        }
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        if (mobileLiveLinkListener != null) {
            mobileLiveLinkListener.onNetworkQuality(uid, txQuality, rxQuality);
        }
        if (callListener != null) {
            // As with onUserMuteAudio below, callListener's extra second argument is passed as
            // null.
            callListener.onNetworkQuality(uid, null, txQuality, rxQuality);
        }
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
        if (mobileLiveLinkListener != null) {
            mobileLiveLinkListener.onUserMuteAudio(uid, muted);
        }
        if (callListener != null) {
            callListener.onUserMuteAudio(uid, null, muted);
        }
    }

    @Override
    public void onAudioMixingFinished() {
        Ln.d("VoiceConnectEngine onAudioMixingFinished ! ");

        // Reported as onAudioEffectFinished, pairing with startAudioEffectPlaying, which starts
        // playback through the engine's audio mixing.
        if (mobileLiveLinkListener != null) {
            mobileLiveLinkListener.onAudioEffectFinished();
        }
        if (callListener != null) {
            callListener.onAudioEffectFinished();
        }
    }

    @Override
    public void receiveBuffer(String receiveStr) {
        Ln.d("VoiceConnectEngine receiveBuffer receiveStr = " + receiveStr);
        // Arrives through the ReceiveCallBack interface and goes only to callListener, as bytes in
        // the platform default charset, which is UTF-8 on Android.
        if (callListener != null) {
            byte[] info = receiveStr.getBytes();
            callListener.onRecvSideInfo(info);
        }
    }

    @Override
    public void onAudioQuality(int uid, int quality, short delay, short lost) {
        Ln.e("VoiceConnectEngine onAudioQuality delay = " + delay);
        // Only delay is forwarded; quality and lost are not used.
        if (callListener != null) {
            callListener.onRecvSideInfoDelay(delay);
        }
        if (mobileLiveLinkListener != null) {
            mobileLiveLinkListener.onRecvSideInfoDelay(delay);
        }
    }

    public int startAudioEffectPlaying(String filePath) {
        Ln.d("VoiceConnectEngine startAudioEffectPlaying filePath = " + filePath);
        // Following startAudioMixing(path, loopback, replace, cycle), plays the file once, mixed
        // with rather than replacing the microphone, with loopback on. Returns -1 without an
        // engine, otherwise the engine's result code.
        return mRtcEngine != null ? mRtcEngine.startAudioMixing(filePath, true, false, 1) : -1;
    }

    public int pauseAudioEffectPlaying() {
        // Like resume below, returns -1 when initEngine has not run, otherwise the engine's result
        // code.
        return mRtcEngine != null ? mRtcEngine.pauseAudioMixing() : -1;
    }

    public int resumeAudioEffectPlaying() {
        return mRtcEngine != null ? mRtcEngine.resumeAudioMixing() : -1;
    }
}
