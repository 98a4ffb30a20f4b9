/*
 * Builds a route to host "common" and path "lizhi_weex_active_page", carrying an optional package
 * name and params, exposed to the superclass through getModuleHost and getModulePath.
 */
package com.dorvinia.squeak.common.base.weex.router;

import android.content.Context;

import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

import org.json.JSONObject;

public class WeexActivePageIntent extends AbsWeexIntent {

    private final String KEY_WEEX_PACKAGENAME = "weexPackageName";
    private final String KEY_PARAMS = "params";

    private String mHostPath = "common";
    private String moduelPath = "lizhi_weex_active_page";

    public WeexActivePageIntent(Context context) {
        super(context);
    }

    /**
     * A null or empty name is left out; params are stored as JSON text from toString, so the
     * receiving side gets a string it must parse.
     */
    public WeexActivePageIntent(Context context, String weexPackageName, JSONObject params) {
        super(context);
        if (!TextUtils.isEmpty(weexPackageName)) {
            builder.put(KEY_WEEX_PACKAGENAME, weexPackageName);
        }
        if (params != null) {
            builder.put(KEY_PARAMS, params.toString());
        }
    }

    @Override
    protected String getModulePath() {
        return moduelPath;
    }

    @Override
    protected String getModuleHost() {
        return mHostPath;
    }

    /**
     * Always 0 for this route.
     */
    @Override
    public int getRequestCode() {
        return 0;
    }
}
