package com.dorvinia.squeak.pushsdk.event;

/**
 * Posted on EventBus when a push message is received.
 */
public class PushMessageReceiveEvent   {
    public String mMessage;

    public PushMessageReceiveEvent(String message) {
        mMessage = message;
    }
}
