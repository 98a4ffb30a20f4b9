package com.dorvinia.squeak.common.base.router.module.player;

import android.content.Context;

import com.dorvinia.squeak.base.base.router.module.AbsModuleIntent;

public class PlayerTestActivityIntent extends AbsModuleIntent {

    public PlayerTestActivityIntent(Context context) {
        super(context);
    }

    @Override
    protected String getModulePath() {
        // Path and host must match the route that the player module registers for this screen.
        return "PlayerTestActivity";
    }

    @Override
    protected String getModuleHost() {
        return "player";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
