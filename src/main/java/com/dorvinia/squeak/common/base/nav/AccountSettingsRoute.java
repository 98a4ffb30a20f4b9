/*
 * Supplies RouteBuilder with module "user", action "AccountSettingsActivity" and a fixed request
 * code of 0; it adds no parameters.
 */
package com.dorvinia.squeak.common.base.nav;

import android.content.Context;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

public class AccountSettingsRoute extends RouteBuilder {
    /**
     * Unlike the Context form below, this builds without passing a Context to the superclass.
     */
    public AccountSettingsRoute() {
    }

    public AccountSettingsRoute(Context context) {
        super(context);
    }

    @Override
    protected String getModule() {
        return "user";
    }

    @Override
    protected String getAction() {
        return "AccountSettingsActivity";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
