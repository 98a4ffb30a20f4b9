/*
 * Describes navigation to the message module's MessageNotifyActivity with a target id. The id
 * comes from the two-argument constructor or from JSON through fromJson, and the no-argument
 * constructor leaves params empty for that JSON path.
 */
package com.dorvinia.squeak.common.base.message

import android.content.Context
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.base.router.route.RouteBuilder
import org.json.JSONObject

class MessageNotifyPage : RouteBuilder {

    companion object {
        const val TARGET_ID_KEY = "TARGET_ID"
    }

    override fun getModule(): String = "message"

    override fun getAction(): String = "MessageNotifyActivity"

    override fun getRequestCode(): Int = 0

    constructor()

    constructor(context: Context, targetId: String) : super(context) {
        params.putString(TARGET_ID_KEY, targetId)
    }

    override fun fromJson(json: JSONObject?): RouteBuilder {
        BlockTracer2.enter(39672)
        json?.let {
            // The JSON field is "targetId" but the value is stored under TARGET_ID_KEY, and
            // optString turns a numeric 7 into "7".
            if (it.has("targetId")) {
                params.putString(TARGET_ID_KEY, it.optString("targetId"))
            }
        }
        val result = super.fromJson(json)
        BlockTracer2.exit(39672)
        return result
    }
}
