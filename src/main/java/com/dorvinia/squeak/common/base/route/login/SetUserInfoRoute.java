/*
 * Supplies RouteBuilder with module "login" and action "SetUserInfoActivity" through three
 * constructors. They share a core of bind platform, flag, user id and default-portrait entries,
 * and differ only in how far they go beyond it. The five-argument form stops at the core, the
 * six-argument form adds the new-register flag, and the seven-argument form adds an avatar string
 * as well.
 */
package com.dorvinia.squeak.common.base.route.login;

import android.content.Context;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

/**
 * Marked deprecated, so each use draws a compiler deprecation warning.
 */
@Deprecated
public class SetUserInfoRoute extends RouteBuilder {

    public static final String BIND_PLATFORM_KEY = "KEY_BIND_PLATFORM";
    public static final String FLAG_KEY = "KEY_FLAG";
    public static final String USER_ID_KEY = "KEY_USER_ID";
    public static final String IS_DEFAULT_PORTRAIT_KEY = "KEY_IS_DEFAULT_PORTRAIT";
    public static final String IS_NEW_REGISTER_KEY = "KEY_IS_NEW_REGISTER";
    public static final String AVATAR_KEY = "KEY_AVATAR";

    /**
     * Writes the core entries plus IS_NEW_REGISTER_KEY; AVATAR_KEY stays unset.
     */
    public SetUserInfoRoute(Context context, int bindPlatform, int flag, long userId, boolean isDefaultPortrait, boolean isNewRegister) {
        super(context);
        params.putInt(BIND_PLATFORM_KEY, bindPlatform);
        params.putInt(FLAG_KEY, flag);
        params.putLong(USER_ID_KEY, userId);
        params.putBoolean(IS_DEFAULT_PORTRAIT_KEY, isDefaultPortrait);
        params.putBoolean(IS_NEW_REGISTER_KEY, isNewRegister);
    }

    /**
     * Example: (ctx, 1, 0, 7L, true, false, s) stores platform 1, flag 0, user id 7, default
     * portrait true, new register false and avatar s.
     */
    public SetUserInfoRoute(Context context, int bindPlatform, int flag, long userId, boolean isDefaultPortrait, boolean isNewRegister, String avatar) {
        super(context);
        params.putInt(BIND_PLATFORM_KEY, bindPlatform);
        params.putInt(FLAG_KEY, flag);
        params.putLong(USER_ID_KEY, userId);
        params.putBoolean(IS_DEFAULT_PORTRAIT_KEY, isDefaultPortrait);
        params.putBoolean(IS_NEW_REGISTER_KEY, isNewRegister);
        params.putString(AVATAR_KEY, avatar);
    }

    /**
     * Writes the core entries only; both IS_NEW_REGISTER_KEY and AVATAR_KEY stay unset.
     */
    public SetUserInfoRoute(Context context, int bindPlatform, int flag, long userId, boolean isDefaultPortrait) {
        super(context);
        params.putInt(BIND_PLATFORM_KEY, bindPlatform);
        params.putInt(FLAG_KEY, flag);
        params.putLong(USER_ID_KEY, userId);
        params.putBoolean(IS_DEFAULT_PORTRAIT_KEY, isDefaultPortrait);
    }

    @Override
    protected String getModule() {
        return "login";
    }

    @Override
    protected String getAction() {
        return "SetUserInfoActivity";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }

}
