/*
 * Closes the turntable game web view when the host activity implements
 * PartyRoomCloseWebViewListener. Both reply paths send a failed status, including the path where
 * the close was delegated.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.base.base.listeners.PartyRoomCloseWebViewListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关闭转盘H5页面
 */
public class CloseTurnTableFunction extends JSFunction {

    private final String tag = CloseTurnTableFunction.class.getSimpleName();

    @Override
    public void handle(Activity activity, LWebView webView, JSONObject param) throws JSONException {
        Ln.d("%s invoke closeWebView", tag);
        // A non-null activity that does not implement the listener gets no reply at all.
        if (activity != null) {
            if (activity instanceof PartyRoomCloseWebViewListener) {
                ((PartyRoomCloseWebViewListener) activity).closeTurnTableGameWebView();
                sendResult("{\"status\":\"failed\"}");
            }
        } else {
            sendResult("{\"status\":\"failed\"}");
        }
    }
}
