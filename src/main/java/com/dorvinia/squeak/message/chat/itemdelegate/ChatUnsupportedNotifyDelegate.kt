/*
 * Renders unsupported system notifications through ChatSysNotifyBaseDelegate, with a static body
 * and no data binding.
 */
package com.dorvinia.squeak.message.chat.itemdelegate

import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.bean.ChatSysNotifyMessage
import com.dorvinia.squeak.message.chat.interfaces.IChatBaseItemListener

class ChatUnsupportedNotifyDelegate(listener: IChatBaseItemListener? = null) : ChatSysNotifyBaseDelegate<ChatSysNotifyMessage>() {
    override fun onDataBindView(holder: ItemViewHolder, item: ChatSysNotifyMessage) {
        // The body layout is static, nothing to bind.
    }

    /**
     * Uses the same body layout resource as ChatUnsupportedDelegate, so editing that layout
     * changes both rows.
     */
    override fun getChatItemBodyLayoutRes(): Int {
        return R.layout.message_chat_unsupported_itemdelegate
    }

}
