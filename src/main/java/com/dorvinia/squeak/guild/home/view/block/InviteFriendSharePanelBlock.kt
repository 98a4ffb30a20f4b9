package com.dorvinia.squeak.guild.home.view.block

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.com.projectx.archDemo.base.BaseBlock
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.base.guild.GuildInfo
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.squeak.common.base.utils.kt.extention.getResString
import com.dorvinia.squeak.common.base.view.dialog.ZYInputMsgDialog
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.ZYBottomListDialog
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomCancelItem
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomListSwitchItem
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.home.manager.JoinedGuildManager
import com.dorvinia.squeak.guild.home.viewmodel.GuildInviteFriendsViewModel

/**
 * The invite share panel of the invite friends page: the server's invite link as the back end gives it, how often
 * it may be used (unlimited or a count: EditInviteSettingAction, InviteCountEditAction, which fetch the link
 * again) and the share of the link (the share module's guild link sheet).
 */
class InviteFriendSharePanelBlock(val mActivity: BaseActivity, private val guildId: String, maxInviteCount: Int) :
    BaseBlock(mActivity) {

    var maxInviteTimes: String =
        if (maxInviteCount > 0) maxInviteCount.toString() else ResUtil.getString(R.string.guild_link_count_unlimited)
    val linkHelper = LinkHelper()
    private var inviteUrl = ""

    private val viewModel by lazy { ViewModelProvider(mActivity).get(GuildInviteFriendsViewModel::class.java) }

    init {
        val linkMostUseTimes = mActivity.findViewById<TextView>(R.id.tv_link_most_use_times)
        linkMostUseTimes.text = ResUtil.getString(R.string.guild_link_most_use_times, maxInviteTimes)
        linkMostUseTimes.setOnClickListener { showInviteSettingDialog(it) }
        viewModel.guildInviteLinkInfo.observe(mActivity, Observer {
            inviteUrl = it?.inviteUrl ?: ""
            mActivity.findViewById<TextView>(R.id.tv_invite_link).text = inviteUrl
        })
        mActivity.findViewById<View>(R.id.tv_invite_share).setOnClickListener {
            if (inviteUrl.isNotEmpty()) {
                val guild = joinedGuild()
                ServiceLocator.ShareServiceHolder.shareModuleService.guildLinkShare(mActivity, guildId,
                    guild?.name ?: "", guild?.logoUrl ?: "", "", "invite_friend", inviteUrl)
            }
        }
    }

    fun guildInfo(): GuildInfo = GuildInfo(guildId.toLongOrNull() ?: 0L, guildId, joinedGuild()?.name ?: "", true)

    private fun joinedGuild() = JoinedGuildManager.joinedGuilds.value?.firstOrNull { it.id == guildId }

    private fun showInviteSettingDialog(v: View) {
        val dialog = ZYBottomListDialog.newInstance(
            listOf(
                BottomListSwitchItem().apply { title = getResString(R.string.guild_link_count_unlimited) },
                BottomListSwitchItem().apply { title = getResString(R.string.guild_link_count_custom) },
                BottomCancelItem()
            )
        )
        val action = EditInviteSettingAction(dialog, this)
        dialog.setOnItemClickListener { position -> action(position, v) }
        dialog.show(mActivity)
    }

    fun showInviteCountEditDialog() {
        val dialog = ZYInputMsgDialog.newInstance(mActivity, "", getResString(R.string.guild_link_count_custom),
            getResString(R.string.guild_link_count_custom), 5)
        dialog.setEmptyContentFilterListener(EmptyInviteTimeFilter())
        dialog.setOnConfirmListener(InviteCountEditAction(dialog, this))
        dialog.show()
    }

    /** Fetches the server's invite link for a channel ("0": the server) and a most use count (-1: unlimited). */
    inner class LinkHelper {
        fun fetcher(guildId: String, channelId: String, count: Int) =
            viewModel.getGuildInviteLinkInfo(guildId, channelId, count)
    }
}
