package com.dorvinia.squeak.base.base.models

import android.app.Activity
import com.dorvinia.squeak.base.base.views.widget.RoomMiniBarView

/**
 * A page's minimised voice-room bar, as ClubRoomMiniManager shows and hides it; lastMintState is
 * the room state (active or not) the bar last followed.
 */
class RoomMiniConfig(
    activity: Activity,
    val miniView: RoomMiniBarView,
    onBarChanged: (isShow: Boolean, finish: Boolean, barHeight: Int) -> Unit
) : BarConfig(activity, miniView, onBarChanged) {
    var lastMintState: Boolean = false
}
