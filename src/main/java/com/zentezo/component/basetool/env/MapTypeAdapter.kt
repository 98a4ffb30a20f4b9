/*
 * Turns arbitrary JSON into plain Kotlin values (lists, hash maps, strings, numbers, booleans and
 * nulls) by branching on the token the reader peeks. The array and object branches call read again
 * for each element, so nesting of any depth comes out as nested MutableList and HashMap values.
 * The file-level gson registers this adapter for HashMap<String, Any>, so fields of that type are
 * decoded this way. Every return path calls BlockTracer2.exit with the id given to enter.
 */
package com.zentezo.component.basetool.env

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

private class MapTypeAdapter : TypeAdapter<Any>() {
    override fun read(`in`: JsonReader): Any? {
        BlockTracer2.enter(36935)
        // peek does not consume the token, and each branch then consumes exactly one complete
        // value, so the loops in the enclosing call stay aligned.
        when (`in`.peek()) {
            JsonToken.BEGIN_ARRAY -> {
                val list: MutableList<Any?> = ArrayList()
                `in`.beginArray()
                while (`in`.hasNext()) {
                    list.add(read(`in`))
                }
                `in`.endArray()
                BlockTracer2.exit(36935)
                return list
            }
            JsonToken.BEGIN_OBJECT -> {
                val map: MutableMap<String, Any?> = HashMap()
                `in`.beginObject()
                while (`in`.hasNext()) {
                    val name = `in`.nextName()
                    // A repeated name overwrites the earlier value, because HashMap keeps only the
                    // last put.
                    map[name] = read(`in`)
                }
                `in`.endObject()
                BlockTracer2.exit(36935)
                return map
            }
            JsonToken.STRING -> {
                val s = `in`.nextString()
                BlockTracer2.exit(36935)
                return s
            }
            JsonToken.NUMBER -> {
                // The number is read as text so that its type is chosen from how it is written.
                val number = `in`.nextString()
                // A decimal point or an exponent makes it a Double, e.g. "2.50" gives 2.5 and
                // "1e3" gives 1000.0.
                if (number.contains(".") || number.contains("e") || number.contains("E")) {
                    BlockTracer2.exit(36935)
                    return number.toDouble()
                }
                // 整数在 Int 范围内返回 Int，否则返回 Long
                if (number.toLong() >= Int.MIN_VALUE && number.toLong() <= Int.MAX_VALUE) {
                    BlockTracer2.exit(36935)
                    // For example, "42" gives Int 42, while "3000000000" is above Int.MAX_VALUE
                    // (2147483647) and falls through to Long.
                    return number.toInt()
                }
                BlockTracer2.exit(36935)
                return number.toLong()
            }
            JsonToken.BOOLEAN -> {
                val b = `in`.nextBoolean()
                BlockTracer2.exit(36935)
                return b
            }
            JsonToken.NULL -> {
                `in`.nextNull()
                BlockTracer2.exit(36935)
                return null
            }
            else -> {
                // Reached for END_ARRAY, END_OBJECT, NAME or END_DOCUMENT, meaning read was called
                // where no value starts.
                val illegalStateException = IllegalStateException()
                BlockTracer2.exit(36935)
                throw illegalStateException
            }
        }
    }

    override fun write(out: JsonWriter, value: Any?) {
        BlockTracer2.enter(36934)
        BlockTracer2.exit(36934)
    }

}

/**
 * Reads component configs; map-typed values (extra, serverConfig) come out as plain Kotlin values.
 */
internal val gson: com.google.gson.Gson = com.google.gson.GsonBuilder()
    .registerTypeAdapter(object : com.google.gson.reflect.TypeToken<HashMap<String, Any>>() {}.type, MapTypeAdapter())
    .create()
