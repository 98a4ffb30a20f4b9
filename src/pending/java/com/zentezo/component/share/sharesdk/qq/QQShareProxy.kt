/*
 * Implements the QQ share platform: it parses a JSON config, lazily builds one shared Tencent
 * client, and starts QQShareBridgeActivity with a Bundle made by the message builders. Every
 * shareXxx method builds its Bundle, then calls shareStart, which checks the client, whether QQ is
 * installed, and the Bundle, then stores the caller's callback. Results come back later through
 * the QQCallbackReceiver listener registered in the constructor, which reads the callback from a
 * SoftReference. The companion fields are shared by all instances, so the constructor must set the
 * config before any share, and destroy resets the client.
 */
package com.zentezo.component.share.sharesdk.qq

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.zentezo.component.share.lzsharebase.interfaces.IPlatform
import com.zentezo.component.share.lzsharebase.interfaces.IShareMsgBuildListener
import com.zentezo.component.share.lzsharebase.interfaces.OnOpenLaunchAppListener
import com.zentezo.component.share.lzsharebase.interfaces.OnShareCallback
import com.zentezo.component.share.lzsharebase.utils.JsonUtils
import com.zentezo.component.share.lzsharebase.utils.ShareLogger
import com.zentezo.component.share.sharesdk.qq.activity.QQShareBridgeActivity
import com.zentezo.component.share.sharesdk.qq.config.QQConfig
import com.zentezo.component.share.sharesdk.qq.share.builder.AppMsgBuilder
import com.zentezo.component.share.sharesdk.qq.share.builder.ImageMsgBuilder
import com.zentezo.component.share.sharesdk.qq.share.builder.MiniProgramMsgBuilder
import com.zentezo.component.share.sharesdk.qq.share.builder.MusicMsgBuilder
import com.zentezo.component.share.sharesdk.qq.share.builder.TextMsgBuilder
import com.zentezo.component.share.sharesdk.qq.receiver.QQCallbackReceiver
import com.tencent.tauth.Tencent
import java.lang.ref.SoftReference

/**
 * @Description qq 分享代理
 */
class QQShareProxy(config: String?) : IPlatform {
    /**
     * These fields are static, so a second QQShareProxy overwrites the config and shares the same
     * client and flags as the first.
     */
    companion object {
        const val TAG = "QQShareProxy"
        /**
         * Created once by getOrCreateTencent and reused until destroy sets it back to null, so a
         * config change only takes effect after destroy.
         */
        var tencentInstance: Tencent? = null
        private var qqConfig: QQConfig? = null
        /**
         * Makes sure only one ON_DESTROY observer is registered at a time across all instances;
         * the observer resets it.
         */
        var lifecycleObserved = false
        /**
         * Stays false until the first shareStart, so a missing callback is only logged once a
         * share has begun.
         */
        private var debugLog = false
        /**
         * These are the status values read from the receiver's intent; any other status, including
         * the missing-extra default of -1, is ignored.
         */
        const val SHARE_SUCCESS = 0
        const val SHARE_CANCELED = 1
        const val SHARE_FAILED = 3

        /**
         * Returns the cached client, or builds one only when context, config and appId are all
         * usable; otherwise it logs and returns null without caching anything.
         */
        fun getOrCreateTencent(context: Context?): Tencent? {
            if (tencentInstance == null) {
                if (context == null) {
                    ShareLogger.error(TAG, "shareStart error context is NULL")
                    return null
                }
                if (qqConfig == null) {
                    ShareLogger.error(TAG, " shareStart wxConfig is NULL")
                    return null
                }
                // Rejects an empty appId and also the literal text "null".
                qqConfig?.appId.apply {
                    if (TextUtils.isEmpty(this) || "null" == this) {
                        ShareLogger.error(TAG, " shareStart wxConfig appId is NULL")
                        return null
                    }
                }
                // The file provider authority is derived from the host package name, so a package
                // "a.b" gives "a.b.sharefileprovider".
                tencentInstance = Tencent.createInstance(
                    qqConfig?.appId,
                    context,
                    "${context.packageName}.sharefileprovider"
                )
            }
            return tencentInstance
        }
    }

    /**
     * Soft reference, so the callback can be collected under memory pressure; results that arrive
     * after that are dropped.
     */
    private var mSoftReference: SoftReference<OnShareCallback>? = null

    init {
        ShareLogger.info(TAG, "version =2.1.4")
        // A null or empty config, or JSON that fails to parse, leaves the shared config null,
        // which makes getOrCreateTencent return null later.
        qqConfig = config.takeUnless { it.isNullOrEmpty() }?.let {
            try {
                JsonUtils.gson().fromJson(it, QQConfig::class.java)
            } catch (e: Exception) {
                ShareLogger.printStackTrace(e)
                null
            }
        }
        if (qqConfig == null) {
            ShareLogger.error(TAG, " qqConfig init error please check doc")
        } else {
            ShareLogger.info(TAG, "qqConfig=$qqConfig")
        }
        // Each construction registers its own listener with the receiver; destroy asks the
        // receiver to clean up.
        addQQShareCallBackListener()
    }

    private fun addQQShareCallBackListener() {
        QQCallbackReceiver.addQQBackReceiverListener(object : QQCallbackReceiver.QQCallBackReceiverListener {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The extras default to -1 when absent, and a null intent gives null values, so
                // neither matches any branch below.
                val status: Int? = intent?.getIntExtra("status", -1)
                @Suppress("UNUSED_VARIABLE")
                val errorCode = intent?.getIntExtra("errCode", -1)

                val errorStr = intent?.getStringExtra("errStr")
                val share_type_qq = 0
                val shareType: Int? = intent?.getIntExtra("shareType", -1)
                // Only results tagged with share type 0, the same value getPlatformType returns,
                // are forwarded to the callback.
                if (shareType == share_type_qq) {
                    when (status) {
                        SHARE_SUCCESS -> {
                            getShareCallBack()?.onShareSucceeded(share_type_qq, "")
                        }
                        SHARE_CANCELED -> {
                            getShareCallBack()?.onShareCanceled(share_type_qq, "")
                        }
                        SHARE_FAILED -> getShareCallBack()?.onShareFailed(
                            share_type_qq,
                            errorStr
                        )
                        else -> {
                            // no-op
                        }
                    }
                }
            }

        })
    }

    /**
     * Returns null both when no callback was set and when the soft reference was cleared.
     */
    private fun getShareCallBack(): OnShareCallback? {
        val callback = mSoftReference?.get()
        if (callback == null && debugLog) {
            ShareLogger.error(TAG, "getShareCallBack is NULL")
        }
        return callback
    }

    /**
     * The old reference is cleared first, and a null argument leaves no reference at all.
     */
    private fun setShareCallBack(onShareCallback: OnShareCallback?) {
        mSoftReference?.clear()
        mSoftReference = onShareCallback?.let {
            SoftReference(onShareCallback)
        }

    }

    /**
     * Each failed check reports through onShareFailed with type 0 and returns before the callback
     * is stored, so the receiver cannot report that attempt later.
     */
    private fun shareStart(context: Context?, bundle: Bundle?, onShareCallback: OnShareCallback?) {
        // The application context is passed so the cached client does not keep a reference to an
        // Activity.
        val tencent = getOrCreateTencent(context?.applicationContext)

        if (tencent == null) {
            onShareCallback?.onShareFailed(0, "api not valid , please check plugin config")
            return
        }

        // The install check uses the caller's own context rather than the application context.
        if (!tencent.isQQInstalled(context)) {
            onShareCallback?.onShareFailed(
                0,
                context?.getString(R.string.lz_share_qq_no_install)
            )
            return
        }

        if (bundle == null) {
            onShareCallback?.onShareFailed(0, "bundle == null")
            return
        }

        // Only a LifecycleOwner context gets the cleanup observer; other contexts keep the
        // callback until the next share or destroy.
        if (context is LifecycleOwner && !lifecycleObserved) {
            lifecycleObserved = true
            ShareLogger.info(TAG, "context is FragmentActivity addLifecycleObserver")
            context.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    // Resetting the flag lets the next LifecycleOwner context register its own
                    // observer.
                    lifecycleObserved = false
                    ShareLogger.info(TAG, "activity onDestroy clean share data")
                    setShareCallBack(null)
                }
            })
        }
        debugLog = true
        // The callback is stored before the bridge activity starts, so a result that arrives right
        // away can still find it.
        setShareCallBack(onShareCallback)
        QQShareBridgeActivity.start(
            context,
            bundle,
            0
        )
    }

    /**
     * Always returns true. Because the client is nulled, the next share rebuilds it from whatever
     * config the most recent constructor set.
     */
    override fun destroy(): Boolean {
        tencentInstance = null
        setShareCallBack(null)
        QQCallbackReceiver.cleanQQCallBackReceiverListener()
        ShareLogger.info(TAG, "destroy")
        return true
    }

    override fun getPlatformType(): Int {
        return 0
    }

    override fun getSdkVersion(context: Context?): String {
        return "Android_SDK_3.3.8.lite"
    }

    override fun isAppInstalled(context: Context?): Boolean {
        return try {
            // When the client cannot be built, the !! throws, the exception is caught, and the
            // method returns false.
            getOrCreateTencent(context)?.isQQInstalled(context)!!
        } catch (e: Exception) {
            ShareLogger.logException(TAG, e)
            false
        }
    }

    /**
     * The QQ launch intent is only used to confirm QQ is installed and to take its component. A
     * fresh MAIN/LAUNCHER intent with NEW_TASK is then started, so a non-Activity context can
     * start it.
     */
    override fun openApp(context: Context?): Boolean {
        try {
            val pm: PackageManager? = context?.packageManager
            val i = pm?.getLaunchIntentForPackage("com.tencent.mobileqq")
            if (i == null) {
                ShareLogger.log("QQ is not install")
                return false
            }
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = i.component
            // context is non-null here because pm, and so i, came from it.
            context!!.startActivity(intent)
            return true
        } catch (e: Exception) {
            ShareLogger.logException(TAG, e)
            return false
        }
    }

    /**
     * Throws instead of returning false, so callers must catch it.
     */
    override fun openMiniProgram(context: Context?, any: Any?): Boolean {
        throw UnsupportedOperationException("QQ not support open miniprogram")
    }

    override fun setOpenLaunchApp(
        context: Context?,
        onOpenLaunchAppListener: OnOpenLaunchAppListener
    ) {
        throw UnsupportedOperationException("QQ not support open setOpenLaunchApp")
    }

    override fun shareApp(
        context: Context?,
        any: Any?,
        onShareCallback: OnShareCallback?
    ): Boolean {
        // A null Bundle from the builder returns false and the callback is never called; true only
        // means the share was handed to shareStart, not that it succeeded.
        val bundle = AppMsgBuilder.buildBundle(context, any)
        return if (bundle != null) {
            shareStart(
                context,
                bundle,
                onShareCallback
            )
            true
        } else {
            false
        }
    }

    override fun shareImage(
        context: Context?,
        any: Any?,
        onShareCallback: OnShareCallback?
    ): Boolean {
        // Returns true at once, and the outcome arrives only through the callback once building
        // finishes.
        ImageMsgBuilder.buildBundleAsync(context, any, object : IShareMsgBuildListener {
            override fun buildFinish(msgObj: Any?) {
                try {
                    // A null or non-Bundle result makes the cast throw, and that is reported as a
                    // failure using the platform type.
                    val bundle = msgObj as Bundle
                    shareStart(context, bundle, onShareCallback)
                } catch (e: Exception) {
                    ShareLogger.logException(TAG, e)
                    onShareCallback?.onShareFailed(getPlatformType(), e.message)
                }
            }
        })
        return true
    }

    override fun shareMiniProgram(
        context: Context?,
        any: Any?,
        onShareCallback: OnShareCallback?
    ): Boolean {
        val bundle = MiniProgramMsgBuilder.buildBundle(context, any)
        return if (bundle != null) {
            shareStart(
                context,
                bundle,
                onShareCallback
            )
            true
        } else {
            false
        }
    }

    override fun shareMusic(
        context: Context?,
        any: Any?,
        onShareCallback: OnShareCallback?
    ): Boolean {
        val bundle = MusicMsgBuilder.buildBundle(context, any)
        return if (bundle != null) {
            shareStart(
                context,
                bundle,
                onShareCallback
            )
            true
        } else {
            false
        }
    }

    /**
     * Throws UnsupportedOperationException, while shareVideo throws a plain Exception, so a catch
     * must cover both types.
     */
    override fun shareMusicVideo(
        context: Context?,
        any: Any?,
        onShareCallback: OnShareCallback?
    ): Boolean {
        throw UnsupportedOperationException("qq not support share mini")
    }

    override fun shareText(
        context: Context?,
        any: Any?,
        onShareCallback: OnShareCallback?
    ): Boolean {
        val bundle = TextMsgBuilder.buildBundle(context, any)
        return if (bundle != null) {
            shareStart(
                context,
                bundle,
                onShareCallback
            )
            true
        } else {
            false
        }
    }

    override fun shareVideo(
        context: Context?,
        any: Any?,
        onShareCallback: OnShareCallback?
    ): Boolean {
        throw Exception("QQ not support shareVideo")
    }

    /**
     * Web content goes through TextMsgBuilder, so it is built with the same rules as a text share.
     */
    override fun shareWeb(context: Context?, any: Any?, onShareCallback: OnShareCallback?): Boolean {
        return shareText(
            context,
            any,
            onShareCallback
        )
    }
}
