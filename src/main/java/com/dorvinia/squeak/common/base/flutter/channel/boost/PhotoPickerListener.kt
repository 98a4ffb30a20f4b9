/*
 * Takes the "showPhotoPicker" event, decodes its "data" JSON into a picker request, and passes the
 * request's selectionCount to ForumBridge.pickImages.
 */
package com.dorvinia.squeak.common.base.flutter.channel.boost

import com.idlefish.flutterboost.EventListener
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumPhotoPickerReq
import com.dorvinia.squeak.common.base.flutterboost.forum.ForumBridge
import com.dorvinia.squeak.common.base.utils.GsonUtil

object PhotoPickerListener : EventListener {
    override fun onEvent(event: String?, params: MutableMap<Any, Any>) {
        // The cast requires "data" to be present and a String; otherwise it throws.
        val json = params["data"] as String
        val bean = GsonUtil.fromJson(json, ForumPhotoPickerReq::class.java)

        ForumBridge.pickImages(bean.selectionCount)
    }
}
