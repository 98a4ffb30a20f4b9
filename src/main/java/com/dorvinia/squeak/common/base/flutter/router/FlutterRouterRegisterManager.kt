/*
 * Checks a requested Flutter page name against a fixed set of allowed route names, returning the
 * same string when it is listed and null otherwise, so callers can treat null as a rejected route.
 */
package com.dorvinia.squeak.common.base.flutter.router

import com.dorvinia.lizhifm.lzlogan.Logz

object FlutterRouterRegisterManager {
    private const val TAG = "FlutterRouterRegisterManager"
    /**
     * Matching is exact and case-sensitive: "post/postDetailPage" passes, but
     * "post/PostDetailPage" or "/mainPage" returns null and logs a warning.
     */
    private val ALLOWED_PAGES = hashSetOf(
        "mainPage",
        "userPage",
        "blackList",
        "privacyPage",
        "mediaViewPage",
        "post/postDetailPage",
        "post/commentReplyPage",
        "post/postEditPage",
        "post/postCommentPage",
        "guild/invitePosterPage",
        "invite/invitePage"
    )

    /**
     * 查看scheme是否在白名单中
     */
    fun checkScheme(scheme: String): String? {
        if (ALLOWED_PAGES.contains(scheme)) {
            return scheme
        }
        Logz.tag(TAG).w("getScheme $scheme is unInvalid")
        return null
    }
}
