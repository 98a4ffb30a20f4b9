/*
 * Touch hook taking x and y coordinates and returning a boolean, with a release step.
 */
package com.dorvinia.squeak.channel_room.room.view.widgets.danmuku.view;

public interface OnDanMuViewTouchListener {
    boolean onTouch(float x,float y);
    void release();
}
