/*
 * Holds one shared Gson whose Map deserializer flattens a JSON object into string values. Helpers
 * use it to parse, to serialize and to read a boolean from such a map.
 */
package com.zentezo.component.cashier.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import java.util.HashMap

/**
 * Null or empty input returns null without calling Gson.
 */
inline fun <reified T> fromJson(json: String?): T? =
    json.takeUnless { json.isNullOrEmpty() }?.let { gson.fromJson(json, T::class.java) }

// 嵌套的 JsonObject 以字符串形式保存，其余值取 asString
@PublishedApi
internal val gson: Gson = GsonBuilder()
    .registerTypeAdapter(Map::class.java, object : JsonDeserializer<Map<String, String?>> {
        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): Map<String, String?> {
            val map = HashMap<String, String?>()
            json?.asJsonObject?.entrySet()?.forEach { entry ->
                if (entry.value.isJsonObject) {
                    // For {"a":1,"b":{"c":2}} the map holds a="1" and b="{"c":2}".
                    map[entry.key] = (entry.value as? JsonObject)?.toString()
                } else {
                    map[entry.key] = entry.value.asString
                }
            }
            return map
        }
    })
    .create()

/**
 * A null argument yields null rather than the text "null".
 */
internal fun toJson(data: Any?) = data?.let { gson.toJson(it) }

/**
 * Matches ignoring case, so "TRUE" gives true, while a missing key or other text such as "yes"
 * gives defaultValue.
 */
internal fun Map<String, String?>.getBoolean(key: String, defaultValue: Boolean): Boolean {
    val string = this[key]
    return when {
        string.equals("true", true) -> true
        string.equals("false", true) -> false
        else -> defaultValue
    }
}

/**
 * Java callers reach this as gsonInstance().
 */
@JvmName("gsonInstance")
internal fun getGson(): Gson = gson
