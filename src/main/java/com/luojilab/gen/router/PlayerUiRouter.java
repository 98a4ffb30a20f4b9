/*
 * Registers the "player" host with a single route that maps its path to the player test activity.
 */
package com.luojilab.gen.router;

import com.luojilab.component.componentlib.router.ui.BaseCompRouter;
import com.dorvinia.squeak.playermodule.view.activitys.PlayerTestActivity;

public class PlayerUiRouter extends BaseCompRouter {

    @Override
    public String getHost() {
        return "player";
    }

    @Override
    public void initMap() {
        super.initMap();
        routeMapper.put("/PlayerTestActivity",PlayerTestActivity.class);
    }
}
