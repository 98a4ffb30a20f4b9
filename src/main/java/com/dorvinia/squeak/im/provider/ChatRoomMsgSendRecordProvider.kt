/*
 * Implements the IM module service by delegating to the IM5Message extension that builds a
 * ChatMsgSendRecord from the message.
 */
package com.dorvinia.squeak.im.provider

import com.zentezo.im5.sdk.message.IM5Message
import com.dorvinia.squeak.common.base.router.provider.im.IIMModuleServiceKt
import com.dorvinia.squeak.common.base.utils.database.db.ChatMsgSendRecord
import com.dorvinia.squeak.im.message.util.getChatRoomMsgSendRecord

class ChatRoomMsgSendRecordProvider : IIMModuleServiceKt {
    override fun getChatRoomMsgSendRecord(im5Message: IM5Message): ChatMsgSendRecord {
        return im5Message.getChatRoomMsgSendRecord()
    }
}
