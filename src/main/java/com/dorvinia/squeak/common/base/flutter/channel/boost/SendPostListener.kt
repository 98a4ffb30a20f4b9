/*
 * Decodes the "sendPostEvent" payload into a post and starts its upload through
 * MediaUploadServiceManager. Other event names are ignored.
 */
package com.dorvinia.squeak.common.base.flutter.channel.boost

import com.idlefish.flutterboost.EventListener
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumChannelPost
import com.dorvinia.squeak.common.base.manager.forum.MediaUploadServiceManager
import com.dorvinia.squeak.common.base.utils.GsonUtil

object SendPostListener : EventListener {
    override fun onEvent(event: String?, params: MutableMap<Any, Any>) {
        when (event) {
            "sendPostEvent" -> {
                // The cast requires "data" to be present and a String; otherwise it throws.
                val json = params["data"] as String
                val post = GsonUtil.fromJson(json, ForumChannelPost::class.java)
                MediaUploadServiceManager.INSTANCE.startUpload(post)
            }
            else -> {
            }
        }
    }
}
