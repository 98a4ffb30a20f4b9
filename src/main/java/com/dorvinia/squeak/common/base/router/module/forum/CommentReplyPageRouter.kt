package com.dorvinia.squeak.common.base.router.module.forum

import com.dorvinia.squeak.base.router.route.RouteBuilder
import com.dorvinia.squeak.common.base.flutterboost.FlutterRouter
import org.json.JSONObject

/**
 * The "post/commentReply" link: opens the Flutter comment reply page with the ids the link
 * carries (as Navigator.openCommentReplyPage does).
 */
class CommentReplyPageRouter : RouteBuilder() {

    override fun getModule(): String = "forum"

    override fun getAction(): String = "post/commentReplyPage"

    override fun getRequestCode(): Int = 0

    private val pageParams: HashMap<String, Any> = hashMapOf()

    override fun fromJson(json: JSONObject?): RouteBuilder {
        json?.apply {
            for (key in arrayOf("guildId", "channelId", "postId", "commentId", "replyId")) {
                if (has(key)) {
                    pageParams[key] = optString(key)
                }
            }
        }
        return this
    }

    override fun open() {
        FlutterRouter.pushRoute("post/commentReplyPage", pageParams)
    }
}
