/*
 * Supplies RouteBuilder with module "login" and action "EmailVerifyActivity". Both constructors
 * store the type under BIZ_TYPE_KEY, but only the three-argument one writes the email.
 */
package com.dorvinia.squeak.common.base.route.login;

import android.content.Context;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

public class EmailVerifyRoute extends RouteBuilder {

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    public static final String EMAIL_KEY = "KEY_EMAIL";
    public static final String BIZ_TYPE_KEY = "KEY_BIZ_TYPE";


    /**
     * Without an email, no EMAIL_KEY entry is written, so anything reading these params finds that
     * key absent.
     */
    public EmailVerifyRoute(Context context, int type) {
        super(context);
        params.putInt(BIZ_TYPE_KEY, type);
    }

    public EmailVerifyRoute(Context context, int type, String email) {
        super(context);
        params.putInt(BIZ_TYPE_KEY, type);
        params.putString(EMAIL_KEY, email);
    }

    @Override
    protected String getModule() {
        return "login";
    }

    @Override
    protected String getAction() {
        return "EmailVerifyActivity";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }

}
