/*
 * Tells the page whether a bridge function name is supported by passing the funcName parameter to
 * JSFunctionInvoker.isSupported and replying success or failed.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.common.base.js.JSFunctionInvoker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据方法名称判断当前环境下是否支持
 */
public class RequestIsMethodSupportFunction extends JSFunction {
    @Override
    public void handle(Activity activity, LWebView webView, JSONObject param) throws JSONException {
        if (param == null) {
            sendResult("{\"status\":\"failed\"}");
            return;
        }
        // A missing funcName leaves null; null and empty both end in failed before the invoker is
        // consulted.
        String methodName = null;
        if (param.has("funcName")) {
            methodName = param.getString("funcName");
        }
        if (TextUtils.isNullOrEmpty(methodName)) {
            sendResult("{\"status\":\"failed\"}");
            return;
        }
        boolean ret = JSFunctionInvoker.isSupported(methodName);
        // Only a bare success status is sent, with no isSupport field as the platform check has,
        // so the page reads support from status alone.
        if (ret) {
            sendResult("{\"status\":\"success\"}");
            Ln.d("dev RequestIsMethodSupportFunction " + "true method name = %s", methodName);
        } else {
            sendResult("{\"status\":\"failed\"}");
            Ln.d("dev RequestIsMethodSupportFunction " + "false   method name = %s", methodName);
        }
    }
}
