package com.dorvinia.squeak.common.base.utils.database.dao.message

import com.dorvinia.squeak.common.base.utils.database.db.ChatMsgSendRecord

/**
 * The store of sent chat room messages (ChatMsgSendRecordDao): add and delete a record, mark one failed,
 * and list a user's failed and unconfirmed records in a channel.
 */
interface IChatMsgSendRecordHandler {

    fun addMsgSendRecord(msgRecord: ChatMsgSendRecord)

    fun delMsgSendRecord(channelId: String, userId: String, localMsgId: String)

    fun queryMsgSendErrorRecord(channelId: String, userId: String): MutableList<ChatMsgSendRecord>?

    fun updateMsgSendErrorState(channelId: String, userId: String, localMsgId: String): Int
}
