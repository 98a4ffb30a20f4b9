/*
 * Supplies RouteBuilder with module "login" and action "EmailCodeVerifyActivity". It carries three
 * parameters, each under a public key constant: the email, an int type and a verify-source string.
 */
package com.dorvinia.squeak.common.base.route.login;

import android.content.Context;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

public class EmailCodeVerifyRoute extends RouteBuilder {

    /**
     * These hold the values 1 and 2; the constructor stores whatever int is passed as type under
     * BIZ_TYPE_KEY, without checking it against them.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    public static final String EMAIL_KEY = "KEY_EMAIL";
    public static final String BIZ_TYPE_KEY = "KEY_BIZ_TYPE";
    public static final String EMAIL_VERIFY_SOURCE_KEY = "KEY_EMAIL_VERIFY_SOURCE";


    public EmailCodeVerifyRoute(Context context, String email, int type, String emailVerifySource) {
        super(context);
        params.putString(EMAIL_KEY, email);
        params.putInt(BIZ_TYPE_KEY, type);
        params.putString(EMAIL_VERIFY_SOURCE_KEY, emailVerifySource);
    }

    @Override
    protected String getModule() {
        return "login";
    }

    @Override
    protected String getAction() {
        return "EmailCodeVerifyActivity";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }

}
