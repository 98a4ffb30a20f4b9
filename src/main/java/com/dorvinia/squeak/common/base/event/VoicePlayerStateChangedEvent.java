package com.dorvinia.squeak.common.base.event;

/**
 * Posted when the voice player's state changes for a url; subscribers read status 3 as playing
 * and 4 as stopped.
 */
public class VoicePlayerStateChangedEvent {
    private final int status;
    private final String url;

    public VoicePlayerStateChangedEvent(int status, String url) {
        this.status = status;
        this.url = url;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The same value as getStatus, for subscribers that read it as the type.
     */
    public int getType() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
