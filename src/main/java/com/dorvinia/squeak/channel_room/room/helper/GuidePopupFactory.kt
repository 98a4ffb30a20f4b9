/*
 * Builds the two guide popups shown in the room, each from a fixed layout through the
 * CustomPopWindow builder. Neither popup takes focus or closes on outside touches.
 */
package com.dorvinia.squeak.channel_room.room.helper

import android.content.Context
import com.dorvinia.squeak.channel_room.R
import com.dorvinia.squeak.common.base.view.CustomPopWindow

object GuidePopupFactory {
    fun createInvitePopup(context: Context?): CustomPopWindow {
        return CustomPopWindow.PopupWindowBuilder()
                .setLayout(R.layout.channel_popup_guide_invite_room)
                .setFocusable(false)
                .setOutsideTouchable(false)
                .setTouchable(true)
                .create(context)
    }

    /**
     * Unlike the invite popup, this one is built with setTouchable(false), so it is not set to
     * receive touches.
     */
    fun createSetKeyPopup(context: Context?): CustomPopWindow {
        return CustomPopWindow.PopupWindowBuilder()
                .setLayout(R.layout.channel_popup_guide_set_room_key)
                .setFocusable(false)
                .setOutsideTouchable(false)
                .setTouchable(false)
                .create(context)
    }
}
