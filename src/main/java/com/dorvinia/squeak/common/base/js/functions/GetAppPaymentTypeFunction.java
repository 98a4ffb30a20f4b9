/*
 * Reads the configured payment way from the pay module service and returns it to the page as a
 * paymentType name, sending exactly one result per call.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;

import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.common.base.route.ServiceLocator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 是否调用回调：是
 * 功能简述：获取APP支付类型
 *
 * 输入参数格式：
 * {}
 *
 * 输出参数格式
 * {
 *      paymentType: string;   // 支付类型:  "google" 谷歌 "huawei" 华为.""
 * }
 */
public class GetAppPaymentTypeFunction extends JSFunction {

    @Override
    public void handle(Activity activity, LWebView webView, JSONObject jsonParams) throws JSONException {
        Logz.d("invoke GetAppPaymentTypeFunction %s,%s", activity, jsonParams);
        JSONObject jsonResult = new JSONObject();

        // Codes 0 and 1 map to the two fixed names. Any other value gives an empty string rather
        // than a failure, so the page always gets a paymentType key.
        int type = ServiceLocator.PayServiceHolder.payModuleService.getPaymentWay();
        if (type == 0) {
            jsonResult.put("paymentType", "google");
            sendResult(jsonResult.toString());
        } else if (type == 1) {
            jsonResult.put("paymentType", "huawei");
            sendResult(jsonResult.toString());
        } else {
            jsonResult.put("paymentType", "");
            sendResult(jsonResult.toString());
        }
        Logz.d("GetAppPaymentTypeFunction %s", jsonResult.toString());

    }
}
