/*
 * Picks which page intent to build from the package name string.
 */
package com.dorvinia.squeak.common.base.weex.router;

import android.content.Context;

import com.dorvinia.squeak.base.base.router.module.AbsModuleIntent;
import com.dorvinia.squeak.common.base.weex.utils.WeexUtils;

import org.json.JSONObject;

public class WeexModuleIntentFactoty {

    public static AbsModuleIntent getModuleIntent(Context context, String packageName, JSONObject params) {
        AbsModuleIntent intent;
        if (WeexUtils.isRenderUrl(packageName)) {
            intent = new WeexActivePageIntent(context, packageName, params);
        } else {
            intent = new WeexActivityIntent(context, packageName, params);
        }
        return intent;
    }
}
