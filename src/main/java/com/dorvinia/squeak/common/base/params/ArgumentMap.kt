/*
 * Gathers arguments in a HashMap and drops null values on put. The map property returns that same
 * backing map, not a copy.
 */
package com.dorvinia.squeak.common.base.params

class ArgumentMap {

    private val mutableMap = HashMap<String, Any?>()

    val map: Map<String, Any?>
        get() = mutableMap

    fun put(key: String, value: Any?) {
        if (value != null) {
            mutableMap[key] = value
        }
    }

    fun putAll(map: Map<String, Any?>) {
        mutableMap.putAll(map)
    }
}
