/*
 * Supplies RouteBuilder with module "host", action "QRCodeActivity" and a fixed request code of 0;
 * built from a Context alone, with no parameters.
 */
package com.dorvinia.squeak.common.base.nav;

import android.content.Context;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

public class QRCodeRoute extends RouteBuilder {

    public QRCodeRoute(Context context) {
        super(context);
    }

    @Override
    protected String getModule() {
        return "host";
    }

    @Override
    protected String getAction() {
        return "QRCodeActivity";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }

}
