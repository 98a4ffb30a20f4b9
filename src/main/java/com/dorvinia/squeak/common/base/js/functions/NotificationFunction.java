/*
 * Dispatches notifications from the web page by the integer type field. Type 1 updates youth mode
 * from params.isOpen, 2 posts a ResultEvent on the default EventBus, 3 broadcasts a log flush
 * intent to this package and starts a log upload, and 4 stores a charge discount timestamp when a
 * recharge reports success. Other types do nothing, and no result is sent back to the page for any
 * type.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;
import android.content.Intent;

import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.common.base.event.ResultEvent;
import com.dorvinia.squeak.common.base.manager.youth.YouthModeManager;
import com.dorvinia.squeak.common.base.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFunction extends JSFunction {
    @Override
    public void handle(Activity activity, LWebView webView, JSONObject paramsObj) throws JSONException {
        Ln.d("NotificationFunction invoke activity=%s", activity);
        if (paramsObj != null) {
            //  1 青少年模式改变
            //  3 文本形式log上传
            int type = paramsObj.optInt("type");
            if (type == 1) {
                //type为1时候 点击青少年模式切换会调用这里
                try {
                    JSONObject params = paramsObj.optJSONObject("params");
                    // optJSONObject returns null when params is missing; the exception that
                    // follows is swallowed by the catch, and youth mode stays unchanged.
                    if (params.has("isOpen")) {
                        boolean isOpen = params.optBoolean("isOpen");
                        YouthModeManager.getInstance().setYouthModeOpen(isOpen);
                    }
                } catch (Exception e) {
                    //ignore
                }
            } else if (type == 2) {
                EventBus.getDefault().post(new ResultEvent(0, ""));
            } else if (type == 3) {
                activity.sendBroadcast(new Intent("lizhi.logz.flush").setPackage(activity.getPackageName()));
                Logz.send(System.currentTimeMillis(), 16, false, false);
            } else if (type == 4) {
                //微信充值结果
                try {
                    JSONObject params = paramsObj.optJSONObject("params");
                    if (params.has("success")) {
                        int success = params.optInt("success");
                        Logz.d("微信充值结果 %s", success);
                        // Only a success value of 1 stores the current time; any other value is
                        // only logged.
                        if (success == 1) {
                            AppPreferences.setChargeDiscountTimeStamp(System.currentTimeMillis());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
