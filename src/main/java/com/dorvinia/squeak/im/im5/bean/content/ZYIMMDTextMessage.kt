package com.dorvinia.squeak.im.im5.bean.content

import com.zentezo.im5.sdk.message.model.IM5TextMessage
import com.zentezo.im5.sdk.message.model.MessageTag
import org.json.JSONObject

/**
 * Markdown text message, type 11108: the markdown source is the text; mdDigest is the plain
 * summary shown in conversation lists, carried in the content JSON as "mdDigest" and falling back
 * to the text digest when the JSON has none.
 */
@MessageTag(flag = 3, type = 11108)
class ZYIMMDTextMessage : IM5TextMessage() {
    private var mMdDigest: String? = null

    /** The quote style of the text: a left border line in borderColor over backgroundColor ("#AARRGGBB"; empty: the default colours). */
    var showLeftBorder: Boolean = false
    var borderColor: String? = null
    var backgroundColor: String? = null

    val mdDigest: String?
        get() = if (mMdDigest.isNullOrEmpty()) digest else mMdDigest

    override fun decode(contentStr: String?): Boolean {
        if (contentStr != null) {
            try {
                val json = JSONObject(contentStr)
                mMdDigest = json.optString("mdDigest", null)
                showLeftBorder = json.optBoolean("showLeftBorder", false)
                borderColor = json.optString("borderColor", null)
                backgroundColor = json.optString("backgroundColor", null)
            } catch (e: Exception) {
                mMdDigest = null
            }
        }
        return super.decode(contentStr)
    }

    override fun encode(): String? {
        val baseJson = super.encode()
        if (baseJson == null || mMdDigest == null) return baseJson
        return try {
            JSONObject(baseJson).put("mdDigest", mMdDigest).toString()
        } catch (e: Exception) {
            baseJson
        }
    }
}
