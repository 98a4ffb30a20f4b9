/*
 * Turns upload lifecycle callbacks into analytics events posted through RDSAgent. Each callback
 * reads the task's transaction id, upload URL and log file path, and adds the MD5 on start or the
 * error type and message on failure. It hands these to a report method that fills a JSONObject for
 * one event name. stat then copies that object into a map and posts it.
 */
package com.dorvinia.lizhifm.rds.upload.stat

import com.dorvinia.lizhifm.rds.RDSAgent
import com.dorvinia.lizhifm.rds.upload.UploadTask
import com.dorvinia.lizhifm.rds.util.e
import org.json.JSONObject

open class RdsUploadStat : UploadStat {
    override fun onUploadStart(uploadTask: UploadTask) {
        reportUploadStart(uploadTask.transactionId, uploadTask.md5, uploadTask.uploadUrl, uploadTask.rdsFile.logFile.path)
    }

    override fun onUploadFail(uploadTask: UploadTask, errorType: Int, errorMsg: String) {
        reportUploadFail(uploadTask.transactionId, uploadTask.uploadUrl, uploadTask.rdsFile.logFile.path, errorType, errorMsg)
    }

    override fun onUploadSuccess(uploadTask: UploadTask) {
        reportUploadSuccess(uploadTask.transactionId, uploadTask.uploadUrl, uploadTask.rdsFile.logFile.path)
    }

    /**
     * Only the start event carries the file MD5.
     */
    private fun reportUploadStart(tId: String, fileMd5: String, uploadUrl: String, filePath: String) {
        stat(EVENT_INFRA_RDS_UPLOAD_START) {
            JSONObject().apply {
                put("tId", tId)
                put("fileMd5", fileMd5)
                put("uploadUrl", uploadUrl)
                put("filePath", filePath)
            }
        }
    }

    /**
     * The failure message from onUploadFail is stored under the key exceptionMsg.
     */
    private fun reportUploadFail(tId: String, uploadUrl: String, filePath: String, errorType: Int, exceptionMsg: String) {
        stat(EVENT_INFRA_RDS_UPLOAD_FAIL) {
            JSONObject().apply {
                put("tId", tId)
                put("uploadUrl", uploadUrl)
                put("filePath", filePath)
                put("errorType", errorType)
                put("exceptionMsg", exceptionMsg)
            }
        }
    }

    private fun reportUploadSuccess(tId: String, uploadUrl: String, filePath: String) {
        stat(EVENT_INFRA_RDS_UPLOAD_SUCCESS) {
            JSONObject().apply {
                put("tId", tId)
                put("uploadUrl", uploadUrl)
                put("filePath", filePath)
            }
        }
    }

    /**
     * The properties block runs inside the try, so an Exception from building it, copying it or
     * posting it is logged under TAG and not thrown to the upload callback. Subclasses may
     * override this to route events elsewhere.
     */
    protected open fun stat(event: String, propertiesBlock: () -> JSONObject) {
        try {
            val jsonObject = propertiesBlock()
            // The map is sized to the key count, and each value keeps the type JSONObject.get
            // returns, so errorType stays an Int.
            val map = HashMap<String, Any>(jsonObject.length())
            for (key in jsonObject.keys()) {
                map[key] = jsonObject.get(key)
            }
            RDSAgent.postEvent(event, map)
        } catch (e: Exception) {
            e(TAG, "failed to stat via rds", e)
        }
    }

    companion object {
        private const val TAG = "RdsUploadStat"
        /**
         * These are the event names posted to RDSAgent, each equal to its constant's own name.
         */
        private const val EVENT_INFRA_RDS_UPLOAD_START = "EVENT_INFRA_RDS_UPLOAD_START"
        private const val EVENT_INFRA_RDS_UPLOAD_FAIL = "EVENT_INFRA_RDS_UPLOAD_FAIL"
        private const val EVENT_INFRA_RDS_UPLOAD_SUCCESS = "EVENT_INFRA_RDS_UPLOAD_SUCCESS"
    }
}
