/*
 * Turns a JavaScript request into an OpenPageEvent posted on the default EventBus, carrying the
 * path, an optional title and two display flags. Requests missing "type" or "path" get a failed
 * status.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;

import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.common.base.event.OpenPageEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开其他页面
 */
public class OpenPageFunction extends JSFunction {
    @Override
    public void handle(Activity activity, LWebView webView, JSONObject jsonObject) throws JSONException {
        if (jsonObject == null || TextUtils.isEmpty(jsonObject.toString())) {
            return;
        }

        //类型+路径
        if (jsonObject.has("type") && jsonObject.has("path")) {
            //类型（读取但不使用）
            jsonObject.getString("type");
            //路径
            String path = jsonObject.getString("path");
            //标题
            String title;
            //是否隐藏导航栏、是否透明背景
            boolean isHideNavigation = true;
            // Both flags default to true and turn off only when the value reads as "0" through
            // getString, so a JSON 0 or "0" turns a flag off while "false" leaves it on.
            boolean isTransparentBg = true;
            if (jsonObject.has("title")) {
                title = jsonObject.getString("title");
            } else {
                // A missing title is passed on as an empty string.
                title = "";
            }
            if (jsonObject.has("hideNavigation")) {
               if ("0".equals(jsonObject.getString("hideNavigation"))) {
                   isHideNavigation = false;
               }
            }
            if (jsonObject.has("isTransparentBg")) {
                if ("0".equals(jsonObject.getString("isTransparentBg"))) {
                    isTransparentBg = false;
                }
            }

            // No status is sent on this path; the function passes itself into the event instead.
            EventBus.getDefault().post(new OpenPageEvent(4, path, title, isHideNavigation, isTransparentBg, this));
        } else {
            sendResult("{\"status\":\"failed\"}");
        }
    }
}
