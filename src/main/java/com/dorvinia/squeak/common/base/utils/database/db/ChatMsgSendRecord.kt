package com.dorvinia.squeak.common.base.utils.database.db

import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Column
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.PrimaryKey
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Table
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.enums.AssignType

/**
 * A chat room message the user sent, kept until the send is confirmed (ChatMsgSendRecordDao):
 * found by channelId, userId and localMsgId; status 0 while sending, 1 when it failed; the content
 * in its encoded form and, for media, the local file, so the message can be rebuilt and resent.
 */
@Table("ChatMsgSendRecord")
class ChatMsgSendRecord {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column("id")
    var id: Long = 0

    @Column("channelId")
    var channelId: String? = null

    @Column("userId")
    var userId: String? = null

    @Column("localMsgId")
    var localMsgId: Long = 0

    @Column("msgContent")
    var msgContent: String? = null

    @Column("msgType")
    var msgType: Int = 0

    @Column("createTime")
    var createTime: Long = 0

    @Column("localPath")
    var localPath: String? = null

    @Column("status")
    var status: Int = 0
}
