package com.dorvinia.squeak.guild.services

import androidx.fragment.app.FragmentActivity
import com.dorvinia.squeak.common.base.action.RouterManager
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil
import com.dorvinia.squeak.common.base.router.provider.guild.IGuildService
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.common.database.dao.guild.GuildDao
import com.dorvinia.squeak.guild.event.GuildSyncEvent
import com.dorvinia.squeak.guild.home.helper.GuildServiceHelper
import com.dorvinia.squeak.guild.setting.view.dialog.ChannelMessageNotifyControlDialog
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * The guild module's IGuildService, registered by GuildAppLike: each call goes to the guild
 * module's own helper, dao, event or dialog.
 */
class GuildModuleServiceImp : IGuildService {

    /**
     * Joins through GuildServiceHelper, scoped to the top activity. Without isOpenChannel the
     * guild is joined on its default channel ("0") instead of the given one.
     */
    override fun joinGuild(
        guildId: String,
        channelId: String,
        channelType: Int,
        channelName: String,
        inviteCode: String?,
        isOpenChannel: Boolean,
        isFromClan: Boolean
    ) {
        GuildServiceHelper.joinGuild(
            ModuleServiceUtil.HostService.module.topActivity,
            guildId,
            inviteCode,
            if (isOpenChannel) channelId else "0",
            channelType,
            channelName,
            forcedRefresh = isFromClan
        )
    }

    override fun inviteJoinGuild(activity: FragmentActivity, guildId: String, channelId: String, channelType: Int, channelName: String, inviteCode: String) {
        GuildServiceHelper.joinGuild(activity, guildId, inviteCode, channelId, channelType, channelName)
    }

    /**
     * The joined guild list reloads where it is shown, on GuildSyncEvent, as after the connection
     * comes up.
     */
    override fun getJoinedGuildListFromServer() {
        GuildSyncEvent.post()
    }

    override fun updateGuildFocusChannelId(uid: Long, guildId: String?, channelId: String?) {
        if (guildId.isNullOrEmpty() || channelId.isNullOrEmpty()) {
            return
        }
        GuildDao.updateGuildFocusChannelId(uid, guildId, channelId)
    }

    /**
     * The @-notify option is offered only for text channels.
     */
    override fun showChannelMessageNotifyDialog(guildId: String, channelId: String, isTextChannel: Boolean, activity: FragmentActivity?) {
        activity ?: return
        ChannelMessageNotifyControlDialog.newInstance(guildId, channelId, isTextChannel).show(activity)
    }

    override fun getGuildDefaultHead(isGuild: Boolean): Int {
        return if (isGuild) R.drawable.zy_common_head_default_bg else R.drawable.common_bg_room_avatar_default
    }

    /**
     * Opens the mentioned channel the way a "guild/channel" link does.
     */
    override fun openGuildTarget(guildId: String, targetId: String) {
        val activity = ModuleServiceUtil.HostService.module.topActivity ?: return
        RouterManager.getInstance().navigate(
            WeakReference(activity),
            RouterManager.PATH_GUILD_CHANNEL,
            JSONObject().put("guildId", guildId).put("channelId", targetId)
        )
    }
}
