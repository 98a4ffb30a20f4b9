package com.dorvinia.squeak.message.chat.bean.menu

/**
 * A cell of a chat message's long-press menu; operateType (ChatItemMenuView's TYPE_ constants) says what a
 * click on it does.
 */
open class MenuBaseBean {
    var operateType: Int = 0
}
