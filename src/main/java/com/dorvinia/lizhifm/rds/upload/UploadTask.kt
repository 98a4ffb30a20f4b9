package com.dorvinia.lizhifm.rds.upload

import com.dorvinia.lizhifm.rds.writer.RDSFile
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

/**
 * The upload of one cut event file (head and log pair) to /v2/postArchive, with its retry count
 * and what the sender found out about it (md5, url).
 */
class UploadTask private constructor(val rdsFile: RDSFile) {

    val taskId: Int = ids.incrementAndGet()

    /** Identifies this upload in the upload stat events. */
    val transactionId: String = UUID.randomUUID().toString()

    /** The file pair this task uploads. */
    val file: RDSFile
        get() = rdsFile

    var md5: String = ""
    var uploadUrl: String = ""
    var retryTime: Int = 0

    override fun toString(): String = "UploadTask($taskId, $rdsFile, retry $retryTime)"

    companion object {
        private val ids = AtomicInteger(0)

        @JvmStatic
        fun createTask(rdsFile: RDSFile): UploadTask = UploadTask(rdsFile)
    }
}
