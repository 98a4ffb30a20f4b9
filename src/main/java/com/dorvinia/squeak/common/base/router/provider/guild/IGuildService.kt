package com.dorvinia.squeak.common.base.router.provider.guild

import androidx.fragment.app.FragmentActivity
import com.dorvinia.squeak.base.base.router.provider.IBaseService

/**
 * Router service contract of the guild module, as the other modules call it.
 */
interface IGuildService : IBaseService {

    /** Joins the guild (with an invite code when given), then opens the channel if isOpenChannel. */
    fun joinGuild(
        guildId: String,
        channelId: String,
        channelType: Int,
        channelName: String,
        inviteCode: String?,
        isOpenChannel: Boolean,
        isFromClan: Boolean
    )

    /** Joins the guild an invite link names (with its invite code), in the given activity. */
    fun inviteJoinGuild(activity: FragmentActivity, guildId: String, channelId: String, channelType: Int, channelName: String, inviteCode: String)

    /** Reloads the joined guild list from the server. */
    fun getJoinedGuildListFromServer()

    /** Remembers channelId as the channel the user last looked at in guildId. */
    fun updateGuildFocusChannelId(uid: Long, guildId: String?, channelId: String?)

    fun showChannelMessageNotifyDialog(guildId: String, channelId: String, isTextChannel: Boolean, activity: FragmentActivity?)

    /** The drawable shown while a guild (isGuild) or channel head loads. */
    fun getGuildDefaultHead(isGuild: Boolean): Int

    /** Opens the target (a channel or a role) mentioned in guildId. */
    fun openGuildTarget(guildId: String, targetId: String)
}
