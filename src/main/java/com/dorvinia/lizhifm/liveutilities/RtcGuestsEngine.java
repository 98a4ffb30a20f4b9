/*
 * Wraps one RTC engine chosen by type, gives the guest side a small set of controls over it, and
 * acts as that engine's callback listener. The engine is looked up once in the constructor. Events
 * reach this object only after init, because init is the only place it registers itself as the
 * engine's listener. Most callbacks are forwarded unchanged to a second listener supplied through
 * setConnectListener, and a few are silently dropped. Every engine call and forward is
 * null-guarded, so a missing engine or listener makes calls do nothing. Each method wraps its work
 * in a BlockTracer2 enter/exit pair that shares one id.
 */
package com.dorvinia.lizhifm.liveutilities;

import android.content.Context;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.audio.AudioSpeakerInfo;
import com.dorvinia.lizhifm.audio.BaseThirdRTC;
import com.dorvinia.lizhifm.audio.IRtcEngineListener;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class RtcGuestsEngine implements IRtcEngineListener {

    /**
     * Assigned only in the constructor, from RtcEngineLoad.getEngine. Every use checks it for
     * null, so if no engine comes back for the type, the object's engine calls all do nothing.
     */
    private BaseThirdRTC mRTCEngine = null;

    static {
        // Runs once when the class loads, so RtcEngineLoad.initEngines has already run before any
        // constructor calls getEngine.
        RtcEngineLoad.initEngines();
    }

    /**
     * Receives the forwarded events. It stays null until setConnectListener is called, and while
     * it is null every forwarded event is dropped.
     */
    private IRtcEngineListener mRtcEngineListener;
    /**
     * The default is always replaced, because the only constructor assigns the type argument here.
     */
    private int mRtcType = RtcEngineLoad.TYPE_AGORA;

    public RtcGuestsEngine(int type) {
        mRtcType = type;
        mRTCEngine = RtcEngineLoad.getEngine(type);
    }

    /**
     * Initializes the engine with both of its boolean flags false, forces broadcast mode on, then
     * registers this object as the engine listener. With a null engine the whole call is skipped.
     * A later setBroadcastMode(false) can turn broadcast mode back off.
     */
    public void init(Context context, String appId, String token, int retry, byte[] channelConfig, String channelKey, long agoraUID, String zegoChannel) {
        BlockTracer2.enter(7294);
        if (mRTCEngine != null) {
            mRTCEngine.initEngine(context, false, appId, token, retry, channelConfig, false, channelKey, agoraUID, zegoChannel);
            mRTCEngine.setBroadcastMode(true);
            mRTCEngine.setEngineListener(this);
        }
        BlockTracer2.exit(7294);
    }

    public boolean isSpeakerMode() {
        BlockTracer2.enter(7311);
        if (mRTCEngine != null) {
            boolean ret = mRTCEngine.isSpeakerMode();
            // exit is called on both return paths, so enter and exit calls stay paired even on the
            // early return.
            BlockTracer2.exit(7311);
            return ret;
        }
        BlockTracer2.exit(7311);
        // With no engine, speaker mode is reported as off.
        return false;
    }

    public void leaveLiveChannel() {
        BlockTracer2.enter(7297);
        if (mRTCEngine != null) {
            mRTCEngine.leaveLiveChannel();
        }
        BlockTracer2.exit(7297);
    }

    public void muteALLRemoteVoice(boolean muted) {
        BlockTracer2.enter(7306);
        if (mRTCEngine != null) {
            mRTCEngine.muteALLRemoteVoice(muted);
        }
        BlockTracer2.exit(7306);
    }

    /**
     * The callbacks from here to onStreamidUpdate, and singEffectFinished, pass their arguments
     * straight to mRtcEngineListener and do nothing else. onJoinChannelSuccess is the exception.
     */
    @Override
    public void onAudioEffectFinished() {
        BlockTracer2.enter(7343);
        if (mRtcEngineListener != null) {
            mRtcEngineListener.onAudioEffectFinished();
        }
        BlockTracer2.exit(7343);
    }

    @Override
    public void onAudioVolumeIndication(AudioSpeakerInfo[] speakers, int totalVolume) {
        BlockTracer2.enter(7321);
        if (mRtcEngineListener != null) {
            mRtcEngineListener.onAudioVolumeIndication(speakers, totalVolume);
        }
        BlockTracer2.exit(7321);
    }

    @Override
    public void onConnectionInterrupt() {
        BlockTracer2.enter(7319);
        if (mRtcEngineListener != null) {
            mRtcEngineListener.onConnectionInterrupt();
        }
        BlockTracer2.exit(7319);
    }

    @Override
    public void onEngineChannelError(int err) {
        BlockTracer2.enter(7320);
        if (mRtcEngineListener != null) {
            mRtcEngineListener.onEngineChannelError(err);
        }
        BlockTracer2.exit(7320);
    }

    @Override
    public void onError(int ret) {
        BlockTracer2.enter(7341);
        if (mRtcEngineListener != null) {
            mRtcEngineListener.onError(ret);
        }
        BlockTracer2.exit(7341);
    }

    @Override
    public void onJoinChannelSuccess(long uid) {
        BlockTracer2.enter(7323);
        // Before the listener hears about the join, the engine is switched into connect mode with
        // the same false second argument that setConnectMode uses. The listener therefore already
        // sees connect mode active when notified.
        if (mRTCEngine != null) {
            mRTCEngine.setConnectMode(true, false);
        }

        if (mRtcEngineListener != null) {
            mRtcEngineListener.onJoinChannelSuccess(uid);
        }
        BlockTracer2.exit(7323);
    }

    @Override
    public void onLeaveChannelSuccess() {
        BlockTracer2.enter(7333);
        if (mRtcEngineListener != null) {
            mRtcEngineListener.onLeaveChannelSuccess();
        }
        BlockTracer2.exit(7333);
    }

    @Override
    public void onNetworkQuality(long uid, String streamId, int txQuality, int rxQuality) {
        BlockTracer2.enter(7338);
        if (mRtcEngineListener != null) {
            mRtcEngineListener.onNetworkQuality(uid, streamId, txQuality, rxQuality);
        }
        BlockTracer2.exit(7338);
    }

    @Override
    public void onOtherJoinChannelSuccess(long uid, String streamId) {
        BlockTracer2.enter(7329);
        if (mRtcEngineListener != null) {
            mRtcEngineListener.onOtherJoinChannelSuccess(uid, streamId);
        }
        BlockTracer2.exit(7329);
    }

    @Override
    public void onOtherUserOffline(long uid, String streamId) {
        BlockTracer2.enter(7331);
        if (mRtcEngineListener != null) {
            mRtcEngineListener.onOtherUserOffline(uid, streamId);
        }
        BlockTracer2.exit(7331);
    }

    @Override
    public void onRPSAddFailure() {
        BlockTracer2.enter(7353);
        if (mRtcEngineListener != null) {
            mRtcEngineListener.onRPSAddFailure();
        }
        BlockTracer2.exit(7353);
    }

    @Override
    public void onRPSAddSuccess() {
        BlockTracer2.enter(7352);
        if (mRtcEngineListener != null) {
            mRtcEngineListener.onRPSAddSuccess();
        }
        BlockTracer2.exit(7352);
    }

    @Override
    public void onRPSError(int err) {
        BlockTracer2.enter(7358);
        if (mRtcEngineListener != null) {
            mRtcEngineListener.onRPSError(err);
        }
        BlockTracer2.exit(7358);
    }

    @Override
    public void onRPSRemoveSuccess() {
        BlockTracer2.enter(7356);
        if (mRtcEngineListener != null) {
            mRtcEngineListener.onRPSRemoveSuccess();
        }
        BlockTracer2.exit(7356);
    }

    @Override
    public void onRecordPermissionProhibited() {
        BlockTracer2.enter(7318);
        if (mRtcEngineListener != null) {
            mRtcEngineListener.onRecordPermissionProhibited();
        }
        BlockTracer2.exit(7318);
    }

    @Override
    public void onRecvSideInfo(byte[] data) {
        BlockTracer2.enter(7348);
        if (mRtcEngineListener != null) {
            // The byte array is handed on as the same reference, so the listener sees exactly what
            // the engine delivered.
            mRtcEngineListener.onRecvSideInfo(data);
        }
        BlockTracer2.exit(7348);
    }

    @Override
    public void onRecvSideInfoDelay(int delay) {
        BlockTracer2.enter(7344);
        if (mRtcEngineListener != null) {
            mRtcEngineListener.onRecvSideInfoDelay(delay);
        }
        BlockTracer2.exit(7344);
    }

    @Override
    public void onStreamidUpdate(String streamid) {
        BlockTracer2.enter(7346);
        if (mRtcEngineListener != null) {
            mRtcEngineListener.onStreamidUpdate(streamid);
        }
        BlockTracer2.exit(7346);
    }

    public void release() {
        BlockTracer2.enter(7315);
        if (mRTCEngine != null) {
            // Only asks the engine to release. The field keeps its reference, so methods called
            // afterwards still go to the same engine object.
            mRTCEngine.liveEngineRelease();
        }
        BlockTracer2.exit(7315);
    }

    public void renewToken(String token) {
        BlockTracer2.enter(7303);
        // The debug log records that the call happened but not the token value.
        Ln.d("RtcGuestsEngine renewToken");
        if (mRTCEngine != null) {
            mRTCEngine.renewToken(token);
        }
        BlockTracer2.exit(7303);
    }

    public void setBroadcastMode(boolean isBroadcast) {
        BlockTracer2.enter(7313);
        if (mRTCEngine != null) {
            mRTCEngine.setBroadcastMode(isBroadcast);
        }
        BlockTracer2.exit(7313);
    }

    public void setConnectListener(IRtcEngineListener listener) {
        BlockTracer2.enter(7300);
        // Logs the listener's string form at error level on every assignment. Passing null stops
        // all forwarding from then on.
        Ln.e("RtcGuestsEngine setConnectListener listener = " + listener);
        this.mRtcEngineListener = listener;
        BlockTracer2.exit(7300);
    }

    public void setConnectMode(boolean isConnect) {
        BlockTracer2.enter(7310);
        if (mRTCEngine != null) {
            // The second argument is always false here, matching the call made in
            // onJoinChannelSuccess.
            mRTCEngine.setConnectMode(isConnect, false);
        }
        BlockTracer2.exit(7310);
    }

    public void setConnectVolumeCallbcakTime(int milliseconds) {
        BlockTracer2.enter(7308);
        if (mRTCEngine != null) {
            // The millisecond interval is passed through as given, with no range check.
            mRTCEngine.setConnectVolumeCallbcakTime(milliseconds);
        }
        BlockTracer2.exit(7308);
    }

    public void setSingRoles(boolean isSing) {
        BlockTracer2.enter(7309);
        if (mRTCEngine != null) {
            mRTCEngine.setSingRoles(isSing);
        }
        BlockTracer2.exit(7309);
    }

    @Override
    public void singEffectFinished() {
        BlockTracer2.enter(7317);
        if (mRtcEngineListener != null) {
            mRtcEngineListener.singEffectFinished();
        }
        BlockTracer2.exit(7317);
    }

    /**
     * These short-array data callbacks and the remaining callbacks below are ignored. They are
     * never forwarded, even when a listener is set.
     */
    @Override
    public void localSpeakerData(short[] short1, int interval) {
    }

    @Override
    public void singMixData(short[] short1, int interval) {
    }

    @Override
    public void remoteSpeakerData(short[] short1, int interval) {
    }

    @Override
    public void singMusicData(short[] short1, int interval) {
    }

    @Override
    public void localSpeakerZegoProcessData(short[] short1, int interval) {
    }

    @Override
    public void onUsbRecording() {
    }

    @Override
    public void onUserMuteAudio(long id, String zegoUid, boolean isMute) {
    }

    @Override
    public void onRenderVolumeWave(int volume) {
    }
}
