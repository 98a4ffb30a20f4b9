/*
 * Supplies RouteBuilder with module "login", action "ResetEmailPwdActivity" and request code 0,
 * carrying the email as its one string parameter.
 */
package com.dorvinia.squeak.common.base.route.login;

import android.content.Context;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

public class ResetEmailPwdRoute extends RouteBuilder {

    public static final String EMAIL_KEY = "KEY_EMAIL";

    public ResetEmailPwdRoute(Context context, String email) {
        super(context);
        // The email is stored unchanged under EMAIL_KEY, with no check made on it.
        params.putString(EMAIL_KEY, email);
    }

    @Override
    protected String getModule() {
        return "login";
    }

    @Override
    protected String getAction() {
        return "ResetEmailPwdActivity";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }

}
