/*
 * Resizes the web view's layout params to the width and height the page sends, then reports
 * success. Either dimension may be left out to keep its current value.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 是否调用回调：是
 * 功能简述：设置Webview宽高
 *
 * 输入参数格式：
 * {
 *     width: number;
 *     height: number;
 * }
 *
 * 输出参数格式
 * {
 *      status: string;   // success/failed 操作成功/失败
 * }
 */
public class SetWebViewSizeFunction extends JSFunction {

    private void setViewSize(LWebView webView, int width, int height) {
        // A view without layout params is left unchanged, but handle still reports success.
        if(webView == null || webView.getLayoutParams() == null) {
            return;
        }

        ViewGroup.LayoutParams params = webView.getLayoutParams();
        // -1 marks a value that was not given, so -1, which is MATCH_PARENT, cannot be requested.
        // Every other value, including 0, is applied as is.
        if (width != -1) {
            params.width = width;
        }
        if (height != -1) {
            params.height = height;
        }
        webView.setLayoutParams(params);
    }

    @Override
    public void handle(Activity activity, LWebView webView, JSONObject jsonParams) throws JSONException {

        if (jsonParams == null || TextUtils.isEmpty(jsonParams.toString())) {
            sendResult("{\"status\":\"failed\"}");
            return;
        }

        int width = -1;
        if (jsonParams.has("width")) {
            // getInt throws JSONException for a non-numeric value, so handle exits without sending
            // a result.
            width = jsonParams.getInt("width");
        }

        int height = -1;
        if (jsonParams.has("height")) {
            height = jsonParams.getInt("height");
        }

        setViewSize(webView, width, height);
        sendResult("{\"status\":\"success\"}");
    }
}
