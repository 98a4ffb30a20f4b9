package com.dorvinia.lizhifm.rds.writer

import android.content.Context
import com.dorvinia.lizhifm.rds.protocal.RDSData
import com.dorvinia.lizhifm.rds.util.d
import com.dorvinia.lizhifm.rds.util.e
import java.io.File

/**
 * The event files of the agent: events are appended to the current RDSFile (a _head and _log
 * pair under the data path); the file is cut when it reaches cutSize, when the writer reports it
 * full, or when a cut is forced, and each cut file is handed to the cut callback for upload.
 * Files left from an earlier run are handed on at init. Runs on the agent's handler thread only.
 */
class RDSFileRepository {

    private var onCuttedCallback: ((RDSFile) -> Unit)? = null
    private var current: RDSFile? = null
    private var cutSize: Long = Long.MAX_VALUE

    fun setOnCuttedCallback(callback: (RDSFile) -> Unit) {
        onCuttedCallback = callback
    }

    fun initRepository(
        context: Context,
        cachePath: String,
        path: String?,
        cutSize: Long,
        encryptKey16: String,
        encryptIv16: String
    ) {
        path ?: return
        File(cachePath).mkdirs()
        File(path).mkdirs()
        this.cutSize = cutSize
        RDSFile.init(cachePath, path, cutSize, encryptKey16, encryptIv16)
        val left = File(path).listFiles { f -> f.name.startsWith("rds_") && f.name.endsWith("_head") }
        left?.sortedBy { it.name }?.forEach { head ->
            val rdsFile = RDSFile.restoreFromFile(head) ?: return@forEach
            if (rdsFile.logFileLength > 0) {
                d(TAG, "file left from last run: $rdsFile")
                onCuttedCallback?.invoke(rdsFile)
            } else {
                rdsFile.delete()
            }
        }
    }

    fun writeToFile(header: RDSData, body: RDSData) {
        val content = body.serialize()
        if (content == null) {
            e(TAG, "event can't be serialized: $body")
            return
        }
        val file = current ?: RDSFile.createNewRDSFile(header, body).also {
            it.open()
            current = it
        }
        checkIfNeedCut(file.writeLog(content), false)
    }

    /**
     * Cuts the current file when force is set, when writeResult says the writer is full, or when
     * the file has reached cutSize; an empty file is dropped instead of uploaded.
     */
    fun checkIfNeedCut(writeResult: Int?, force: Boolean) {
        val file = current ?: return
        if (!force && writeResult != RDSFile.WRITE_FULL && file.logFileLength < cutSize) return
        file.flush()
        current = null
        if (file.logFileLength > 0) {
            d(TAG, "cut $file")
            onCuttedCallback?.invoke(file)
        } else {
            file.delete()
        }
    }

    fun delete(file: RDSFile) {
        if (file == current) current = null
        file.delete()
    }

    companion object {
        private const val TAG = "RDSFileRepository"
    }
}
