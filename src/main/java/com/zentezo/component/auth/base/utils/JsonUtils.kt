/*
 * Converts between JSON text and objects through one lazily created Gson. Null input, or any
 * exception, is logged and turned into a fallback value instead of a thrown error.
 */
package com.zentezo.component.auth.base.utils

import android.text.TextUtils
import com.google.gson.Gson

object JsonUtils {
    /**
     * This is public because the public inline toAny reads it, and an inline body may only use
     * public members.
     */
    val gson: Gson by lazy { Gson() }
    
    inline fun <reified T : Any> toAny(objJson: String?): T? {
        return if (objJson == null || objJson.isEmpty()) null else try {
            gson.fromJson(objJson, T::class.java)
        } catch (e: Exception) {
            AuthLog.logError(e)
            null
        }
    }
    
    /**
     * 转换成json 不为null
     */
    fun toJson(obj: Any?): String {
        if (obj == null) {
            return "{}"
        }
        var result = ""
        try {
            result = gson.toJson(obj)
        } catch (ex: Exception) {
            AuthLog.logError(ex)
        } finally {
            if (!TextUtils.isEmpty(result)) {
                return result
            }
        }
        // Reached when Gson threw or produced empty text, so callers always get non-empty JSON.
        return "{}"
    }

    /**
     * 转换成json：org.json objects as their own text, others through Gson; "" for null or a failure.
     */
    fun toJson2(obj: Any?): String {
        if (obj == null) {
            return ""
        }
        if (obj is org.json.JSONObject || obj is org.json.JSONArray) {
            return obj.toString()
        }
        return try {
            gson.toJson(obj)
        } catch (ex: Exception) {
            AuthLog.logError(ex)
            ""
        }
    }
}
