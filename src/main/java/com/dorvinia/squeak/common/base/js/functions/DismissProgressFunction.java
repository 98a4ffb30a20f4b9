/*
 * Hides the host's progress dialog when the page asks, then reports a success status to the page's
 * callback in every case.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;

import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 是否调用回调：是
 * 功能简述：取消正在加载
 *
 * 输入参数格式：
 * {}
 *
 * 输出参数格式
 * {
 *      status: string;   // success/failed 操作成功/失败
 * }
 */
public class DismissProgressFunction extends JSFunction {

    @Override
    public void handle(Activity activity, LWebView webView, JSONObject jsonParams) throws JSONException {
        // Only BaseActivity hosts have a progress dialog to dismiss. Other hosts skip that step
        // but still get a success status, so the page cannot tell whether anything was hidden.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissProgressDialog();
        }
        sendResult("{\"status\":\"success\"}");
    }
}
