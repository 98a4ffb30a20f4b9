package com.dorvinia.squeak.message.chat.bean

import com.dorvinia.squeak.im.content.MessageExtraJson
import com.dorvinia.squeak.im.im5.bean.content.ext.ZYIMMessageContentExtra
import com.dorvinia.squeak.im.im5.bean.user.ZYIMUserInfoExtra
import com.zentezo.im5.sdk.message.IMessage
import com.zentezo.im5.sdk.message.model.IM5MsgContent
import com.zentezo.im5.sdk.profile.UserInfo

/**
 * One item of a chat list: the IM message it shows, which side it stands on, whether the time is shown above
 * it and whether it merges with the message before it (same sender, within a minute).
 * Subclasses narrow getZYIM5Message() to the content type they show.
 */
abstract class ChatBaseMessage(
    val direction: MessageDirection = MessageDirection.DIRECTION_RECEIVER,
    msg: IMessage?,
    isShowTime: Boolean = false,
    private val isNeedMerge: Boolean = false,
    val isSystemMessage: Boolean = false,
    val shouldHandleSelectionState: Boolean = false
) {

    enum class MessageDirection {
        DIRECTION_SEND,
        DIRECTION_RECEIVER
    }

    var msg: IMessage? = msg

    /** Whether the time is shown above this item; the time helper may change it after the list changes. */
    var needShowTime: Boolean = isShowTime

    val isNeedShowTime: Boolean
        get() = needShowTime

    fun isNeedMerge(): Boolean = isNeedMerge

    /** The sender of the message. */
    val userInfo: UserInfo?
        get() = msg?.userInfo

    /** The extra JSON of the message content (reply, emoticon responses, mentions, links); ChatMessageFactory sets it when it builds the item. */
    var contentExtra: ZYIMMessageContentExtra? = null
        @JvmName("contentExtraOf") get

    /** The sender's extra info (identity icons, member group); ChatMessageFactory sets it from userInfo.extra. */
    var userExtra: ZYIMUserInfoExtra? = null

    fun getContentExtra(): ZYIMMessageContentExtra? = contentExtra ?: MessageExtraJson.parseExtra(msg?.content?.extra)

    open fun getZYIM5Message(): IM5MsgContent? {
        return msg?.content
    }
}
