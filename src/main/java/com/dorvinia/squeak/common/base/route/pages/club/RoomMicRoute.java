package com.dorvinia.squeak.common.base.route.pages.club;

import android.content.Context;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

/**
 * Opens the mic page of a club room (zhiya://club/RoomMicActivity), given the club id.
 */
public class RoomMicRoute extends RouteBuilder {

    public static final String KEY_CLUB_ID = "clubId";

    public RoomMicRoute(Context context, long clubId) {
        super(context);
        extraParams.putLong(KEY_CLUB_ID, clubId);
    }

    @Override
    protected String getModule() {
        return CLUB;
    }

    @Override
    protected String getAction() {
        return "RoomMicActivity";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
