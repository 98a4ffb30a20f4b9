/*
 * Supplies RouteBuilder with module "host", action "NotificationActivity" and a fixed request code
 * of 0; its only constructor needs a Context and adds no parameters.
 */
package com.dorvinia.squeak.common.base.nav;

import android.content.Context;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

public class NotificationRoute extends RouteBuilder {

    public NotificationRoute(Context context) {
        super(context);
    }

    @Override
    protected String getModule() {
        return "host";
    }

    @Override
    protected String getAction() {
        return "NotificationActivity";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
