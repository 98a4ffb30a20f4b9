package com.dorvinia.lizhifm.lzlogan.utils

import android.util.Log

/**
 * Events of the log uploader (EVENT_SUPPORT_LOGZ_UPLOAD_START/SUCCESS/FAIL with their params).
 * They go to Logcat and to the listener set here (the app's analytics, when it sets one); they
 * are not written into the log file, which the upload itself is reading.
 */
object LogzStatistics {

    @JvmStatic
    var listener: ((String, Map<String, Any?>) -> Unit)? = null

    @JvmStatic
    fun stat(event: String, params: Map<String, Any?>) {
        Log.d("LogzStatistics", "$event ${GsonUtils.toJson(params)}")
        listener?.invoke(event, params)
    }
}
