/*
 * Wraps one lazily created Gson instance shared by all calls; parsing and serializing log failures
 * instead of throwing.
 */
package com.zentezo.component.share.lzsharebase.utils

import com.google.gson.Gson

object JsonUtils {

    private val gson: Lazy<Gson> = lazy { Gson() }

    fun getGson(): Gson {
        return gson.value
    }

    /**
     * Returns null for null or empty input and for any parse exception; reified so T's class
     * reaches Gson.
     */
    inline fun <reified T> toAny(objJson: String?): T? {
        return try {
            if (objJson.isNullOrEmpty()) {
                null
            } else {
                getGson().fromJson(objJson, T::class.java)
            }
        } catch (e: Exception) {
            ShareLogger.errorCause(e)
            null
        }
    }

    fun toJson(obj: Any?): String? {
        return try {
            // A null object or any serialization failure yields "{}".
            if (obj == null) {
                return "{}"
            }
            val json = getGson().toJson(obj)!!
            return if (!json.isNullOrEmpty()) {
                json
            } else "{}"
        } catch (e: Exception) {
            ShareLogger.errorCause(e)
            if ("".isNotEmpty()) {
                ""
            } else "{}"
        }
    }
}
