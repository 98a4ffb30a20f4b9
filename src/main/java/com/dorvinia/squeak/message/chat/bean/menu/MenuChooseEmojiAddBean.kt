package com.dorvinia.squeak.message.chat.bean.menu

/**
 * The last cell, which opens the full emoji panel.
 */
class MenuChooseEmojiAddBean : MenuBaseBean()
