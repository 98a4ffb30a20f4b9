/*
 * Describes a route to the CreateRoomPage action of the "live" module through the RouteBuilder
 * hooks; it stores no parameters and returns request code 0.
 */
package com.dorvinia.squeak.common.base.navigation;

import android.content.Context;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

public class CreateRoomIntent extends RouteBuilder {

    public CreateRoomIntent() {

    }

    public CreateRoomIntent(Context context) {
        super(context);
    }


    @Override
    protected String getModule() {
        return "live";
    }

    @Override
    protected String getAction() {
        return "CreateRoomPage";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
