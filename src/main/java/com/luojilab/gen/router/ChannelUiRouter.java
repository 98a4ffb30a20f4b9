/*
 * Registers one path, "/ClubRoomActivity", for the club room screen and returns "channel" as the
 * host for it.
 */
package com.luojilab.gen.router;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.luojilab.component.componentlib.router.ui.BaseCompRouter;
import com.dorvinia.squeak.channel_room.room.view.ClubRoomActivity;

public class ChannelUiRouter extends BaseCompRouter {

    @Override
    public void initMap() {
        BlockTracer2.enter(63455);
        super.initMap();
        routeMapper.put("/ClubRoomActivity", ClubRoomActivity.class);
        BlockTracer2.exit(63455);
    }

    @Override
    public String getHost() {
        // Fixed host string, the same on every call, paired with the single path put in initMap.
        return "channel";
    }
}
