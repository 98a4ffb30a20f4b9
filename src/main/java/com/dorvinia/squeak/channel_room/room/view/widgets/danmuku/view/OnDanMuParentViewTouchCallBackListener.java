/*
 * Callbacks for a DanMu parent view: hide the control panel, release resources, and resume after a
 * tap.
 */
package com.dorvinia.squeak.channel_room.room.view.widgets.danmuku.view;

public interface OnDanMuParentViewTouchCallBackListener {

    /**
     * 回调隐藏控制面板
     */
    void hideControlPanel();

    /**
     * 回调资源释放
     */
    void release();

    /**
     * 点击屏幕取消暂停
     */
    void callBack();
}
