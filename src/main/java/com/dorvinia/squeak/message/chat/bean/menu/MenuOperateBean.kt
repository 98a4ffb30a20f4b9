package com.dorvinia.squeak.message.chat.bean.menu

/**
 * An operation cell (copy, reply, save, delete, report, show emoji replies): its icon-font glyph and its name.
 */
class MenuOperateBean(val operateIc: String, val operateText: String) : MenuBaseBean()
