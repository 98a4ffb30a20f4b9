/*
 * Carries a channel guide address in a text message of type 11105. decode reads channelGuideUrl
 * from the content JSON before the base text decoding runs. encode adds the field onto the base
 * class's JSON and returns that JSON unchanged if parsing fails.
 */
package com.dorvinia.squeak.im.im5.bean.content

import com.zentezo.im5.sdk.message.model.IM5TextMessage
import com.zentezo.im5.sdk.message.model.MessageTag
import com.dorvinia.lizhifm.lzlogan.Logz
import org.json.JSONException
import org.json.JSONObject

@MessageTag(flag = 3, type = 11105)
class ZYIMChannelSourceMessage : IM5TextMessage() {
    /**
     * 频道指南地址
     */
    var channelGuideUrl: String? = null

    override fun decode(contentStr: String?): Boolean {
        contentStr?.let {
            try {
                // optString gives an empty string, not null, when the key is absent.
                channelGuideUrl = JSONObject(it).optString("channelGuideUrl")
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
                put("channelGuideUrl", channelGuideUrl)
            }.toString()
        } catch (e: JSONException) {
            Logz.w(e)
            baseJson
        }
    }
}
