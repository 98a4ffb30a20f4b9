/*
 * A chainable builder that keeps only non-null parameters and copies them into an ArgumentMap on
 * build.
 */
package com.dorvinia.squeak.common.base.params

class ArgumentMapBuilder {

    private val map = HashMap<String, Any?>()
    private val argumentMap = ArgumentMap()

    fun param(key: String, value: Any?): ArgumentMapBuilder {
        if (value != null) {
            map[key] = value
        }
        return this
    }

    fun build(): ArgumentMap {
        // The builder holds a single ArgumentMap, so each build call adds to and returns the same
        // instance.
        argumentMap.putAll(map)
        return argumentMap
    }

    companion object {

        fun create(): ArgumentMapBuilder {
            return ArgumentMapBuilder()
        }
    }
}
