/*
 * Shares content through the Android system. shareText, shareWeb, shareImage, shareMusic and
 * shareVideo each have a builder turn shareData into an Intent and pass it to shareWithIntent.
 * That method either aims the intent at the configured package or wraps it in a system chooser,
 * then launches AndroidShareBridgeActivity. The AndroidConfig parsed from JSON in init is the only
 * source of the target package, which resolvePackageName supplies to shareWithIntent,
 * isAppInstalled and openApp. The share callback is stored on the base class before launch and
 * cleared in destroy, while mini program, app, music video, SDK version and launch-app calls throw
 * UnsupportedOperationException.
 */
package com.zentezo.component.share.sharesdk.android

import android.content.Context
import android.content.Intent
import com.zentezo.component.share.lzsharebase.base.BasePlatform
import com.zentezo.component.share.lzsharebase.interfaces.IShareMsgBuildListener
import com.zentezo.component.share.lzsharebase.interfaces.OnOpenLaunchAppListener
import com.zentezo.component.share.lzsharebase.interfaces.OnShareCallback
import com.zentezo.component.share.lzsharebase.utils.JsonUtils
import com.zentezo.component.share.lzsharebase.utils.ShareLogger
import com.zentezo.component.share.sharesdk.android.activity.AndroidShareBridgeActivity
import com.zentezo.component.share.sharesdk.android.builder.AndroidImageBuilder
import com.zentezo.component.share.sharesdk.android.builder.AndroidMediaBuilder
import com.zentezo.component.share.sharesdk.android.builder.AndroidMusicBuilder
import com.zentezo.component.share.sharesdk.android.builder.AndroidVideoBuilder
import com.zentezo.component.share.sharesdk.android.config.AndroidConfig
import java.util.Locale

class AndroidPlatform(
    configJson: String?,
    private val platformType: Int
) : BasePlatform() {

    /**
     * Null when no JSON was given or Gson could not parse it; every later read checks for null and
     * then uses the chooser path.
     */
    private val config: AndroidConfig?

    init {
        ShareLogger.debugFormat(
            tag,
            "version =2.1.8"
        )
        // A local var lets the val field be assigned exactly once after the try/catch; a parse
        // exception is logged and leaves the value null instead of failing construction.
        var config: AndroidConfig? = null
        if (!configJson.isNullOrEmpty()) {
            try {
                config = JsonUtils.getGson().fromJson(configJson, AndroidConfig::class.java)
            } catch (error: Exception) {
                ShareLogger.errorCause(error)
            }
        }
        this.config = config
        if (this.config == null) {
            ShareLogger.errorFormat(tag, "androidConfig init error please check doc")
        } else {
            ShareLogger.debugFormat(tag, "androidConfig=${this.config}")
        }
        // Registers the base class's defaultCallBackReceiverListener once per instance, during
        // construction.
        this.addBackReceiverListener(defaultCallBackReceiverListener)
    }

    // a package name of "android" means no target app, so the system chooser is used
    private fun resolvePackageName(): String? {
        try {
            if (this.config != null && this.config.appPackName.isNullOrEmpty() == false && this.config.appPackName?.lowercase(Locale.getDefault()) != "android") {
                return this.config.appPackName
            }
        } catch (error: Exception) {
            ShareLogger.errorThrowable(tag, error)
        }
        return null
    }

    /**
     * Common exit for every supported share type. It returns false and reports through
     * shareCallback when the context or the intent is null or the target app is missing. A true
     * result only means the intent was handed to the bridge activity, not that the share finished.
     */
    private fun shareWithIntent(
        context: Context?,
        shareIntent: Intent?,
        shareCallback: OnShareCallback?
    ): Boolean {
        context ?: let {
            shareCallback?.onShareFailed(platformType, "context is null")
            return false
        }
        shareIntent ?: let {
            shareCallback?.onShareFailed(platformType, "shareIntent is null")
            return false
        }
        addLifecycleObserver(context)
        var intent: Intent = shareIntent
        val resolvePackageName = resolvePackageName()
        if (!resolvePackageName.isNullOrEmpty()) {
            // isAppInstalled resolves the package again by itself and is given the application
            // context, since only its PackageManager is needed.
            if (!isAppInstalled(context.applicationContext)) {
                shareCallback?.onShareFailed(platformType, "$resolvePackageName app not install")
                return false
            }
            // Limiting the intent to this package sends it straight to that app with no chooser.
            intent.setPackage(resolvePackageName)
        } else {
            // With no target package the user picks the receiving app in the system chooser.
            intent = Intent.createChooser(intent, context.getString(R.string.lz_share_title))
        }
        // The callback is stored only on the success path, right before launch; the failure paths
        // above report to shareCallback directly.
        setShareCallBack(shareCallback)
        AndroidShareBridgeActivity.start(context, intent, platformType)
        return true
    }

    /**
     * Drops the stored callback so this platform no longer holds it, and always returns true.
     */
    override fun destroy(): Boolean {
        setShareCallBack(null)
        ShareLogger.debugFormat(tag, "destroy")
        return true
    }

    override fun getPlatformType(): Int {
        return platformType
    }

    override fun getSdkVersion(context: Context?): String {
        throw UnsupportedOperationException("Android not support open getSdkVersion")
    }

    /**
     * The app counts as installed when the PackageManager returns a launch intent for the resolved
     * package. No package, a null context or any exception all count as not installed.
     */
    override fun isAppInstalled(context: Context?): Boolean {
        val resolvePackageName = resolvePackageName()
        if (resolvePackageName.isNullOrEmpty()) {
            ShareLogger.errorFormat(tag, "pack is NULL")
            return false
        }
        try {
            context?.packageManager?.getLaunchIntentForPackage(resolvePackageName) ?: let {
                ShareLogger.errorFormat(tag, "Not install packName=$resolvePackageName")
                return false
            }
            return true
        } catch (e: Exception) {
            ShareLogger.errorThrowable(tag, e)
            return false
        }
    }

    /**
     * Opens the configured app's launcher activity. The launch intent is used only for its
     * component, and a new MAIN/LAUNCHER intent with FLAG_ACTIVITY_NEW_TASK is started so a
     * non-activity context can launch it.
     */
    override fun openApp(context: Context?): Boolean {
        val resolvePackageName = resolvePackageName()
        if (resolvePackageName.isNullOrEmpty()) {
            ShareLogger.errorFormat(tag, "包名为null")
            return false
        }
        try {
            val packageManager = context?.packageManager?.getLaunchIntentForPackage(
                resolvePackageName
            ) ?: let {
                ShareLogger.errorFormat(tag, "没有安装对应的应用 packName=$resolvePackageName")
                return false
            }
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = packageManager.component
            context?.startActivity(intent)
            return true
        } catch (e: Exception) {
            ShareLogger.errorThrowable(tag, e)
            return false
        }
    }

    override fun openMiniProgram(context: Context?, shareData: Any?): Boolean {
        throw UnsupportedOperationException("System not support open MiniProgram")
    }

    override fun setOpenLaunchApp(context: Context?, onOpenLaunchAppListener: OnOpenLaunchAppListener) {
        throw UnsupportedOperationException("Android not support open setOpenLaunchApp")
    }

    override fun shareApp(context: Context?, shareData: Any?, callback: OnShareCallback?): Boolean {
        throw UnsupportedOperationException("AndroidShare not support share app")
    }

    /**
     * The image intent is built through a listener, so this returns true without waiting for the
     * result, which reaches the caller only through callback. The callback is set here and again
     * inside shareWithIntent.
     */
    override fun shareImage(context: Context?, shareData: Any?, callback: OnShareCallback?): Boolean {
        setShareCallBack(callback)
        AndroidImageBuilder.makeAndroidImageIntent(
            context,
            platformType,
            shareData,
            object : IShareMsgBuildListener {
                override fun buildFinish(data: Any?) {
                    try {
                        // The cast throws if the builder delivers null or something other than an
                        // Intent, and the catch turns that into onShareFailed. The Boolean from
                        // shareWithIntent is ignored because it already reports its own failures
                        // to callback.
                        shareWithIntent(context, data as Intent, callback)
                    } catch (e: Exception) {
                        callback?.onShareFailed(
                            platformType,
                            "shareImage faile shareIntent cast faile"
                        )
                    }
                }
            })
        return true
    }

    override fun shareMiniProgram(
        context: Context?,
        shareData: Any?,
        callback: OnShareCallback?
    ): Boolean {
        throw java.lang.UnsupportedOperationException("AndroidShare not support share mini")
    }

    /**
     * Music, video and text intents are built before shareWithIntent is called, so a null from a
     * builder becomes the "shareIntent is null" failure.
     */
    override fun shareMusic(context: Context?, shareData: Any?, callback: OnShareCallback?): Boolean {
        return this.shareWithIntent(
            context,
            AndroidMusicBuilder.INSTANCE.buildIntent(shareData),
            callback
        )
    }

    override fun shareMusicVideo(
        context: Context?,
        shareData: Any?,
        callback: OnShareCallback?
    ): Boolean {
        throw java.lang.UnsupportedOperationException("android not support share mini")
    }

    override fun shareText(context: Context?, shareData: Any?, callback: OnShareCallback?): Boolean {
        return this.shareWithIntent(
            context,
            AndroidMediaBuilder.buildIntent(shareData),
            callback
        )
    }

    override fun shareVideo(context: Context?, shareData: Any?, callback: OnShareCallback?): Boolean {
        return this.shareWithIntent(
            context,
            AndroidVideoBuilder.INSTANCE.buildIntent(shareData),
            callback
        )
    }

    /**
     * Web shares reuse the text path, so shareData also goes through AndroidMediaBuilder.
     */
    override fun shareWeb(context: Context?, shareData: Any?, callback: OnShareCallback?): Boolean {
        return this.shareText(context, shareData, callback)
    }

}
