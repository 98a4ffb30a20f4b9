/*
 * Routing descriptor for "LoginGuideActivity" under host "user". Its single constructor stores all
 * four arguments as extras, so every launch carries the bind platform, the flag, the user id and
 * the preset-name switch.
 */
package com.dorvinia.squeak.common.base.router.module.user;

import android.content.Context;

import com.dorvinia.squeak.base.base.router.module.AbsModuleIntent;

public class LoginGuideActivityIntent extends AbsModuleIntent {

    /**
     * Two of these keys repeat their constant names, while KEY_FLAG and KEY_USER_ID map to "flag"
     * and "userId". Receivers should therefore read through these constants rather than literal
     * strings.
     */
    public static final String KEY_BIND_PLATFORM = "KEY_BIND_PLATFORM";
    public static final String KEY_FLAG = "flag";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_IS_PRESET_USER_NAME = "KEY_IS_PRESET_USER_NAME";

    /**
     * The int and long values are stored unchecked; what a given bindPlatform or flag value means
     * is left to the receiving page.
     */
    public LoginGuideActivityIntent(Context context, int bindPlatform, int flag, long userId,
            boolean isPresetUserName) {
        super(context);
        builder.put(KEY_BIND_PLATFORM, bindPlatform);
        builder.put(KEY_FLAG, flag);
        builder.put(KEY_USER_ID, userId);
        builder.put(KEY_IS_PRESET_USER_NAME, isPresetUserName);
    }

    @Override
    protected String getModulePath() {
        return "LoginGuideActivity";
    }

    @Override
    protected String getModuleHost() {
        return "user";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
