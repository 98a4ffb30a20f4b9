/*
 * Supplies RouteBuilder with module "login" and action "FillDataActivity", storing the bind
 * platform as an int and the user id as a long.
 */
package com.dorvinia.squeak.common.base.route.login;

import android.content.Context;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

public class FillDataRoute extends RouteBuilder {

    /**
     * These key strings are equal to those that MultiLoginRoute, PhoneBindRoute and
     * PhoneVerifyRoute declare separately.
     */
    public static final String BIND_PLATFORM_KEY = "KEY_BIND_PLATFORM";
    public static final String USER_ID_KEY = "KEY_USER_ID";


    public FillDataRoute(Context context, int bindPlatform, int flag, long userId, boolean isShowEmail, boolean isDefaultPortrait) {
        super(context);
        params.putInt(BIND_PLATFORM_KEY, bindPlatform);
        params.putLong(USER_ID_KEY, userId);
    }

    @Override
    protected String getModule() {
        return "login";
    }

    @Override
    protected String getAction() {
        return "FillDataActivity";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }

}
