package com.dorvinia.squeak.message.chat.itemdelegate.menu

import android.content.Context
import com.dorvinia.squeak.common.base.bean.SimpleLayoutWrapper
import com.dorvinia.squeak.common.base.utils.kt.extention.onClick
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.bean.menu.MenuChooseEmojiAddBean

/**
 * The "more emojis" cell of the message menu; a click reports the cell's adapter position.
 */
class MenuChooseEmojiAddItemDelegate(var onItemClick: (Int) -> Unit) :
        SimpleItemDelegate<MenuChooseEmojiAddBean>() {

    override fun onCreateViewHolderLayout(context: Context): SimpleLayoutWrapper {
        return SimpleLayoutWrapper().apply {
            addLayoutRes(R.layout.message_chat_menu_choose_emoji_add_item_view)
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, item: MenuChooseEmojiAddBean) {
        holder.itemView.onClick {
            onItemClick(getPosition(holder))
        }
    }
}
