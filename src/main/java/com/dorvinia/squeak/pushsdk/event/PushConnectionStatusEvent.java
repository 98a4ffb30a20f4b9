package com.dorvinia.squeak.pushsdk.event;

/**
 * Posted on EventBus each time the push connection status changes.
 */
public class PushConnectionStatusEvent {

    public PushConnectionStatusEvent(String status,int resultCode) {
        mStatus = status;
        mResultCode = resultCode;
    }

    public String mStatus;
    public int mResultCode;
}
