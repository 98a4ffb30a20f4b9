package com.dorvinia.squeak.message.chat.bean

import com.dorvinia.squeak.message.chat.view.widgets.ChatItemReplyView
import com.dorvinia.squeak.message.chat.view.widgets.ChatItemUserInfoView
import java.lang.ref.WeakReference

/**
 * A shown chat message with the views that show its author and the author of the message it replies to; the
 * views are held weakly, so a recycled row is not kept alive.
 */
class ChatUserDelegateInfo<T : ChatBaseMessage>(
    val item: T,
    val viewUser: WeakReference<ChatItemUserInfoView>,
    val viewReply: WeakReference<ChatItemReplyView>
)
