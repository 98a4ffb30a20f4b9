package com.dorvinia.squeak.common.base.utils.database.db;

import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Column;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.PrimaryKey;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.enums.AssignType;

/**
 * The columns every file download record has (the download record DAOs keep one row per file): the file's
 * url, the local path it was downloaded to and the file name chosen for it.
 */
public class BaseDownloadInfo {
    public final static String ID = "id";
    public final static String FILE_URL = "FILE_URL";
    public final static String DOWNLOAD_PATH = "DOWNLOAD_PATH";
    public final static String FILE_NAME = "FILE_NAME";

    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column(ID)
    public long id;

    @Column(FILE_URL)
    public String fileUrl = "";

    @Column(DOWNLOAD_PATH)
    public String downloadPath = "";

    @Column(FILE_NAME)
    public String fileName = "";
}
