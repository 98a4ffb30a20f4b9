/*
 * Supplies RouteBuilder with module "login", action "LoginActivity" and a fixed request code of 0;
 * it needs only a Context and adds no parameters.
 */
package com.dorvinia.squeak.common.base.route.login;

import android.content.Context;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

public class LoginRoute extends RouteBuilder {

    public LoginRoute(Context context) {
        super(context);
    }

    @Override
    protected String getModule() {
        return "login";
    }

    @Override
    protected String getAction() {
        return "LoginActivity";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
