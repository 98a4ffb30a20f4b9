/*
 * Lets Weex JavaScript navigate. toWeexPage opens another Weex page through
 * WeexModuleIntentFactoty with its params converted to an org.json object. toNative starts a
 * routed native activity with the params copied into a Bundle by value type, and close finishes
 * the hosting activity. An empty target makes either navigation call do nothing.
 */
package com.dorvinia.squeak.common.base.weex.module;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.dorvinia.squeak.base.base.router.LZRouterNav;
import com.dorvinia.squeak.common.base.weex.router.WeexModuleIntentFactoty;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZYWXRouterModule extends WXModule {

    @JSMethod(uiThread = false)
    public void toWeexPage(String bunder, Map params) {
        if (!TextUtils.isEmpty(bunder)) {
            JSONObject json = null;
            if (params != null) {

                try {
                    // fastjson writes the map to text and org.json parses it back; if parsing
                    // fails, json stays null and the page still opens without parameters.
                    json = new JSONObject(JSON.toJSONString(params));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            WeexModuleIntentFactoty.getModuleIntent(mWXSDKInstance.getContext(), bunder, json)
                    .startActivity();
        }
    }

    @JSMethod(uiThread = false)
    public void toNative(String activityPath, Map params) {
        if (!TextUtils.isEmpty(activityPath)) {
            Bundle arguments = new Bundle();
            if (params != null) {
                // Each value is put with the Bundle method that matches its runtime type. Types
                // not listed fall to the JSON string branch. For example, an Integer 3 under
                // "count" becomes putInt("count", 3), while a Double 1.5 becomes the string "1.5".
                Iterator iterator = params.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    Object value = params.get(key);
                    if (value instanceof Integer) {
                        arguments.putInt(key, (int) params.get(key));
                    } else if (value instanceof String) {
                        arguments.putString(key, params.get(key).toString());
                    } else if (value instanceof Boolean) {
                        arguments.putBoolean(key, (boolean) params.get(key));
                    } else if (value instanceof Float) {
                        arguments.putFloat(key, (float) params.get(key));
                    } else if (value instanceof Long) {
                        arguments.putLong(key, (long) params.get(key));
                    } else if (value instanceof String[]) {
                        arguments.putStringArray(key, (String[]) params.get(key));
                    } else if (value instanceof int[]) {
                        arguments.putIntArray(key, (int[]) params.get(key));
                    } else {
                        arguments.putString(key, JSON.toJSONString(params.get(key)));
                    }
                }
            }
            LZRouterNav.getInstance().startActivity(mWXSDKInstance.getContext(), activityPath, arguments);
        }
    }

    @JSMethod(uiThread = false)
    public void close(){
        // The activity is finished only when the context is an AppCompatActivity; other contexts
        // are left alone.
        if(mWXSDKInstance != null && mWXSDKInstance.getContext() instanceof AppCompatActivity){
            ((AppCompatActivity) mWXSDKInstance.getContext()).finish();
        }
    }
}
