/*
 * Supplies RouteBuilder with module "user", action "SettingsActivity" and request code 0; built
 * from a Context alone, with no parameters.
 */
package com.dorvinia.squeak.common.base.nav;

import android.content.Context;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

public class SettingsRoute extends RouteBuilder {

    public SettingsRoute(Context context) {
        super(context);
    }

    @Override
    protected String getModule() {
        return "user";
    }

    @Override
    protected String getAction() {
        return "SettingsActivity";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
