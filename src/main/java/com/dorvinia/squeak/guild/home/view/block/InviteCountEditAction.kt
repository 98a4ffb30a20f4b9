/*
 * Handles a submitted custom invite count by parsing it, saving it to GuildDao for the current
 * guild, showing it in the limit label and passing it to the link fetcher, then dismissing the
 * input dialog.
 */
package com.dorvinia.squeak.guild.home.view.block

import android.widget.TextView
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.common.base.utils.kt.extention.getResString
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.common.base.view.dialog.ZYInputMsgDialog
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.common.database.dao.guild.GuildDao

class InviteCountEditAction(val dialog: ZYInputMsgDialog, val block: InviteFriendSharePanelBlock) :
    Function1<String, Unit> {

    override fun invoke(count: String) {
        BlockTracer2.enter(75061)
        try {
            // Empty or zero input returns without dismissing, so the dialog stays open; each early
            // return closes the tracer block itself.
            if (count.isEmpty()) {
                BlockTracer2.exit(75061)
                return
            }
            if (Integer.parseInt(count) == 0) {
                "${getResString(R.string.guild_setting_invite_num_not_allow_zero)}".showToast()
                BlockTracer2.exit(75061)
                return
            }
            // Re-parsing normalizes the text, e.g. "007" is stored as "7", and later steps read it
            // back from maxInviteTimes.
            block.maxInviteTimes = Integer.parseInt(count).toString()

            GuildDao.putGuildMaxInvite(block.guildInfo().guildId, Integer.parseInt(block.maxInviteTimes))

            val linkMostUseTimes = block.mActivity.findViewById<TextView>(R.id.tv_link_most_use_times)
            linkMostUseTimes.text = ResUtil.getString(R.string.guild_link_most_use_times, block.maxInviteTimes)
            block.linkHelper.fetcher(block.guildInfo().guildId, "0", Integer.parseInt(block.maxInviteTimes))
        } catch (e: Exception) {
            Logz.e("Save Max Invite Fail")
        }
        dialog.dismiss()
        BlockTracer2.exit(75061)
    }
}
