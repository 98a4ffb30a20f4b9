package com.dorvinia.squeak.message.chat.bean.menu

/**
 * An empty cell that pads the operation row, so the emojis start on a new row.
 */
class MenuNoneBean : MenuBaseBean()
