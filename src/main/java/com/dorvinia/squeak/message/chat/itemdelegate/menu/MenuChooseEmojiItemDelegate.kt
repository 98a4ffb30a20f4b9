package com.dorvinia.squeak.message.chat.itemdelegate.menu

import android.content.Context
import android.widget.TextView
import com.dorvinia.squeak.common.base.bean.SimpleLayoutWrapper
import com.dorvinia.squeak.common.base.utils.kt.extention.onClick
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.bean.menu.MenuChooseEmojiBean

/**
 * Shows one common emoji of the message menu and reports a click with the emoji's id and text.
 */
class MenuChooseEmojiItemDelegate(var onEmojiClick: (emoticonId: String, emoticon: String) -> Unit) :
        SimpleItemDelegate<MenuChooseEmojiBean>() {

    override fun onCreateViewHolderLayout(context: Context): SimpleLayoutWrapper {
        return SimpleLayoutWrapper().apply {
            addLayoutRes(R.layout.message_chat_menu_choose_emoji_item_view)
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, item: MenuChooseEmojiBean) {
        holder.itemView.findViewById<TextView>(R.id.tv_menu_choose_emoji)?.text = item.emoticon
        holder.itemView.onClick {
            onEmojiClick(item.emoticonId, item.emoticon)
        }
    }
}
