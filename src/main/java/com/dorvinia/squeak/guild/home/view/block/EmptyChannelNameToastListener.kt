/*
 * Gives ZYInputMsgDialog the text from the string resource to show as a toast when the channel
 * name input is left empty.
 */
package com.dorvinia.squeak.guild.home.view.block

import com.dorvinia.squeak.common.base.utils.kt.extention.getStringRes
import com.dorvinia.squeak.common.base.view.dialog.ZYInputMsgDialog
import com.dorvinia.squeak.guild.R

class EmptyChannelNameToastListener : ZYInputMsgDialog.EmptyContentFilterListener {
    override fun emptyLimitToast(): String {
        return getStringRes(R.string.guild_channel_name_not_allow_null_toast)
    }

}
