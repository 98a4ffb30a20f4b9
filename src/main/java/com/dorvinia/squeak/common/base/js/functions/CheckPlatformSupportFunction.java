/*
 * Tells the page whether a numeric platform code is supported. The accepted codes depend on
 * whether the DeviceStatus mode is active. The reply is a success JSON with isSupport true, or a
 * plain failed status.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;

import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.base.base.utils.DeviceStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckPlatformSupportFunction extends JSFunction {
    @Override
    public void handle(Activity activity, LWebView webView, JSONObject param)
            throws JSONException {
        if (param == null) {
            sendResult("{\"status\":\"failed\"}");
            return;
        }
        boolean isSupport = false;
        // -1 stands for an absent platform key and matches no accepted code in either branch, so a
        // param without platform gets failed.
        int platform = -1;
        if (param.has("platform")) {
            // getInt throws JSONException for a non-numeric value, which leaves handle without a
            // reply.
            platform = param.getInt("platform");
            Logz.i("platform %s", platform);
        }
        // 支持的平台编号取决于当前模式
        if (DeviceStatus.INSTANCE.isModeActive()) {
            if (platform == 24 || platform == 22 || platform == 23) {
                isSupport = true;
            }
        } else {
            if (platform == 33 || platform == 10) {
                isSupport = true;
            }
        }

        if (isSupport) {
            sendResult("{\"status\":\"success\",\"isSupport\":true}");
        } else {
            sendResult("{\"status\":\"failed\"}");
        }
    }
}
