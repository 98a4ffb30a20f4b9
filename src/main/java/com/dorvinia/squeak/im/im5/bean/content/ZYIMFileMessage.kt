/*
 * Adds a file size to media message content of type 11102. decode reads fileSize from the content
 * JSON before the base media decoding runs. encode writes fileSize and digest onto the base
 * class's JSON.
 */
package com.dorvinia.squeak.im.im5.bean.content

import com.zentezo.im5.sdk.message.model.MediaMessageContent
import com.zentezo.im5.sdk.message.model.MessageTag
import com.dorvinia.lizhifm.lzlogan.Logz
import org.json.JSONException
import org.json.JSONObject

@MessageTag(flag = 3, type = 11102)
class ZYIMFileMessage : MediaMessageContent() {
    var fileSize: String = "0"

    override fun decode(contentStr: String?): Boolean {
        contentStr?.let {
            try {
                // This replaces the "0" default even when the key is absent, because optString
                // then yields an empty string.
                fileSize = JSONObject(contentStr).optString("fileSize")
            } catch (e: JSONException) {
                Logz.w(e)
            }
        }
        return super.decode(contentStr)
    }

    override fun encode(): String {
        val baseJson = super.encode()
        return try {
            return JSONObject(baseJson).apply {
                put("fileSize", fileSize)
                put("digest", digest)
            }.toString()
        } catch (e: JSONException) {
            // The base JSON is returned without fileSize or digest.
            Logz.w(e)
            baseJson
        }
    }
}
