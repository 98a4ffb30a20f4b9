/*
 * Called when the page finishes using or unusing a chat bubble item. It reads the optional used
 * and itemId values, asks ChatBubbleManager to refresh the current scene, and replies success, or
 * failed when params is null.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.common.base.manager.im.ChatBubbleManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用/取消使用聊天气泡
 */
public class FinishUseItemFunction extends JSFunction {
    @Override
    public void handle(Activity activity, LWebView mWebView, JSONObject params)
            throws JSONException {
        Ln.d("FinishUseItemFunction invoke activity=%s", activity);
        // Any exception from the reads or the refresh is caught and turned into a failed reply, so
        // the page still gets an answer instead of the error reaching the caller.
        try {
            if (params != null) {
                int used = 0;
                String itemId = null;
                if (params.has("used")) {
                    used = params.optInt("used");
                }
                if (params.has("itemId")) {
                    itemId = params.optString("itemId");
                }
                ChatBubbleManager.getInstance().refreshCurrentScene();
                sendResult("{\"status\":\"success\"}");
            } else {
                sendResult("{\"status\":\"failed\"}");
            }
        } catch (Exception e) {
            sendResult("{\"status\":\"failed\"}");
        }
    }
}
