/*
 * Supplies the text an input dialog's empty-content filter uses, read from the guild category-name
 * string resource.
 */
package com.dorvinia.squeak.guild.home.view.dialog

import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.common.base.view.dialog.ZYInputMsgDialog
import com.dorvinia.squeak.guild.R

class EmptyLimitToastListener : ZYInputMsgDialog.EmptyContentFilterListener {
    override fun emptyLimitToast(): String {
        return R.string.guild_category_name_not_allow_null_toast.getString()
    }
}
