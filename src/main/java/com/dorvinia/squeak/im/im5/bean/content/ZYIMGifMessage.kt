package com.dorvinia.squeak.im.im5.bean.content

import com.zentezo.im5.sdk.message.model.MediaMessageContent
import com.zentezo.im5.sdk.message.model.MessageTag
import com.dorvinia.lizhifm.lzlogan.Logz
import org.json.JSONException
import org.json.JSONObject

/**
 * GIF message (type 11107, shown like an image): the media fields of MediaMessageContent plus the
 * image size and the first frame as Base64 thumbnail.
 */
@MessageTag(flag = 3, type = 11107)
class ZYIMGifMessage : MediaMessageContent() {
    var imageWidth: Int = 0
    var imageHeight: Int = 0
    var thumbImage: String? = null

    override fun decode(contentStr: String?): Boolean {
        contentStr?.let {
            try {
                val json = JSONObject(contentStr)
                imageWidth = json.optInt("imageWidth")
                imageHeight = json.optInt("imageHeight")
                thumbImage = json.optString("thumbImage")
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
                put("thumbImage", thumbImage)
            }.toString()
        } catch (e: JSONException) {
            Logz.w(e)
            baseJson
        }
    }
}
