/*
 * Closes the H5 page at the page's request. It stops the voice player if it is playing, then
 * either finishes a JSWebViewActivity or delegates to a PartyRoomCloseWebViewListener, depending
 * on the host activity's type.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.base.base.listeners.PartyRoomCloseWebViewListener;
import com.dorvinia.squeak.common.base.js.JSWebViewActivity;
import com.dorvinia.squeak.common.base.utils.ZYVoicePlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关闭H5页面
 */
public class CloseWebViewFunction extends JSFunction {

    private final String tag = CloseWebViewFunction.class.getSimpleName();

    @Override
    public void handle(Activity activity, LWebView webView, JSONObject param) throws JSONException {
        Ln.d("%s invoke closeWebView", tag);
        if (activity != null) {
            if (ZYVoicePlayer.getInstance().isPlaying()) {
                ZYVoicePlayer.getInstance().stopPlay();
            }

            // The JSWebViewActivity check comes first, so an activity of both kinds is finished
            // rather than delegated; an activity of neither kind gets no reply.
            if (activity instanceof JSWebViewActivity) {
                Ln.d("%s JSWebViewActivity closeWebView", tag);

                activity.finish();
                sendResult("{\"status\":\"success\"}");
            } else if (activity instanceof PartyRoomCloseWebViewListener) {
                ((PartyRoomCloseWebViewListener) activity).closeWebView();
                sendResult("{\"status\":\"failed\"}");
            }
        } else {
            sendResult("{\"status\":\"failed\"}");
        }
    }
}
