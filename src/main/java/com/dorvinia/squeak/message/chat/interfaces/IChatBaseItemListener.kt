package com.dorvinia.squeak.message.chat.interfaces

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.dorvinia.squeak.message.chat.bean.ChatBaseMessage
import com.dorvinia.squeak.message.chat.bean.ChatMDTextMessage

/**
 * What the chat list's item delegates and helpers ask of the page that shows them (the chat list
 * block): its lifecycle and ids, and the actions a message row starts.
 */
interface IChatBaseItemListener {

    fun getLifecycleOwner(): LifecycleOwner

    fun getViewModelStoreOwner(): ViewModelStoreOwner

    fun getGuildId(): String?

    /** The conversation's target (chat room or user) id; null while unknown. */
    fun getTargetId(): String?

    /** Whether rows show the guild nickname instead of the user's own name. */
    val isGuildNickname: Boolean

    /** callBack hears whether the user manages this text channel and whether sending is enabled. */
    fun isTextChannelManager(callBack: ((isTextChannelManager: Boolean, isEnableSend: Boolean) -> Unit)?)

    /** The server id of the message before the one at position, or null. */
    fun getLastMessageId(position: Int): String?

    fun onItemClick(position: Int, view: View, message: ChatBaseMessage)

    fun showUserInfoCard(userId: Long, nickName: String?)

    fun atUser(message: ChatBaseMessage)

    /** Scrolls to (or loads) the replied message with this server id. */
    fun showReplyMessage(serMsgId: String)

    fun showEmojiPanel(message: ChatBaseMessage?)

    fun showEmojiUserList(message: ChatBaseMessage, position: Int)

    fun doReplayEmoji(message: ChatBaseMessage, emoticonId: String, emoticon: String)

    fun doReplayMsg(message: ChatBaseMessage?)

    fun doRollbackMsg(message: ChatBaseMessage?)

    fun doResendMessage(message: ChatBaseMessage, position: Int)

    fun deRemoveMessage(message: ChatBaseMessage, position: Int)

    fun doLaunchWeb(url: String)

    /** A tapped server invite link (an in-site link under the pre host). */
    fun openInviteCode(url: String)

    /** A tapped shared-post link (an in-site link under the static host). */
    fun openPostShareLink(url: String)

    fun openPreviewPage(position: Int, view: View, message: ChatMDTextMessage, index: Int)

    fun doDownloadFile(message: ChatBaseMessage)

    fun cancelDownloadFile(message: ChatBaseMessage)
}
