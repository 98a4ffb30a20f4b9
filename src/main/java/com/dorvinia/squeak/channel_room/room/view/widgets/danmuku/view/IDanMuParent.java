package com.dorvinia.squeak.channel_room.room.view.widgets.danmuku.view;

/**
 * A danmu view inside DanMuParentView: the parent asks it whether any of its danmu take touches,
 * and then leaves the gesture to it.
 */
public interface IDanMuParent {
    boolean hasCanTouchDanMus();
}
