/*
 * Keeps file download records in the same way as ChatFileDownloadRecordDao, but keyed by the
 * IDENTIFY column and returning ZYFileDownloadInfo. Each call checks isInvalidState first. An
 * update runs a delete, then an optional insert, in one transaction, and any exception is only
 * logged.
 */
package com.dorvinia.squeak.common.base.utils.database.dao.message

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.utils.database.ZyLiteOrmHelper
import com.dorvinia.squeak.common.base.utils.database.db.ZYFileDownloadInfo
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.QueryBuilder
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.WhereBuilder
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper

object ZYFileDownloadRecordDao : IZYDownloadRecordHandler {
    private var mSqlDb: ZyLiteOrmHelper? = ZyLiteOrmHelper.getInstance()

    /**
     * True when there is no helper instance or the current session has none.
     */
    private val isInvalidState: Boolean
        get() = mSqlDb == null || !ZySessionDbHelper.getSession().hasSession()

    /**
     * 查找文件下载信息
     *
     * @param identify 查找的文件的唯一id
     */
    override fun checkFileDownloadInfo(identify: String): ZYFileDownloadInfo? {
        if (isInvalidState || identify.isBlank()) {
            return null
        }
        try {
            mSqlDb?.query(QueryBuilder(ZYFileDownloadInfo::class.java)
                    .whereEquals("IDENTIFY", identify))?.forEach {
                // Returns the first row whose identify matches exactly; no match, a failed query
                // or a blank id gives null.
                if (it.identify == identify) {
                    return it
                }
            }
        } catch (e: Exception) {
            Logz.w(e)
        }
        return null
    }

    /**
     * 更新文件下载信息
     */
    override fun updateFileDownloadInfo(identify: String, fileUrl: String, downloadPath: String?, fileName: String?) {
        if (isInvalidState) {
            return
        }
        try {
            mSqlDb?.beginTransaction()
            // Removing all rows for the id first means each update ends with zero or one record
            // for it.
            mSqlDb?.delete(
                    WhereBuilder(ZYFileDownloadInfo::class.java)
                            .andEquals("IDENTIFY", identify)
            )
            // An empty path and an empty name make this a pure delete; otherwise null values are
            // stored as empty strings.
            if (!downloadPath.isNullOrEmpty() || !fileName.isNullOrEmpty()) {
                mSqlDb?.insert(
                        ZYFileDownloadInfo().apply {
                            this.identify = identify
                            this.fileUrl = fileUrl
                            this.downloadPath = downloadPath ?: ""
                            this.fileName = fileName ?: ""
                        }
                )
            }
            mSqlDb?.setTransactionSuccessful()
        } catch (e: Exception) {
            Logz.w(e)
        } finally {
            // Runs even after an exception, closing the transaction begun above whether or not it
            // was marked successful.
            mSqlDb?.endTransaction()
        }
    }
}
