/*
 * Manages a pair of files sharing one timestamp: a header file holding one serialized record and a
 * log file appended through a single shared native mmap writer. The companion's init must run
 * first, because it sets the directory `path` that every file lookup resolves against. A new pair
 * comes from createNewRDSFile. An existing pair is rebuilt from either of its files by
 * restoreFromFile. Before writeLog, the caller must call open so the shared writer targets this
 * instance's log file.
 */
package com.dorvinia.lizhifm.rds.writer

import com.lizhifm.lmmap.LmmapFileWriter
import com.dorvinia.lizhifm.rds.protocal.RDSData
import com.dorvinia.lizhifm.rds.util.d
import com.dorvinia.lizhifm.rds.util.decodeHex
import com.dorvinia.lizhifm.rds.util.e
import com.dorvinia.lizhifm.rds.util.i
import com.dorvinia.lizhifm.rds.util.w
import okio.Okio
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.nio.charset.Charset
import java.util.Locale

class RDSFile {

    companion object {
        private const val TAG = "RDSFile"

        const val WRITE_SUCCESS = -4010
        const val WRITE_FULL = -4030

        private const val SUFFIX_BODY = "_log"
        private const val SUFFIX_HEADER = "_head"

        private val writeSuccessCodes = arrayOf(WRITE_SUCCESS,
                WRITE_FULL)

        /**
         * One writer serves every RDSFile, so only the file most recently opened receives writes.
         */
        private val lmmapWriter by lazy { LmmapFileWriter() }

        lateinit var path: String

        /**
         * cachePath, the key and the IV pass straight to the native writer; maxSize is narrowed to
         * Int on the way.
         */
        fun init(cachePath: String,
                 path: String,
                 maxSize: Long,
                 encryptKey16: String,
                 encryptIv16: String) {
            Companion.path = path
            lmmapWriter.init(cachePath,
                    path,
                    maxSize.toInt(),
                    encryptKey16,
                    encryptIv16)
        }

        /**
         * type：1 为 _log，0 为 _head，其它为 -1
         */
        private fun getRDSType(file: File): Int {
            val path = file.path

            // The _log suffix is tested first, so a path containing both suffixes counts as a log.
            if (path.contains(SUFFIX_BODY))
                return 1
            else if (path.contains(SUFFIX_HEADER))
                return 0
            return -1
        }

        /**
         * 根据type 返回文件名的后缀
         */
        private fun getSuffixByType(data: RDSData) =
                when {
                    data.type() == 0 -> SUFFIX_HEADER
                    data.type() == 1 -> SUFFIX_BODY
                    else -> ""
                }

        /**
         * 获取文件名 _head和_log的时间都是相同的
         */
        private fun getFileName(data: RDSData, timestamp: Long): String {
            // The timestamp is zero-padded to 15 digits, so 42 with a header record gives
            // "rds_000000000000042_head".
            return "rds_${String.format(Locale.US, "%015d", timestamp)}${getSuffixByType(data)}"
        }

        /**
         * 根据 RDS_header 创建 RDSFile
         */
        @Throws(IOException::class)
        fun createNewRDSFile(header: RDSData, body: RDSData): RDSFile {
            // Both names take this one timestamp, which lets restoreFromFile pair them later by
            // swapping suffixes.
            val currentTimeMillis = System.currentTimeMillis()
            val rdsFile = RDSFile()

            rdsFile.headerFileName = getFileName(header, currentTimeMillis)
            rdsFile.logFileName = getFileName(body, currentTimeMillis)

            // A failed header write is only logged, so the returned pair may lack a header file on
            // disk.
            try {
                rdsFile.writeHeader(header)
            } catch (e: Exception) {
                e(e)
            }

            return rdsFile
        }

        /**
         * 通过 _head 或 _log 文件找到另一个文件并恢复 RDSFile，找不到时删除该文件
         */
        fun restoreFromFile(file: File): RDSFile? {
            val type = getRDSType(file)

            val filename = file.name
            val another = when (type) {
                1 -> filename.replace(SUFFIX_BODY,
                        SUFFIX_HEADER)
                0 -> filename.replace(SUFFIX_HEADER,
                        SUFFIX_BODY)
                else -> null
            }

            // The partner is looked up in the shared `path`, not the given file's parent
            // directory.
            return if (another != null && File(path,
                            another).exists()) {
                RDSFile().apply {
                    headerFileName = if (type == 0) filename else another
                    logFileName = if (type == 1) filename else another
                }
            } else {
                // A file with an unknown suffix or no partner is deleted, and null is returned.
                i(TAG, "another = $another delete file ${file.name}")
                file.delete()
                null
            }
        }

        fun getRDSCreatedTime(file: File): Long {
            val filename = file.name

            val createdTimeStr = filename
                    .replace("rds_", "")
                    .replace(SUFFIX_HEADER, "")
                    .replace(SUFFIX_BODY, "")

            // Stripping the prefix and suffixes from "rds_000000000000042_log" leaves
            // "000000000000042", which parses to 42; any other name format throws
            // NumberFormatException.
            return createdTimeStr.toLong()
        }
    }


    private var headerFileName: String? = null
    var logFileName: String? = null
        private set

    /**
     * Resolved on first access against the current `path`, and it throws if no name was set.
     */
    val headerFile by lazy { File(path, headerFileName ?: throw NoSuchFieldException("headerFileName 为空")) }
    internal val logFile by lazy { File(path, logFileName ?: throw NoSuchFieldException("logFileName 为空")) }

    /**
     * Taken from the header name, which always carries the same timestamp as the log name.
     */
    val createdTime by lazy { getRDSCreatedTime(headerFile) }

    private fun getFileLength(file: File): Long {
        return if (!file.exists()) 0 else file.length()
    }

    @Throws(IOException::class)
    fun open() {
        val result = lmmapWriter.open(logFileName)
        d("native open result:${result == -2010}")
        // Only the exact code -2010 counts as success; any other code becomes an IOException.
        if (result != -2010)
            throw IOException("rds lmmap 文件打开失败，错误码：" + result)
    }

    fun flush() {
        lmmapWriter.flush()
        d(TAG, "native flush")
    }

    @Throws(IOException::class)
    fun writeHeader(header: RDSData) {
        var fw: FileWriter? = null
        try {
            if (!headerFile.exists())
                headerFile.createNewFile()
            // FileWriter replaces any earlier content, so the file holds only the latest header.
            fw = FileWriter(headerFile)
            val headerString = header.serialize()
            if (headerString != null) {
                fw.write(headerString)
                d(TAG, "header write string = $headerString")
            } else {
                // A null serialization leaves the header file empty rather than failing.
                w(TAG, "header is null")
            }
            fw.flush()
        } finally {
            try {
                fw?.close()
            } catch (e: IOException) {
                e(e)
            }
        }

        d(TAG, "header length after write = ${headerFile.length()}")
    }

    fun writeLog(data: String): Int {
        val result = lmmapWriter.write(data)
        // WRITE_FULL also counts as success and is returned, so the caller must check it to learn
        // the file is full.
        if (!writeSuccessCodes.contains(result)) {
            throw IOException("rds lmmap 文件写入失败，错误码：$result")
        }
        d(TAG, "native write $data result success")
        return result
    }

    fun delete() {
        val isHeaderDeleted = headerFile.delete()
        val isBodyDeleted = logFile.delete()

        // The outcome is logged at debug level only when both deletes succeed; otherwise it is
        // logged as an error.
        if (isHeaderDeleted && isBodyDeleted)
            d(TAG, "delete $headerFileName:$isHeaderDeleted - $logFileName:$isBodyDeleted")
        else
            e(TAG, "delete $headerFileName:$isHeaderDeleted - $logFileName:$isBodyDeleted")
    }

    val headerContent: String?
        get() {
            if (!headerFile.exists()) {
                e(TAG, "headerFile ${headerFile.name} not existed")
                return null
            }
            return try {
                val fileContent = Okio.buffer(Okio.source(headerFile))
                        .readString(Charset.forName("UTF-8"))
                // The file is expected to hold hex text. The result is null if the file is
                // missing, reading fails, or decodeHex returns null.
                fileContent.decodeHex()?.let {
                    val string = String(it, Charsets.UTF_8)
                    if (string.isEmpty())
                        e(TAG, "file length = ${headerFile.length()}")
                    return@let string
                }
            } catch (e: IOException) {
                e(TAG, "error when reading headerContent", e)
                null
            }
        }

    override fun hashCode(): Int {
        // This matches equals, which compares both names.
        return (headerFileName + logFileName).hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return if (other is RDSFile)
            this.headerFileName == other.headerFileName && this.logFileName == other.logFileName
        else
            super.equals(other)

    }

    override fun toString(): String {
        return "$headerFileName - $logFileName"
    }

    val totalLength: Long
        get() = getFileLength(headerFile) + getFileLength(logFile)

    val logFileLength: Long
        get() = getFileLength(logFile)

}
