/*
 * Opens a generic Weex screen, taking the package name and option map straight from the launching
 * Intent. The whole "params" extra is parsed as the option map, and any "statusBarStyle" entry
 * also sets the inherited status bar style.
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

/**
 * Weex activity, 通用的界面
 */
@RouteNode(path = "/lizhi_weex_common_page")
public class WeexCommonActivity extends AbsZYWeexActivity {

    private String weexPackageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getWeexPackageName() {
        return weexPackageName;
    }

    @Override
    public Map getIntentData() {
        final Intent intent = getIntent();
        try {
            // The package name is read inside the try, so getWeexPackageName returns null if this
            // read throws or the extra is missing.
            weexPackageName = intent.getStringExtra("weexPackageName");
            String weexParams = intent.getStringExtra("params");
            if (!TextUtils.isEmpty(weexParams)) {
                // Gson stores JSON numbers as Double here, so a style of 2 arrives as 2.0 and
                // becomes 2.
                Map<String, Object> optionsMap = new Gson().fromJson(weexParams, new TypeToken<HashMap<String, Object>>() {
                }.getType());
                if (optionsMap.containsKey("statusBarStyle")) {
                    statusBarStyle = ((Double) optionsMap.get("statusBarStyle")).intValue();
                }
                return optionsMap;
            }
        } catch (Exception e) {
            Ln.e(e.getMessage());
        }
        return null;
    }

}
