package com.dorvinia.squeak.common.base.utils.database.dao.message

import com.dorvinia.squeak.common.base.utils.database.db.BaseDownloadInfo

/**
 * A store of file download records (ZYFileDownloadRecordDao, ChatFileDownloadRecordDao): the record of a
 * file by its key, and writing it; DownloadManager takes either.
 */
interface IZYDownloadRecordHandler {

    fun checkFileDownloadInfo(identify: String): BaseDownloadInfo?

    fun updateFileDownloadInfo(identify: String, fileUrl: String, downloadPath: String?, fileName: String?)
}
