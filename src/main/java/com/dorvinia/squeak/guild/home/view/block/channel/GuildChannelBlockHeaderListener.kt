/*
 * Handles guild header events for a GuildChannelBlock, using the owner's root view context, guild
 * id and presenter. Each handler runs inside a BlockTracer2 enter/exit pair with its own id.
 */
package com.dorvinia.squeak.guild.home.view.block.channel

import android.view.View
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.route.Navigator
import com.dorvinia.squeak.common.base.route.PageRouter
import com.dorvinia.squeak.guild.home.itemdelegate.guild.GuildHeaderDelegate
import com.dorvinia.squeak.guild.home.view.dialog.GuildInformationMoreDialog
import com.dorvinia.squeak.guild.tracking.GuildStatistics

internal class GuildChannelBlockHeaderListener(val owner: GuildChannelBlock) :
    GuildHeaderDelegate.OnHeaderEventListener {

    override fun onJoinGuild() {
        BlockTracer2.enter(69947)
        // No guild id is passed; only the owner's root view context.
        Navigator.openGuildInviteCodeInput(owner.rootView.context)
        BlockTracer2.exit(69947)
    }

    override fun onInviteFriend(view: View) {
        BlockTracer2.enter(69948)
        PageRouter.openInvitePage(owner.guild.id)
        // Tracking runs after the page opens, with the tapped view.
        GuildStatistics.trackInviteFriendPage(view, owner.guild.id)
        BlockTracer2.exit(69948)
    }

    override fun onOpenMoreDialog() {
        BlockTracer2.enter(69949)
        // The new dialog is stored on the owner first so the next two calls reach it.
        owner.moreDialog =
            GuildInformationMoreDialog.newInstance(owner.guild.id)
        owner.moreDialog?.setOnDismissListener(MoreDialogDismissListener(this))
        // The root view's context must be a BaseActivity, or the cast throws ClassCastException.
        owner.moreDialog?.show(owner.rootView.context as BaseActivity)
        BlockTracer2.exit(69949)
    }

    override fun onCloseTips(tipsId: String, tipsType: Int) {
        BlockTracer2.enter(69950)
        // The presenter closes the tip, given the current guild id.
        owner.presenter.closeTips(owner.guild.id, tipsId, tipsType)
        BlockTracer2.exit(69950)
    }

}
