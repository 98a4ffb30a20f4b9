package com.quasafen.upload.core.event

import com.dorvinia.socket.network.util.RDStatUtils
import org.json.JSONObject

/**
 * The upload's report events (RDStatUtils.postEvent), all of one upload carrying its uploadId as
 * transactionId: the upload credential, the start, each slice and the end.
 */
object UpLoadRDSEvent {

    private const val EVENT_CREDENTIAL = "EVENT_SUPPORT_UPLOAD_CREDENTIAL"
    private const val EVENT_START = "EVENT_SUPPORT_UPLOAD_START"
    private const val EVENT_SLICE = "EVENT_SUPPORT_UPLOAD_SLICE"
    private const val EVENT_END = "EVENT_SUPPORT_UPLOAD_END"

    @Volatile
    private var transactionId: String = ""

    fun resetTransactionId(uploadId: String?) {
        transactionId = uploadId ?: ""
    }

    fun postCredentialEvent(httpCode: Int, errMsg: String?, uploadId: String?, timestamp: String?, cost: Long) {
        post(EVENT_CREDENTIAL, JSONObject().apply {
            put("httpCode", httpCode)
            put("errMsg", errMsg ?: "")
            put("uploadId", uploadId ?: "")
            put("timestamp", timestamp ?: "")
            put("cost", cost)
        })
    }

    fun postStartUploadEvent(uploadId: String?, errMsg: String?, fileLength: Long, sliceCount: Int) {
        post(EVENT_START, JSONObject().apply {
            put("uploadId", uploadId ?: "")
            put("errMsg", errMsg ?: "")
            put("fileLength", fileLength)
            put("sliceCount", sliceCount)
        })
    }

    fun postSliceUpLoadEvent(uploadId: String?, rcode: Int, errMsg: String?, offset: Long, size: Long, cost: Long) {
        post(EVENT_SLICE, JSONObject().apply {
            put("uploadId", uploadId ?: "")
            put("rcode", rcode)
            put("errMsg", errMsg ?: "")
            put("offset", offset)
            put("size", size)
            put("cost", cost)
        })
    }

    fun postEndUpLoadEvent(uploadId: String?, rcode: Int, errMsg: String?, finishCost: Long, totalCost: Long, uploadSize: Long, sliceCount: Int) {
        post(EVENT_END, JSONObject().apply {
            put("uploadId", uploadId ?: "")
            put("rcode", rcode)
            put("errMsg", errMsg ?: "")
            put("finishCost", finishCost)
            put("totalCost", totalCost)
            put("uploadSize", uploadSize)
            put("sliceCount", sliceCount)
        })
    }

    private fun post(event: String, json: JSONObject) {
        json.put("transactionId", transactionId)
        RDStatUtils.postEvent(event, json)
    }
}
