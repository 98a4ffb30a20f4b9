/*
 * Renders a sent feedback message as one chat row built from a single fixed layout. On bind it
 * writes the content text from the wrapped message and a formatted time from the message's
 * creation time.
 */
package com.dorvinia.squeak.message.chat.itemdelegate

import android.content.Context
import android.widget.TextView
import com.dorvinia.squeak.common.base.bean.SimpleLayoutWrapper
import com.dorvinia.squeak.common.base.utils.TimeUtils
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.bean.ChatSendFeedbackMessage

class ChatSendFeedbackDelegate : SimpleItemDelegate<ChatSendFeedbackMessage>() {
    override fun onCreateViewHolderLayout(context: Context): SimpleLayoutWrapper {
        return SimpleLayoutWrapper().apply { addLayoutRes(R.layout.message_chat_send_feedback_item) }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, item: ChatSendFeedbackMessage) {
        val zyim5Message = item.getZYIM5Message()
        // When getZYIM5Message returns null, neither text view is written, so both keep the text
        // they already held.
        if (null != zyim5Message) {
            holder.itemView.findViewById<TextView>(R.id.tv_content).apply { text = zyim5Message.getText() }
            // A missing msg or createTime is passed to formatTime as 0L.
            holder.itemView.findViewById<TextView>(R.id.tv_chat_publish_time).apply { text = TimeUtils.formatTime(item.msg?.createTime ?: 0L) }
        }
    }

}
