/*
 * Stops both voice players on request from the web page and reports success, or failed if either
 * stop call throws.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.common.base.utils.ZYVoiceMediaPlayer;
import com.dorvinia.squeak.common.base.utils.ZYVoicePlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class StopPlayUrlFunction extends JSFunction {
    @Override
    public void handle(Activity activity, LWebView webView, JSONObject paramsObj) throws JSONException {
        Ln.d("JSFunction invoke StopPlayUrlFunction");
        try {
            // The playing check only decides whether an extra log line is written; both players
            // are stopped either way.
            if (ZYVoicePlayer.getInstance().isPlaying()) {
                Ln.d("JSFunction invoke StopPlayUrlFunction stop");
            }
            ZYVoicePlayer.getInstance().stopPlay();
            ZYVoiceMediaPlayer.getInstance().stopPlay();
            // Success is sent only after both stop calls return without throwing.
            sendResult("{\"status\":\"success\"}");
        } catch (Exception e) {
            sendResult("{\"status\":\"failed\"}");
        }
    }
}
