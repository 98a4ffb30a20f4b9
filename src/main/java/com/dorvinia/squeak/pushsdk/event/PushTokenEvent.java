package com.dorvinia.squeak.pushsdk.event;

/**
 * Posted on EventBus when a new push token is received.
 */
public class PushTokenEvent {
    public String mToken;

    public PushTokenEvent(String token) {
        mToken = token;
    }
}
