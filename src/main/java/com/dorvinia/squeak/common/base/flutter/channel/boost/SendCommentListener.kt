/*
 * Decodes the "sendCommentEvent" payload into a comment and starts its upload through
 * MediaUploadServiceManager. Other event names are ignored.
 */
package com.dorvinia.squeak.common.base.flutter.channel.boost

import com.idlefish.flutterboost.EventListener
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumChannelComment
import com.dorvinia.squeak.common.base.manager.forum.MediaUploadServiceManager
import com.dorvinia.squeak.common.base.utils.GsonUtil

object SendCommentListener : EventListener {
    override fun onEvent(event: String?, params: MutableMap<Any, Any>) {
        when (event) {
            "sendCommentEvent" -> {
                // The cast requires "data" to be present and a String; otherwise it throws.
                val json = params["data"] as String
                val comment = GsonUtil.fromJson(json, ForumChannelComment::class.java)
                MediaUploadServiceManager.INSTANCE.startUpload(comment)
            }
            else -> {
            }
        }
    }
}
