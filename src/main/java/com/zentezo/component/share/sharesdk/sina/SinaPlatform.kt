/*
 * Adapts the shared platform base to Sina Weibo. The constructor parses a JSON config into a
 * companion slot shared by all instances and builds the API client from it. Supported share kinds
 * build SDK message objects with the builder classes and pack them into a Bundle under fixed keys.
 * launchShareBridge then attaches a lifecycle observer and stores the callback before it starts
 * SinaShareBridgeActivity, so the share outcome is reported later through that callback, and a
 * true return only means the launch began. Unsupported features throw
 * UnsupportedOperationException. Every method brackets its body in BlockTracer2 enter/exit with
 * one id per method, and the exit runs before each return or throw.
 */
package com.zentezo.component.share.sharesdk.sina

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zentezo.component.share.lzsharebase.base.BasePlatform
import com.zentezo.component.share.lzsharebase.bean.ImageShareBean
import com.zentezo.component.share.lzsharebase.interfaces.IShareMsgBuildListener
import com.zentezo.component.share.lzsharebase.interfaces.OnOpenLaunchAppListener
import com.zentezo.component.share.lzsharebase.interfaces.OnShareCallback
import com.zentezo.component.share.lzsharebase.utils.JsonUtils
import com.zentezo.component.share.lzsharebase.utils.ShareLogger
import com.zentezo.component.share.sharesdk.sina.activity.SinaShareBridgeActivity
import com.zentezo.component.share.sharesdk.sina.api.WbApiKeeper as SinaApiClient
import com.zentezo.component.share.sharesdk.sina.bean.SinaImageBean
import com.zentezo.component.share.sharesdk.sina.builder.SinaImageBuilder
import com.zentezo.component.share.sharesdk.sina.builder.SinaMediaBuilder
import com.zentezo.component.share.sharesdk.sina.builder.SinaMultiImageBuilder
import com.zentezo.component.share.sharesdk.sina.builder.SinaTextBuilder
import com.zentezo.component.share.sharesdk.sina.builder.SinaVideoBuilder
import com.zentezo.component.share.sharesdk.sina.builder.SinaWebpageBuilder
import com.zentezo.component.share.sharesdk.sina.config.SinaWeiboConfig
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.WebpageObject

class SinaPlatform(sinaConfigString: String?) : BasePlatform() {

    companion object {

        /**
         * Shared by every SinaPlatform instance. Each constructor overwrites it, so the config of
         * the most recently built platform applies to all of them. It stays null when parsing
         * fails.
         */
        private var sinaConfigValue: SinaWeiboConfig? = null

        private var apiClientValue: SinaApiClient? = null

        var sinaConfig: SinaWeiboConfig?
            @JvmName("getSinaConfig")
            get() {
                BlockTracer2.enter(22252)
                val value = sinaConfigValue
                BlockTracer2.exit(22252)
                return value
            }
            @JvmName("setSinaConfig")
            set(value) {
                BlockTracer2.enter(22255)
                sinaConfigValue = value
                BlockTracer2.exit(22255)
            }

        var apiClient: SinaApiClient?
            @JvmName("getApiClient")
            get() {
                BlockTracer2.enter(22257)
                val value = apiClientValue
                BlockTracer2.exit(22257)
                return value
            }
            @JvmName("setApiClient")
            set(value) {
                BlockTracer2.enter(22260)
                apiClientValue = value
                BlockTracer2.exit(22260)
            }
    }

    init {
        ShareLogger.debugFormat(tag, "version =2.1.8")
        // Null or empty input and any Gson parse exception all produce a null config. The error is
        // only logged, and construction goes on.
        sinaConfigValue =
            if (sinaConfigString.isNullOrEmpty()) null else try {
                JsonUtils.getGson().fromJson(sinaConfigString, SinaWeiboConfig::class.java)
            } catch (e: Exception) {
                ShareLogger.errorCause(e)
                null
            }
        if (sinaConfigValue == null) {
            ShareLogger.errorFormat(tag, " sinaWeiboConfig init error please check doc")
        } else {
            ShareLogger.debugFormat(tag, "sinaWeiboConfig=$sinaConfigValue")
        }
        // Built right after parsing, so the client receives the config just stored, even when that
        // config is null.
        apiClientValue = SinaApiClient(sinaConfigValue)
        addBackReceiverListener(defaultCallBackReceiverListener)
    }

    override fun getPlatformType(): Int {
        return 2
    }


    override fun isAppInstalled(context: Context?): Boolean {
        BlockTracer2.enter(22354)
        //微博包名
        val pkgWeibo = arrayOf("com.sina.weibo", "com.sina.weibog3")
        // Tries each known Weibo package in turn and returns true on the first one that exposes a
        // service for the SDK identity action. An exception during the query is logged and the
        // next package is tried. That includes the one thrown by context!! when context is null,
        // so a null context ends in false.
        for (packageName in pkgWeibo) {
            val intent = Intent("com.sina.weibo.action.sdkidentity")
            intent.setPackage(packageName)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            try {
                val list = context!!.packageManager.queryIntentServices(intent, 0)
                if (!list.isEmpty()) {
                    // Exit is recorded before each return so the tracer pair closes on every path.
                    BlockTracer2.exit(22354)
                    return true
                }
            } catch (e: Exception) {
                ShareLogger.warnThrowable(tag, e)
            }
        }
        BlockTracer2.exit(22354)
        return false
    }

    /**
     * open minprogram
     */
    override fun openMiniProgram(context: Context?, params: Any?): Boolean {
        BlockTracer2.enter(22353)
        val exception = UnsupportedOperationException("Sina not support open miniprogram")
        // The tracer exit runs before the throw so the enter/exit pair still closes for the caller
        // that catches it.
        BlockTracer2.exit(22353)
        throw exception
    }

    override fun setOpenLaunchApp(context: Context?, onOpenLaunchAppListener: OnOpenLaunchAppListener) {
        BlockTracer2.enter(22356)
        val exception = UnsupportedOperationException("Sina not support open setOpenLaunchApp")
        BlockTracer2.exit(22356)
        throw exception
    }

    override fun openApp(context: Context?): Boolean {
        BlockTracer2.enter(22352)
        var info: Intent? = null
        try {
            // Only the main Weibo package is resolved here, not both packages checked by
            // isAppInstalled. A null context makes context!! throw inside the try, and the catch
            // turns that into a false result.
            info =
                context!!.packageManager.getLaunchIntentForPackage("com.sina.weibo")
            if (info == null) {
                ShareLogger.error("没有安装对应的应用")
                BlockTracer2.exit(22352)
                return false
            }
            // A fresh MAIN/LAUNCHER intent aimed at the resolved component is started.
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
            val resolveIntent = Intent(Intent.ACTION_MAIN)
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            resolveIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            resolveIntent.component = info.component
            // 执行意图
            context.startActivity(resolveIntent)
        } catch (e: Exception) {
            ShareLogger.errorCause(e)
            BlockTracer2.exit(22352)
            return false
        }
        BlockTracer2.exit(22352)
        return true
    }


    override fun shareApp(context: Context?, params: Any?, callback: OnShareCallback?): Boolean {
        BlockTracer2.enter(22351)
        val exception = UnsupportedOperationException("sina no support share APP")
        BlockTracer2.exit(22351)
        throw exception
    }

    override fun shareMiniProgram(
        context: Context?,
        params: Any?,
        callback: OnShareCallback?,
    ): Boolean {
        BlockTracer2.enter(22350)
        val exception = UnsupportedOperationException("sina no support share miniPorgram")
        BlockTracer2.exit(22350)
        throw exception
    }

    override fun shareWeb(context: Context?, params: Any?, callback: OnShareCallback?): Boolean {
        BlockTracer2.enter(22349)
        // Web, video and image shares fail fast through the callback with the localized
        // not-installed message when Weibo is missing; shareText and shareMusic skip this check.
        if (!isAppInstalled(context)) {
            if (null != callback) {
                callback.onShareFailed(
                    platformType,
                    context?.getString(R.string.lz_share_sina_no_install)
                )
            }
            BlockTracer2.exit(22349)
            return false
        }
        // Stored before the build starts so a later result can reach it; launchShareBridge stores
        // it again.
        setShareCallBack(callback)
        // The builder reports through buildFinish, possibly later. The true returned below only
        // means the build was started. Errors from packing or launching reach the caller only
        // through onShareFailed.
        SinaWebpageBuilder.makeSinaWebpageMessage(
            params,
            object : IShareMsgBuildListener {
                override fun buildFinish(value: Any?) {
                    BlockTracer2.enter(22334)
                    try {
                        val bundle = Bundle()
                        // Only a non-empty array whose first element is a WebpageObject adds
                        // media. Any other value still launches the bridge, with an empty bundle.
                        if (value is Array<*>) {
                            if (value.isNotEmpty()) {
                                if (null != value[0] && value[0] is WebpageObject) {
                                    val webObject = value[0] as WebpageObject
                                    bundle.putParcelable("_weibo_message_media", webObject)
                                }
                            }
                        }
                        launchShareBridge(context, bundle, callback)
                    } catch (e: Exception) {
                        if (null != callback) {
                            callback.onShareFailed(platformType, e.message)
                        }
                    }
                    BlockTracer2.exit(22334)
                }

            })
        BlockTracer2.exit(22349)
        return true
    }

    override fun shareVideo(context: Context?, params: Any?, callback: OnShareCallback?): Boolean {
        BlockTracer2.enter(22347)
        if (!isAppInstalled(context)) {
            if (null != callback) {
                callback.onShareFailed(
                    platformType,
                    context?.getString(R.string.lz_share_sina_no_install)
                )
            }
            BlockTracer2.exit(22347)
            return false
        }
        val bundle = Bundle()
        // Video source and text go into one bundle under separate keys. Exceptions from either
        // builder are not caught here and propagate to the caller.
        bundle.putParcelable("_weibo_message_video_source", SinaVideoBuilder.INSTANCE.makeMessage(params))
        bundle.putParcelable("_weibo_message_text", SinaTextBuilder.INSTANCE.build(params))
        val result = launchShareBridge(context, bundle, callback)
        BlockTracer2.exit(22347)
        return result
    }


    override fun shareText(context: Context?, params: Any?, callback: OnShareCallback?): Boolean {
        BlockTracer2.enter(22346)
        val bundle = Bundle()
        // Fully synchronous, with no install check and no builder callback, so the return value is
        // launchShareBridge's own result.
        bundle.putParcelable("_weibo_message_text", SinaTextBuilder.INSTANCE.build(params))
        val result = launchShareBridge(context, bundle, callback)
        BlockTracer2.exit(22346)
        return result
    }

    override fun shareMusicVideo(
        context: Context?,
        params: Any?,
        callback: OnShareCallback?,
    ): Boolean {
        BlockTracer2.enter(22348)
        val exception = UnsupportedOperationException("sina not support share mini")
        BlockTracer2.exit(22348)
        throw exception
    }

    override fun shareMusic(context: Context?, params: Any?, callback: OnShareCallback?): Boolean {
        BlockTracer2.enter(22345)
        // Built synchronously, so the result is whatever launchShareBridge returns.
        val media = SinaMediaBuilder.INSTANCE.build(params)
        val bundle = Bundle()
        bundle.putParcelable("_weibo_message_text", media)
        val result = launchShareBridge(context, bundle, callback)
        BlockTracer2.exit(22345)
        return result
    }

    override fun shareImage(context: Context?, params: Any?, callback: OnShareCallback?): Boolean {
        BlockTracer2.enter(22344)
        if (!isAppInstalled(context)) {
            if (null != callback) {
                callback.onShareFailed(
                    platformType,
                    context?.getString(R.string.lz_share_sina_no_install)
                )
            }
            BlockTracer2.exit(22344)
            return false
        }
        // An ImageShareBean or SinaImageBean goes to the asynchronous single-image builder. Any
        // other params, including null, is treated as a multi-image request.
        val result = if (params is ImageShareBean || params is SinaImageBean) { //单图
            buildAndShareImage(context, params, callback)
        } else {//多图模式
            shareImageWithText(context, params, callback)
        }
        BlockTracer2.exit(22344)
        return result
    }


    private fun buildAndShareImage(
        context: Context?,
        params: Any?,
        callback: OnShareCallback?,
    ): Boolean {
        BlockTracer2.enter(22342)
        setShareCallBack(callback)
        SinaImageBuilder.buildMessage(params, object : IShareMsgBuildListener {
            override fun buildFinish(value: Any?) {
                BlockTracer2.enter(22308)
                val bundle = Bundle()
                try {
                    // The cast throws on null or on any value that is not an ImageObject. The
                    // outer catch logs that and reports onShareFailed instead of launching.
                    bundle.putParcelable("_weibo_message_image", (value as ImageObject))
                    try {
                        // Text is optional here: a failure building it is swallowed, and the
                        // image-only bundle is still sent.
                        bundle.putParcelable("_weibo_message_text", SinaTextBuilder.INSTANCE.build(params))
                    } catch (e: Exception) {
                        //allow miss text
                    }
                    launchShareBridge(context, bundle, callback)
                } catch (e: Exception) {
                    ShareLogger.errorThrowable(tag, e)
                    if (null != callback) {
                        callback.onShareFailed(platformType, e.message)
                    }
                }
                BlockTracer2.exit(22308)
            }
        })
        BlockTracer2.exit(22342)
        // Returns true once the build is started; the real outcome arrives through the callback.
        return true
    }

    private fun shareImageWithText(
        context: Context?,
        params: Any?,
        callback: OnShareCallback?,
    ): Boolean {
        BlockTracer2.enter(22343)
        val bundle = Bundle()
        // Both builders run synchronously, and their exceptions are not caught in this method.
        bundle.putParcelable("_weibo_message_multi_image", SinaMultiImageBuilder.INSTANCE.build(params))
        bundle.putParcelable("_weibo_message_text", SinaTextBuilder.INSTANCE.build(params))
        val result = launchShareBridge(context, bundle, callback)
        BlockTracer2.exit(22343)
        return result
    }


    /**
     * 没使用WeiboApi
     */
    private fun launchShareBridge(
        context: Context?,
        message: Bundle?,
        callback: OnShareCallback?,
    ): Boolean {
        BlockTracer2.enter(22341)
        // Both guards run before any state changes. A null message or context reports failure
        // without attaching the observer or storing the callback.
        if (null == message) {
            if (null != callback) {
                callback.onShareFailed(2, "message is null")
            }
            BlockTracer2.exit(22341)
            return false
        }
        if (null == context) {
            if (null != callback) {
                callback.onShareFailed(platformType, "context is null")
            }
            BlockTracer2.exit(22341)
            return false
        }
        // The observer is attached and the callback stored before the bridge activity starts. The
        // bundle is handed to the activity as built by the caller.
        addLifecycleObserver(context)
        setShareCallBack(callback)
        SinaShareBridgeActivity.start(context, message)
        BlockTracer2.exit(22341)
        return true
    }


    override fun getSdkVersion(context: Context?): String {
        return "11.12.0"
    }

    override fun destroy(): Boolean {
        BlockTracer2.enter(22355)
        // Only the stored callback is cleared. The companion config and client stay in place for
        // other instances.
        setShareCallBack(null)
        ShareLogger.debugFormat(tag, "destroy")
        BlockTracer2.exit(22355)
        return true
    }
}
