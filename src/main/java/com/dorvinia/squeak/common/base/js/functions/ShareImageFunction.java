/*
 * Handles a page's request to share an image: it reads the image string, optional text and
 * platform from the JSON params, asks the hosting JSWebViewActivity to share, and reports success
 * or failure to the page as a status JSON.
 */
package com.dorvinia.squeak.common.base.js.functions;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import android.app.Activity;
import com.dorvinia.squeak.common.base.js.JSWebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享图片功能
 */
public class ShareImageFunction extends JSFunction {

    @Override
    public void handle(Activity activity, LWebView webView, JSONObject params) throws JSONException {
        if (activity != null && (activity instanceof JSWebViewActivity)) {
            String image = null;
            if (params.has("image")) {
                image = params.getString("image");
            }
            Ln.d("ShareImageFunction image size " + ((image != null ? image.length() : 0)));
            String text = params.optString("text", null);

            boolean hasPlatform = false;
            int platform = 0;
            // A platform key is required even though 0 is a legal value, so hasPlatform tracks
            // presence separately; a non-numeric value makes getInt throw JSONException out of
            // handle before any result is sent.
            if (params.has("platform")) {
                hasPlatform = true;
                platform = params.getInt("platform");
            }
            // Success needs the platform key, a non-null, non-empty image and shareImage returning
            // true; the && order means shareImage is only called when the earlier checks pass.
            if (hasPlatform && image != null && image.length() > 0 && ((JSWebViewActivity) activity).shareImage(image, text, platform)) {
                sendResult("{\"status\":\"success\"}");
            } else {
                sendResult("{\"status\":\"failed\"}");
            }
        } else {
            sendResult("{\"status\":\"failed\"}");
        }
    }
}
