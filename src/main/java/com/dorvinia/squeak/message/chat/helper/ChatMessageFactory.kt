/*
 * Turns IM SDK messages into chat view models, and builds outgoing IM5 messages from a numeric
 * type code plus JSON content. convertToChatMessage chooses a ChatBaseMessage subclass from the
 * content class. It then parses the message extra and the sender's user-info extra, and flags any
 * emoticon edits the current user took part in. createIM5Message decodes the JSON through a
 * builder chosen by the type code and always wraps the result as a chatroom message. The remaining
 * helpers scan mixed item lists for the first ChatBaseMessage that holds a message, and classify
 * content as system tip or channel source.
 */
package com.dorvinia.squeak.message.chat.helper

import com.zentezo.im5.sdk.conversation.IM5ConversationType
import com.zentezo.im5.sdk.message.IM5Message
import com.zentezo.im5.sdk.message.IMessage
import com.zentezo.im5.sdk.message.model.IM5ImageMessage
import com.zentezo.im5.sdk.message.model.IM5TextMessage
import com.zentezo.im5.sdk.message.model.IM5UnknownMessage
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender.bean.SenderInfo
import com.dorvinia.squeak.common.base.utils.SystemUtils
import com.dorvinia.squeak.im.content.MessageExtraJson
import com.dorvinia.squeak.im.content.UserInfoJson
import com.dorvinia.squeak.im.im5.bean.content.ZYIMChannelSourceMessage
import com.dorvinia.squeak.im.im5.bean.content.ZYIMFileMessage
import com.dorvinia.squeak.im.im5.bean.content.ZYIMGifMessage
import com.dorvinia.squeak.im.im5.bean.content.ZYIMInSiteMessage
import com.dorvinia.squeak.im.im5.bean.content.ZYIMJoinTipsMessage
import com.dorvinia.squeak.im.im5.bean.content.ZYIMMDTextMessage
import com.dorvinia.squeak.im.im5.bean.content.ZYIMSendFeedbackMessage
import com.dorvinia.squeak.im.im5.bean.content.ZYIMSysNotifyMessage
import com.dorvinia.squeak.im.im5.bean.content.ZYIMVideoMessage
import com.dorvinia.squeak.im.im5.bean.content.ext.ZYIMMessageContentExtra
import com.dorvinia.squeak.im.message.factory.MessageFactory
import com.dorvinia.squeak.im.message.factory.builder.FileMessageBuilder
import com.dorvinia.squeak.im.message.factory.builder.GifMessageBuilder
import com.dorvinia.squeak.im.message.factory.builder.ImageMessageBuilder
import com.dorvinia.squeak.im.message.factory.builder.InSiteMessageBuilder
import com.dorvinia.squeak.im.message.factory.builder.MDTextMessageBuilder
import com.dorvinia.squeak.im.message.factory.builder.TextMessageBuilder
import com.dorvinia.squeak.im.message.factory.builder.VideoMessageBuilder
import com.dorvinia.squeak.im.user.SenderInfoConverter
import com.dorvinia.squeak.message.chat.bean.ChatBaseMessage
import com.dorvinia.squeak.message.chat.bean.ChatFileMessage
import com.dorvinia.squeak.message.chat.bean.ChatGifMessage
import com.dorvinia.squeak.message.chat.bean.ChatGuildInnerLinkMessage
import com.dorvinia.squeak.message.chat.bean.ChatMDTextMessage
import com.dorvinia.squeak.message.chat.bean.ChatPictureMessage
import com.dorvinia.squeak.message.chat.bean.ChatSendFeedbackMessage
import com.dorvinia.squeak.message.chat.bean.ChatSysNotifyMessage
import com.dorvinia.squeak.message.chat.bean.ChatSystemTipMessage
import com.dorvinia.squeak.message.chat.bean.ChatTextMessage
import com.dorvinia.squeak.message.chat.bean.ChatUnsupportedMessage
import com.dorvinia.squeak.message.chat.bean.ChatVideoMessage
import com.dorvinia.squeak.message.chat.bean.ChatWelcomeMessage

object ChatMessageFactory {

    /**
     *
     * markCurrentUserEmoticonEdits
     *
     * @param contentExtra ZYIMMessageContentExtra?
     */
    fun markCurrentUserEmoticonEdits(contentExtra: ZYIMMessageContentExtra?) {
        // Null contentExtra, edit info or edit list does nothing. return@forEach skips only the
        // current entry when its userIds is null, not the whole function. isMatched is only ever
        // set to true here, so a flag that was already true is never cleared.
        contentExtra?.emoticonEditInfo?.emoticonEdits?.forEach { emoticonEdits ->
            val userIds = emoticonEdits.userIds ?: return@forEach
            for (userId in userIds) {
                // The current uid is compared as a string, so uid 42 matches the userId "42" but
                // not " 42".
                if (userId == SystemUtils.getCurrentUid().toString()) {
                    //判断是否是当前用户的emoticonid
                    emoticonEdits.isMatched = true
                    // One matching id is enough to flag an entry, so the scan of that entry's ids
                    // stops here.
                    break
                }
            }
        }
    }

    /**
     * convertToChatMessage
     *
     * @param direction MessageDirection
     * @param message IMessage
     * @param showTime Boolean
     * @param showName Boolean
     * @return ChatBaseMessage
     */
    fun convertToChatMessage(
        direction: ChatBaseMessage.MessageDirection,
        message: IMessage,
        showTime: Boolean,
        showName: Boolean
    ): ChatBaseMessage {
        // Branches are tested top to bottom, so a content object that fits several types gets the
        // first one listed. ChatWelcomeMessage is the only wrapper built without direction,
        // showTime or showName.
        val chatMessage = when (message.content) {
            is ZYIMJoinTipsMessage -> {
                ChatSystemTipMessage(direction, message, showTime, showName)
            }
            is ZYIMSendFeedbackMessage -> ChatSendFeedbackMessage(
                direction,
                message,
                showTime,
                showName
            )
            is ZYIMChannelSourceMessage -> {
                ChatWelcomeMessage(message)
            }
            is ZYIMInSiteMessage -> ChatGuildInnerLinkMessage(
                direction,
                message,
                showTime,
                showName
            )
            is ZYIMMDTextMessage -> ChatMDTextMessage(
                direction,
                message,
                showTime,
                showName
            )
            is IM5ImageMessage -> ChatPictureMessage(
                direction,
                message,
                showTime,
                showName
            )
            is ZYIMFileMessage -> ChatFileMessage(direction, message, showTime, showName)
            is ZYIMVideoMessage -> ChatVideoMessage(direction, message, showTime, showName)
            is ZYIMGifMessage -> ChatGifMessage(direction, message, showTime, showName)
            is ZYIMSysNotifyMessage ->
                ChatSysNotifyMessage(direction, message, showTime, showName)
            is IM5TextMessage -> ChatTextMessage(direction, message, showTime, showName)
            else -> ChatUnsupportedMessage(direction, message, showTime, showName)
        }
        // This runs after construction because the extra is read through the wrapper's
        // getZYIM5Message(). When that returns null, parseExtra receives null. It must run before
        // markCurrentUserEmoticonEdits, which reads contentExtra.
        chatMessage.contentExtra =
            MessageExtraJson.parseExtra(chatMessage.getZYIM5Message()?.extra)
        //给当前用户参与的EmoticonEditsExtra打标
        markCurrentUserEmoticonEdits(chatMessage.contentExtra)
        // The user extra comes from the wrapper's userInfo and is parsed independently of the
        // content extra.
        chatMessage.userExtra =
            UserInfoJson.parseUserInfo(chatMessage.userInfo?.extra)
        return chatMessage
    }

    /**
     * createIM5Message
     *
     * @param type Int
     * @param targetId String
     * @param msgContentJson String
     * @param senderInfo SenderInfo
     * @return IM5Message
     */
    fun createIM5Message(
        type: Int,
        targetId: String,
        msgContentJson: String,
        extra: String? = "",
        senderInfo: SenderInfo
    ): IM5Message {
        // The sender is converted once and attached whatever the type code turns out to be.
        val userInfo = SenderInfoConverter.toUserInfo(senderInfo)
        // The text, in-site and markdown decoders receive only the JSON. The image, video, file
        // and GIF decoders also receive extra, which defaults to an empty string. Any other code,
        // for example 2, becomes an IM5UnknownMessage placeholder instead of failing.
        val msgContent = when (type) {
            1 -> {//文本类型
                TextMessageBuilder.decodeTextMessage(msgContentJson)
            }
            3 -> {//图片类型
                ImageMessageBuilder.decodeImageMessage(msgContentJson, extra)
            }
            11101 -> {//视频类型
                VideoMessageBuilder.decodeVideoMessage(msgContentJson, extra)
            }
            11102 -> {//文件类型
                FileMessageBuilder.decodeFileMessage(msgContentJson, extra)
            }
            11103 -> {//站内消息
                InSiteMessageBuilder.decodeInSiteMessage(msgContentJson)
            }
            11107 -> {//GIF类型
                GifMessageBuilder.decodeGifMessage(msgContentJson, extra)
            }
            11108 -> {//Markdown类型
                MDTextMessageBuilder.decodeMDTextMessage(msgContentJson)
            }
            else -> {
                IM5UnknownMessage.obtain("未知类型消息")
            }
        }
        // The conversation type is fixed to CHATROOM regardless of targetId.
        return MessageFactory.createMessage(targetId, IM5ConversationType.CHATROOM, msgContent, userInfo)
    }

    /**
     * 返回列表中第一条有效消息的 msgId，没有时返回 0
     */
    fun getFirstMessageId(messages: List<Any?>?): Long {
        // Returns 0L when the list is null or empty, or when no ChatBaseMessage in it has a
        // non-null msg.
        return findFirstMessage(messages)?.msgId ?: 0L
    }

    fun findFirstMessage(messages: List<Any?>?): IMessage? {
        // The return inside the inline forEach leaves the whole function, so the scan stops at the
        // first hit. Items that are not ChatBaseMessage are skipped.
        messages?.forEach {
            if (it is ChatBaseMessage) {
                if (it.msg != null) {
                    return it.msg
                }
            }
        }
        return null
    }

    /**
     * Uses the same scan as findFirstMessage but returns the wrapper, so callers keep the view
     * state along with the message.
     */
    fun findFirstChatMessage(messages: List<Any?>?): ChatBaseMessage? {
        messages?.forEach {
            if (it is ChatBaseMessage) {
                if (it.msg != null) {
                    return it
                }
            }
        }
        return null
    }

    /**
     * A null message, or a null content, falls to the else branch and gives false. Channel-source
     * and feedback contents count as system tips here, even though convertToChatMessage wraps them
     * as welcome and feedback messages.
     */
    fun isSystemTipMessage(message: IMessage?): Boolean {
        return when (message?.content) {
            is ZYIMJoinTipsMessage,
            is ZYIMChannelSourceMessage,
            is ZYIMSendFeedbackMessage,
            is ZYIMSysNotifyMessage -> {
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * Returns false for a null message; true only for ChatChannelSource content.
     */
    fun isChannelSourceMessage(message: IMessage?): Boolean {
        return when (message?.content) {
            is ZYIMChannelSourceMessage -> {
                true
            }
            else -> {
                false
            }
        }
    }
}
