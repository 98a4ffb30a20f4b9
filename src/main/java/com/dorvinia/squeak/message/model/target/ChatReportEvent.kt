package com.dorvinia.squeak.message.model.target

import com.dorvinia.squeak.base.guild.ValueHolder

/**
 *  聊天举报事件
 */
class ChatReportEvent(
    val msgId: String, // 消息Id
    val reportContent: String, // 举报内容
    val msgSenderUserId: String, // 发送者id
    val msgContent: String, // 消息内容
    val msgType: String // 消息类型
) :
    ValueHolder<Any>()
