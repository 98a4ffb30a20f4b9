/*
 * Builds a trigger message for the JS bridge as a map holding a message type, the function name
 * and a nested params map. Callers create it, add params singly or from a JSON string, set a
 * status, and read back the name or params as JSON.
 */
package com.zentezo.component.cashier.jsbridge.bean

import androidx.annotation.Keep
import com.zentezo.component.cashier.utils.CashierLogger
import com.zentezo.component.cashier.utils.getGson

/**
 * @property functionName native层封装的方法，供js调用的
 * @property detail 统一调用传递的数据结构
 */
@Keep
class JsbTriggerDetail(
    functionName: String,
) {
    /**
     * Starts with an empty __params map so put can add entries straight away.
     */
    private var detail: HashMap<String, Any> = hashMapOf<String, Any>().apply {
        put(
            "__msg_type", "trigger"
        )
        put(
            "name", functionName
        )
        put(
            "__params", hashMapOf<String, Any>()
        )
    }

    companion object {
        fun create(name: String, status: JsbStatus): JsbTriggerDetail {
            return JsbTriggerDetail(
                name
            ).putStatus(
                status
            )
        }
    }

    fun getFunctionName(): String {
        return detail["name"] as? String ?: ""
    }

    fun getParamsAsJsonString() = getGson().toJson(detail["__params"] as? HashMap<*, *>)

    fun put(key: String, param: Any): JsbTriggerDetail {
        // Rebuilds __params if putParams left it null or otherwise not a HashMap.
        if (detail["__params"] !is HashMap<*, *>) {
            detail["__params"] = hashMapOf<String, Any>()
        }
        try {
            (detail["__params"] as HashMap<String, Any>)[key] = param
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }

    fun putParams(value: String?) {
        if (value == null) return
        try {
            // Replaces all earlier params; if parsing fails, the old params stay.
            detail["__params"] = getGson().fromJson(value, HashMap::class.java)
        } catch (e: Exception) {
            CashierLogger.logThrowable(e)
        }
    }

    /**
     * Stored as the "status" param, next to any other params.
     */
    fun putStatus(status: JsbStatus): JsbTriggerDetail {
        put(
            key = "status",
            param = status.value
        )
        return this
    }
}
