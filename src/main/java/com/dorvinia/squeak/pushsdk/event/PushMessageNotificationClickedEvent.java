package com.dorvinia.squeak.pushsdk.event;

/**
 * Posted on EventBus when a push notification is tapped.
 */
public class PushMessageNotificationClickedEvent {
    public String mMessage;

    public PushMessageNotificationClickedEvent(String message) {
        mMessage = message;
    }
}
