/*
 * Copies an IM5Message into a ChatMsgSendRecord for storage. The target id becomes channelId, the
 * sender id becomes userId, and the content is stored in its encoded form along with the local id,
 * type and creation time. For the four media types accepted by isMediaMessageType, the record also
 * gets the content's local file path.
 */
package com.dorvinia.squeak.im.message.util

import com.zentezo.im5.sdk.message.IM5Message
import com.zentezo.im5.sdk.message.IMessage
import com.zentezo.im5.sdk.message.model.MediaMessageContent
import com.dorvinia.squeak.common.base.utils.database.db.ChatMsgSendRecord

/**
 * 将 IM5Message 转换为 ChatMsgSendRecord
 */
fun IM5Message.getChatRoomMsgSendRecord(): ChatMsgSendRecord {
    val msgSendRecord = ChatMsgSendRecord().apply {
        channelId = this@getChatRoomMsgSendRecord.targetId
        userId = this@getChatRoomMsgSendRecord.fromId
        localMsgId = this@getChatRoomMsgSendRecord.localMsgId
        msgContent = this@getChatRoomMsgSendRecord.content.encode()
        msgType = this@getChatRoomMsgSendRecord.msgType
        createTime = this@getChatRoomMsgSendRecord.createTime
    }

    // 判断消息类型，设置媒体文件相关属性
    if (isMediaMessageType()) {
        // The cast relies on media-typed messages carrying MediaMessageContent; any other content
        // throws ClassCastException.
        msgSendRecord.localPath = (this.content as MediaMessageContent).localPath
    }

    return msgSendRecord
}

/**
 * 判断消息是否为媒体类型
 */
fun IMessage.isMediaMessageType(): Boolean {
    // These are the same four types that getPlaceholderForType maps to image, video and file
    // placeholders.
    return msgType == 11102 ||
            msgType == 3 ||
            msgType == 11101 ||
            msgType == 11107
}
