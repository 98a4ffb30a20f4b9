/*
 * Adapts the Tencent QQ SDK to the BasePlatform share contract. Each supported share kind turns
 * its untyped data into a Bundle through a builder and passes it to shareBundle, which checks the
 * SDK instance, the QQ install, the bundle and the context, then launches QQShareBridgeActivity
 * with that bundle. The constructor parses the JSON config into companion-level state, and
 * getOrCreateTencent later builds one shared Tencent instance from it, so a config must be parsed
 * before the first share. destroy clears both the instance and the stored callback.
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
import com.zentezo.component.share.sharesdk.qq.builder.qq.QQTextImageBuilder
import com.zentezo.component.share.sharesdk.qq.builder.qq.MusicBuilder
import com.zentezo.component.share.sharesdk.qq.builder.qq.QQAppBeanBuilder
import com.zentezo.component.share.sharesdk.qq.builder.qq.QQImageBuilder
import com.zentezo.component.share.sharesdk.qq.builder.qq.TextImageBuilder
import com.zentezo.component.share.sharesdk.qq.config.QqConfig
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.tencent.tauth.Tencent

/**
 * A null, empty or unparsable configJson leaves qqConfig null, so every later share fails at the
 * API check in shareBundle.
 */
class QQPlatform(configJson: String?) : BasePlatform(){

    companion object {
        // Shared Tencent API instance, created lazily from the parsed config
        var tencent: Tencent? = null
            get() {
                BlockTracer2.enter(12476)
                val current = field
                BlockTracer2.exit(12476)
                return current
            }
            set(value) {
                BlockTracer2.enter(12477)
                field = value
                BlockTracer2.exit(12477)
            }
        /**
         * This is companion state, so constructing another QQPlatform replaces it for all
         * instances, but an already-built tencent is not rebuilt from the new value.
         */
        private var qqConfig: QqConfig? = null

        /**
         * Returns an existing instance without checking anything. Only when none exists does it
         * check context, then config, then appId, in that order; any failure logs and returns null
         * without caching anything, so the next call tries again.
         */
        fun getOrCreateTencent(context: Context?): Tencent? {
            BlockTracer2.enter(12478)
            if (tencent == null) {
                if (context == null) {
                    ShareLogger.errorFormat(
                        QQPlatform.javaClass.simpleName,
                        "shareStart error context is NULL"
                    )
                    BlockTracer2.exit(12478)
                    return null
                } else if (qqConfig == null) {
                    ShareLogger.errorFormat(
                        QQPlatform.javaClass.simpleName,
                        " shareStart wxConfig is NULL"
                    )
                    BlockTracer2.exit(12478)
                    return null
                } else if (TextUtils.isEmpty(qqConfig?.appId) || "null" == qqConfig?.appId) {
                    ShareLogger.errorFormat(
                        QQPlatform.javaClass.simpleName,
                        " shareStart wxConfig appId is NULL"
                    )
                    BlockTracer2.exit(12478)
                    return null
                }
                // The file provider authority comes from the package name, e.g. com.example.app
                // gives com.example.app.sharefileprovider.
                tencent = Tencent.createInstance(
                    qqConfig?.appId,
                    context,
                    context.packageName + ".sharefileprovider"
                )
                // This runs only when a new instance is created, not on later calls that reuse it.
                Tencent.setIsPermissionGranted(true)
            }
            var result = tencent
            BlockTracer2.exit(12478)
            return result
        }

    }

    /**
     * A parse exception is caught and logged, leaving config null.
     */
    init {
        ShareLogger.debugFormat(tag, "version =2.1.8")
        var config: QqConfig? = null
        if (!configJson.isNullOrEmpty()) {
            try {
                config = JsonUtils.getGson().fromJson(configJson, QqConfig::class.java)
            } catch (e: Exception) {
                ShareLogger.errorCause(e)
            }
        }
        // This assignment runs even when parsing failed, so a bad config given to a new instance
        // clears a good one set by an earlier instance.
        qqConfig = config
        if (qqConfig == null) {
            ShareLogger.errorFormat(tag, " qqConfig init error please check doc")
        } else {
            ShareLogger.debugFormat(tag, "qqConfig=$qqConfig")
        }
        // Registers the base class's default receiver listener on every construction.
        addBackReceiverListener(defaultCallBackReceiverListener)
    }

    /**
     * The API lookup uses the application context, so with no cached instance a null context fails
     * here with the api message rather than at the later context check. The callback and lifecycle
     * observer are registered only after every check passes, so each early failure reaches only
     * the passed callback.
     */
    private fun shareBundle(
        context: Context?,
        mShareDataBundle: Bundle?,
        callback: OnShareCallback?
    ) {
        BlockTracer2.enter(12556)
        val api = getOrCreateTencent(context?.applicationContext)
        if (api == null) {
            callback?.onShareFailed(0,"api not valid , please check plugin config")
            BlockTracer2.exit(12556)
            return
        }
        if (!api.isQQInstalled(context)) {
            // With a null context the failure message is null.
            callback?.onShareFailed(0,context?.getString(R.string.lz_share_qq_no_install))
            BlockTracer2.exit(12556)
            return
        }
        if (mShareDataBundle == null) {
            callback?.onShareFailed(0,"bundle == null")
            BlockTracer2.exit(12556)
            return
        }
        if (context == null) {
            callback?.onShareFailed(platformType,"context is null")
            BlockTracer2.exit(12556)
            return
        }
        // The observer and callback are set before the bridge activity starts.
        addLifecycleObserver(context)
        setShareCallBack(callback)
        QQShareBridgeActivity.launch(context, mShareDataBundle, 0)
        BlockTracer2.exit(12556)
    }


    /**
     * Clearing tencent makes the next share rebuild it from the current qqConfig, which is kept.
     */
    override fun destroy(): Boolean {
        BlockTracer2.enter(12568)
        tencent = null
        setShareCallBack(null)
        ShareLogger.debugFormat(tag, "destroy")
        BlockTracer2.exit(12568)
        return true
    }

    override fun getPlatformType(): Int {
        return 0
    }

    override fun getSdkVersion(context: Context?): String {
        return "3.5.9.lite"
    }

    /**
     * If no instance can be made, api is null and the null assertion throws, which the catch logs
     * and turns into false. False therefore means either QQ is missing or the SDK is unavailable.
     */
    override fun isAppInstalled(context: Context?): Boolean {
        BlockTracer2.enter(12567)
        try {
            val api = getOrCreateTencent(context)
            val installed = api?.isQQInstalled(context)
            BlockTracer2.exit(12567)
            return installed!!
        } catch (e: Exception) {
            ShareLogger.errorThrowable(tag, e)
        }
        BlockTracer2.exit(12567)
        return false
    }

    /**
     * This does not use the SDK. It copies only the component of QQ's launch intent into a fresh
     * MAIN/LAUNCHER intent, and NEW_TASK lets it start from a non-activity context. With a null
     * context, the launch intent is null and the method returns false.
     */
    override fun openApp(context: Context?): Boolean {
        BlockTracer2.enter(12565)
        try {
            val packageManager = context?.packageManager
            val launchIntentForPackage = packageManager?.getLaunchIntentForPackage("com.tencent.mobileqq")
            if (launchIntentForPackage == null) {
                ShareLogger.error("QQ is not install")
                BlockTracer2.exit(12565)
                return false
            }
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = launchIntentForPackage.component
            context?.startActivity(intent)
        } catch (e: Exception) {
            ShareLogger.errorThrowable(tag, e)
            BlockTracer2.exit(12565)
            return false
        }
        BlockTracer2.exit(12565)
        return true
    }

    /**
     * Throws instead of returning false, so callers must catch.
     */
    override fun openMiniProgram(
        context: Context?,
        data: Any?
    ): Boolean {
        BlockTracer2.enter(12566)
        val e = UnsupportedOperationException("QQ not support open miniprogram")
        BlockTracer2.exit(12566)
        throw e
    }

    override fun setOpenLaunchApp(
        context: Context?,
        onOpenLaunchAppListener: OnOpenLaunchAppListener
    ) {
        BlockTracer2.enter(12569)
        val e = UnsupportedOperationException("QQ not support open setOpenLaunchApp")
        BlockTracer2.exit(12569)
        throw e
    }

    /**
     * Always returns true. The real outcome arrives only through the callback.
     */
    override fun shareApp(
        context: Context?,
        data: Any?,
        callback: OnShareCallback?
    ): Boolean {
        BlockTracer2.enter(12564)
        shareBundle(context, QQAppBeanBuilder.INSTANCE.makeAppBundle(data), callback)
        BlockTracer2.exit(12564)
        return true
    }

    /**
     * Building is asynchronous, and the callback is stored before the build starts. In
     * buildFinish, a null or non-Bundle result makes the cast throw, and that failure is reported
     * through the callback with platformType.
     */
    override fun shareImage(
        context: Context?,
        data: Any?,
        callback: OnShareCallback?
    ): Boolean {
        BlockTracer2.enter(12557)
        setShareCallBack(callback)
        QQImageBuilder.makeImageBunder(context, data, object : IShareMsgBuildListener {
            override fun buildFinish(result: Any?) {
                BlockTracer2.enter(12491)
                try {
                    shareBundle(context, result as Bundle, callback)
                } catch (e: Exception) {
                    ShareLogger.errorThrowable(tag, e)
                    callback?.onShareFailed(platformType, e.message)
                }
                BlockTracer2.exit(12491)
            }
        })
        BlockTracer2.exit(12557)
        return true
    }

    /**
     * Mini-program data becomes a normal share bundle built by QQTextImageBuilder, not a
     * mini-program launch.
     */
    override fun shareMiniProgram(
        context: Context?,
        data: Any?,
        callback: OnShareCallback?
    ): Boolean {
        BlockTracer2.enter(12563)
        shareBundle(context, QQTextImageBuilder.INSTANCE.makeMiniProgramBundle(data), callback)
        BlockTracer2.exit(12563)
        return true
    }

    override fun shareMusic(
        context: Context?,
        data: Any?,
        callback: OnShareCallback?
    ): Boolean {
        BlockTracer2.enter(12558)
        shareBundle(context, MusicBuilder.makeMusicBundle(data), callback)
        BlockTracer2.exit(12558)
        return true
    }

    /**
     * Throws like the other unsupported operations, so callers must catch.
     */
    override fun shareMusicVideo(
        context: Context?,
        data: Any?,
        callback: OnShareCallback?
    ): Boolean {
        BlockTracer2.enter(12561)
        val e = UnsupportedOperationException("qq not support share mini")
        BlockTracer2.exit(12561)
        throw e
    }

    override fun shareText(
        context: Context?,
        data: Any?,
        callback: OnShareCallback?
    ): Boolean {
        BlockTracer2.enter(12559)
        shareBundle(
            context,
            TextImageBuilder.makeTextImageBundle(data),
            callback
        )
        BlockTracer2.exit(12559)
        return true
    }

    /**
     * Throws a plain Exception rather than an UnsupportedOperationException, unlike the other
     * unsupported calls, so a handler that catches only that type will not catch it.
     */
    override fun shareVideo(
        context: Context?,
        data: Any?,
        callback: OnShareCallback?
    ): Boolean {
        BlockTracer2.enter(12560)
        val e = Exception("QQ not support shareVideo")
        BlockTracer2.exit(12560)
        throw e
    }

    /**
     * Web data goes through shareText and so through TextImageBuilder. Its result and callback
     * behaviour are the same as shareText's.
     */
    override fun shareWeb(
        context: Context?,
        data: Any?,
        callback: OnShareCallback?
    ): Boolean {
        BlockTracer2.enter(12562)
        val result = shareText(context, data, callback)
        BlockTracer2.exit(12562)
        return result
    }

}
