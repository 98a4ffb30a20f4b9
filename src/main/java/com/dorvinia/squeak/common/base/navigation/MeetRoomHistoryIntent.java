/*
 * Routes to the meetRoomHistoryPage action of the "live" module without parameters.
 */
package com.dorvinia.squeak.common.base.navigation;

import android.content.Context;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

import org.json.JSONObject;

public class MeetRoomHistoryIntent extends RouteBuilder {

    public MeetRoomHistoryIntent() {
    }

    public MeetRoomHistoryIntent(Context context) {
        super(context);
    }


    @Override
    protected String getModule() {
        return "live";
    }

    @Override
    protected String getAction() {
        return "meetRoomHistoryPage";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }

    /**
     * Returns this without reading the JSON, so any fields it holds, and a null argument, leave
     * params as they were.
     */
    @Override
    public RouteBuilder fromJson(JSONObject jsonObject) {
        return this;
    }
}
