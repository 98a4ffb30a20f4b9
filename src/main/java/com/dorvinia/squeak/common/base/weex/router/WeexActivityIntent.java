/*
 * Builds a route to host "common" and path "lizhi_weex_common_page", with the same optional
 * package-name and params entries as the active-page route.
 */
package com.dorvinia.squeak.common.base.weex.router;

import android.content.Context;

import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

import org.json.JSONObject;

public class WeexActivityIntent extends AbsWeexIntent {

    private final String KEY_WEEX_PACKAGENAME = "weexPackageName";
    private final String KEY_PARAMS = "params";

    private String mHostPath = "common";
    private String moduelPath = "lizhi_weex_common_page";

    public WeexActivityIntent(Context context) {
        super(context);
    }

    /**
     * An empty or null name adds no entry; a non-null params object is flattened to its JSON
     * string before being put into the inherited builder.
     */
    public WeexActivityIntent(Context context, String weexPackageName, JSONObject params) {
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
     * Returns 0 for this route.
     */
    @Override
    public int getRequestCode() {
        return 0;
    }
}
