/*
 * Lets a web page register for share results: handling the JS call stores the hosting
 * WebViewActivity and installs this object as the share callback on the manager from
 * ThirdPlatformManagerFactory. Later success, cancel and failure callbacks each forward a fixed
 * status code to that activity's triggerShareFinishJs, and do nothing when no WebViewActivity was
 * stored.
 */
package com.dorvinia.squeak.common.base.js.functions;

import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.lizhifm.share.IThirdPlatformManager;
import com.dorvinia.lizhifm.share.ShareViewAndDataProvider;
import android.app.Activity;
import com.dorvinia.squeak.common.base.js.WebViewActivity;
import com.dorvinia.squeak.common.base.share.ThirdPlatformManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册分享回调方法
 */
public class ShareCallbackFunction extends JSFunction implements IThirdPlatformManager.OnShareCallback {

    private WebViewActivity mWebViewActivity;
    private int SUCCEEDED = 0;
    private int FAILED = 1;
    private int CANCELED = 2;

    @Override
    public void handle(Activity activity, LWebView webView, JSONObject params) throws JSONException {
        // If the activity is not a WebViewActivity, the field keeps its previous value, so
        // callbacks either reach an activity stored by an earlier call or stay silent when none
        // was stored.
        if (activity instanceof WebViewActivity) {
            mWebViewActivity = (WebViewActivity) activity;
        }
        // No result is sent back here; the page only hears about the share through the callbacks
        // below.
        ThirdPlatformManagerFactory.createThirdPlatformManager().setOnShareCallback(this);
    }

    @Override
    public void onShareSucceeded(int platfrom, ShareViewAndDataProvider shareData, String shareStates) {
        if (mWebViewActivity != null) {
            mWebViewActivity.triggerShareFinishJs(SUCCEEDED);
        }
    }

    @Override
    public void onShareCanceled(int platfrom, ShareViewAndDataProvider shareData, String shareStates) {
        if (mWebViewActivity != null) {
            mWebViewActivity.triggerShareFinishJs(CANCELED);
        }
    }

    @Override
    public void onShareFailed(int platfrom, ShareViewAndDataProvider shareData, String shareStates) {
        if (mWebViewActivity != null) {
            mWebViewActivity.triggerShareFinishJs(FAILED);
        }
    }
}
