/*
 * Callback that receives a touched DanMuItem together with an isContainText flag.
 */
package com.dorvinia.squeak.channel_room.room.view.widgets.danmuku.view;

import com.dorvinia.squeak.channel_room.room.view.widgets.danmuku.core.DanMuItem;

public interface OnDanMuTouchCallBackListener {
    void callBack(DanMuItem item, boolean isContainText);
}
