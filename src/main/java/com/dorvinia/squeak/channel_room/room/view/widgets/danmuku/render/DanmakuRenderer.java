/*
 * Abstract contract for drawing one danmaku item inside its channel on a Canvas, with switches for
 * pausing, hiding special items, resetting and reacting to a channel change.
 */
package com.dorvinia.squeak.channel_room.room.view.widgets.danmuku.render;

import android.graphics.Canvas;

import com.dorvinia.squeak.channel_room.room.view.widgets.danmuku.core.DanMuItem;
import com.dorvinia.squeak.channel_room.room.view.widgets.danmuku.model.channel.DanmakuChannel;

abstract class DanmakuRenderer {

    public abstract void draw(Canvas canvas, DanMuItem item, DanmakuChannel channel);

    public abstract void setPaused(boolean paused);

    public abstract void setHideSpecial(boolean hideSpecial);

    public abstract void reset();

    public abstract void onChannelChanged(int channel);
}
