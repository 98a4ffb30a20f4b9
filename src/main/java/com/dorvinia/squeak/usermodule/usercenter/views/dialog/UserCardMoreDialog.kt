package com.dorvinia.squeak.usermodule.usercenter.views.dialog

import androidx.fragment.app.FragmentActivity
import com.dorvinia.squeak.common.base.manager.guild.GuildPermissionManager
import com.dorvinia.squeak.common.base.manager.guild.hasBanMembersPermission
import com.dorvinia.squeak.common.base.manager.guild.hasKickMembersPermission
import com.dorvinia.squeak.common.base.utils.kt.extention.asString
import com.dorvinia.squeak.common.base.view.dialog.report.ReportBottomDialog
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.ZYBottomListDialog
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomCancelItem
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomListSwitchItem
import com.dorvinia.squeak.usermodule.R
import com.dorvinia.squeak.usermodule.friendlist.help.FriendHelper

/**
 * The user card's "more" menu: the tasks of this package (delete friend, block, guild blacklist,
 * remove from guild, report) read the card's user and guild from it, report back to its owner
 * through the provider and close it. Delete shows for a friend, the guild's blacklist and removal
 * for a viewer with the guild's BAN_MEMBERS and KICK_MEMBERS.
 */
class UserCardMoreDialog : ZYBottomListDialog() {

    /** The card's owner: hears of the operations done from the menu and takes the report. */
    interface Provider {
        val operationCallback: ZYUserInfoCardDialog.FriendOptionCallback?

        fun onReport(content: String)
    }

    var userId: Long = 0L
    var guildId: String = ""
    private var provider: Provider? = null

    fun getProvider(): Provider? = provider

    fun setProvider(provider: Provider?) {
        this.provider = provider
    }

    private fun show(activity: FragmentActivity, isFriend: Boolean, permissions: List<String>) {
        val tasks = mutableListOf<Pair<Int, Runnable>>()
        if (isFriend) tasks.add(R.string.user_card_delete_friend to DeleteFriendTask(this))
        tasks.add(R.string.user_card_black to AddToMyBlackListTask(this))
        if (permissions.hasBanMembersPermission()) tasks.add(R.string.user_card_guild_blacklist to AddToGuildBlackListTask(this))
        if (permissions.hasKickMembersPermission()) tasks.add(R.string.user_card_remove_from_guild to DelGuildMemberTask(this))
        tasks.add(R.string.common_report_user to Runnable {
            dismiss()
            ReportBottomDialog.newInstance().apply { setOnReportClickListener(ReportTypeListener(activity, this@UserCardMoreDialog)) }.show(activity)
        })
        items = tasks.map { task -> BottomListSwitchItem().apply { title = task.first.asString() } } + BottomCancelItem()
        setOnItemClickListener { position -> tasks.getOrNull(position)?.second?.run() ?: dismiss() }
        show(activity)
    }

    companion object {
        /** Opens the menu once the friendship and, in a guild, the viewer's permissions there are known. */
        @JvmStatic
        fun show(activity: FragmentActivity, userId: Long, guildId: String, provider: Provider) {
            val dialog = UserCardMoreDialog()
            dialog.userId = userId
            dialog.guildId = guildId
            dialog.provider = provider
            FriendHelper.checkFriendship(userId.toString()) { friendship ->
                if (guildId.isEmpty()) {
                    dialog.show(activity, friendship.isFriend, emptyList())
                } else {
                    GuildPermissionManager.getPermissionsCache("GUILD", guildId) { dialog.show(activity, friendship.isFriend, it) }
                }
            }
        }
    }
}
