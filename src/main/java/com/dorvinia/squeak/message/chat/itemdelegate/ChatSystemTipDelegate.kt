package com.dorvinia.squeak.message.chat.itemdelegate

import android.content.Context
import android.widget.TextView
import com.dorvinia.squeak.common.base.bean.SimpleLayoutWrapper
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.bean.ChatSystemTipMessage

/**
 * The join-tip row of a channel chat (ChatSystemTipMessage, made by ChatMessageFactory from a
 * ZYIMJoinTipsMessage): one centred line naming the users who joined the server.
 */
class ChatSystemTipDelegate : SimpleItemDelegate<ChatSystemTipMessage>() {
    override fun onCreateViewHolderLayout(context: Context): SimpleLayoutWrapper {
        return SimpleLayoutWrapper().apply { addLayoutRes(R.layout.message_chat_item_line_tips_view) }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, item: ChatSystemTipMessage) {
        val names = item.getZYIM5Message()?.joinInfo?.userList?.joinToString("\u3001") { it.nickName } ?: ""
        holder.itemView.findViewById<TextView>(R.id.tv_chat_tips).apply {
            text = names + " " + context.getString(R.string.message_chat_has_joined_server)
        }
    }

}
