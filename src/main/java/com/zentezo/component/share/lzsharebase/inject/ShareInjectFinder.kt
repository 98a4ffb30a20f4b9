/*
 * Resolves which share injector class a configured share component should use. `getInjectType`
 * turns a component name, plus an optional type string for the Wechat, QQ and Douyin components,
 * into a numeric platform type. `findInjectClass` takes that number back with the component and
 * dispatches by name to one private resolver per platform. Each resolver returns a fully qualified
 * class name only when the component's required extras are non-empty and the platform type matches
 * its own number or is -2. Names are compared case-insensitively throughout, and both public
 * methods are stateless, so no call order is needed.
 */
package com.zentezo.component.share.lzsharebase.inject

import android.text.TextUtils
import com.zentezo.component.basetool.env.Component
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

/**
 * Maps a share component and its platform type to the class name of its share injector.
 * A platform type of -2 matches every platform.
 */
class ShareInjectFinder {

    companion object {

        const val SHARE_ENV = "share.env"

        /**
         * Returns the platform number for a component, or -1 when nothing matches. Names are
         * tested in a fixed order and the first match wins. The type string only picks a
         * sub-variant for Wechat, QQ and Douyin. A null type makes those branches and the Tiktok
         * branch fall through to -1.
         */
        @JvmStatic
        fun getInjectType(component: Component, type: String? = ""): Int {
            // Each return path calls `BlockTracer2.end` with the same id before leaving, so begin
            // and end stay paired.
            BlockTracer2.begin(8889)
            // Keywords are checked in order, so a type such as "session_moments" yields 1. The
            // default "" and unmatched text both yield 1 as well.
            if (component.name.equals("Wechat", true) && type != null) {
                val subType = when {
                    type.contains("session", true) -> 1
                    type.contains("moments", true) -> 8
                    type.contains("favorite", true) -> 9
                    else -> 1
                }
                BlockTracer2.end(8889)
                return subType
            }
            // "qq" is tested before "qzone", so a type holding both gives 0.
            if (component.name.equals("QQ", true) && type != null) {
                val subType = when {
                    type.contains("qq", true) -> 0
                    type.contains("qzone", true) -> 4
                    else -> 0
                }
                BlockTracer2.end(8889)
                return subType
            }
            // The platforms below ignore the type string entirely, and the return value depends
            // only on the name.
            if (component.name.equals("SinaWeibo", true)) {
                BlockTracer2.end(8889)
                return 2
            }
            if (component.name.equals("Facebook", true)) {
                BlockTracer2.end(8889)
                return 3
            }
            if (component.name.equals("Instagram", true)) {
                BlockTracer2.end(8889)
                return 5
            }
            if (component.name.equals("Android", true)) {
                BlockTracer2.end(8889)
                return 6
            }
            if (component.name.equals("WhatsApp", true)) {
                BlockTracer2.end(8889)
                return 7
            }
            if (component.name.equals("Line", true)) {
                BlockTracer2.end(8889)
                return 11
            }
            if (component.name.equals("Twitter", true)) {
                BlockTracer2.end(8889)
                return 12
            }
            if (component.name.equals("Snapchat", true)) {
                BlockTracer2.end(8889)
                return 14
            }
            if (component.name.equals("Messenger", true)) {
                BlockTracer2.end(8889)
                return 13
            }
            // "publish" wins over "edit", and any other non-null type, including "", yields 20.
            if (component.name.equals("Douyin", true) && type != null) {
                val subType = when {
                    type.contains("publish", true) -> 18
                    type.contains("edit", true) -> 19
                    else -> 20
                }
                BlockTracer2.end(8889)
                return subType
            }
            // Tiktok returns 15 for any non-null type, but a null type still falls through to -1.
            if (component.name.equals("Tiktok", true) && type != null) {
                BlockTracer2.end(8889)
                return 15
            }
            BlockTracer2.end(8889)
            return -1
        }

        /**
         * Dispatches by case-insensitive component name to a platform resolver and returns its
         * class name, or null for an unknown name or a failed check. `platformType` is usually the
         * value from `getInjectType`, while -2 asks for any platform the component supports. For
         * example, a Facebook component with both extras set gives FacebookShareInject for 3 or
         * -2, and null for 5.
         */
        @JvmStatic
        fun findInjectClass(component: Component, platformType: Int, type: String? = ""): String? {
            BlockTracer2.begin(8886)
            // The first matching branch is used and later branches are not evaluated, so each
            // resolver runs at most once per call.
            val injectClassName = when {
                component.name.equals("Wechat", true) -> resolveWeChat(
                    component,
                    platformType,
                    type
                )
                component.name.equals("QQ", true) -> resolveQq(component, platformType, type)
                component.name.equals("SinaWeibo", true) -> resolveSinaWeibo(
                    component,
                    platformType
                )
                component.name.equals("Facebook", true) -> resolveFacebook(component, platformType)
                component.name.equals("Instagram", true) -> resolveInstagram(component, platformType)
                component.name.equals("Android", true) -> resolveAndroid(component, platformType)
                component.name.equals("WhatsApp", true) -> resolveWhatsApp(component, platformType)
                component.name.equals("Line", true) -> resolveLine(component, platformType)
                // Spelled differently from `getInjectType`, but `ignoreCase` makes "Snapchat" and
                // "SnapChat" match the same components.
                component.name.equals("SnapChat", true) -> resolveSnapChat(component, platformType)
                component.name.equals("Twitter", true) -> resolveTwitter(component, platformType)
                component.name.equals("Messenger", true) -> resolveMessenger(
                    component,
                    platformType
                )
                component.name.equals("Douyin", true) -> resolveDouyin(
                    component,
                    platformType,
                    type
                )
                component.name.equals("Tiktok", true) -> resolveTikTok(
                    component,
                    platformType,
                    type
                )
                else -> null
            }
            // `end` runs after the `when` so that every branch, including the null one, closes the
            // trace started above.
            BlockTracer2.end(8886)
            return injectClassName
        }

        /**
         * Needs a non-null type, a non-empty `appId` and a non-empty `appSecret`. Because `&&`
         * binds tighter than `||`, each keyword is paired only with its own number. For example,
         * "moments" with 8 returns WeiXinShareInject, while "moments" with 1 returns null unless
         * the type also contains "session".
         */
        private fun resolveWeChat(
            component: Component,
            platformType: Int,
            type: String? = ""
        ): String? {
            BlockTracer2.begin(8868)
            // A null type returns null before any extras are read.
            if (type == null) {
                BlockTracer2.end(8868)
                return null
            }
            // The `as String?` casts throw if an extra holds a non-String value.
            // `TextUtils.isEmpty` treats both null and "" as missing.
            val appId = component.getExtra("appId") as String?
            val appSecret = component.getExtra("appSecret") as String?
            val injectClassName =
                if (TextUtils.isEmpty(appId).not()
                    && TextUtils.isEmpty(appSecret).not()
                    && (type.contains("session", true)
                            && (platformType == 1 || platformType == -2) ||
                            type.contains("moments", true)
                            && (platformType == 8 || platformType == -2) ||
                            type.contains("favorite", true)
                            && (platformType == 9 || platformType == -2))
                ) {
                    "com.zentezo.component.share.sharesdk.weixin.inject.WeiXinShareInject"
                } else null
            BlockTracer2.end(8868)
            return injectClassName
        }

        /**
         * Needs a non-null type plus non-empty `appId` and `appKey`, then selects between two
         * injector classes.
         */
        private fun resolveQq(
            component: Component,
            platformType: Int,
            type: String? = ""
        ): String? {
            BlockTracer2.begin(8870)
            if (type == null) {
                BlockTracer2.end(8870)
                return null
            }
            val appId = component.getExtra("appId") as String?
            val appKey = component.getExtra("appKey") as String?
            val injectClassName =
                if (TextUtils.isEmpty(appId).not()
                    && TextUtils.isEmpty(appKey).not()
                ) {
                    when {
                        // If "qq" is present but the platform number is 4, this branch fails and
                        // the "qzone" branch below is still tried. So "qq_qzone" with 4 returns
                        // QZoneShareInject.
                        type.contains("qq", true) && (platformType == 0 || platformType == -2) ->
                            "com.zentezo.component.share.sharesdk.qq.inject.QQShareInject"
                        type.contains("qzone", true) && (platformType == 4 || platformType == -2) ->
                            "com.zentezo.component.share.sharesdk.qq.inject.QZoneShareInject"
                        else -> null
                    }
                } else null
            BlockTracer2.end(8870)
            return injectClassName
        }

        /**
         * Needs non-empty `appKey` and `appSecret` and platform 2 or -2. No type string is taken.
         */
        private fun resolveSinaWeibo(
            component: Component,
            platformType: Int
        ): String? {
            BlockTracer2.begin(8872)
            val appKey = component.getExtra("appKey") as String?
            val appSecret = component.getExtra("appSecret") as String?
            val injectClassName =
                if (TextUtils.isEmpty(appKey).not()
                    && TextUtils.isEmpty(appSecret).not()
                    && (platformType == 2 || platformType == -2)
                ) {
                    "com.zentezo.component.share.sharesdk.sina.inject.SinaShareInject"
                } else null
            BlockTracer2.end(8872)
            return injectClassName
        }

        /**
         * Same two-extra pattern as the Line and Twitter resolvers, but keyed to platform 3.
         */
        private fun resolveFacebook(
            component: Component,
            platformType: Int
        ): String? {
            BlockTracer2.begin(8874)
            val appId = component.getExtra("appId") as String?
            val appSecret = component.getExtra("appSecret") as String?
            val injectClassName =
                if (TextUtils.isEmpty(appId).not()
                    && TextUtils.isEmpty(appSecret).not()
                    && (platformType == 3 || platformType == -2)
                ) {
                    "com.zentezo.component.share.sharesdk.facebook.inject.FacebookShareInject"
                } else null
            BlockTracer2.end(8874)
            return injectClassName
        }

        /**
         * Only one extra is checked, "appPackName", read into a local called `appId`, with
         * platform 5 or -2.
         */
        private fun resolveInstagram(
            component: Component,
            platformType: Int
        ): String? {
            BlockTracer2.begin(8875)
            val appId = component.getExtra("appPackName") as String?
            val injectClassName =
                if (TextUtils.isEmpty(appId).not()
                    && (platformType == 5 || platformType == -2)
                ) {
                    "com.zentezo.component.share.sharesdk.instagram.inject.InstagramShareInject"
                } else null
            BlockTracer2.end(8875)
            return injectClassName
        }

        /**
         * Same single "appPackName" check as Instagram, for platform 6.
         */
        private fun resolveAndroid(
            component: Component,
            platformType: Int
        ): String? {
            BlockTracer2.begin(8876)
            val appId = component.getExtra("appPackName") as String?
            val injectClassName =
                if (TextUtils.isEmpty(appId).not()
                    && (platformType == 6 || platformType == -2)
                ) {
                    "com.zentezo.component.share.sharesdk.android.inject.AndroidShareInject"
                } else null
            BlockTracer2.end(8876)
            return injectClassName
        }

        /**
         * Reads the same "appPackName" extra, but for platform 7, and returns a class from the
         * same package as the Android injector.
         */
        private fun resolveWhatsApp(
            component: Component,
            platformType: Int
        ): String? {
            BlockTracer2.begin(8877)
            val appId = component.getExtra("appPackName") as String?
            val injectClassName =
                if (TextUtils.isEmpty(appId).not()
                    && (platformType == 7 || platformType == -2)
                ) {
                    "com.zentezo.component.share.sharesdk.android.inject.WhatsAppShareInject"
                } else null
            BlockTracer2.end(8877)
            return injectClassName
        }

        /**
         * Requires non-empty `appId` and `appSecret` for platform 11 or -2.
         */
        private fun resolveLine(
            component: Component,
            platformType: Int
        ): String? {
            BlockTracer2.begin(8878)
            val appId = component.getExtra("appId") as String?
            val appSecret = component.getExtra("appSecret") as String?
            val injectClassName =
                if (TextUtils.isEmpty(appId).not()
                    && TextUtils.isEmpty(appSecret).not()
                    && (platformType == 11 || platformType == -2)
                ) {
                    "com.zentezo.component.share.sharesdk.line.inject.LineShareInject"
                } else null
            BlockTracer2.end(8878)
            return injectClassName
        }

        /**
         * Keyed on the "clientID" extra rather than "appId", with platform 14 or -2.
         */
        private fun resolveSnapChat(
            component: Component,
            platformType: Int
        ): String? {
            BlockTracer2.begin(8879)
            val appId = component.getExtra("clientID") as String?
            val injectClassName =
                if (TextUtils.isEmpty(appId).not()
                    && (platformType == 14 || platformType == -2)
                ) {
                    "com.zentezo.component.share.sharesdk.snapchat.inject.SnapChatShareInject"
                } else null
            BlockTracer2.end(8879)
            return injectClassName
        }

        /**
         * Requires non-empty `appId` and `appSecret` for platform 12 or -2.
         */
        private fun resolveTwitter(
            component: Component,
            platformType: Int
        ): String? {
            BlockTracer2.begin(8880)
            val appId = component.getExtra("appId") as String?
            val appSecret = component.getExtra("appSecret") as String?
            val injectClassName =
                if (TextUtils.isEmpty(appId).not() && TextUtils.isEmpty(appSecret)
                        .not() && (platformType == 12 || platformType == -2)
                ) {
                    "com.zentezo.component.share.sharesdk.twitter.inject.TwitterShareInject"
                } else null
            BlockTracer2.end(8880)
            return injectClassName
        }

        /**
         * Checks only `appId`, with no secret, for platform 13 or -2.
         */
        private fun resolveMessenger(
            component: Component,
            platformType: Int
        ): String? {
            BlockTracer2.begin(8881)
            val appId = component.getExtra("appId") as String?
            val injectClassName =
                if (TextUtils.isEmpty(appId).not()
                    && (platformType == 13 || platformType == -2)
                ) {
                    "com.zentezo.component.share.sharesdk.messenger.inject.MessengerShareInject"
                } else null
            BlockTracer2.end(8881)
            return injectClassName
        }

        /**
         * Needs a non-null type and a non-empty `clientKey`. Any of the three keyword and number
         * pairs returns the single DouYinShareInject class. Platform 20 matches only when the type
         * contains "contacts", so a plain "" type with 20 returns null here.
         */
        private fun resolveDouyin(
            component: Component,
            platformType: Int,
            type: String? = ""
        ): String? {
            BlockTracer2.begin(8882)
            if (type == null) {
                BlockTracer2.end(8882)
                return null
            }
            // The Douyin and Tiktok resolvers are the two that read "clientKey".
            val clientKey = component.getExtra("clientKey") as String?
            val injectClassName =
                if (TextUtils.isEmpty(clientKey).not()
                    && (type.contains("publish", true)
                            && (platformType == 18 || platformType == -2) ||
                            type.contains("edit", true)
                            && (platformType == 19 || platformType == -2) ||
                            type.contains("contacts", true)
                            && (platformType == 20 || platformType == -2))
                ) {
                    "com.zentezo.component.share.sharesdk.douyin.inject.DouYinShareInject"
                } else null
            BlockTracer2.end(8882)
            return injectClassName
        }

        /**
         * Accepts only types containing "publish" with platform 15 or -2, so "edit" or "" returns
         * null even with a valid `clientKey`.
         */
        private fun resolveTikTok(
            component: Component,
            platformType: Int,
            type: String? = ""
        ): String? {
            BlockTracer2.begin(8884)
            if (type == null) {
                BlockTracer2.end(8884)
                return null
            }
            // A null or empty `clientKey` makes the whole condition false before the type is
            // examined.
            val clientKey = component.getExtra("clientKey") as String?
            val injectClassName =
                if (TextUtils.isEmpty(clientKey).not()
                    && (type.contains("publish", true)
                            && (platformType == 15 || platformType == -2)
                            )
                ) {
                    "com.zentezo.component.share.sharesdk.tiktok.inject.TikTokShareInject"
                } else null
            BlockTracer2.end(8884)
            return injectClassName
        }

    }
}
