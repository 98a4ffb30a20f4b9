/*
 * Sends an image or link share requested from Flutter to the share module service. Both entry
 * points turn a platform name into a numeric code and check that the target app is installed on
 * the current Flutter activity. If the app is missing they show a toast, answer the Flutter call
 * at once with a failed result and return. Otherwise they pass the activity and a callback holding
 * the resolved code to ServiceLocator.shareModuleService, and that callback answers the call
 * later.
 */
package com.dorvinia.squeak.common.base.flutter.share

import androidx.fragment.app.FragmentActivity
import com.zentezo.navigator_lzflutter.router.flutterboost.FlutterRouter
import com.dorvinia.squeak.common.R
import com.dorvinia.squeak.common.base.flutter.bean.FlutterShareContentInfo
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.squeak.common.base.utils.PlatformInstallUtils
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import io.flutter.plugin.common.MethodChannel

object ShareManager2 {
    /**
     * Name-to-code mapping: Wechat 1, QQ 0, QQZone 4, WechatTimeLine 8, Weibo 2. Any other string
     * matches no branch, skips the install check and shares with the default code 1.
     */
    fun shareImage(platformStr: String, imageData: ByteArray, methodResult: MethodChannel.Result) {
        // The code is reassigned only after the install check passes. A failure reply therefore
        // carries the default 1, so a missing Weibo app reports failure with index 1, not 2.
        var platform = 1
        when (platformStr) {
            "Wechat" -> {
                if (!PlatformInstallUtils.isWechatInstalled(FlutterRouter.currentActivity())) {
                    showToast(getString(R.string.share_wechat_not_install_tip))
                    // Answered as a failed share before returning, so the Flutter side gets a
                    // reply for this call.
                    ShareImageCallback(methodResult, platform).shareFailed()
                    return
                }
                platform = 1
            }
            "QQ" -> {
                if (!PlatformInstallUtils.isQQInstalled(FlutterRouter.currentActivity())) {
                    showToast(getString(R.string.share_qq_not_install_tip))
                    ShareImageCallback(methodResult, platform).shareFailed()
                    return
                }
                // QQ and QQZone both need the QQ app; the only difference between them is the code
                // sent, 0 or 4.
                platform = 0
            }
            "QQZone" -> {
                if (!PlatformInstallUtils.isQQInstalled(FlutterRouter.currentActivity())) {
                    showToast(getString(R.string.share_qq_not_install_tip))
                    ShareImageCallback(methodResult, platform).shareFailed()
                    return
                }
                platform = 4
            }
            "WechatTimeLine" -> {
                if (!PlatformInstallUtils.isWechatInstalled(FlutterRouter.currentActivity())) {
                    showToast(getString(R.string.share_wechat_not_install_tip))
                    ShareImageCallback(methodResult, platform).shareFailed()
                    return
                }
                // WechatTimeLine uses the same WeChat install check as Wechat but sends code 8.
                platform = 8
            }
            "Weibo" -> {
                if (!PlatformInstallUtils.isWeiboInstalled(FlutterRouter.currentActivity())) {
                    showToast(getString(R.string.share_weibo_not_install_tip))
                    ShareImageCallback(methodResult, platform).shareFailed()
                    return
                }
                platform = 2
            }
        }
        // The current Flutter activity must be a FragmentActivity, or the cast throws. A new
        // ShareImageCallback with the resolved code answers the Flutter call when the share module
        // reports back.
        ServiceLocator.shareModuleService.shareByteImage(
            platform,
            FlutterRouter.currentActivity() as FragmentActivity,
            imageData,
            ShareImageCallback(
                methodResult,
                platform
            )
        )
    }

    /**
     * Uses the same mapping and install checks as shareImage, but reads the name from
     * info.platform and replies through ShareContentCallback.
     */
    fun shareContent(info: FlutterShareContentInfo, methodResult: MethodChannel.Result) {
        var platform = 1
        when (info.platform) {
            "Wechat" -> {
                if (!PlatformInstallUtils.isWechatInstalled(FlutterRouter.currentActivity())) {
                    showToast(getString(R.string.share_wechat_not_install_tip))
                    ShareContentCallback(methodResult, platform).shareFailed()
                    return
                }
                platform = 1
            }
            "QQ" -> {
                if (!PlatformInstallUtils.isQQInstalled(FlutterRouter.currentActivity())) {
                    showToast(getString(R.string.share_qq_not_install_tip))
                    ShareContentCallback(methodResult, platform).shareFailed()
                    return
                }
                platform = 0
            }
            "QQZone" -> {
                if (!PlatformInstallUtils.isQQInstalled(FlutterRouter.currentActivity())) {
                    showToast(getString(R.string.share_qq_not_install_tip))
                    ShareContentCallback(methodResult, platform).shareFailed()
                    return
                }
                platform = 4
            }
            "WechatTimeLine" -> {
                if (!PlatformInstallUtils.isWechatInstalled(FlutterRouter.currentActivity())) {
                    showToast(getString(R.string.share_wechat_not_install_tip))
                    ShareContentCallback(methodResult, platform).shareFailed()
                    return
                }
                platform = 8
            }
            "Weibo" -> {
                if (!PlatformInstallUtils.isWeiboInstalled(FlutterRouter.currentActivity())) {
                    showToast(getString(R.string.share_weibo_not_install_tip))
                    ShareContentCallback(methodResult, platform).shareFailed()
                    return
                }
                platform = 2
            }
        }
        // doShare takes the activity before the platform code, the reverse of shareByteImage. A
        // null thumbUrl is sent as an empty string, and title, desc and url are passed unchanged.
        ServiceLocator.shareModuleService.doShare(
            FlutterRouter.currentActivity() as FragmentActivity,
            platform,
            info.title,
            info.desc,
            info.url,
            info.thumbUrl ?: "",
            ShareContentCallback(
                methodResult,
                platform
            )
        )
    }
}
