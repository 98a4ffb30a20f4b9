/*
 * Handles a tap in the invite-limit bottom list by dismissing it, then either saving -1 as the
 * guild's limit and refetching the link (position 0) or opening the count editor after 200 ms
 * (position 1). State is shared through InviteFriendSharePanelBlock, whose maxInviteTimes text
 * InviteCountEditAction also writes.
 */
package com.dorvinia.squeak.guild.home.view.block

import android.view.View
import android.widget.TextView
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.ZYBottomListDialog
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.common.database.dao.guild.GuildDao
import com.dorvinia.squeak.guild.tracking.GuildStatistics

class EditInviteSettingAction(val dialog: ZYBottomListDialog, val block: InviteFriendSharePanelBlock) :
    Function2<Int, View, Unit> {

    override fun invoke(position: Int, v: View) {
        BlockTracer2.enter(72349)
        dialog.dismiss()
        when (position) {
            0 -> { // 不限
                var maxUseTimes = ResUtil.getString(R.string.guild_link_count_unlimited)
                block.maxInviteTimes = maxUseTimes
                try {
                    // A failed save is only logged, so the label and link below still update even
                    // when persistence throws.
                    GuildDao.putGuildMaxInvite(block.guildInfo().guildId, -1)
                } catch (e: Exception) {
                    Logz.e("Save Max Invite Fail")
                }
                val linkMostUseTimes = block.mActivity.findViewById<TextView>(R.id.tv_link_most_use_times)
                linkMostUseTimes.text = ResUtil.getString(R.string.guild_link_most_use_times, block.maxInviteTimes)
                block.linkHelper.fetcher(block.guildInfo().guildId, "0", -1)
                GuildStatistics.trackInviteTimesSelect(v, block.guildInfo().guildId, "0")
            }
            1 -> { // 自定义
                val linkMostUseTimes = block.mActivity.findViewById<TextView>(R.id.tv_link_most_use_times)
                // The delay lets the edit dialog open after the list dialog dismissed above,
                // rather than within the same tap.
                linkMostUseTimes.postDelayed({ block.showInviteCountEditDialog() }, 200)
            }
        }
        BlockTracer2.exit(72349)
    }
}
