package com.dorvinia.squeak.common.base.event;

/**
 * Posted on EventBus by ZYVoiceMessagePlayer when playback of a voice message changes state: the state
 * (ZYVoiceMessagePlayer.PlayerStatus) and the url being played.
 */
public class MessagePlayerStateChangedEvent {

    public final int status;
    public final String url;

    public MessagePlayerStateChangedEvent(int status, String url) {
        this.status = status;
        this.url = url;
    }
}
