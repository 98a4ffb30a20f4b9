package com.dorvinia.squeak.im.im5.bean

/**
 * What the app keeps in an IM5 conversation's extra (as JSON): whether message notifications of
 * the conversation are turned off (do-not-disturb). Read by isNotDisturb(), written when the
 * user changes the setting in a private chat.
 */
data class ZYConversationExtra(val disturbClose: Boolean? = false)
