/*
 * Moves items rightwards by 1.5 times their speed on each frame. An item stops once x reaches the
 * channel width plus the item width.
 */
package com.dorvinia.squeak.channel_room.room.view.widgets.danmuku.render;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.channel_room.room.view.widgets.danmuku.core.DanMuItem;
import com.dorvinia.squeak.channel_room.room.view.widgets.danmuku.model.channel.DanmakuChannel;

public class ScrollRightRenderer extends DefaultDanmakuRenderer {

    @Override
    protected void move(DanMuItem item, DanmakuChannel channel) {
        BlockTracer2.enter(64567);
        // The check runs before the step, so x can pass the limit by up to one step. Example:
        // channel width 1080, item width 200, speed 10; from x = 1279 the item steps to 1294, and
        // only on the next frame is it stopped.
        if (item.getX() >= channel.width + item.getWidth()) {
            item.setMoving(false);
            BlockTracer2.exit(64567);
            return;
        }
        item.setX(item.getX() + (item.getSpeed() * 1.5f));
        BlockTracer2.exit(64567);
    }
}
