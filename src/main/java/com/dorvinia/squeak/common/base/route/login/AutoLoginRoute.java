/*
 * Supplies RouteBuilder with module "login", action "AutoLoginActivity" and a fixed request code
 * of 0; it needs only a Context and adds no parameters.
 */
package com.dorvinia.squeak.common.base.route.login;

import android.content.Context;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

public class AutoLoginRoute extends RouteBuilder {

    public AutoLoginRoute(Context context) {
        super(context);
    }

    @Override
    protected String getModule() {
        return "login";
    }

    @Override
    protected String getAction() {
        return "AutoLoginActivity";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }

}
