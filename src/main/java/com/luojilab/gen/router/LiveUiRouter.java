package com.luojilab.gen.router;

import com.luojilab.component.componentlib.router.ui.BaseCompRouter;
import com.dorvinia.squeak.live.party.activity.PartyListActivity;
import com.dorvinia.squeak.live.party.activity.PartyRoomActivity;

/**
 * Maps the "live" (party) paths, from the @RouteNode paths of its activities.
 */
public class LiveUiRouter extends BaseCompRouter {

    @Override
    public void initMap() {
        super.initMap();
        routeMapper.put("/PartyListPage", PartyListActivity.class);
        routeMapper.put("/PartyRoomPage", PartyRoomActivity.class);
    }

    @Override
    public String getHost() {
        return "live";
    }
}
