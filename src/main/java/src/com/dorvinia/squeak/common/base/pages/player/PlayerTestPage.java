package com.dorvinia.squeak.common.base.pages.player;

import android.content.Context;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

/**
 * Route to the player module's test activity; it has only a Context constructor.
 */
public class PlayerTestPage extends RouteBuilder {

    public PlayerTestPage(Context context) {
        super(context);
    }
    @Override
    protected String getModule() {
        return "player";
    }

    @Override
    protected String getAction() {
        return "PlayerTestActivity";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
