/*
 * Event carrying the raw engine error code, posted on EventBus from onError.
 */
package com.dorvinia.squeak.channel_room.agora;

public class AgoraErrorEvent {
    public int errorCode;

    public AgoraErrorEvent(int errorCode) {
        this.errorCode = errorCode;
    }
}
