package com.dorvinia.squeak.common.base.flutter.forum.bean

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * One @-mention of a comment, kept as the JSON object Flutter sent (key to value), since native
 * code reads none of its fields and only stores and returns it.
 */
class ForumChannelAt : HashMap<String, Any?>() {
    companion object {
        /**
         * Reads the at-list stored as JSON; null for an empty or unreadable string.
         */
        fun extDecodeList(json: String?): MutableList<ForumChannelAt>? {
            if (TextUtils.isEmpty(json)) {
                return null
            }
            return try {
                Gson().fromJson<MutableList<ForumChannelAt>>(json, object : TypeToken<MutableList<ForumChannelAt>>() {}.type)
            } catch (e: Exception) {
                null
            }
        }
    }
}
