package com.dorvinia.squeak.common.base.utils.notification

import org.json.JSONObject

/**
 * The look a push asks its notification to have (NotificationStyleUtil): a background image url or a
 * thumbnail url, read from the push's JSON style content.
 */
class NotificationStyleData(val background: String?, val thumbnail: String?) {

    companion object {
        /** Content that is not a JSON object gives neither image, so the default style is used. */
        fun parse(content: String): NotificationStyleData {
            return try {
                val json = JSONObject(content)
                NotificationStyleData(json.optString("background", "").ifEmpty { null }, json.optString("thumbnail", "").ifEmpty { null })
            } catch (e: Exception) {
                NotificationStyleData(null, null)
            }
        }
    }
}
