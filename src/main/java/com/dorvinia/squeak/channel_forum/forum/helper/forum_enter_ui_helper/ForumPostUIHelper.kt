/*
 * Keeps the raw integer inputs for the forum entry screen: guild state 2 means present and 1 means
 * absent, and channel forbid state 1 means forbidden and 2 means allowed.
 */
package com.dorvinia.squeak.channel_forum.forum.helper.forum_enter_ui_helper

class ForumPostUIHelper {
    var guildState = 0
    var channelPermissions: List<String>? = null
    var channelForbidState = 0
    var postDataState = 0

    fun isGuildExist() = guildState == 2

    fun isGuildUnExist() = guildState == 1

    fun isChannelForbidden() = channelForbidState == 1

    fun isChannelAllowed() = channelForbidState == 2

    fun isPostDataRead() = postDataState == 1
}
