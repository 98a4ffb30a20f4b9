package com.dorvinia.squeak.base.base.views.widget

/**
 * Called when the user taps the minimised room bar to go back into the voice room.
 */
interface OnOpenClubListener {
    fun openClub(channelId: Long, guildId: String, guildName: String, autoOpen: Boolean)
}
