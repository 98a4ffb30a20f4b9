/*
 * Supplies RouteBuilder with module "host", action "SettingsDisplayActivity" and a fixed request
 * code of 0; its only constructor takes a Context and adds no parameters.
 */
package com.dorvinia.squeak.common.base.nav;

import android.content.Context;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

public class SettingsDisplayRoute extends RouteBuilder {

    public SettingsDisplayRoute(Context context) {
        super(context);
    }

    @Override
    protected String getModule() {
        return "host";
    }

    @Override
    protected String getAction() {
        return "SettingsDisplayActivity";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
