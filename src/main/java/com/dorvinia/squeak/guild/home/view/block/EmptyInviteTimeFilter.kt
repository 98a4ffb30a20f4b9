/*
 * Supplies the toast text ZYInputMsgDialog shows for empty submitted content, reading the string
 * resource on every call inside a tracer enter/exit pair.
 */
package com.dorvinia.squeak.guild.home.view.block

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.common.base.utils.kt.extention.getResString
import com.dorvinia.squeak.common.base.view.dialog.ZYInputMsgDialog
import com.dorvinia.squeak.guild.R

class EmptyInviteTimeFilter : ZYInputMsgDialog.EmptyContentFilterListener {

    override fun emptyLimitToast(): String {
        BlockTracer2.enter(74869)
        val text = getResString(R.string.guild_invite_time_not_allow_null_toast)
        BlockTracer2.exit(74869)
        return text
    }
}
