package com.dorvinia.squeak.common.base.router.module.forum

import com.dorvinia.squeak.base.router.route.RouteBuilder
import com.dorvinia.squeak.common.base.flutterboost.FlutterRouter
import org.json.JSONObject

/**
 * The "post/postEditPage" link: opens the Flutter post edit page with the ids the link carries
 * and isEdit (as Navigator.openPostEditPage does).
 */
class PostEditFlutterPageIntent : RouteBuilder() {

    override fun getModule(): String = "forum"

    override fun getAction(): String = "post/postEditPage"

    override fun getRequestCode(): Int = 0

    private val pageParams: HashMap<String, Any> = hashMapOf()

    override fun fromJson(json: JSONObject?): RouteBuilder {
        json?.apply {
            for (key in arrayOf("guildId", "channelId", "postId")) {
                if (has(key)) {
                    pageParams[key] = optString(key)
                }
            }
            pageParams["isEdit"] = optBoolean("isEdit")
        }
        return this
    }

    override fun open() {
        FlutterRouter.pushRoute("post/postEditPage", pageParams)
    }
}
