/*
 * JvmName makes these top-level functions appear to Java as static methods of
 * NotificationJsonParser. The public parse functions wrap private helpers that return null for a
 * missing key instead of throwing.
 */
@file:JvmName("NotificationJsonParser")

package com.dorvinia.squeak.im.notification.json

import com.dorvinia.squeak.im.notification.item.NotificationPayload
import org.json.JSONObject

/*
* 将通知 json 抽象为 NotificationItem 的工具类
* */

fun parseAction(json: JSONObject, rootKey: String): NotificationPayload? {
    return parseActionObject(json, rootKey)
}

fun parseInteger(json: JSONObject?, key: String): Int? {
    return optInteger(json, key)
}

fun parseJsonObject(json: JSONObject, key: String): JSONObject? {
    return optJsonObject(json, key)
}

fun parseString(json: JSONObject, key: String): String? {
    return optString(json, key)
}

// 解析通知 json 中的 Action
private fun parseActionObject(json: JSONObject, rootKey: String): NotificationPayload? {
    var actionPayload: NotificationPayload? = null
    // A present rootKey must hold an object, because getJSONObject throws JSONException otherwise.
    // Inside it, type, scheme and extraData are each optional, so {"viewAction":{}} gives a
    // payload with all three null.
    if (json.has(rootKey)) {
        val actionObject = json.getJSONObject(rootKey)
        actionPayload = NotificationPayload(
            optInteger(actionObject, "type"),
            optString(actionObject, "scheme"),
            optJsonObject(actionObject, "extraData")
        )
    }

    return actionPayload
}

// 从json中安全地获取int类型的值
private fun optInteger(json: JSONObject?, key: String): Int? {
    // A present but non-numeric value yields 0 from optInt, not null. Only a null json or a
    // missing key gives null.
    if (json != null && json.has(key)) {
        return json.optInt(key)
    }
    return null
}

// 从json中安全地获取JSONObject
private fun optJsonObject(json: JSONObject, key: String): JSONObject? {
    if (json.has(key)) {
        // Throws JSONException when the key holds something other than an object.
        return json.getJSONObject(key)
    }
    return null
}

// 从json中安全地获取String类型的值
private fun optString(json: JSONObject, key: String): String? {
    if (json.has(key)) {
        return json.optString(key)
    }
    return null
}
