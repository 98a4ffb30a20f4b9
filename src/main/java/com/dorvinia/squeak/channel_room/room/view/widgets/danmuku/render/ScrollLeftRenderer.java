/*
 * Moves items leftwards by their speed on each frame. An item stops once the next step would carry
 * it a full item width past x = 0, so it has fully left the left edge.
 */
package com.dorvinia.squeak.channel_room.room.view.widgets.danmuku.render;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.channel_room.room.view.widgets.danmuku.core.DanMuItem;
import com.dorvinia.squeak.channel_room.room.view.widgets.danmuku.model.channel.DanmakuChannel;

public class ScrollLeftRenderer extends DefaultDanmakuRenderer {

    @Override
    protected void move(DanMuItem item, DanmakuChannel channel) {
        BlockTracer2.enter(66679);
        // Example: x -16, speed 5, width 20 gives -21 <= -20, so the item stops at -16 without
        // taking that last step.
        if (item.getX() - item.getSpeed() <= -item.getWidth()) {
            item.setMoving(false);
            BlockTracer2.exit(66679);
            return;
        }
        item.setX(item.getX() - item.getSpeed());
        BlockTracer2.exit(66679);
    }
}
