/*
 * Supplies RouteBuilder with module "login" and action "PhoneBindActivity". Its one constructor
 * always writes the bind platform, the user id and the bind origin.
 */
package com.dorvinia.squeak.common.base.route.login;

import android.content.Context;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

public class PhoneBindRoute extends RouteBuilder {

    public static final String BIND_PLATFORM_KEY = "KEY_BIND_PLATFORM";
    public static final String USER_ID_KEY = "KEY_USER_ID";
    public static final String BIND_FROM_KEY = "KEY_BIND_FROM";


    public PhoneBindRoute(Context context, int bindPlatform, long userId, int bindFrom) {
        super(context);
        params.putInt(BIND_PLATFORM_KEY, bindPlatform);
        params.putLong(USER_ID_KEY, userId);
        // bindFrom is stored as passed, with no range check here.
        params.putInt(BIND_FROM_KEY, bindFrom);
    }

    @Override
    protected String getModule() {
        return "login";
    }

    @Override
    protected String getAction() {
        return "PhoneBindActivity";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }

}
