package com.dorvinia.squeak.common.base.utils

import android.content.Context
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.squeak.base.base.analytics.IAnalysis
import com.dorvinia.squeak.base.base.utils.AnalyticsUtils
import com.dorvinia.squeak.base.base.utils.ServiceLocator
import org.json.JSONObject

/**
 * Analytics events with their key/value pairs: the pairs go into one JSON object that is logged
 * with AnalyticsUtils (the WithFlag forms pass isDirect on).
 */
object AnalyticsEvents {

    private fun json(vararg keyValues: Any?): String {
        val json = JSONObject()
        var i = 0
        while (i + 1 < keyValues.size) {
            json.put(keyValues[i].toString(), keyValues[i + 1])
            i += 2
        }
        return json.toString()
    }

    private fun log(eventName: String, value: String) {
        AnalyticsUtils.logEventWithValue(ApplicationContext.getContext(), eventName, value)
    }

    private fun logWithFlag(eventName: String, value: String, isDirect: Boolean) {
        AnalyticsUtils.logEventWithFlag(ApplicationContext.getContext(), eventName, value, isDirect)
    }

    @JvmStatic
    fun onEvent(eventName: String) {
        AnalyticsUtils.logEvent(ApplicationContext.getContext(), eventName)
    }

    @JvmStatic
    fun logEvent(eventName: String, vararg keyValues: Any?) = log(eventName, json(*keyValues))

    @JvmStatic
    fun postEvent(eventName: String, vararg keyValues: Any?) = log(eventName, json(*keyValues))

    @JvmStatic
    fun logEventJson(eventName: String, extraData: JSONObject?) = log(eventName, (extraData ?: JSONObject()).toString())

    @JvmStatic
    fun logEvent1Pair(eventName: String, key: String, value: Any?) = log(eventName, json(key, value))

    @JvmStatic
    fun logEvent2Pairs(eventName: String, key: String, value: Any?, key2: String, value2: Any?) =
        log(eventName, json(key, value, key2, value2))

    @JvmStatic
    fun logEvent3Pairs(eventName: String, key: String, value: Any?, key2: String, value2: Any?, key3: String, value3: Any?) =
        log(eventName, json(key, value, key2, value2, key3, value3))

    @JvmStatic
    fun logEvent4Pairs(eventName: String, key: String, value: Any?, key2: String, value2: Any?, key3: String, value3: Any?,
                       key4: String, value4: Any?) =
        log(eventName, json(key, value, key2, value2, key3, value3, key4, value4))

    @JvmStatic
    fun logEvent1PairWithFlag(eventName: String, key: String, value: Any?, isDirect: Boolean) =
        logWithFlag(eventName, json(key, value), isDirect)

    @JvmStatic
    fun logEvent3PairsWithFlag(eventName: String, key: String, value: Any?, key2: String, value2: Any?, key3: String, value3: Any?,
                               isDirect: Boolean) =
        logWithFlag(eventName, json(key, value, key2, value2, key3, value3), isDirect)

    @JvmStatic
    fun logEvent4PairsWithFlag(eventName: String, key: String, value: Any?, key2: String, value2: Any?, key3: String, value3: Any?,
                               key4: String, value4: Any?, isDirect: Boolean) =
        logWithFlag(eventName, json(key, value, key2, value2, key3, value3, key4, value4), isDirect)

    @JvmStatic
    fun logPublicEvent1Pair(eventName: String, key: String, value: Any?) = logEvent1Pair(eventName, key, value)

    @JvmStatic
    fun logPublicEvent2Pairs(eventName: String, key: String, value: Any?, key2: String, value2: Any?) =
        logEvent2Pairs(eventName, key, value, key2, value2)

    @JvmStatic
    fun reportEventWithTwoParams(eventName: String, key: String, value: Any?, key2: String, value2: Any?) =
        logEvent2Pairs(eventName, key, value, key2, value2)

    @JvmStatic
    fun reportEventWithThreeParams(eventName: String, key: String, value: Any?, key2: String, value2: Any?, key3: String, value3: Any?) =
        logEvent3Pairs(eventName, key, value, key2, value2, key3, value3)

    /**
     * Binds the analytics user to userId (an empty id after logout).
     */
    @JvmStatic
    fun setUserId(context: Context, userId: String) {
        ServiceLocator.get(IAnalysis::class.java).bindUserIdentifier(context, json("userId", userId))
    }

    @JvmStatic
    fun bindUserIdentifier2(context: Context, userId: String) = setUserId(context, userId)
}
