// Stand-in for the old Weibo SDK's SsoHandler (not served): Weibo sign-in can't be had here, so authorize()
// answers the listener with onCancel() at once. The two fields are kept because callers set them by reflection.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;

public class SsoHandler {
    private final Activity mAuthActivity;
    private WbAuthListener mAuthListener;
    private int mSSOAuthRequestCode = 32973;

    public SsoHandler(Activity activity) {
        mAuthActivity = activity;
    }

    public void authorize(WbAuthListener listener) {
        mAuthListener = listener;
        if (listener != null) {
            listener.onCancel();
        }
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode == mSSOAuthRequestCode && mAuthListener != null) {
            mAuthListener.onCancel();
        }
    }
}
