/*
 * Plain holder of the chat room's integer state codes and permission list, read and written by
 * ChatRoomUiMachine with no checks of its own.
 */
package com.dorvinia.squeak.message.chat.helper.chatroom_ui_data

class ChatRoomUiState {

    // 1 = guild does not exist, 2 = guild exists
    private var guildState = 0
    // 1 = channel forbidden, 2 = channel allowed
    private var channelForbidState = 0
    // 1 = history data loaded
    private var historyDataState = 0
    /**
     * Stays null until the first setChannelPermissions call.
     */
    private var channelPermissions: List<String>? = null


    fun getChannelPermissions(): List<String>? = channelPermissions

    /**
     * A state of 0 or any unlisted code makes both the forbidden and allowed checks false; the
     * same holds for the guild checks.
     */
    fun isChannelForbidden(): Boolean = channelForbidState == 1

    fun isChannelAllowed(): Boolean = channelForbidState == 2

    fun isGuildExist(): Boolean = guildState == 2

    fun isGuildUnExist(): Boolean = guildState == 1

    fun isHistoryDataInit(): Boolean = historyDataState == 1

    fun setChannelPermissions(data: List<String>) {
        this.channelPermissions = data
    }

    fun setChannelForbidState(state: Int) {
        this.channelForbidState = state
    }

    fun setGuildState(state: Int) {
        this.guildState = state
    }

    fun setHistoryDataState(state: Int) {
        this.historyDataState = state
    }
}
