package com.dorvinia.squeak.common.base.utils.database.db;

import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Column;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.PrimaryKey;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Table;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.enums.AssignType;

/**
 * A chat room message the user sent, kept until the send is confirmed so a failed one can be shown and
 * sent again (ChatMsgSendRecordDao; MessageRecordConverter fills it from the IM5 message): where and by
 * whom, the local message id, its encoded content, type, time, local media file, and status (1 failed).
 */
@Table("ChatMsgSendRecord")
public class ChatMsgSendRecord {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column("id")
    public long id;

    @Column("channelId")
    public String channelId = "";

    @Column("userId")
    public String userId = "";

    @Column("localMsgId")
    public String localMsgId = "";

    @Column("msgContent")
    public String msgContent = "";

    @Column("msgType")
    public int msgType;

    @Column("createTime")
    public long createTime;

    @Column("localPath")
    public String localPath = "";

    @Column("status")
    public int status;

    @Override
    public String toString() {
        return "ChatMsgSendRecord{channelId=" + channelId + ", userId=" + userId + ", localMsgId=" + localMsgId
                + ", msgType=" + msgType + ", createTime=" + createTime + ", status=" + status + "}";
    }
}
