/*
 * Stores and looks up where a chat message's file was downloaded, keyed by the MSG_ID column. Both
 * methods check isInvalidState first, so with no helper or no active session a lookup returns null
 * and an update does nothing. Errors are logged and never thrown to the caller.
 */
package com.dorvinia.squeak.common.base.utils.database.dao.message

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.utils.database.ZyLiteOrmHelper
import com.dorvinia.squeak.common.base.utils.database.db.BaseDownloadInfo
import com.dorvinia.squeak.common.base.utils.database.db.ChatFileDownloadInfo
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.QueryBuilder
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.WhereBuilder
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper

object ChatFileDownloadRecordDao : IZYDownloadRecordHandler {
    private var mSqlDb: ZyLiteOrmHelper? = ZyLiteOrmHelper.getInstance()

    /**
     * Recomputed on each read, so it reflects the session at the time of the call.
     */
    private val isInvalidState: Boolean
        get() = mSqlDb == null || !ZySessionDbHelper.getSession().hasSession()

    /**
     * 查找文件下载信息
     *
     * @param identify 查找的文件的唯一id
     */
    override fun checkFileDownloadInfo(identify: String): BaseDownloadInfo? {
        if (isInvalidState || identify.isBlank()) {
            return null
        }
        try {
            mSqlDb?.query(QueryBuilder(ChatFileDownloadInfo::class.java)
                    .whereEquals("MSG_ID", identify))?.forEach {
                // Returns the first queried row whose msgId equals identify exactly; a blank
                // identify has already returned null above.
                if (it.msgId == identify) {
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
            // Deleting every row for this id before inserting leaves at most one record per id.
            mSqlDb?.delete(
                    WhereBuilder(ChatFileDownloadInfo::class.java)
                            .andEquals("MSG_ID", identify)
            )
            // If both are empty, the update only deletes. With path "/sd/a.jpg" and fileName null,
            // fileName is stored as "". A blank identify is not rejected in this method.
            if (!downloadPath.isNullOrEmpty() || !fileName.isNullOrEmpty()) {
                mSqlDb?.insert(
                        ChatFileDownloadInfo().apply {
                            this.msgId = identify
                            this.fileUrl = fileUrl
                            this.downloadPath = downloadPath ?: ""
                            this.fileName = fileName ?: ""
                        }
                )
            }
            // Skipped when the delete or insert throws, so endTransaction then closes a
            // transaction that was not marked successful.
            mSqlDb?.setTransactionSuccessful()
        } catch (e: Exception) {
            Logz.w(e)
        } finally {
            mSqlDb?.endTransaction()
        }
    }
}
