/*
 * Runs a live voice channel by pairing a voice-connect engine, which joins and leaves the channel,
 * with a voice-connect data object that buffers local and remote PCM and handles music, effects
 * and ASMR settings. switchVoiceConnect (re)builds and initializes both, links the data observer
 * to the engine handle, joins the channel and starts packet receiving; release tears these down in
 * reverse and nulls the engine and data. Almost every public method forwards to the engine or data
 * and quietly does nothing while the target is null. Engine, data and packet callbacks land on
 * this object and are passed on to the audio listener or the connect listener, with uids narrowed
 * to int.
 */
package com.dorvinia.lizhifm.socialcontact;

import android.content.Context;
import android.os.Build;

import com.dorvinia.lizhifm.livebroadcast.LiveBroadcastEngine;
import com.dorvinia.lizhifm.livebroadcast.LiveBroadcastVoiceConnectData;
import com.dorvinia.lizhifm.liveutilities.AgoraPacketProcessing;
import com.dorvinia.lizhifm.liveutilities.AudioSpeakerInfo;
import com.dorvinia.lizhifm.liveutilities.VoiceConnectEngine;
import com.dorvinia.lizhifm.lzzego.listener.SocialContactVoiceListener;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.soundconsole.LZSoundConsole;

/**
 * Implements the engine, voice-connect and packet callback interfaces so one instance can be
 * registered as the listener on the engine, the data object and the packet processor at once.
 */
public class SocialContactAgoraConnectModule implements LiveBroadcastEngine.LiveBroadcastAudioListener,
        LiveBroadcastEngine.LiveVoiceConnectListener , AgoraPacketProcessing.ReceiveCallBack {

    /**
     * Nulled by release and rebuilt by the next switchVoiceConnect; methods that use it check for
     * null first.
     */
    private VoiceConnectEngine mVoiceConnectEngine = null;
    /**
     * Holds the buffered local, local-stereo and remote audio read by the getCall methods; has the
     * same null lifecycle as the engine.
     */
    private LiveBroadcastVoiceConnectData mVoiceConnectData = null;

    /**
     * Hold the arrays read by the most recent getCallDataMix call; they are instance fields, so
     * concurrent mix calls would share them.
     */
    private short[] mLocalBuf = null;
    private short[] mRemoteBuf = null;

    /**
     * Target for channel events such as join, leave, errors and side info; events arriving while
     * it is null are dropped.
     */
    private SocialContactVoiceListener mVoiceConnectListener = null;
    /**
     * Target for music and effect playback events; set only through setSingListener.
     */
    private SocialContactEngine.SocialContactAudioListener mAudioListener = null;
    private AgoraPacketProcessing agoraPacketProcessing = null;

    /**
     * The data object made here gets this instance as its sing listener only once setSingListener
     * is called; switchVoiceConnect wires it itself only when it has to recreate the data.
     */
    public SocialContactAgoraConnectModule() {
        mVoiceConnectEngine = new VoiceConnectEngine();
        mVoiceConnectData = new LiveBroadcastVoiceConnectData();
        agoraPacketProcessing = new AgoraPacketProcessing();
    }

    /**
     * Must run before any audio can flow: it works both on a fresh instance and after release,
     * reusing or recreating engine and data and resetting the data buffers with initConnectData
     * before joining.
     */
    public void switchVoiceConnect(Context context,String newKey, String newChannel, int uid) {
        Ln.e("SocialContactAgoraConnectModule switchVoiceConnect newChannel = " + newChannel);
        if (null == mVoiceConnectData){
            mVoiceConnectData = new LiveBroadcastVoiceConnectData();
            mVoiceConnectData.setSingListener(this);
        }
        mVoiceConnectData.initConnectData();

        if (null == mVoiceConnectEngine){
            mVoiceConnectEngine = new VoiceConnectEngine();
        }
        // Re-registers this object with a possibly new engine while keeping the stored connect
        // listener, so channel callbacks keep reaching that listener after a release and rejoin.
        setConnectListener(mVoiceConnectListener);
        mVoiceConnectEngine.initEngine(context, newKey);
        mVoiceConnectEngine.setBroadcastMode(true);
        // Runs after initEngine, so it reads the handle of the engine just initialized and wires
        // it to the data side.
        LiveBroadcastVoiceConnectData.agoraRegisterObserver(mVoiceConnectEngine.getEngineHandle());
        // Low-latency mode is used only on API 23 or newer and only when the model string does not
        // contain "vivo"; for example API 22 on any model, or API 29 on a model containing "vivo",
        // both get false.
        if (Build.VERSION.SDK_INT >= 23 && !(Build.MODEL.contains("vivo"))) {
            mVoiceConnectEngine.setLowLatencyMode(true);
        }else {
            mVoiceConnectEngine.setLowLatencyMode(false);
        }
        // Joins with a null first argument plus the given channel and uid; the key is passed to
        // initEngine instead.
        mVoiceConnectEngine.joinLiveChannel(null, newChannel, uid);
        // Packet receiving starts only after the join, and receiveBuffer is the entry point for
        // what arrives.
        if (agoraPacketProcessing != null){
            agoraPacketProcessing.registerPacketProcessing(this);
        }
    }

    /**
     * Like the other forwarders below, this is a no-op while the engine is null, for example after
     * release and until the next switchVoiceConnect.
     */
    public void setEarMonitor(boolean isMonitor) {
        if (null != mVoiceConnectEngine){
            mVoiceConnectEngine.setEarMonitor(isMonitor);
        }
    }

    public boolean isEarMonitoring() {
        return null != mVoiceConnectEngine ? mVoiceConnectEngine.isEarMonitoring() : false;
    }

    public void muteLocalVoice(boolean isMute) {
        if (null != mVoiceConnectData){
            mVoiceConnectData.muteLocalVoice(isMute);
        }
    }

    public void muteALLRemoteVoice(boolean isMute) {
        if (null != mVoiceConnectEngine){
            mVoiceConnectEngine.muteALLRemoteVoice(isMute);
        }
    }

    public void setSingRoles(boolean isBroadcaster) {
        if (null != mVoiceConnectEngine){
            mVoiceConnectEngine.setSingRoles(isBroadcaster);
        }
    }

    public void setConnectMode(boolean mode) {
        if (null != mVoiceConnectEngine) {
            mVoiceConnectEngine.setConnectMode(mode);
        }
    }

    public void headsetStatusChanged(boolean mode) {
        if (null != mVoiceConnectData){
            mVoiceConnectData.headsetStatusChanged(mode);
        }
    }

    public void setSoundConsole(LZSoundConsole.LZSoundConsoleType type, String vocoderPath) {
        if (null != mVoiceConnectData){
            mVoiceConnectData.setSoundConsoleType(type, vocoderPath);
        }
    }

    public void setStrength(float strength) {
        if (null != mVoiceConnectData) {
            mVoiceConnectData.setStrength(strength);
        }
    }

    public void setMonitor(boolean isMonitor) {
        if (null != mVoiceConnectData){
            mVoiceConnectData.setMonitor(isMonitor);
        }
    }

    /**
     * Returns null instead of a partial block when fewer than size samples are unread; for
     * example, with 400 unread and size 480 it returns null and does not call readLocalData.
     */
    public short[] getCallLocalData(int size) {
        if (null != mVoiceConnectData && mVoiceConnectData.getLocalUnreadLen() >= size){
            return mVoiceConnectData.readLocalData(size);
        }
        return null;
    }

    public short[] getCallRemoteData(int size) {
        if (null != mVoiceConnectData && mVoiceConnectData.getRemoteUnreadLen() >= size){
            return mVoiceConnectData.readRemoteData(size);
        }
        return null;
    }

    /**
     * size counts interleaved stereo samples: it needs size local-stereo samples and size/2 remote
     * mono samples, otherwise it returns null without reading either buffer.
     */
    public short[] getCallDataMix(int size) {
        short[] data = null;
        if (null != mVoiceConnectData && mVoiceConnectData.getLocalStereoUnreadLen() >= size && mVoiceConnectData.getRemoteUnreadLen() >= size / 2) {
            data = new short[size];
            mLocalBuf = mVoiceConnectData.readLocalStereoData(size);
            mRemoteBuf = mVoiceConnectData.readRemoteData(size / 2);//单声道
            int tem;
            // Each remote mono sample i is added to both the left (2i) and right (2i+1) local
            // samples, and local samples are boosted by 1.3. For example, local 30000 and remote
            // 1000 give 30000*1.3+1000 = 40000, which is clamped to 32767. With an odd size such
            // as 5, two frames are mixed and data[4] stays 0.
            for (int i = 0; i < size / 2; i++) {
                tem = (int) (mLocalBuf[i * 2] * 1.3 + mRemoteBuf[i] * 1);
                if (tem > Short.MAX_VALUE) {
                    tem = Short.MAX_VALUE;
                } else if (tem < Short.MIN_VALUE) {
                    tem = Short.MIN_VALUE;
                }
                data[i * 2] = (short) tem;

                tem = (int) (mLocalBuf[i * 2 + 1] * 1.3 + mRemoteBuf[i] * 1);
                if (tem > Short.MAX_VALUE) {
                    tem = Short.MAX_VALUE;
                } else if (tem < Short.MIN_VALUE) {
                    tem = Short.MIN_VALUE;
                }
                data[i * 2 + 1] = (short) tem;
            }
        }
        return data;
    }

    public void cleanCallLocalData() {
        if (null != mVoiceConnectData){
            mVoiceConnectData.cleanLocalBuffer();
        }
    }

    public void cleanCallRemoteData() {
        if (null != mVoiceConnectData){
            mVoiceConnectData.cleanRemoteBuffer();
        }
    }

    /**
     * Unlike cleanCallLocalData, this also empties the local stereo buffer that getCallDataMix
     * reads from.
     */
    public void cleanVoiceConnectBuffer() {
        if (null != mVoiceConnectData){
            mVoiceConnectData.cleanLocalBuffer();
            mVoiceConnectData.cleanLocalStereoBuffer();
            mVoiceConnectData.cleanRemoteBuffer();
        }
    }

    /**
     * Has no effect while the data object is null, so call it after construction or after
     * switchVoiceConnect, not after release.
     */
    public void setChannelDataListener(SocialContactEngine.SocialDataSaveListener listener) {
        Ln.e("SocialContactController init mVoiceConnectData = " + mVoiceConnectData);
        if (null != mVoiceConnectData){
            mVoiceConnectData.setChannelDataListener(listener);
        }
    }

    /**
     * Stores the listener and registers this object with the engine, so engine events pass through
     * the forwarding callbacks below.
     */
    public void setConnectListener(SocialContactVoiceListener listener) {
        Ln.d("SocialContactAgoraConnectModule setConnectListener listener = " + listener);
        mVoiceConnectListener = listener;
        if (null != mVoiceConnectEngine){
            mVoiceConnectEngine.setMobileConnectListener(this);
        }
    }

    public void setASMROn(boolean isASMROn) {
        if (null != mVoiceConnectData){
            mVoiceConnectData.setASMROn(isASMROn);
        }
    }

    public boolean getASMROn() {
        return null != mVoiceConnectData ? mVoiceConnectData.getASMROn() : false;
    }

    public void setASMRDiraction(int diraction) {
        if (null != mVoiceConnectData){
            mVoiceConnectData.setASMRDiraction(diraction);
        }
    }

    public void setASMRRotate(boolean isOpen, boolean isClockWise) {
        if (null != mVoiceConnectData){
            mVoiceConnectData.setASMRRotate(isOpen, isClockWise);
        }
    }

    public void setASMRDistance(float distance) {
        if (null != mVoiceConnectData){
            mVoiceConnectData.setASMRDistance(distance);
        }
    }

    public int getASMRDiraction() {
        return null != mVoiceConnectData ? mVoiceConnectData.getASMRDiraction() : 0;
    }

    public void setConnectVolumeCallbcakTime(int time) {
        if (null != mVoiceConnectEngine){
            mVoiceConnectEngine.setConnectVolumeCallbcakTime(time);
        }
    }
    /**
     * Order matters: packet receiving stops first, then the engine leaves the channel. The method
     * waits for the engine to confirm before the data object is released, so that object is not
     * freed while the channel is still open.
     */
    public void release() {
        Ln.d("SocialContactAgoraConnectModule release ! ");
        if (agoraPacketProcessing != null){
            agoraPacketProcessing.unregisterPacketProcessing();
        }
        if (null != mVoiceConnectEngine) {
            mVoiceConnectEngine.leaveLiveChannel();
            mVoiceConnectEngine = null;
        }
        try {
            // wait up to 2s for the engine to report that it left the channel
            long beforeTime = System.currentTimeMillis();
            // Polls the static isLeaveChannel flag every 5 ms and stops after 2000 ms even if the
            // flag was never set, so release blocks for at most about two seconds plus one sleep.
            while (System.currentTimeMillis() - beforeTime < 2000 && !VoiceConnectEngine.isLeaveChannel) {
                Thread.sleep(5);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Ln.e("SocialContactAgoraConnectModule release e = " + e);
        }
        if (null != mVoiceConnectData) {
            mVoiceConnectData.release();
            mVoiceConnectData = null;
        }
    }

    public void setMusicDecoder(String musicPath) {
        Ln.d("SocialContactAgoraConnectModule setMusicDecoder musicPath = " + musicPath);
        if (null != mVoiceConnectData) {
            mVoiceConnectData.setMusicDecoder(musicPath);
        }
    }

    public void setMusicDelaySlices(int delaySlices) {
        Ln.d("SocialContactAgoraConnectModule setMusicDelaySlices delaySlices = " + delaySlices);
        if (null != mVoiceConnectData) {
            mVoiceConnectData.setMusicDelaySlices(delaySlices);
        }
    }

    /**
     * Stores the audio listener and makes this object the data's sing listener, so music and
     * effect events go through onMusicPlayFinished and the other audio callbacks.
     */
    public void setSingListener(SocialContactEngine.SocialContactAudioListener listener) {
        Ln.d("SocialContactAgoraConnectModule setSingListener");
        mAudioListener = listener;
        if (null != mVoiceConnectData) {
            mVoiceConnectData.setSingListener(this);
        }
    }

    public void setMusicVolume(float volume) {
        Ln.d("SocialContactAgoraConnectModule setMusicVolume volume = " + volume);
        if (null != mVoiceConnectData) {
            mVoiceConnectData.setMusicVolume(volume);
        }
    }

    public void setVoiceVolume(float volume) {
        Ln.e("SocialContactAgoraConnectModule setVoiceVolume volume = " + volume);
        if (null != mVoiceConnectData) {
            mVoiceConnectData.setVoiceVolume(volume);
        }
    }
    public void setMusicStatus(boolean isMusicStatus) {
        Ln.d("SocialContactAgoraConnectModule setMusicStatus isMusicStatus = " + isMusicStatus);
        if (null != mVoiceConnectData) {
            mVoiceConnectData.setMusicStatus(isMusicStatus);
        }
    }

    public long getMusicLength() {
        // Returns 0 when no data object exists, for example after release.
        return null != mVoiceConnectData ? mVoiceConnectData.setMusicStatus() : 0;
    }

    public long getMusicPosition() {
        return null != mVoiceConnectData ? mVoiceConnectData.getMusicPosition() : 0;
    }

    public void setMusicPosition(long position) {
        if (null != mVoiceConnectData) {
            mVoiceConnectData.setMusicPosition(position);
        }
    }

    public boolean isMusicPlaying() {
        return null != mVoiceConnectData ? mVoiceConnectData.isMusicPlaying() : false;

    }

    public float getSingMusicVolume() {
        return null != mVoiceConnectData ? mVoiceConnectData.getMusicVolume() : 0f;
    }


    public void setConnectSingMode(boolean isConnectSingMode) {
        if (null != mVoiceConnectEngine){
            mVoiceConnectEngine.setConnectSingMode(isConnectSingMode);
        }
    }

    public void setSingEffectDecoder(String musicPath) {
        Ln.d("SocialContactAgoraConnectModule setSingEffectDecoder musicPath = " + musicPath);
        if (null != mVoiceConnectData) {
            mVoiceConnectData.setSingEffectDecoder(musicPath);
        }
    }

    public void setSingEffectStatus(boolean isMusicStatus) {
        Ln.d("SocialContactAgoraConnectModule setSingEffectStatus isMusicStatus = " + isMusicStatus);
        if (null != mVoiceConnectData) {
            mVoiceConnectData.setSingEffectStatus(isMusicStatus);
        }
    }

    /**
     * Returns -1 when there is no engine; otherwise it returns whatever code the engine gives.
     */
    public int startAudioEffectPlaying(String filePath) {
        return null != mVoiceConnectEngine ? mVoiceConnectEngine.startAudioEffectPlaying(filePath) : -1;
    }

    public int pauseAudioEffectPlaying() {
        return null != mVoiceConnectEngine ? mVoiceConnectEngine.pauseAudioEffectPlaying() : -1;
    }

    public int resumeAudioEffectPlaying() {
        return null != mVoiceConnectEngine ? mVoiceConnectEngine.resumeAudioEffectPlaying() : -1;
    }

    public void setMusicPitchOpen(boolean isOpen) {
        if (null != mVoiceConnectData) {
            mVoiceConnectData.setMusicPitchOpen(isOpen);
        }
    }

    public void setMusicPitch(int pitch) {
        if (null != mVoiceConnectData) {
            mVoiceConnectData.setMusicPitch(pitch);
        }
    }
    /**
     * Sends the string through the packet processor; incoming strings arrive in receiveBuffer on
     * the receiving side.
     */
    public void sendSynchroInfo(String agoraInfo) {
        if (agoraPacketProcessing != null) {
            agoraPacketProcessing.sendExtroInfo(agoraInfo);
        }
    }

    /**
     * Token expiry is ignored here; nothing is passed on to either listener.
     */
    @Override
    public void onTokenWillExpire() {

    }


    /**
     * The four audio callbacks here go only to the audio listener set through setSingListener.
     */
    @Override
    public void onMusicPlayFinished() {
        if (null != mAudioListener) {
            mAudioListener.onMusicPlayFinished();
        }
    }

    @Override
    public void onEffectPlayFinished() {
        if (null != mAudioListener) {
            mAudioListener.onEffectPlayFinished();
        }
    }

    @Override
    public void onAudioVolumeChanged(float audioVolume) {
        if (null != mAudioListener) {
            mAudioListener.onAudioVolumeChanged(audioVolume);
        }
    }

    @Override
    public void onUpdataMusicPosition(long position) {
        if (null != mAudioListener) {
            mAudioListener.onUpdataMusicPosition(position);
        }
    }

    /**
     * The callbacks from here on go to the connect listener and are dropped while it is null.
     */
    @Override
    public void onRecordPermissionProhibited() {
        if (null != mVoiceConnectListener) {
            mVoiceConnectListener.onRecordPermissionProhibited();
        }
    }

    @Override
    public void onConnectionInterrupt() {
        if (null != mVoiceConnectListener) {
            mVoiceConnectListener.onConnectionInterrupt();
        }
    }

    @Override
    public void onEngineChannelError(int errorID) {
        if (null != mVoiceConnectListener) {
            mVoiceConnectListener.onEngineChannelError(errorID);
        }
    }
    @Override
    public void onUsbRecording() {
        if (null != mVoiceConnectListener) {
            mVoiceConnectListener.onUsbRecording();
        }
    }

    /**
     * The engine gives speakers with long uids in the audio package type; toSpeakerInfo converts
     * them to the liveutilities type that the connect listener accepts.
     */
    @Override
    public void onAudioVolumeIndication(com.dorvinia.lizhifm.audio.AudioSpeakerInfo[] speakers, int totalVolume) {
        if (null != mVoiceConnectListener) {
            mVoiceConnectListener.onAudioVolumeIndication(toSpeakerInfo(speakers), totalVolume);
        }
    }

    /**
     * The long uid is narrowed with an int cast, which keeps only the low 32 bits; for example
     * 4294967295L becomes -1.
     */
    @Override
    public void onJoinChannelSuccess(long uid) {
        if (null != mVoiceConnectListener) {
            mVoiceConnectListener.onJoinChannelSuccess((int) uid);
        }
    }

    /**
     * The connect listener's second argument is always null here, because the engine gives only
     * the numeric uid.
     */
    @Override
    public void onOtherJoinChannelSuccess(long uid) {
        if (null != mVoiceConnectListener) {
            mVoiceConnectListener.onOtherJoinChannelSuccess((int) uid, null);
        }
    }

    @Override
    public void onOtherUserOffline(long uid) {
        if (null != mVoiceConnectListener) {
            mVoiceConnectListener.onOtherUserOffline((int) uid, null);
        }
    }

    @Override
    public void onLeaveChannelSuccess() {
        if (null != mVoiceConnectListener) {
            mVoiceConnectListener.onLeaveChannelSuccess();
        }
    }

    /**
     * Uses the same int narrowing and null second argument as the join and offline callbacks.
     */
    @Override
    public void onUserMuteAudio(long uid, boolean muted) {
        if (null != mVoiceConnectListener) {
            mVoiceConnectListener.onUserMuteAudio((int) uid, null, muted);
        }
    }

    @Override
    public void onNetworkQuality(long uid, int txQuality, int rxQuality) {
        if (null != mVoiceConnectListener) {
            mVoiceConnectListener.onNetworkQuality((int) uid, null, txQuality, rxQuality);
        }
    }

    @Override
    public void onError(int err) {
        if (null != mVoiceConnectListener) {
            mVoiceConnectListener.onError(err);
        }
    }

    @Override
    public void onAudioEffectFinished() {
        if (null != mVoiceConnectListener) {
            mVoiceConnectListener.onAudioEffectFinished();
        }
    }

    @Override
    public void onRecvSideInfoDelay(int delay) {
        if (null != mVoiceConnectListener) {
            mVoiceConnectListener.onRecvSideInfoDelay(delay);
        }
    }

    // The social-contact listener takes the liveutilities AudioSpeakerInfo (int uid).
    private AudioSpeakerInfo[] toSpeakerInfo(com.dorvinia.lizhifm.audio.AudioSpeakerInfo[] speakers) {
        // A null array passes through as null; otherwise each entry becomes a new object with uid
        // narrowed to int and volume and zegoUid copied as is.
        if (speakers == null) {
            return null;
        }
        AudioSpeakerInfo[] out = new AudioSpeakerInfo[speakers.length];
        for (int i = 0; i < speakers.length; i++) {
            out[i] = new AudioSpeakerInfo();
            out[i].uid = (int) speakers[i].uid;
            out[i].volume = speakers[i].volume;
            out[i].zegoUid = speakers[i].zegoUid;
        }
        return out;
    }

    // The voice-connect engine reports none of these here, and the social-contact listener has no
    // slot for them.
    @Override
    public void onConnectDataStarted() {
    }

    @Override
    public void onRenderVolumeWave(int average) {
    }

    @Override
    public void onVoiceConnectStatus(int netState) {
    }

    @Override
    public void onRPSAddSuccess() {
    }

    @Override
    public void onRPSError(int code) {
    }

    @Override
    public void onRPSAddFailure() {
    }

    @Override
    public void onRPSRemoveSuccess() {
    }

    /**
     * The string is logged even when no connect listener is set, but only turned into bytes when
     * one is.
     */
    @Override
    public void receiveBuffer(String receiveStr) {
        Ln.d("SocialContactAgoraConnectModule receiveBuffer receiveStr = " + receiveStr);
        if (null != mVoiceConnectListener) {
            // getBytes() uses the platform default charset, which is UTF-8 on Android, so the
            // listener receives the UTF-8 bytes of the string.
            byte[] info = receiveStr.getBytes();
            mVoiceConnectListener.onRecvSideInfo(info);
        }
    }
}
