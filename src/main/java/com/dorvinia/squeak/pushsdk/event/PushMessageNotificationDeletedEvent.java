package com.dorvinia.squeak.pushsdk.event;

/**
 * Posted on EventBus when a push notification is dismissed.
 */
public class PushMessageNotificationDeletedEvent {
    public PushMessageNotificationDeletedEvent(String message) {
        mMessage = message;
    }
    public String mMessage;
}
