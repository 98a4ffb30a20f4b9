package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.common.base.utils.ZYVoiceMediaPlayer;
import com.dorvinia.squeak.common.base.utils.ZYVoicePlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放音频链接
 */
public class PlayUrlFunction extends JSFunction {

    @Override
    public void handle(Activity activity, LWebView webView, JSONObject param) throws JSONException {
        Ln.d("JSFunction invoke PlayUrlFunction");

        // A null param or an empty url gets no reply; only an attempted play answers, with
        // success, or failed if playUrl throws.
        if (param != null) {
            String url = param.optString("url");
            // optInt gives 0 when isLoop is absent, so playback loops only when the page sends
            // exactly 1.
            int isLoop = param.optInt("isLoop");
            if (!TextUtils.isNullOrEmpty(url)) {
                try {
                    Ln.d("JSFunction invoke PlayUrlFunction play " + url);
                    if (url.contains("file:///")) {
                        ZYVoiceMediaPlayer.getInstance().playUrl(url, isLoop == 1);
                    } else {
                        ZYVoicePlayer.getInstance().playUrl(url, isLoop == 1);
                    }

                    sendResult("{\"status\":\"success\"}");
                } catch (Exception e) {
                    sendResult("{\"status\":\"failed\"}");
                }
            }
        }
    }
}
