/*
 * Bridges the Agora RTC engine's callbacks to the rest of the room code. engineEventHandler
 * receives each engine event and, depending on the callback, fans it out to registered
 * AGEventHandler listeners, to EventBus events and to analytics error reports. Listeners come and
 * go through addEventHandler and removeEventHandler. setChannelInfo supplies the tag and channel
 * name appended to each analytics report. The handler also keeps shared state: mixingState holds
 * the last audio-mixing state reported, and the shared AgoraSessionInfo receives the uid on a
 * successful join.
 */
package com.dorvinia.squeak.channel_room.agora;

import android.content.Context;
import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.utils.AnalyticsEvents;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;

public class AgoraEngineManager {
    private final Context context;
    private final AgoraSessionInfo sessionInfo;

    /**
     * Starts at 713 and is set back to 713 when the channel is left. Between those points it holds
     * the last state passed to onAudioMixingStateChanged.
     */
    public int mixingState = 713;
    // 用于错误上报，方便排查。
    private String agoraTag = "";
    /**
     * Both strings start empty, so reports sent before setChannelInfo read "t: c:".
     */
    private String channelName = "";

    /**
     * Used as a concurrent set whose Integer values are ignored. Iterating keySet() is weakly
     * consistent, so a listener can be added or removed during a dispatch loop without
     * ConcurrentModificationException.
     */
    private final ConcurrentHashMap<AGEventHandler, Integer> eventHandlers = new ConcurrentHashMap<>();
    final IRtcEngineEventHandler engineEventHandler = new IRtcEngineEventHandler() {
        private final Logger logger = org.slf4j.LoggerFactory.getLogger(getClass());

        @Override
        public void onRtcStats(RtcStats stats) {
        }

        @Override
        public void onAudioMixingStateChanged(int state, int errorCode) {
            BlockTracer2.enter(67406);
            super.onAudioMixingStateChanged(state, errorCode);
            mixingState = state;
            BlockTracer2.exit(67406);
        }

        @Override
        public void onAudioMixingFinished() {
            BlockTracer2.enter(67407);
            super.onAudioMixingFinished();
            EventBus.getDefault().post(new AudioMixingFinishedEvent());
            BlockTracer2.exit(67407);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            mixingState = 713;
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] audioVolumeInfo, int totalVolume) {
            BlockTracer2.enter(67409);
            // A null array skips both the listener callbacks and the EventBus post.
            if (audioVolumeInfo == null) {
                BlockTracer2.exit(67409);
                return;
            }

            for (AGEventHandler handler : eventHandlers.keySet()) {
                handler.onExtraCallback(AGEventHandler.EVENT_VOLUME_INDICATION, (Object) audioVolumeInfo);
            }
            EventBus.getDefault().post(new AudioVolumeEvent(audioVolumeInfo));
            BlockTracer2.exit(67409);
        }

        @Override
        public void onLastmileQuality(final int quality) {
            BlockTracer2.enter(67410);
            logger.debug("onLastmileQuality " + quality);
            BlockTracer2.exit(67410);
        }

        @Override
        public void onError(int err) {
            BlockTracer2.enter(67411);
            logger.debug("onError " + err);
            // The content string joins the stored tag and channel. With tag "a" and channel "b" it
            // reads "t:a c:b".
            AnalyticsEvents.logEvent2Pairs(
                    "EVENT_PARTY_PARTYROOM_AGORAERROR_RESULT",
                    "errorCode", err,
                    "content", "t:" + agoraTag + " c:" + channelName);

            // The EventBus event goes out before the listeners are called, and listeners also
            // receive the engine's text description of the code.
            EventBus.getDefault().post(new AgoraErrorEvent(err));
            for (AGEventHandler handler : eventHandlers.keySet()) {
                handler.onExtraCallback(AGEventHandler.EVENT_ERROR, err, RtcEngine.getErrorDescription(err));
            }
            BlockTracer2.exit(67411);
        }

        @Override
        public void onAudioQuality(int uid, int quality, short delay, short lost) {
            BlockTracer2.enter(67412);
            for (AGEventHandler handler : eventHandlers.keySet()) {
                handler.onExtraCallback(AGEventHandler.EVENT_AUDIO_QUALITY, uid,
                        quality,
                        delay,
                        lost);
            }
            BlockTracer2.exit(67412);
        }

        @Override
        public void onConnectionLost() {
            BlockTracer2.enter(67413);
            logger.debug("onConnectionLost");
            // Reported under the same analytics event as onError. The fixed codes 8001, 8002 and
            // 8003 tell the token-request, token-expiry and connection-lost callbacks apart.
            AnalyticsEvents.logEvent2Pairs(
                    "EVENT_PARTY_PARTYROOM_AGORAERROR_RESULT",
                    "errorCode", 8003,
                    "content", "t:" + agoraTag + " c:" + channelName);
            for (AGEventHandler handler : eventHandlers.keySet()) {
                // Connection loss and interruption both send EVENT_CONNECTION_INTERRUPTED with
                // payload 3, so listeners cannot distinguish the two.
                handler.onExtraCallback(AGEventHandler.EVENT_CONNECTION_INTERRUPTED,
                        3);
            }
            BlockTracer2.exit(67413);
        }

        @Override
        public void onConnectionInterrupted() {
            BlockTracer2.enter(67414);
            logger.debug("onConnectionInterrupted");
            for (AGEventHandler handler : eventHandlers.keySet()) {
                handler.onExtraCallback(AGEventHandler.EVENT_CONNECTION_INTERRUPTED,
                        3);
            }
            BlockTracer2.exit(67414);
        }

        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
            BlockTracer2.enter(67415);
            // Masking prints the uid as unsigned, so -1 is logged as 4294967295.
            logger.debug("onJoinChannelSuccess " + channel + " " + (uid & 0xFFFFFFFFL) + " " + elapsed);

            // The uid is stored before listeners run, so their onJoinChannelSuccess already sees
            // it in the session info.
            sessionInfo.uid = uid;

            for (AGEventHandler handler : eventHandlers.keySet()) {
                handler.onJoinChannelSuccess(channel, uid, elapsed);
            }

            BlockTracer2.exit(67415);
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            BlockTracer2.enter(67416);
            logger.debug("onRejoinChannelSuccess " + channel + " " + (uid & 0xFFFFFFFFL) + " " + elapsed);
            BlockTracer2.exit(67416);
        }

        @Override
        public void onWarning(int warn) {
            BlockTracer2.enter(67417);
            logger.debug("onWarning " + warn);
            BlockTracer2.exit(67417);
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            BlockTracer2.enter(67418);
            logger.debug("onAudioRouteChanged " + routing);

            for (AGEventHandler handler : eventHandlers.keySet()) {
                handler.onExtraCallback(AGEventHandler.EVENT_AUDIO_ROUTE_CHANGED,
                        routing);
            }
            BlockTracer2.exit(67418);
        }

        @Override
        public void onUserJoined(final int uid, int elapsed) {
            BlockTracer2.enter(67405);
            Ln.d("onUserJoined");
            for (AGEventHandler handler : eventHandlers.keySet()) {
                handler.onUserJoined(uid, elapsed);
            }
            BlockTracer2.exit(67405);
        }

        @Override
        public void onUserOffline(final int uid, final int reason) {
            BlockTracer2.enter(67408);
            logger.debug("onUserOffline " + (uid & 0xFFFFFFFFL) + " " + reason);
            for (AGEventHandler handler : eventHandlers.keySet()) {
                handler.onUserOffline(uid, reason);
            }
            BlockTracer2.exit(67408);
        }

        @Override
        public void onRequestToken() {
            BlockTracer2.enter(67403);
            super.onRequestToken();
            Logz.d("agora onRequestToken");
            // Token expiry posts the same RequestTokenEvent, so one subscriber handles both cases.
            EventBus.getDefault().post(new RequestTokenEvent());
            AnalyticsEvents.logEvent2Pairs(
                    "EVENT_PARTY_PARTYROOM_AGORAERROR_RESULT",
                    "errorCode", 8001,
                    "content", "t:" + agoraTag + " c:" + channelName);
            BlockTracer2.exit(67403);
        }

        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            BlockTracer2.enter(67404);
            super.onTokenPrivilegeWillExpire(token);
            Logz.d("agora onTokenPrivilegeWillExpire");
            EventBus.getDefault().post(new RequestTokenEvent());
            AnalyticsEvents.logEvent2Pairs(
                    "EVENT_PARTY_PARTYROOM_AGORAERROR_RESULT",
                    "errorCode", 8002,
                    "content", "t:" + agoraTag + " c:" + channelName);
            BlockTracer2.exit(67404);
        }
    };

    public AgoraEngineManager(Context context, AgoraSessionInfo mSessionInfo) {
        this.context = context;
        this.sessionInfo = mSessionInfo;
    }

    public void addEventHandler(AGEventHandler handler) {
        BlockTracer2.enter(67307);
        // Adding the same handler twice keeps one entry, so it is still called once per event.
        this.eventHandlers.put(handler, 0);
        BlockTracer2.exit(67307);
    }

    public int getMixingState() {
        return mixingState;
    }

    public void removeEventHandler(AGEventHandler handler) {
        BlockTracer2.enter(67308);
        this.eventHandlers.remove(handler);
        BlockTracer2.exit(67308);
    }

    public void setChannelInfo(String agoraTag, String channelName) {
        BlockTracer2.enter(67309);
        // An empty or null tag leaves both fields unchanged. For example, setChannelInfo("",
        // "room") keeps the previous channel name.
        if (!TextUtils.isEmpty(agoraTag)) {
            this.agoraTag = agoraTag;
            this.channelName = channelName;
        }
        BlockTracer2.exit(67309);
    }
}
