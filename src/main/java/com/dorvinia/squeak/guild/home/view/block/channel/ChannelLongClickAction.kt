/*
 * Handles a long press on a guild channel. It builds a bit flag from the channel kind and the
 * caller's permissions and shows a channel control dialog built from that flag, but only if some
 * bit is set. Each option tap is dispatched by its label: notification settings, editing
 * (rechecked against cached channel permissions), marking read through the block's presenter, or
 * inviting after a tracking event.
 */
package com.dorvinia.squeak.guild.home.view.block.channel

import android.view.View
import com.dorvinia.squeak.common.base.manager.guild.GuildPermissionManager
import com.dorvinia.squeak.common.base.manager.guild.hasInvitePermission
import com.dorvinia.squeak.common.base.route.Navigator
import com.dorvinia.squeak.common.base.route.PageRouter
import com.dorvinia.squeak.common.base.utils.kt.extention.getResString
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.home.bean.guild.ChannelItem
import com.dorvinia.squeak.guild.home.bean.guild.ForumChannelItem
import com.dorvinia.squeak.guild.home.bean.guild.TextChannelItem
import com.dorvinia.squeak.guild.setting.view.dialog.ChannelControlDialog
import com.dorvinia.squeak.guild.setting.view.dialog.ChannelMessageNotifyControlDialog
import com.dorvinia.squeak.guild.setting.view.dialog.GuildBaseControlDialog
import com.dorvinia.squeak.guild.tracking.GuildStatistics

/**
 ** 公会根频道的长按
 */
class ChannelLongClickAction(private val block: GuildChannelBlock, private val item: ChannelItem) :
    (List<String>) -> Unit {
    override fun invoke(permissions: List<String>) {
        // Without an activity nothing happens, not even a toast.
        block.activityProvider.getActivity()?.let {
            // 控制对话框的选项标志位
            var flag = 0
            // Text and forum channels set the low two bits; other channel kinds leave them clear.
            if (item is TextChannelItem || item is ForumChannelItem) {
                flag = flag.or(3)
            }
            // The channel-permission bit is decided by the block from the press-time list and this
            // item.
            if (block.hasChannelPermission(permissions, item)) {
                flag = flag.or(4)
            }

            permissions.hasInvitePermission().let { hasInvitePermission ->
                if (hasInvitePermission) {
                    flag = flag.or(8)
                }
            }

            // Example: a text channel with both channel and invite permission gives 0 or 3 or 4 or
            // 8 = 15. A channel that is neither text nor forum, with neither permission, stays 0,
            // so no dialog appears.
            if (flag != 0) {
                val dialog = ChannelControlDialog.newInstance(flag)
                dialog.setOnControlClick(object : GuildBaseControlDialog.OnGuildBaseControlClick {
                    override fun onIdentityClick(view: View, itemPosition: Int, data: String) {
                        when (data) {
                            "频道通知设置" -> {
                                // The third argument is true only for TextChannelItem, so forum
                                // items pass false.
                                ChannelMessageNotifyControlDialog.newInstance(
                                    item.guildId,
                                    item.id,
                                    item is TextChannelItem
                                ).show(it)
                            }
                            "编辑频道" -> {
                                // This lookup uses scope "CHANNEL" keyed by the channel id, and
                                // the dismissal after the when does not wait for this callback.
                                GuildPermissionManager.getPermissionsCache(
                                    "CHANNEL", item.id
                                ) { channelPermissions ->
                                    if (block.hasChannelPermission(channelPermissions, item)) {
                                        // This branch opens the channel settings page that the
                                        // option "编辑频道" names.
                                        Navigator.openChannelSetting(
                                            dialog.context,
                                            item.id,
                                            item.guildId
                                        )
                                    } else {
                                        getResString(R.string.guild_permission_not_permission_change)
                                            .showToast()
                                    }
                                }
                            }
                            "标为已读" -> {
                                // Marks the channel read through the presenter and shows the toast
                                // at once, without waiting for any result.
                                block.getPresenter()
                                    .markChannelRead(item.guildId, item.id)
                                getResString(R.string.guild_channel_all_message_mark_read).showToast()
                            }
                            "邀请" -> {
                                // Tracking runs before navigation. Both use block.getGuild().id
                                // rather than item.guildId.
                                GuildStatistics.trackLongPressInvite(view, block.getGuild().id, item.id , item.type)
                                PageRouter.openInvitePage(block.getGuild().id, item.id)
                            }
                        }
                        // Runs after every label, including ones no branch matches.
                        dialog.dismiss()
                    }

                })
                dialog.show(it)
            }
        }
    }
}
