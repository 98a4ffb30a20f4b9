package com.dorvinia.squeak.message.chat.itemdelegate

import android.content.Context
import android.widget.TextView
import com.dorvinia.squeak.common.base.bean.SimpleLayoutWrapper
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.bean.ChatWelcomeMessage

/**
 * The welcome row at the start of a channel chat (ChatWelcomeMessage, made by ChatMessageFactory
 * from a ZYIMChannelSourceMessage): one centred welcome line.
 */
class ChatWelcomeDelegate : SimpleItemDelegate<ChatWelcomeMessage>() {
    override fun onCreateViewHolderLayout(context: Context): SimpleLayoutWrapper {
        return SimpleLayoutWrapper().apply { addLayoutRes(R.layout.message_chat_item_line_tips_view) }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, item: ChatWelcomeMessage) {
        holder.itemView.findViewById<TextView>(R.id.tv_chat_tips).apply {
            text = context.getString(R.string.message_chat_welcome_tip)
        }
    }

}
