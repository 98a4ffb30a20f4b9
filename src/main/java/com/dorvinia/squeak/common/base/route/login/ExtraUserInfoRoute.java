/*
 * Supplies RouteBuilder with module "login" and action "ExtraUserInfoActivity", carrying the user
 * id as a long when it is built with a Context.
 */
package com.dorvinia.squeak.common.base.route.login;

import android.content.Context;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

public class ExtraUserInfoRoute extends RouteBuilder {

    public ExtraUserInfoRoute(Context context, long userId) {
        super(context);
        // The key here is a literal, not a constant; it equals the KEY_USER_ID string that the
        // other login routes declare.
        params.putLong("KEY_USER_ID", userId);
    }

    public ExtraUserInfoRoute() {

    }

    @Override
    protected String getModule() {
        return "login";
    }

    @Override
    protected String getAction() {
        return "ExtraUserInfoActivity";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
