package com.dorvinia.squeak.channel_diy.diy.view.dialog

/**
 * A tap on an option of the link channel's "more" sheet: the option's number (0 reload) and its label.
 */
interface OnDIYLinkBaseControlClick {
    fun onIdentityClick(op: Int, data: String)
}
