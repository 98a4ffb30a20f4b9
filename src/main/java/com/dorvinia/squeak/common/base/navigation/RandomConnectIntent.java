/*
 * Describes a route to the randomConnect action of the "live" module through the RouteBuilder
 * hooks, with no parameters stored and request code 0.
 */
package com.dorvinia.squeak.common.base.navigation;

import android.content.Context;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

public class RandomConnectIntent extends RouteBuilder {

    public RandomConnectIntent() {

    }

    public RandomConnectIntent(Context context) {
        super(context);
    }

    @Override
    protected String getModule() {
        return "live";
    }

    @Override
    protected String getAction() {
        return "randomConnect";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }

}
