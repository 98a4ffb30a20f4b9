// Stand-in for Huawei HMS push's PushReceiver (not served): only the event type callers name.
package com.huawei.hms.support.api.push;

public class PushReceiver {
    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN
    }
}
