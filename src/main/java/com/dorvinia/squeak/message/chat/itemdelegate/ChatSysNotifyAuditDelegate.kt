package com.dorvinia.squeak.message.chat.itemdelegate

import android.widget.TextView
import com.dorvinia.squeak.im.im5.bean.getNotifyContent
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.bean.ChatSysNotifyMessage

/**
 * The row of an audit notice (system notice type 8, as ChatSysNotifyDelegateSelector picks it): the shared
 * notice frame with the notice's text as its body.
 */
class ChatSysNotifyAuditDelegate : ChatSysNotifyBaseDelegate<ChatSysNotifyMessage>() {

    override fun getChatItemBodyLayoutRes(): Int {
        return R.layout.message_chat_text_receiver_itemdelegate
    }

    override fun onDataBindView(holder: ItemViewHolder, item: ChatSysNotifyMessage) {
        val postNotify = item.getZYIM5Message()?.getNotifyContent()?.postNotify
        holder.itemView.findViewById<TextView>(R.id.tv_chat_text)?.text =
            postNotify?.targetMsg ?: postNotify?.originalContent?.text ?: ""
    }
}
