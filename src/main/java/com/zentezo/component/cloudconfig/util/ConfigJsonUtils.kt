/*
 * Converts cloud-config objects to and from JSON text with org.json. toJson picks a writer by
 * runtime type. parseConfigResult rebuilds a ConfigResult whose data holds one Configuration per
 * module key, built through parseConfiguration and jsonObjectToMap. Both directions catch
 * Throwable and return null, so unsupported types and malformed input come back as null rather
 * than as exceptions.
 */
package com.zentezo.component.cloudconfig.util

import com.zentezo.component.cloudconfig.data.ConfigRequestBody
import com.zentezo.component.cloudconfig.data.ConfigResult
import com.zentezo.component.cloudconfig.data.Configuration
import org.json.JSONObject

/**
 * A null msg is left out, since JSONObject.put with a null value removes the name; entries with a
 * null key or value are skipped.
 */
private fun resultToJsonString(result: ConfigResult): String {
    val dataObj = JSONObject()
    result.data?.forEach { (key, value) ->
        if (key != null && value != null) {
            val jsonObj = JSONObject().apply {
                put("version", value.version)
                put("code", value.code)
                put("configs", mapToJsonObject(value.configs))
            }
            dataObj.put(key, jsonObj)
        }
    }
    val jsonObject = JSONObject().apply {
        put("rcode", result.rcode)
        put("msg", result.msg)
        put("data", dataObj)
    }
    return jsonObject.toString()
}

fun parseConfigResult(string: String?): ConfigResult? {
    return try {

        string ?: return null
        val result = ConfigResult()
        val jsonObj = JSONObject(string)
        // A missing rcode, and a missing code or version in any entry, reads as -1.
        result.rcode = jsonObj.optInt("rcode", -1)
        result.msg = jsonObj.optString("msg", null)
        val configurationMap = HashMap<String, Configuration?>()
        jsonObj.optJSONObject("data")?.let { dataObj ->
            // 使用 JSONObject.keys() 方法获取所有的 key
            val keys = dataObj.keys()
            // 遍历所有的 key
            keys?.forEach { key ->
                key?.let {
                    // getJSONObject throws when a module value is not an object, and the outer
                    // catch then drops the whole result, not just that key.
                    val configurationObj = dataObj.getJSONObject(key)
                    val configuration = parseConfiguration(configurationObj)
                    configurationMap[key] = configuration
                }
            }
        }
        result.data = configurationMap
        return result
    } catch (e: Throwable) {
        return null
    }
}

private fun jsonObjectToMap(jsonObject: JSONObject?): HashMap<String, Any?>? {
    return try {
        jsonObject?.let { json ->
            val map = HashMap<String, Any?>()
            for (key in json.keys().asSequence()) {
                // Values keep their org.json types: nested objects and arrays stay JSONObject and
                // JSONArray, and JSON null becomes JSONObject.NULL.
                val value = json.get(key)
                map[key] = value
            }
            map
        }
    } catch (e: Throwable) {
        return null
    }
}

fun mapToJsonString(map: Map<*, *>): String {
    val jsonObject = mapToJsonObject(map)
    return jsonObject.toString()
}

private fun mapToJsonObject(map: Map<*, *>?): JSONObject {
    val jsonObj = JSONObject()
    map?.forEach { (key, value) ->
        if (key != null && value != null) {
            // Keys go through toString, so a key 1 becomes "1".
            jsonObj.put(key.toString(), value)
        }
    }
    return jsonObj
}

private fun parseConfiguration(jsonObject: JSONObject?): Configuration? {
    return try {

        jsonObject?.let {
            val configuration = Configuration()
            configuration.code = jsonObject.optInt("code", -1)
            configuration.version = jsonObject.optInt("version", -1)
            // A missing configs object leaves configs null rather than empty.
            configuration.configs =
                jsonObjectToMap(jsonObject.optJSONObject("configs"))
            return configuration
        }
    } catch (e: Throwable) {
        return null
    }
}

private fun requestBodyToJsonString(body: ConfigRequestBody): String {
    val jsonObject = JSONObject().apply {
        // A null configKeys is written as an empty object.
        put("configKeys", mapToJsonObject(body.configKeys))
    }
    return jsonObject.toString()
}

fun Any?.toJson(): String? {
    if (this == null) {
        return null
    }
    try {
        // Any other type, such as a List or a String, yields null.
        return when (this) {
            is Map<*, *> -> mapToJsonString(this)
            is ConfigResult -> resultToJsonString(this)
            is ConfigRequestBody -> requestBodyToJsonString(this)
            else -> {
                null
            }
        }
    } catch (e: Throwable) {
        return null
    }
}
