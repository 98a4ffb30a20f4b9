package com.dorvinia.squeak.channel_room.room.view.widgets.danmuku.model.channel;

/**
 * One row of the barrage view: its size in pixels (the renderers centre items in its height and let them run
 * off its width) and its index from the top.
 */
public class DanmakuChannel {

    public int index;
    public int width;
    public int height;

    public DanmakuChannel(int index, int width, int height) {
        this.index = index;
        this.width = width;
        this.height = height;
    }
}
