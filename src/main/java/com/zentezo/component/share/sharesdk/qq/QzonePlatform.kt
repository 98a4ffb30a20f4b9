/*
 * Shares content to QZone through the Tencent SDK by turning each request into a Bundle and
 * handing it to QQShareBridgeActivity. The constructor parses a JSON config into the companion's
 * qzoneConfig. getOrCreateTencent later reads that config to build one Tencent instance, held in
 * the companion and reused by every QzonePlatform. Each share method ends in shareWithBridge,
 * which checks the context, the SDK instance, whether QQ is installed and the bundle, in that
 * order, and reports the first failure through onShareFailed. Otherwise it registers the callback
 * and a lifecycle observer, then launches the bridge.
 */
package com.zentezo.component.share.sharesdk.qq

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.zentezo.component.share.lzsharebase.base.BasePlatform
import com.zentezo.component.share.lzsharebase.interfaces.IShareMsgBuildListener
import com.zentezo.component.share.lzsharebase.interfaces.OnOpenLaunchAppListener
import com.zentezo.component.share.lzsharebase.interfaces.OnShareCallback
import com.zentezo.component.share.lzsharebase.utils.JsonUtils
import com.zentezo.component.share.lzsharebase.utils.ShareLogger
import com.zentezo.component.share.sharesdk.qq.activity.QQShareBridgeActivity
import com.zentezo.component.share.sharesdk.qq.builder.qzone.QZoneMiniProgramBuilder
import com.zentezo.component.share.sharesdk.qq.builder.qzone.QZonePublishImageBuilder
import com.zentezo.component.share.sharesdk.qq.builder.qzone.QZoneTextImageBuilder
import com.zentezo.component.share.sharesdk.qq.builder.qzone.QZonePublishVideoBuilder
import com.zentezo.component.share.sharesdk.qq.config.QZoneConfig
import com.tencent.tauth.Tencent

/**
 * The config string is read as JSON for QZoneConfig, and a null, empty or unparsable string leaves
 * qzoneConfig null. With no config, getOrCreateTencent returns null and every share fails with the
 * plugin-config message.
 */
class QzonePlatform(config: String?) : BasePlatform() {
    init {
        ShareLogger.debugFormat(tag, "version =2.1.8")
        val tempConfig =
            if (config.isNullOrEmpty()) null else try {
                JsonUtils.getGson().fromJson(config, QZoneConfig::class.java)
            } catch (e: Exception) {
                ShareLogger.errorCause(e)
                null
            }

        // This writes the companion field, so the newest instance's config replaces any earlier
        // one for all instances. A Tencent instance that was already created keeps the appId it
        // was built with.
        qzoneConfig = tempConfig
        if (qzoneConfig == null) {
            ShareLogger.errorFormat(tag, " qzoneConfig init error please check doc")
        } else {
            ShareLogger.debugFormat(tag, "qzoneConfig=${qzoneConfig.toString()}")
        }
        addBackReceiverListener(defaultCallBackReceiverListener)
    }

    /**
     * The same value 4 is passed literally to onShareFailed and launchPublish in shareWithBridge,
     * so changing it here alone leaves those calls out of step.
     */
    override fun getPlatformType(): Int = 4

    override fun getSdkVersion(context: Context?): String = "3.5.9.lite"

    override fun shareImage(
        context: Context?,
        shareMsg: Any?,
        callback: OnShareCallback?
    ): Boolean {
        // The callback is stored before the builder runs because the bundle is delivered later, in
        // buildFinish. There, a failed cast or an exception from shareWithBridge is reported
        // through onShareFailed with the exception message.
        setShareCallBack(callback)
        QZonePublishImageBuilder.makePublishBundle(
            context,
            shareMsg,
            object : IShareMsgBuildListener {
                override fun buildFinish(result: Any?) {
                    try {
                        val bundle = result as Bundle
                        shareWithBridge(context, bundle, true, callback)
                    } catch (e: Exception) {
                        callback?.onShareFailed(
                            getPlatformType(),
                            e.message
                        )
                    }
                }
            }
        )
        // Returns true as soon as the build is started, and the share's outcome reaches the caller
        // only through the callback.
        return true
    }

    override fun shareText(
        context: Context?,
        shareMsg: Any?,
        callback: OnShareCallback?
    ): Boolean {
        // Text shares reach the bridge with isUpload false, while image and video shares pass
        // true.
        shareWithBridge(
            context,
            QZoneTextImageBuilder.makeBundle(shareMsg),
            false,
            callback
        )
        return true
    }

    override fun shareVideo(
        context: Context?,
        shareMsg: Any?,
        callback: OnShareCallback?
    ): Boolean {
        shareWithBridge(
            context,
            QZonePublishVideoBuilder.INSTANCE.makePublishBundle(shareMsg),
            true,
            callback
        )
        return true
    }

    override fun shareMiniProgram(
        context: Context?,
        shareMsg: Any?,
        callback: OnShareCallback?
    ): Boolean {
        shareWithBridge(context, QZoneMiniProgramBuilder.makeMiniProgramBundle(shareMsg), false, callback)
        return true
    }

    override fun shareMusic(
        context: Context?,
        shareMsg: Any?,
        callback: OnShareCallback?
    ): Boolean {
        // Music messages are built by the text builder too, so QZoneTextImageBuilder must accept
        // their message type; shareWeb does the same.
        return shareText(context, shareMsg, callback)
    }

    override fun shareWeb(
        context: Context?,
        shareMsg: Any?,
        callback: OnShareCallback?
    ): Boolean {
        return shareText(context, shareMsg, callback)
    }

    override fun shareApp(
        context: Context?,
        shareMsg: Any?,
        callback: OnShareCallback?
    ): Boolean {
        throw UnsupportedOperationException("QZone not support shareApp")
    }

    override fun shareMusicVideo(context: Context?, shareMsg: Any?, callback: OnShareCallback?): Boolean {
        throw UnsupportedOperationException("QQzone not support share mini")
    }

    override fun openMiniProgram(context: Context?, shareMsg: Any?): Boolean {
        throw UnsupportedOperationException("QZone not support open miniprogram")
    }

    override fun openApp(context: Context?): Boolean {
        return try {
            // The QQ launch intent is resolved only to take its component. A null context or an
            // uninstalled package gives a null intent, and the method returns false.
            val packageManager = context?.packageManager
            val launchIntent = packageManager?.getLaunchIntentForPackage("com.tencent.mobileqq")
            if (launchIntent == null) {
                ShareLogger.error("没有安装对应的应用")
                return false
            }
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            // NEW_TASK is added so the launch also works from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = launchIntent.component
            context?.startActivity(intent)
            true
        } catch (e: Exception) {
            ShareLogger.errorThrowable(tag, e)
            false
        }
    }

    override fun setOpenLaunchApp(
        context: Context?,
        listener: OnOpenLaunchAppListener
    ) {
        throw UnsupportedOperationException("QZone not support open setOpenLaunchApp")
    }

    override fun isAppInstalled(context: Context?): Boolean {
        return try {
            // If no Tencent instance can be created, the safe call yields null and !! throws. The
            // catch turns that, and any SDK exception, into false.
            getOrCreateTencent(context)?.isQQInstalled(context)!!
        } catch (e: Exception) {
            ShareLogger.errorThrowable(tag, e)
            false
        }
    }

    override fun destroy(): Boolean {
        // Clearing the companion field affects every QzonePlatform, so the next share rebuilds the
        // Tencent instance from whatever qzoneConfig is current.
        tencent = null
        setShareCallBack(null)
        ShareLogger.debugFormat(tag, "destroy")
        return true
    }

    private fun shareWithBridge(
        context: Context?,
        shareBundle: Bundle?,
        isUpload: Boolean,
        callBack: OnShareCallback?
    ) {
        // Only the first failing check is reported, and each failure returns before the callback
        // is registered or the bridge is launched.
        if (context == null) {
            callBack?.onShareFailed(platformType, "context is null")
            return
        }
        // The application context is passed so the shared, long-lived Tencent instance is not
        // built from an Activity context.
        val qqTencent = getOrCreateTencent(context.applicationContext)
        if (qqTencent == null) {
            callBack?.onShareFailed(
                4,
                "api not valid , please check plugin config"
            )
            return
        }
        if (!qqTencent.isQQInstalled(context)) {
            callBack?.onShareFailed(
                4,
                context.getString(R.string.lz_share_qq_no_install)
            )
            return
        }
        if (shareBundle == null) {
            callBack?.onShareFailed(4, "bundle == null")
            return
        }
        // The callback and lifecycle observer are registered only after every check has passed,
        // just before the bridge activity starts.
        setShareCallBack(callBack)
        addLifecycleObserver(context)
        QQShareBridgeActivity.launchPublish(
            context,
            shareBundle,
            4,
            isUpload
        )
    }

    companion object {
        /**
         * This field is shared by all instances and created lazily; setTencent and destroy are the
         * only ways to replace or clear it.
         */
        private var tencent: Tencent? = null
        private var qzoneConfig: QZoneConfig? = null

        fun getTencent(): Tencent? {
            return tencent
        }

        // Lazily creates the shared Tencent instance from the QZone config.
        fun getOrCreateTencent(context: Context?): Tencent? {
            // An instance is created only while tencent is null, so after the first success the
            // context and config are no longer consulted.
            if (tencent == null) {
                if (context == null) {
                    ShareLogger.errorFormat(
                        Companion::class.java.simpleName,
                        "shareStart error context is NULL",
                    )
                    return null
                }
                if (qzoneConfig == null) {
                    ShareLogger.errorFormat(
                        Companion::class.java.simpleName,
                        " shareStart wxConfig is NULL",
                    )
                    return null
                }
                val appId: String? = qzoneConfig?.appId
                // Rejects an empty appId and also the literal text "null", treating both as a
                // missing appId.
                if (TextUtils.isEmpty(appId) || "null" == appId) {
                    ShareLogger.errorFormat(
                        Companion::class.java.simpleName,
                        " shareStart wxConfig appId is NULL",
                    )
                    return null
                }
                // The file provider authority is the package name plus ".sharefileprovider", for
                // example com.example.app.sharefileprovider for package com.example.app.
                setTencent(
                    Tencent.createInstance(
                        qzoneConfig?.appId,
                        context,
                        context.packageName + ".sharefileprovider",
                    )
                )
                Tencent.setIsPermissionGranted(true)
            }
            return getTencent()
        }

        fun setTencent(tencent: Tencent?) {
            Companion.tencent = tencent
        }
    }
}
