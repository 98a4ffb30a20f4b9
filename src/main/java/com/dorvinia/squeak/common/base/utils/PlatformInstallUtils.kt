package com.dorvinia.squeak.common.base.utils

import android.content.Context
import android.content.pm.PackageManager

/**
 * Whether the share platforms' apps are on the device (WeChat; QQ or TIM; Weibo).
 */
object PlatformInstallUtils {
    private const val WECHAT_PACKAGE = "com.tencent.mm"
    private const val QQ_PACKAGE = "com.tencent.mobileqq"
    private const val TIM_PACKAGE = "com.tencent.tim"
    private const val WEIBO_PACKAGE = "com.sina.weibo"

    @JvmStatic
    fun isWechatInstalled(context: Context?): Boolean = isInstalled(context, WECHAT_PACKAGE)

    @JvmStatic
    fun isQQInstalled(context: Context?): Boolean =
        isInstalled(context, QQ_PACKAGE) || isInstalled(context, TIM_PACKAGE)

    @JvmStatic
    fun isWeiboInstalled(context: Context?): Boolean = isInstalled(context, WEIBO_PACKAGE)

    private fun isInstalled(context: Context?, packageName: String): Boolean {
        context ?: return false
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
