/*
 * Base type for web-bridge commands. A caller registers a result listener through
 * setResultListener and then calls handle, and subclasses report back by passing a JSON string to
 * sendResult, which forwards it to that listener.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JSFunction {
    // 把处理结果回传给网页的回调接口
    protected OnFunctionResultInvokedListener resultListener;

    /**
     * 返回函数的执行结果
     *
     * @param result 执行结果
     */
    protected void sendResult(String result) {
        Ln.e("JSBridge " + "handleFromAcme ret = %s", result);
        // Without a listener the result is only logged and dropped, so setResultListener must run
        // before handle for the page to get a reply.
        if (resultListener != null) {
            resultListener.onFunctionResult(result);
        }
    }

    /**
     * 指令执行方法
     *
     * @param activity 指令所在的Activity
     * @param webView  指令所在的webView
     * @param param    JSON参数
     * @throws JSONException JSON解析错误
     */
    public abstract void handle(
            Activity activity, LWebView webView, JSONObject param) throws JSONException;

    /**
     * 指令执行结果的回调
     */
    public interface OnFunctionResultInvokedListener {
        public void onFunctionResult(String result);
    }

    /**
     * Returns this, so registration can be chained with the call to handle.
     */
    public JSFunction setResultListener(OnFunctionResultInvokedListener listener) {
        this.resultListener = listener;
        return this;
    }
}
