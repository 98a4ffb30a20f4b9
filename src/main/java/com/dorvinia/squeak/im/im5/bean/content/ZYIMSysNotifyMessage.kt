/*
 * Wraps a system notice of type 11109 whose notifyContent is kept as a raw JSON string. decode
 * takes it from the content before the base text decoding runs, and encode puts it back onto the
 * base JSON. getNotifyContent later parses that string into SysNotifyMessageInfo.
 */
package com.dorvinia.squeak.im.im5.bean.content

import com.zentezo.im5.sdk.message.model.IM5TextMessage
import com.zentezo.im5.sdk.message.model.MessageTag
import com.dorvinia.lizhifm.lzlogan.Logz
import org.json.JSONException
import org.json.JSONObject

@MessageTag(flag = 3, type = 11109)
class ZYIMSysNotifyMessage : IM5TextMessage() {

    /**
     * 通知内容
     */
    var notifyContent: String? = null

    override fun decode(contentStr: String?): Boolean {
        contentStr?.let {
            try {
                notifyContent = JSONObject(contentStr).optString("notifyContent")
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
                // A null notifyContent removes the key instead of writing a null value.
                put("notifyContent", notifyContent)
            }.toString()
        } catch (e: JSONException) {
            Logz.w(e)
            baseJson
        }
    }
}
