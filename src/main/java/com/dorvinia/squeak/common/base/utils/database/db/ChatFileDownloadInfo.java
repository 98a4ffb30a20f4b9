package com.dorvinia.squeak.common.base.utils.database.db;

import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Column;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Table;

/**
 * The download record of a file sent in a chat message, by message id (ChatFileDownloadRecordDao).
 */
@Table("ChatFileDownloadInfo")
public class ChatFileDownloadInfo extends BaseDownloadInfo {
    public final static String MSG_ID = "MSG_ID";

    @Column(MSG_ID)
    public String msgId = "";
}
