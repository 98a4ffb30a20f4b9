/*
 * Wraps one Agora RtcEngine per process and serves as its event callback, fanning each engine
 * event out to registered LZRtcEngineEventHandler listeners. getInstance builds the engine on the
 * first call with audio-only settings, and later calls return that same instance and ignore their
 * appId. Each forwarding callback logs the event and copies the listener list. It then calls each
 * listener directly, or posts the call to the main thread when that listener asks for main-thread
 * delivery and the callback arrives on another thread. setSpeakerMode and setConnectMode change
 * audio routing and channel profile, and do nothing while the engine is null.
 */
package com.dorvinia.lizhifm.agora;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.ArrayList;
import java.util.List;

public class LZRtcEngine extends IRtcEngineEventHandler {

    /**
     * Process-wide instance, assigned once inside getInstance and never reset in this class, so
     * the engine and its listener list live as long as the process.
     */
    private static LZRtcEngine mLZRtcEngine;
    /**
     * Stays null if RtcEngine.create threw during init. setSpeakerMode and setConnectMode check
     * for that, while getRtcEngine hands the value out unchecked.
     */
    private RtcEngine mRtcEngine;
    /**
     * Registered listeners, kept in registration order. Every dispatch loop iterates a copy of
     * this list, not the list itself.
     */
    private List<LZRtcEngineEventHandler> mEventHandlers = new ArrayList<>();
    /**
     * Application context taken in the constructor; setSpeakerMode uses it to reach the
     * AudioManager.
     */
    private Context mContext;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Private so instances come only from getInstance. It always binds to the application context
     * rather than any caller's context.
     */
    private LZRtcEngine(String  appId) {
        init(ApplicationContext.getContext(), appId);
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test under the class lock stops two racing first callers from each building an
     * engine. Only the first call's appId is used, e.g. getInstance("a") followed by
     * getInstance("b") returns the engine created with "a".
     */
    public static LZRtcEngine getInstance(String appId) {
        if (mLZRtcEngine == null) {
            synchronized (LZRtcEngine.class) {
                if (mLZRtcEngine == null) {
                    mLZRtcEngine = new LZRtcEngine(appId);
                }
            }
        }
        return mLZRtcEngine;
    }

    /**
     * Passes this object as the engine's event handler, so every engine callback lands in the
     * overrides below. The null check keeps a repeated call from creating a second engine.
     */
    private void init(Context ctx, String  appId) {
        this.mContext = ctx;
        try {
            if (mRtcEngine == null) {
                mRtcEngine = RtcEngine.create(ctx, appId, this);
                // Asks the engine to track wired and Bluetooth headsets and to favour a headset
                // for output, so routing can follow plug and unplug events.
                mRtcEngine.monitorHeadsetEvent(true);
                mRtcEngine.monitorBluetoothHeadsetEvent(true);
                mRtcEngine.enableHighPerfWifiMode(true);
                mRtcEngine.setPreferHeadset(true);
                // Video is turned off, so the engine runs audio only; the video callbacks further
                // down are not forwarded to listeners.
                mRtcEngine.disableVideo();
            }
        } catch (Exception e) {
            // Exceptions are only printed. If create itself fails, mRtcEngine stays null. If a
            // later setup call throws, the engine is kept but the settings after that call are
            // skipped.
            e.printStackTrace();
        }
    }

    /**
     * Returns null when engine creation failed, so callers must check before use.
     */
    public RtcEngine getRtcEngine() {
        return mRtcEngine;
    }

    /**
     * Uses contains, which compares with equals, to skip a handler already present. Registering
     * the same listener twice therefore still delivers each event to it once.
     */
    public void addEventHandler(LZRtcEngineEventHandler handler) {
        if (!mEventHandlers.contains(handler))
            this.mEventHandlers.add(handler);
    }

    /**
     * Removing a handler that is not registered does nothing. Runnables already posted to the main
     * thread for this handler still call it after removal, because each one captured the handler
     * when it was posted.
     */
    public void removeEventHandler(LZRtcEngineEventHandler handler) {
        this.mEventHandlers.remove(handler);
    }

    //true扬声器 false耳机
    public void setSpeakerMode(boolean isSpeaker) {
        Ln.d("VoiceConnectAgoraEngine setConnectMode isSpeaker = " + isSpeaker);
        if (mRtcEngine != null) {
            // A plugged-in wired headset overrides the request and forces speakerphone off
            // whatever isSpeaker says. For example, setSpeakerMode(true) with headphones in calls
            // setEnableSpeakerphone(false). Only wired headsets are checked here; Bluetooth state
            // is not consulted.
            AudioManager localAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            boolean isHeadsetOn = localAudioManager.isWiredHeadsetOn(); //检查耳机是否连接
            if (!isHeadsetOn) {
                mRtcEngine.setEnableSpeakerphone(isSpeaker);
            } else {
                mRtcEngine.setEnableSpeakerphone(false);
            }
        }
    }

    //true直播式 false通话式
    public void setConnectMode(boolean isBroadcastMode) {
        Ln.d("VoiceConnectAgoraEngine setConnectMode isBroadcastMode = " + isBroadcastMode);
        if (mRtcEngine != null) {
            // The communication profile sets no client role. The live-broadcast profile also sets
            // the role to broadcaster, so the local user publishes audio instead of only
            // listening.
            if (!isBroadcastMode) {
                mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
            } else {
                Ln.d("VoiceConnectAgoraEngine setConnectMode isBroadcastMode = 直播模式");
                mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
                mRtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
            }
        }
    }

    /**
     * The dispatch pattern used by every forwarding callback below: log the event, snapshot the
     * listeners, then deliver to each listener according to its isRunOnMainThread flag.
     */
    @Override
    public void onJoinChannelSuccess(final String channel, final int uid, final int elapsed) {
        super.onJoinChannelSuccess(channel, uid, elapsed);
        Ln.d("LZRtcEngine onJoinChannelSuccess channle = %s, uid = %s, elapsed = %s", channel, uid, elapsed);
        // The copy is taken before looping, so a listener that calls addEventHandler or
        // removeEventHandler during the callback changes only later events and does not disturb
        // this loop.
        List<LZRtcEngineEventHandler> handlers = new ArrayList<>(mEventHandlers);

        for (final LZRtcEngineEventHandler handler : handlers) {
            // Listeners that did not ask for the main thread run synchronously on whatever thread
            // the engine delivers this callback on, which may not be the main thread.
            if (!handler.isRunOnMainThread()) {
                handler.onJoinChannelSuccess(channel, uid, elapsed);
            } else {
                // Main-thread listeners are called directly when the callback is already on the
                // main looper; otherwise the call is posted and runs later. With one background
                // listener and one main-thread listener registered, the background one runs at
                // once and the main-thread one later on the main thread, so delivery order can
                // differ from registration order.
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    // The parameters are declared final so this anonymous Runnable can capture
                    // them.
                    ApplicationUtils.mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onJoinChannelSuccess(channel, uid, elapsed);
                        }
                    });
                } else {
                    handler.onJoinChannelSuccess(channel, uid, elapsed);
                }
            }
        }
    }

    /**
     * Same dispatch as onJoinChannelSuccess, with the same channel, uid and elapsed values passed
     * through unchanged.
     */
    @Override
    public void onRejoinChannelSuccess(final String channel, final int uid, final int elapsed) {
        super.onRejoinChannelSuccess(channel, uid, elapsed);
        Ln.d("LZRtcEngine onRejoinChannelSuccess channle = %s, uid = %s, elapsed = %s", channel, uid, elapsed);
        List<LZRtcEngineEventHandler> handlers = new ArrayList<>(mEventHandlers);
        for (final LZRtcEngineEventHandler handler : handlers) {
            if (!handler.isRunOnMainThread()) {
                handler.onRejoinChannelSuccess(channel, uid, elapsed);
            } else {
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    ApplicationUtils.mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onRejoinChannelSuccess(channel, uid, elapsed);
                        }
                    });
                } else {
                    handler.onRejoinChannelSuccess(channel, uid, elapsed);
                }
            }
        }
    }

    /**
     * The same RtcStats instance goes to every listener, including those run later on the main
     * thread.
     */
    @Override
    public void onLeaveChannel(final RtcStats stats) {
        super.onLeaveChannel(stats);
        Ln.d("LZRtcEngine onLeaveChannel stats.users = %s, stats.duration = %s", stats.users, stats.totalDuration);
        List<LZRtcEngineEventHandler> handlers = new ArrayList<>(mEventHandlers);
        for (final LZRtcEngineEventHandler handler : handlers) {
            if (!handler.isRunOnMainThread()) {
                handler.onLeaveChannel(stats);
            } else {
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    ApplicationUtils.mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onLeaveChannel(stats);
                        }
                    });
                } else {
                    handler.onLeaveChannel(stats);
                }
            }
        }
    }

    /**
     * Carries no data, so each posted Runnable captures only the handler.
     */
    @Override
    public void onConnectionLost() {
        super.onConnectionLost();
        Ln.d("LZRtcEngine onConnectionLost");
        List<LZRtcEngineEventHandler> handlers = new ArrayList<>(mEventHandlers);
        for (final LZRtcEngineEventHandler handler : handlers) {
            if (!handler.isRunOnMainThread()) {
                handler.onConnectionLost();
            } else {
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    ApplicationUtils.mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onConnectionLost();
                        }
                    });
                } else {
                    handler.onConnectionLost();
                }
            }
        }
    }

    /**
     * uid and elapsed are passed through unchanged to each listener.
     */
    @Override
    public void onUserJoined(final int uid, final int elapsed) {
        super.onUserJoined(uid, elapsed);
        Ln.d("LZRtcEngine onUserJoined uid = %s, elapsed = %s", uid, elapsed);
        List<LZRtcEngineEventHandler> handlers = new ArrayList<>(mEventHandlers);
        for (final LZRtcEngineEventHandler handler : handlers) {
            if (!handler.isRunOnMainThread()) {
                handler.onUserJoined(uid, elapsed);
            } else {
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    ApplicationUtils.mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onUserJoined(uid, elapsed);
                        }
                    });
                } else {
                    handler.onUserJoined(uid, elapsed);
                }
            }
        }
    }

    /**
     * The reason code is forwarded as received, without interpretation here.
     */
    @Override
    public void onUserOffline(final int uid, final int reason) {
        super.onUserOffline(uid, reason);
        Ln.d("LZRtcEngine onUserOffline uid = %s, reason = %s", uid, reason);
        List<LZRtcEngineEventHandler> handlers = new ArrayList<>(mEventHandlers);
        for (final LZRtcEngineEventHandler handler : handlers) {
            if (!handler.isRunOnMainThread()) {
                handler.onUserOffline(uid, reason);
            } else {
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    ApplicationUtils.mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onUserOffline(uid, reason);
                        }
                    });
                } else {
                    handler.onUserOffline(uid, reason);
                }
            }
        }
    }

    /**
     * Warnings are only logged and forwarded; this class takes no recovery action itself.
     */
    @Override
    public void onWarning(final int warn) {
        super.onWarning(warn);
        Ln.d("LZRtcEngine onWarning warn = %s", warn);
        List<LZRtcEngineEventHandler> handlers = new ArrayList<>(mEventHandlers);
        for (final LZRtcEngineEventHandler handler : handlers) {
            if (!handler.isRunOnMainThread()) {
                handler.onWarning(warn);
            } else {
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    ApplicationUtils.mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onWarning(warn);
                        }
                    });
                } else {
                    handler.onWarning(warn);
                }
            }
        }
    }

    /**
     * Errors are forwarded without any handling here; the engine is neither recreated nor reset.
     */
    @Override
    public void onError(final int err) {
        super.onError(err);
        Ln.d("LZRtcEngine onError err = %s", err);
        List<LZRtcEngineEventHandler> handlers = new ArrayList<>(mEventHandlers);
        for (final LZRtcEngineEventHandler handler : handlers) {
            if (!handler.isRunOnMainThread()) {
                handler.onError(err);
            } else {
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    ApplicationUtils.mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onError(err);
                        }
                    });
                } else {
                    handler.onError(err);
                }
            }
        }
    }

    /**
     * Forwarded like onConnectionLost, with no reconnect logic in this class.
     */
    @Override
    public void onConnectionInterrupted() {
        super.onConnectionInterrupted();
        Ln.d("LZRtcEngine onConnectionInterrupted");
        List<LZRtcEngineEventHandler> handlers = new ArrayList<>(mEventHandlers);
        for (final LZRtcEngineEventHandler handler : handlers) {
            if (!handler.isRunOnMainThread()) {
                handler.onConnectionInterrupted();
            } else {
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    ApplicationUtils.mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onConnectionInterrupted();
                        }
                    });
                } else {
                    handler.onConnectionInterrupted();
                }
            }
        }
    }

    /**
     * The result string is passed to listeners but left out of the log line.
     */
    @Override
    public void onApiCallExecuted(final int error, final String api, final String result) {
        super.onApiCallExecuted(error, api, result);
        Ln.d("LZRtcEngine onApiCallExecuted api = %s, error = %d", api, error);
        List<LZRtcEngineEventHandler> handlers = new ArrayList<>(mEventHandlers);

        for (final LZRtcEngineEventHandler handler : handlers) {
            if (!handler.isRunOnMainThread()) {
                handler.onApiCallExecuted(error, api, result);
            } else {
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    ApplicationUtils.mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onApiCallExecuted(error, api, result);
                        }
                    });
                } else {
                    handler.onApiCallExecuted(error, api, result);
                }
            }
        }
    }

    /**
     * From here down, the video callbacks only call super and are not forwarded, matching the
     * audio-only setup in init.
     */
    @Override
    public void onCameraReady() {
        super.onCameraReady();
    }

    @Override
    public void onVideoStopped() {
        super.onVideoStopped();
    }

    /**
     * delay and lost arrive as short values and are passed on unchanged.
     */
    @Override
    public void onAudioQuality(final int uid, final int quality, final short delay, final short lost) {
        super.onAudioQuality(uid, quality, delay, lost);
        Ln.d("LZRtcEngine onAudioQuality uid = %s, quality = %d, delay = %d, lost = %d", uid, quality, delay, lost);
        List<LZRtcEngineEventHandler> handlers = new ArrayList<>(mEventHandlers);
        for (final LZRtcEngineEventHandler handler : handlers) {
            if (!handler.isRunOnMainThread()) {
                handler.onAudioQuality(uid, quality, delay, lost);
            } else {
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    ApplicationUtils.mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onAudioQuality(uid, quality, delay, lost);
                        }
                    });
                } else {
                    handler.onAudioQuality(uid, quality, delay, lost);
                }
            }
        }
    }

    /**
     * This class does not renew any token itself; it only relays the request to listeners.
     */
    @Override
    public void onRequestToken() {
        super.onRequestToken();
        Ln.d("LZRtcEngine onRequestToken");
        List<LZRtcEngineEventHandler> handlers = new ArrayList<>(mEventHandlers);
        for (final LZRtcEngineEventHandler handler : handlers) {
            if (!handler.isRunOnMainThread()) {
                handler.onRequestToken();
            } else {
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    ApplicationUtils.mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onRequestToken();
                        }
                    });
                } else {
                    handler.onRequestToken();
                }
            }
        }
    }

    /**
     * Each call goes through the full dispatch, so a main-thread listener receives one posted
     * Runnable per call made off the main thread.
     */
    @Override
    public void onRtcStats(final RtcStats stats) {
        super.onRtcStats(stats);
        Ln.d("LZRtcEngine onRtcStats stats = %s", stats);
        List<LZRtcEngineEventHandler> handlers = new ArrayList<>(mEventHandlers);
        for (final LZRtcEngineEventHandler handler : handlers) {
            if (!handler.isRunOnMainThread()) {
                handler.onRtcStats(stats);
            } else {
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    ApplicationUtils.mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onRtcStats(stats);
                        }
                    });
                } else {
                    handler.onRtcStats(stats);
                }
            }
        }
    }

    /**
     * The speakers array is shared, not copied, across listeners, so a listener that changes it
     * affects the listeners after it.
     */
    @Override
    public void onAudioVolumeIndication(final AudioVolumeInfo[] speakers, final int totalVolume) {
        super.onAudioVolumeIndication(speakers, totalVolume);
        Ln.d("LZRtcEngine onAudioVolumeIndication speakers = %s, totalVolume = %s", speakers, totalVolume);
        List<LZRtcEngineEventHandler> handlers = new ArrayList<>(mEventHandlers);
        for (final LZRtcEngineEventHandler handler : handlers) {
            if (!handler.isRunOnMainThread()) {
                handler.onAudioVolumeIndication(speakers, totalVolume);
            } else {
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    ApplicationUtils.mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onAudioVolumeIndication(speakers, totalVolume);
                        }
                    });
                } else {
                    handler.onAudioVolumeIndication(speakers, totalVolume);
                }
            }
        }
    }

    /**
     * txQuality and rxQuality are passed as received, with no mapping.
     */
    @Override
    public void onNetworkQuality(final int uid, final int txQuality, final int rxQuality) {
        super.onNetworkQuality(uid, txQuality, rxQuality);
        Ln.d("LZRtcEngine onNetworkQuality uid = %s, txQuality = %s, rxQuality = %s", uid, txQuality, rxQuality);
        List<LZRtcEngineEventHandler> handlers = new ArrayList<>(mEventHandlers);
        for (final LZRtcEngineEventHandler handler : handlers) {
            if (!handler.isRunOnMainThread()) {
                handler.onNetworkQuality(uid, txQuality, rxQuality);
            } else {
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    ApplicationUtils.mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onNetworkQuality(uid, txQuality, rxQuality);
                        }
                    });
                } else {
                    handler.onNetworkQuality(uid, txQuality, rxQuality);
                }
            }
        }
    }

    /**
     * Forwarded with the same direct-or-posted dispatch as the other callbacks.
     */
    @Override
    public void onLastmileQuality(final int quality) {
        super.onLastmileQuality(quality);
        Ln.d("LZRtcEngine onLastmileQuality quality = %s", quality);
        List<LZRtcEngineEventHandler> handlers = new ArrayList<>(mEventHandlers);
        for (final LZRtcEngineEventHandler handler : handlers) {
            if (!handler.isRunOnMainThread()) {
                handler.onLastmileQuality(quality);
            } else {
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    ApplicationUtils.mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onLastmileQuality(quality);
                        }
                    });
                } else {
                    handler.onLastmileQuality(quality);
                }
            }
        }
    }

    /**
     * The mute flag is forwarded per uid; this class keeps no mute state.
     */
    @Override
    public void onUserMuteAudio(final int uid, final boolean muted) {
        super.onUserMuteAudio(uid, muted);
        Ln.d("LZRtcEngine onUserMuteAudio uid = %s, muted = %s", uid, muted);
        List<LZRtcEngineEventHandler> handlers = new ArrayList<>(mEventHandlers);
        for (final LZRtcEngineEventHandler handler : handlers) {
            if (!handler.isRunOnMainThread()) {
                handler.onUserMuteAudio(uid, muted);
            } else {
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    ApplicationUtils.mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onUserMuteAudio(uid, muted);
                        }
                    });
                } else {
                    handler.onUserMuteAudio(uid, muted);
                }
            }
        }
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        super.onUserMuteVideo(uid, muted);

    }

    @Override
    public void onUserEnableVideo(int uid, boolean enabled) {
        super.onUserEnableVideo(uid, enabled);
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        super.onRemoteVideoStats(stats);
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
        super.onLocalVideoStats(stats);
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        super.onFirstLocalVideoFrame(width, height, elapsed);
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
    }

    public void onRefreshRecordingServiceStatus(int status) {
    }


    /**
     * Stream messages and stream errors only reach super, so listeners never see these data bytes.
     */
    @Override
    public void onStreamMessage(int uid, int streamId, byte[] data) {
        super.onStreamMessage(uid, streamId, data);
    }

    @Override
    public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {
        super.onStreamMessageError(uid, streamId, error, missed, cached);
    }

    /**
     * Media engine lifecycle events are not forwarded either.
     */
    @Override
    public void onMediaEngineLoadSuccess() {
        super.onMediaEngineLoadSuccess();
    }

    @Override
    public void onMediaEngineStartCallSuccess() {
        super.onMediaEngineStartCallSuccess();
    }

    /**
     * Forwarded with the same dispatch, so listeners learn when audio mixing playback ends.
     */
    @Override
    public void onAudioMixingFinished() {
        super.onAudioMixingFinished();
        Ln.d("LZRtcEngine onAudioMixingFinished !");
        List<LZRtcEngineEventHandler> handlers = new ArrayList<>(mEventHandlers);
        for (final LZRtcEngineEventHandler handler : handlers) {
            if (!handler.isRunOnMainThread()) {
                handler.onAudioMixingFinished();
            } else {
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    ApplicationUtils.mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onAudioMixingFinished();
                        }
                    });
                } else {
                    handler.onAudioMixingFinished();
                }
            }
        }
    }
}
