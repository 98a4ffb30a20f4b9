/*
 * Listener for engine events forwarded by AgoraEngineManager. Joins and leaves get typed methods,
 * while other events arrive through onExtraCallback with one of the EVENT_ codes and a varargs
 * payload.
 */
package com.dorvinia.squeak.channel_room.agora;

public interface AGEventHandler {
    int EVENT_CODE_7 = 7;
    int EVENT_VOLUME_INDICATION = 8;
    int EVENT_ERROR = 9;
    int EVENT_AUDIO_QUALITY = 10;
    int EVENT_CONNECTION_INTERRUPTED = 13;
    int EVENT_AUDIO_ROUTE_CHANGED = 18;

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserJoined(int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    /**
     * The payload depends on the type code. EVENT_ERROR passes the code and its description,
     * EVENT_AUDIO_QUALITY passes uid, quality, delay and lost, and EVENT_VOLUME_INDICATION passes
     * the volume-info array.
     */
    void onExtraCallback(int type, Object... data);
}
