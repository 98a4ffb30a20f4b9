/*
 * Asks the host module service to generate a one-link for the current activity and tells the page
 * whether it succeeded or failed. Any non-null params object is enough, because its contents are
 * never read. The result arrives later through the callback, so the page is answered
 * asynchronously. Null params, or an exception thrown while starting the request, answer failed at
 * once.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.common.base.bean.CommonCallback;
import com.dorvinia.squeak.common.base.route.ServiceLocator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 是否调用回调：是
 * 功能简述：生成AppsflyerOneLink链接
 *
 * 输入参数格式：
 * {
 * }
 *
 * 输出参数格式
 * {
 *      status: string;   // success/failed 操作成功/失败
 * }
 */
public class GenerateAppsflyerOneLinkFunction extends JSFunction {

    @Override
    public void handle(Activity activity, LWebView webView, JSONObject jsonParams) throws JSONException {
        Ln.d("GenerateAppsflyerOneLinkFunction invoke activity=%s", activity);
        try {
            // Null params fail immediately, while an empty object still starts generation.
            if (jsonParams != null) {
                ServiceLocator.HostServiceHolder.hostModuleService.generateAppsflyerOneLink(activity, new CommonCallback() {
                    @Override
                    public void onResponseSuccess(@Nullable Object data) {
                        Ln.d("GenerateAppsflyerOneLinkFunction invoke onResponseSuccess" + data);
                        sendResult("{\"status\":\"success\"}");
                    }

                    @Override
                    public void onResponseFailed(@NotNull String reason) {
                        Ln.d("GenerateAppsflyerOneLinkFunction invoke onResponseFailed", reason);
                        sendResult("{\"status\":\"failed\"}");
                    }
                });
            } else {
                sendResult("{\"status\":\"failed\"}");
                Ln.d("GenerateAppsflyerOneLinkFunction invoke onResponseFailed");
            }
        } catch (Exception e) {
            sendResult("{\"status\":\"failed\"}");
            Ln.d("GenerateAppsflyerOneLinkFunction invoke onResponseFailed %s", e.toString());
        }
    }
}
