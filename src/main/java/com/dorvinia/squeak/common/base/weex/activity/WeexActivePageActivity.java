/*
 * Opens an active-page Weex screen whose package name and options come from the launching Intent.
 * getIntentData reads a "params" JSON object, stores its sign and keyId in fields of the base
 * activity, and parses its nested "options" string into a map that it returns. If the map holds
 * "statusBarStyle", that value also sets the inherited status bar style.
 */
package com.dorvinia.squeak.common.base.weex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luojilab.router.facade.annotation.RouteNode;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.weex.base.AbsZYWeexActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Weex activity, 活动页的 页面
 */
@RouteNode(path = "/lizhi_weex_active_page")
public class WeexActivePageActivity extends AbsZYWeexActivity {

    /**
     * JSON keys looked up inside the "params" extra.
     */
    public static final String KEYID = "keyId";
    public static final String SIGN = "sign";
    public static final String OPTIONS = "options";
    public static final String URL = "url";

    /**
     * Starts empty, but is replaced by the Intent extra, which is null when the extra is absent.
     */
    String weexPackageName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Map getIntentData() {
        final Intent intent = getIntent();
        weexPackageName = intent.getStringExtra("weexPackageName");
        String weexParams = intent.getStringExtra("params");
        if(!TextUtils.isEmpty(weexParams)){
            try {
                JSONObject paramsObj = new JSONObject(weexParams);
				// sign and keyId are base-class fields, and optString and optInt give an empty
				// string and 0 when the key is missing.
				sign = paramsObj.optString(SIGN);//认证
				keyId = paramsObj.optInt(KEYID);//发起请求的页面类型
                String sOptions = paramsObj.optString(OPTIONS);
                if(!TextUtils.isEmpty(sOptions)) {
                    // Gson turns every JSON number in an untyped map into a Double, so
                    // {"statusBarStyle":1} yields 1.0, which the cast and intValue turn back into
                    // 1.
                    Map<String,Object> optionsMap = new Gson().fromJson(sOptions, new TypeToken<HashMap<String, Object>>() {}.getType());
					if (optionsMap.containsKey("statusBarStyle")) {
						statusBarStyle = ((Double) optionsMap.get("statusBarStyle")).intValue();
					}
					// Only JSONException is caught, so a malformed options string throws from Gson
					// out of this method.
					return optionsMap;
                }
            } catch (JSONException e) {
                Ln.e(e.getMessage());
            }
        }
        // Null is returned when params are empty, when options are empty or missing, or when
        // params are not valid JSON.
        return null;
    }

    @Override
    public String getWeexPackageName() {
        return weexPackageName;
    }

}
