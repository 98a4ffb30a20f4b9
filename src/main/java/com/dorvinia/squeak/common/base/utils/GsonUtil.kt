package com.dorvinia.squeak.common.base.utils

import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * One shared Gson for the JSON that the app hands between native code, Flutter and the IM extras.
 */
object GsonUtil {

    // callers also reach the object as GsonUtil.instance
    @JvmField
    val instance: GsonUtil = this

    private val gson = Gson()

    fun <T> fromJson(json: String?, clazz: Class<T>): T = gson.fromJson(json, clazz)

    /**
     * For generic types (a TypeToken's type); the caller casts the result.
     */
    fun fromJson(json: String?, type: Type): Any? = gson.fromJson<Any?>(json, type)

    fun toJson(obj: Any?): String = gson.toJson(obj)

    fun obj2Json(obj: Any?): String = toJson(obj)
}
