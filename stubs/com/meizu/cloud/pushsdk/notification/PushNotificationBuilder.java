// Stand-in for Meizu push's PushNotificationBuilder (not served): the icons a Meizu notification
// is shown with.
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
    private int mLargIcon;
    private int mStatusbarIcon;

    public void setmLargIcon(int largIcon) {
        mLargIcon = largIcon;
    }

    public void setmStatusbarIcon(int statusbarIcon) {
        mStatusbarIcon = statusbarIcon;
    }
}
