package com.dorvinia.squeak.message.chat.bean.menu

/**
 * A common emoji to reply to the message with.
 */
class MenuChooseEmojiBean(val emoticonId: String, val emoticon: String) : MenuBaseBean()
