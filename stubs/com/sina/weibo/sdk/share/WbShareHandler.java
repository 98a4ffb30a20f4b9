// Stand-in for the old Weibo SDK's WbShareHandler (not served in 11.11.1): no Weibo client here, so
// registerApp() answers false (the app can't share to Weibo).
package com.sina.weibo.sdk.share;

import android.app.Activity;

public class WbShareHandler {
    private final Activity mActivity;

    public WbShareHandler(Activity activity) {
        mActivity = activity;
    }

    public boolean registerApp() {
        return false;
    }
}
