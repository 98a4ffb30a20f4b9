package com.dorvinia.squeak.common.base.utils.database.db;

import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Column;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Table;

/**
 * The download record of a file the app downloads, by the caller's identify key (ZYFileDownloadRecordDao,
 * DownloadManager).
 */
@Table("ZYFileDownloadInfo")
public class ZYFileDownloadInfo extends BaseDownloadInfo {
    public final static String IDENTIFY = "IDENTIFY";

    @Column(IDENTIFY)
    public String identify = "";
}
