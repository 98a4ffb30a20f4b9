/*
 * Returns the toast text for an empty-input dialog by reading the guild category name string
 * resource inside a BlockTracer2 enter/exit pair.
 */
package com.dorvinia.squeak.guild.home.view.block.channel

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.common.base.view.dialog.ZYInputMsgDialog
import com.dorvinia.squeak.guild.R

// 空文字提示
internal class EmptyNameFilter : ZYInputMsgDialog.EmptyContentFilterListener {

    override fun emptyLimitToast(): String {
        BlockTracer2.enter(69196)
        val toast = getString(R.string.guild_category_name_not_allow_null_toast)
        // Exit gets the same id as enter and runs before the return.
        BlockTracer2.exit(69196)
        return toast
    }

}
