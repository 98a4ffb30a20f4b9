package com.dorvinia.squeak.common.base.router.provider.im

import com.zentezo.im5.sdk.message.IM5Message
import com.dorvinia.squeak.base.base.router.provider.IBaseService
import com.dorvinia.squeak.common.base.utils.database.db.ChatMsgSendRecord

/**
 * Router service contract of the IM module, for the Kotlin callers: the send record of a chat
 * room message.
 */
interface IIMModuleServiceKt : IBaseService {

    fun getChatRoomMsgSendRecord(im5Message: IM5Message): ChatMsgSendRecord
}
