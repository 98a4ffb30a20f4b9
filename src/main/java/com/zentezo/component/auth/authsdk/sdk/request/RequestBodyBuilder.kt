/*
 * Builds the request bodies for the auth calls: a JSON object for the send-code call and UTF-8
 * JSON bytes for the authentication call. Both functions keep no state and wrap their work in
 * paired tracer calls.
 */
package com.zentezo.component.auth.authsdk.sdk.request

import android.text.TextUtils
import com.zentezo.component.auth.authsdk.sdk.bean.AuthorizeInfoBean
import com.zentezo.component.auth.base.utils.AuthLog
import com.zentezo.component.auth.base.utils.JsonUtils
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import org.json.JSONException
import org.json.JSONObject

object RequestBodyBuilder {

    fun buildSendCodeBody(
        sendTo: String,
        sendType: String,
        smsTemplateId: String?,
        lang: String?
    ): JSONObject {
        BlockTracer2.methodIn(15841)
        // Optional keys are added only when non-empty. TextUtils.isEmpty treats null and "" alike,
        // so lang = null leaves the "lang" key out entirely.
        return JSONObject().also {
            try {
                it.put("sendTo", sendTo)
                if (!TextUtils.isEmpty(lang)) {
                    it.put("lang", lang)
                }
                if (!TextUtils.isEmpty(smsTemplateId)) {
                    it.put("smsTemplateId", smsTemplateId)
                }
                it.put("sendType", sendType)
            } catch (e: JSONException) {
                AuthLog.logError(e)
            }
        }.also {
            BlockTracer2.methodOut(15841)
        }
    }

    fun toJsonBytes(bean: AuthorizeInfoBean?): ByteArray? {
        BlockTracer2.methodIn(15840)
        return JsonUtils.toJson2(bean).toByteArray(Charsets.UTF_8).also {
            BlockTracer2.methodOut(15840)
        }
    }
}
