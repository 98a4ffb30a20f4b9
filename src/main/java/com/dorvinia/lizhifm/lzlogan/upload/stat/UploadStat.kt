package com.dorvinia.lizhifm.lzlogan.upload.stat

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap

/**
 * Counts the uploads (started, succeeded, failed) and adds to the params of a finished upload
 * its "cost" in ms since its start, found by its "tId".
 */
class UploadStat {

    private val startTimes = ConcurrentHashMap<String, Long>()
    @Volatile var started = 0
        private set
    @Volatile var succeeded = 0
        private set
    @Volatile var failed = 0
        private set

    fun onUploadStart(params: HashMap<String, Any?>) {
        started++
        (params["tId"] as? String)?.let { startTimes[it] = SystemClock.elapsedRealtime() }
    }

    fun onUploadSuccess(params: HashMap<String, Any?>) {
        succeeded++
        putCost(params)
    }

    fun onUploadFail(params: HashMap<String, Any?>) {
        failed++
        putCost(params)
    }

    private fun putCost(params: HashMap<String, Any?>) {
        val start = (params["tId"] as? String)?.let { startTimes.remove(it) } ?: return
        params["cost"] = SystemClock.elapsedRealtime() - start
    }
}
