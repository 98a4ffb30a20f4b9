/*
 * Describes navigation to the host module's ZYAppNavHomeActivity, and it can be created without a
 * context. Its fromJson copies the JSON's top-level entries into params under their own names. A
 * caller therefore fills KEY_ACTION_STRING or KEY_TARGET by using exactly those JSON keys.
 */
package com.dorvinia.squeak.common.base.nav

import android.content.Context
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.base.router.route.RouteBuilder
import java.io.Serializable
import org.json.JSONObject

class HostNavHomePage @JvmOverloads constructor(context: Context? = null) : RouteBuilder() {

    companion object {
        const val ACTION_STRING_KEY = "KEY_ACTION_STRING"
        const val TARGET_KEY = "KEY_TARGET"
    }

    init {
        setContext(context)
    }

    /**
     * A null json returns this without calling super.fromJson; otherwise values are copied first
     * and then the base is called. Booleans, doubles and nested JSON hit the empty else branch and
     * are dropped, so {"KEY_TARGET":"a","n":3,"f":true} stores only "a" and 3.
     */
    override fun fromJson(json: JSONObject?): RouteBuilder {
        BlockTracer2.enter(75768)
        json?.let {
            // copy every value of a supported type into the route params
            it.keys().forEach { key ->
                when (val value = it.get(key)) {
                    is String -> params.putString(key, value)
                    is Int -> params.putInt(key, value)
                    is Long -> params.putLong(key, value)
                    is IntArray -> params.putIntArray(key, value)
                    is ArrayList<*> -> params.putSerializable(key, value)
                    is Array<*> -> params.putSerializable(key, value as Serializable)
                    else -> {
                    }
                }
            }
            val result = super.fromJson(it)
            BlockTracer2.exit(75768)
            return result
        }
        BlockTracer2.exit(75768)
        return this
    }

    override fun getModule(): String = "host"

    override fun getAction(): String = "ZYAppNavHomeActivity"

    override fun getRequestCode(): Int = 0
}
