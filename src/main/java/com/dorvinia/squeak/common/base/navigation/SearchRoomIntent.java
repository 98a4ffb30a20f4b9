/*
 * Routes to SearchRoomActivity in the "live" module with no parameters. Its only constructor needs
 * a Context, and it does not override fromJson.
 */
package com.dorvinia.squeak.common.base.navigation;

import android.content.Context;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

public class SearchRoomIntent extends RouteBuilder {

    public SearchRoomIntent(Context context) {
        super(context);
    }


    @Override
    protected String getModule() {
        return "live";
    }

    @Override
    protected String getAction() {
        return "SearchRoomActivity";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }

}
