/*
 * Opens pages through FlutterRouter. Each method gathers its arguments into a HashMap<String, Any>
 * and passes it with a route path. The post-detail opener calls openPage with a RouterManager
 * constant and a null third argument. The two invite openers call pushRouteChecked and pushRoute
 * with literal paths.
 */
package com.dorvinia.squeak.common.base.route

import com.dorvinia.squeak.common.base.action.RouterManager
import com.dorvinia.squeak.common.base.flutterboost.FlutterRouter

object PageRouter {
    //跳转帖子详情页
    @JvmStatic
    fun openPostDetailPage(
        guildId: String = "",
        channelId: String = "",
        postId: String = "",
        commentId: String = "",
        emojiReplyLocation: Boolean = false,
        inviteCode: String = "",
        showType: Int = 0,
        fromType: Int = 0
    ) {
        // String arguments are added only when they are non-empty, so a default "" leaves the key
        // out of the map. For example, passing only postId="12" yields the keys postId,
        // emojiReplyLocation, showType and fromType.
        val params = HashMap<String, Any>()
        if (guildId.isNotEmpty()) {
            params["guildId"] = guildId
        }
        if (channelId.isNotEmpty()) {
            params["channelId"] = channelId
        }
        if (postId.isNotEmpty()) {
            params["postId"] = postId
        }
        if (commentId.isNotEmpty()) {
            params["commentId"] = commentId
        }
        if (inviteCode.isNotEmpty()) {
            params["inviteCode"] = inviteCode
        }
        // Unlike the strings, the flag and both ints are always sent, and they default to false
        // and 0.
        params["emojiReplyLocation"] = emojiReplyLocation
        params["showType"] = showType
        params["fromType"] = fromType
        // openPage goes through RouterManager, whose path for the post page is "post/postDetail".
        FlutterRouter.openPage(
            RouterManager.PATH_POST_DETAIL,
            params,
            null
        )
    }

    @JvmStatic
    fun openInvitePosterPage(guildId: String, inviteType: Int, inviteCount: Int) {
        val params = HashMap<String, Any>()
        params["guildId"] = guildId
        params["inviteType"] = inviteType
        params["inviteCount"] = inviteCount

        FlutterRouter.pushRouteChecked(
            "guild/invitePosterPage",
            params
        )
    }

    /**
     * channelId defaults to "0", and both values are put unconditionally before pushRoute.
     */
    @JvmStatic
    fun openInvitePage(guildId: String, channelId: String = "0") {
        val params = HashMap<String, Any>()
        params["guildId"] = guildId
        params["channelId"] = channelId

        FlutterRouter.pushRoute(
            "invite/invitePage", params
        )
    }
}
