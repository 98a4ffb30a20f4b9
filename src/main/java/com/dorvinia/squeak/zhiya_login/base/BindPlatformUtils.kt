package com.dorvinia.squeak.zhiya_login.base

import com.dorvinia.squeak.base.base.models.bean.scenedata.BindPlatform

/**
 * Names of the sign-in ways (BindPlatform ids: 1 phone, 2 WeChat, 3 QQ, 4 Google, 5 Facebook,
 * 6 one-click) as the login screens report them, and a debug login.
 */
object BindPlatformUtils {

    /** The "registerType" value of the analytics events. */
    @JvmStatic
    fun getLoginTypeName(platform: Int): String {
        return when (platform) {
            BindPlatform.PLATFORM_ID_ZY_PHONE -> "phone"
            BindPlatform.PLATFORM_ID_WX -> "wechat"
            BindPlatform.PLATFORM_ID_QQ -> "QQ"
            BindPlatform.PLATFORM_ID_GOOGLE -> "google"
            BindPlatform.PLATFORM_ID_FACEBOOK -> "facebook"
            BindPlatform.PLATFORM_ID_ONE_CLICK -> "one-click"
            else -> ""
        }
    }

    /** The register type of the phone pages: the way the user came in. */
    @JvmStatic
    fun getRegisterType(platform: Int): String = getLoginTypeName(platform)

    /** The name the login result events carry. */
    @JvmStatic
    fun getPlatformName(platform: Int): String = getLoginTypeName(platform)

    /** The platform code TrackEventLogger.logRegisterResult takes ("2" WeChat, "3" QQ, ...). */
    @JvmStatic
    fun getNewPlatformName(platform: Int): String = platform.toString()

    /**
     * Debug builds only: a WeChat account made from the typed text, so login can be tried without
     * WeChat.
     */
    @JvmStatic
    fun debugWechatUserLogin(bindPlatform: BindPlatform, test: String): BindPlatform {
        bindPlatform.unionId = "debug_union_$test"
        bindPlatform.openId = "debug_open_$test"
        bindPlatform.token = "debug_token_$test"
        bindPlatform.nickname = test
        return bindPlatform
    }
}
