/*
 * Supplies RouteBuilder with module "host", action "PushSettingActivity" and request code 0; the
 * single constructor needs a Context and puts nothing into params.
 */
package com.dorvinia.squeak.common.base.nav;

import android.content.Context;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

public class PushSettingRoute extends RouteBuilder {

    public PushSettingRoute(Context context) {
        super(context);
    }

    @Override
    protected String getModule() {
        return "host";
    }

    @Override
    protected String getAction() {
        return "PushSettingActivity";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
