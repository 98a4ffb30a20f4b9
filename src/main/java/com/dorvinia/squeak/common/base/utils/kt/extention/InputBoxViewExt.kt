package com.dorvinia.squeak.common.base.utils.kt.extention

import com.dorvinia.squeak.common.base.view.input.InputBoxView

/**
 * Refreshes the chat input after a room-entry attempt ended (the failure step of the room-entry
 * manager): the executing step disabled the box, so it is enabled again and redrawn, letting the
 * user keep typing while the loading view offers its retry.
 */
fun InputBoxView.updateViewState() {
    isEnabled = true
    invalidate()
}
