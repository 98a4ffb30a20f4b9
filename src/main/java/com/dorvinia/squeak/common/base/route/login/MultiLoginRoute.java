/*
 * Supplies RouteBuilder with module "login" and action "MultiLoginActivity". Four constructors
 * fill the inherited params with different subsets of the public keys. The Context-only form adds
 * nothing, and the other three all write the bind platform, the user id and the default-portrait
 * flag. One of those adds the show-email flag and another adds an int flag, so readers must treat
 * those two keys as optional.
 */
package com.dorvinia.squeak.common.base.route.login;

import android.content.Context;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

public class MultiLoginRoute extends RouteBuilder {

    public static final String BIND_PLATFORM_KEY = "KEY_BIND_PLATFORM";
    public static final String USER_ID_KEY = "KEY_USER_ID";
    public static final String FLAG_KEY = "KEY_FLAG";
    public static final String IS_DEFAULT_PORTRAIT_KEY = "KEY_IS_DEFAULT_PORTRAIT";
    public static final String IS_SHOW_EMAIL_KEY = "KEY_IS_SHOW_EMAIL";
    public static final String IS_FROM_BIND_PHONE_DIALOG_KEY = "KEY_IS_FROM_BIND_PHONE_DIALOG";

    public MultiLoginRoute(Context context) {
        super(context);
    }

    /**
     * Example: (ctx, 2, 100L, true) yields platform 2, user id 100 and default portrait true, with
     * no flag or show-email entry.
     */
    public MultiLoginRoute(Context context, int bindPlatform, long userId, boolean isDefaultPortrait) {
        super(context);
        params.putInt(BIND_PLATFORM_KEY, bindPlatform);
        params.putLong(USER_ID_KEY, userId);
        params.putBoolean(IS_DEFAULT_PORTRAIT_KEY, isDefaultPortrait);
    }

    /**
     * Writes the same three entries as the previous form, plus IS_SHOW_EMAIL_KEY.
     */
    public MultiLoginRoute(Context context, int bindPlatform, long userId, boolean isDefaultPortrait, boolean isShowEmail) {
        super(context);
        params.putInt(BIND_PLATFORM_KEY, bindPlatform);
        params.putLong(USER_ID_KEY, userId);
        params.putBoolean(IS_DEFAULT_PORTRAIT_KEY, isDefaultPortrait);
        params.putBoolean(IS_SHOW_EMAIL_KEY, isShowEmail);
    }

    /**
     * Adds the int flag under FLAG_KEY. Placing that int before the long user id is what separates
     * this overload from the show-email one.
     */
    public MultiLoginRoute(Context context, int bindPlatform, int flag, long userId, boolean isDefaultPortrait) {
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
        return "MultiLoginActivity";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }

}
