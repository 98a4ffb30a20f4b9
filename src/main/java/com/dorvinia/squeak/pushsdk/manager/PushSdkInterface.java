package com.dorvinia.squeak.pushsdk.manager;

import android.content.Context;

/**
 * Lets callers query push connection status, either in general or for one push type code.
 */
public interface PushSdkInterface {
    void getCurrentPushConnectionStatus(Context context);

    void getAssignPushConnectionStatus(int pushTypeCode);
}
