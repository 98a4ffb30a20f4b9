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

    var params: HashMap<String, Any> = hashMapOf()

    override fun fromJson(json: JSONObject?): RouteBuilder {
        json?.apply {
            if (has("guildId")) {
                params["guildId"] = optString("guildId")
            }
            if (has("channelId")) {
                params["channelId"] = optString("channelId")
            }
            if (has("postId")) {
                params["postId"] = optString("postId")
            }
            if (has("commentId")) {
                params["commentId"] = optString("commentId")
            }
            if (has("emojiReplyLocation")) {
                params["emojiReplyLocation"] = optBoolean("emojiReplyLocation")
            }
            if (has("inviteCode")) {
                params["inviteCode"] = optString("inviteCode")
            }
            if (has("fromType")) {
                params["fromType"] = optString("fromType")
            }
        }
        return this
    }

    override fun open() {
        FlutterRouter.pushRoute("post/postDetailPage", params)
    }

}
