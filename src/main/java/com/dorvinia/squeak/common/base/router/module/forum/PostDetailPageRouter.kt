/*
 * Builds the route to the forum post detail page. fromJson copies known keys from a JSON payload
 * into pageParams, and open hands that map to FlutterRouter under the same path that getAction
 * reports. Call fromJson before open, or the page is pushed with an empty map.
 */
package com.dorvinia.squeak.common.base.router.module.forum

import com.dorvinia.squeak.base.router.route.RouteBuilder
import com.dorvinia.squeak.common.base.flutterboost.FlutterRouter
import org.json.JSONObject

class PostDetailPageRouter : RouteBuilder() {

    override fun getModule(): String = "forum"

    override fun getAction(): String = "post/postDetailPage"

    override fun getRequestCode(): Int {
        return 0
    }

    // Not named params: that name is RouteBuilder's own BundleBuilder field.
    var pageParams: HashMap<String, Any> = hashMapOf()

    /**
     * Only keys present in the JSON are copied, so absent ones stay out of the map instead of
     * arriving as empty strings. A null json leaves pageParams unchanged and still returns this
     * for chaining.
     */
    override fun fromJson(json: JSONObject?): RouteBuilder {
        json?.apply {
            if (has("guildId")) {
                pageParams["guildId"] = optString("guildId")
            }
            if (has("channelId")) {
                pageParams["channelId"] = optString("channelId")
            }
            if (has("postId")) {
                pageParams["postId"] = optString("postId")
            }
            if (has("commentId")) {
                pageParams["commentId"] = optString("commentId")
            }
            if (has("emojiReplyLocation")) {
                pageParams["emojiReplyLocation"] = optBoolean("emojiReplyLocation")
            }
            if (has("inviteCode")) {
                pageParams["inviteCode"] = optString("inviteCode")
            }
            if (has("fromType")) {
                pageParams["fromType"] = optString("fromType")
            }
        }
        return this
    }

    override fun open() {
        FlutterRouter.pushRoute("post/postDetailPage", pageParams)
    }

}
