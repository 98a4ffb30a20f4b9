package com.dorvinia.squeak.im.im5.bean.content

import com.zentezo.im5.sdk.message.model.MediaMessageContent
import com.zentezo.im5.sdk.message.model.MessageTag
import com.dorvinia.lizhifm.lzlogan.Logz
import org.json.JSONException
import org.json.JSONObject

/**
 * Video message (type 11101, shown as "[视频]"): the media fields of MediaMessageContent plus the
 * frame size, the duration in seconds and the cover, carried inline as Base64 (thumbImage) or as a url.
 */
@MessageTag(flag = 3, type = 11101)
class ZYIMVideoMessage : MediaMessageContent() {
    var imageWidth: Int = 0
    var imageHeight: Int = 0
    var duration: Int = 0
    var thumbImage: String? = null
    var thumbUrl: String? = null

    override fun decode(contentStr: String?): Boolean {
        contentStr?.let {
            try {
                val json = JSONObject(contentStr)
                imageWidth = json.optInt("imageWidth")
                imageHeight = json.optInt("imageHeight")
                duration = json.optInt("duration")
                thumbImage = json.optString("thumbImage")
                thumbUrl = json.optString("thumbUrl")
            } catch (e: JSONException) {
                Logz.w(e)
            }
        }
        return super.decode(contentStr)
    }

    override fun encode(): String {
        val baseJson = super.encode()
        return try {
            JSONObject(baseJson).apply {
                put("imageWidth", imageWidth)
                put("imageHeight", imageHeight)
                put("duration", duration)
                put("thumbImage", thumbImage)
                put("thumbUrl", thumbUrl)
            }.toString()
        } catch (e: JSONException) {
            Logz.w(e)
            baseJson
        }
    }
}
