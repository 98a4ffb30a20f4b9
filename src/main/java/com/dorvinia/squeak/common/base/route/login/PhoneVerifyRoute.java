/*
 * Supplies RouteBuilder with module "login" and action "PhoneVerifyActivity". Both constructors
 * write the bind platform, the user id and the default-portrait flag. Only the five-argument one
 * also writes FLAG_KEY, so readers must allow for that entry being absent.
 */
package com.dorvinia.squeak.common.base.route.login;

import android.content.Context;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

public class PhoneVerifyRoute extends RouteBuilder {

    public static final String BIND_PLATFORM_KEY = "KEY_BIND_PLATFORM";
    public static final String USER_ID_KEY = "KEY_USER_ID";
    public static final String FLAG_KEY = "KEY_FLAG";
    public static final String IS_DEFAULT_PORTRAIT_KEY = "KEY_IS_DEFAULT_PORTRAIT";
    public static final String IS_FROM_BIND_PHONE_DIALOG_KEY = "KEY_IS_FROM_BIND_PHONE_DIALOG";

    /**
     * Leaves FLAG_KEY unset. For example, (ctx, 1, 42L, false) gives platform 1, user id 42 and
     * default portrait false.
     */
    public PhoneVerifyRoute(Context context, int bindPlatform, long userId, boolean isDefaultPortrait) {
        super(context);
        params.putInt(BIND_PLATFORM_KEY, bindPlatform);
        params.putLong(USER_ID_KEY, userId);
        params.putBoolean(IS_DEFAULT_PORTRAIT_KEY, isDefaultPortrait);
    }

    /**
     * Arguments come in the order platform, flag, user id, portrait, the same as the matching
     * overloads in MultiLoginRoute and SetUserInfoRoute.
     */
    public PhoneVerifyRoute(Context context, int bindPlatform, int flag, long userId, boolean isDefaultPortrait) {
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
        return "PhoneVerifyActivity";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }

}
