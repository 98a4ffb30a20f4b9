/*
 * Routes to the CreateRoomIntroducePage action of the "live" module, carrying one string under
 * INTRODUCE_CONTENT_KEY.
 */
package com.dorvinia.squeak.common.base.navigation;

import android.content.Context;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

public class CreateRoomIntroduceIntent extends RouteBuilder {
    public static final String INTRODUCE_CONTENT_KEY = "KEY_INTRODUCE_CONTENT";
    public static final String INTRODUCE_CONTENT_RESULT_KEY = "KEY_INTRODUCE_CONTENT_RESULT";

    /**
     * This is the only constructor, so every instance is built with a Context and has the content
     * stored under INTRODUCE_CONTENT_KEY. There is no fromJson override here.
     */
    public CreateRoomIntroduceIntent(Context context, String content) {
        super(context);
        params.putString(INTRODUCE_CONTENT_KEY, content);
    }


    @Override
    protected String getModule() {
        return "live";
    }

    @Override
    protected String getAction() {
        return "CreateRoomIntroducePage";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
