/*
 * Shows messages of an unsupported type inside the shared chat item frame of ChatBaseItemDelegate.
 * It supplies only a fixed body layout and binds no data.
 */
package com.dorvinia.squeak.message.chat.itemdelegate

import android.view.View
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.bean.ChatUnsupportedMessage
import com.dorvinia.squeak.message.chat.interfaces.IChatBaseItemListener
import com.dorvinia.squeak.message.chat.view.widgets.AnchorViews

class ChatUnsupportedDelegate(listener: IChatBaseItemListener?) : ChatBaseItemDelegate<ChatUnsupportedMessage>(listener) {
    override fun onDataBindView(holder: ItemViewHolder, item: ChatUnsupportedMessage) {
        // The body layout is static, nothing to bind.
    }

    override fun getChatItemBodyLayoutRes(): Int {
        return R.layout.message_chat_unsupported_itemdelegate
    }

    /**
     * Returns no anchor views for a long press on this body.
     */
    override fun getLongPressLayout(bodyView: View): AnchorViews? {
        return null
    }
}
