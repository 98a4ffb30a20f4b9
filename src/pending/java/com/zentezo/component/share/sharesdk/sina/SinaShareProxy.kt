/*
 * Shares content to Weibo by packing Weibo SDK objects into a Bundle and passing it to
 * SinaShareBridgeActivity, which carries out the share. Each share method builds its objects
 * through the message builders, some of them asynchronously through a build listener. All of them
 * then go through start, which stores the caller's callback and watches the hosting
 * LifecycleOwner. The result arrives later through SinaWeiboShareCallBackReceiver. The listener
 * registered in the constructor maps that result's status extra onto the stored callback. The SDK
 * handle, the parsed config and the observer flag live in the companion, so every instance in the
 * process shares them.
 */
package com.zentezo.component.share.sharesdk.sina

import android.content.Context
import android.content.Intent
import android.os.Bundle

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
import com.zentezo.component.share.sharesdk.sina.activity.SinaShareBridgeActivity
import com.zentezo.component.share.sharesdk.sina.bean.SinaImageBean
import com.zentezo.component.share.sharesdk.sina.builder.ImageBuilderHelper
import com.zentezo.component.share.sharesdk.sina.builder.ImageMessageBuilder
import com.zentezo.component.share.sharesdk.sina.builder.MusicMessageBuilder
import com.zentezo.component.share.sharesdk.sina.builder.TextMessageBuilder
import com.zentezo.component.share.sharesdk.sina.builder.VideoMessageBuilder
import com.zentezo.component.share.sharesdk.sina.builder.WebMessageBuilder
import com.zentezo.component.share.sharesdk.sina.config.SinaWeiboConfig
import com.zentezo.component.share.sharesdk.sina.receiver.SinaWeiboShareCallBackReceiver
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.WBAPIFactory

import java.lang.ref.SoftReference

/**
 * 微博分享
 */
class SinaShareProxy(config: String?) : IPlatform {

    companion object {
        /**
         * These values are matched against the status extra in the receiver listener. Any other
         * value, including the -1 default, is ignored.
         */
        const val STATE_SUCCESS = 0
        const val STATE_CANCEL = 1
        const val STATE_FAILED = 3
        const val TAG = "SinaShareProxy"
        const val SINA_PACKAGE_NAME = "com.sina.weibo"

        /**
         * This is a process-wide handle, created lazily by createWbApi and left in place by
         * destroy.
         */
        private var sWbApi: IWBAPI? = null

        /**
         * Keeps start from adding a second destroy observer while one is active. It goes back to
         * false when the observed owner is destroyed.
         */
        private var sLifecycleObserved: Boolean = false
        private var sinaWeiboConfig: SinaWeiboConfig? = null

        fun getSinaWeiboConfig(): SinaWeiboConfig? {
            return sinaWeiboConfig
        }

        fun setSinaWeiboConfig(_sinaWeiboConfig: SinaWeiboConfig?) {
            sinaWeiboConfig = _sinaWeiboConfig
        }

        fun getLifecycleObserved(): Boolean {
            return sLifecycleObserved
        }

        fun setLifecycleObserved(_flag: Boolean) {
            sLifecycleObserved = _flag
        }

        /**
         * Returns the cached handle when there is one, so the context matters only on the first
         * successful call. A null context with nothing cached logs and returns null.
         * isAppInstalled then fails on it and falls back to its package-manager check.
         */
        private fun createWbApi(_context: Context?): IWBAPI? {
            if (sWbApi == null) {
                if (_context == null) {
                    ShareLogger.error("SinaShareBridgeActivity", "getWbAPI error context is NULL")
                    return null
                }
                sWbApi = WBAPIFactory.createWBAPI(_context)
            }
            return sWbApi
        }
    }

    /**
     * Held softly so the proxy does not keep the caller alive. If the referent is reclaimed, any
     * result that arrives later is logged and dropped by getShareCallBack.
     */
    private var mSoftReference: SoftReference<OnShareCallback>? = null

    init {
        //自定义打印
        ShareLogger.info(TAG, "version =2.1.4")
        // A null or empty string, or JSON that Gson cannot parse, leaves the shared config null,
        // and the constructor only logs that. Each new instance overwrites the config seen by all
        // instances.
        setSinaWeiboConfig(
            if ( config   .isNullOrEmpty())
                null
            else
                try {
                   JsonUtils.getGson().fromJson(config  , SinaWeiboConfig::class.java)
                } catch(e:Exception){
                   ShareLogger.printThrowable(e)
                   null
                }
        )
        if (getSinaWeiboConfig() == null) {
            ShareLogger.error(TAG, " sinaWeiboConfig init error please check doc")
        } else {
            ShareLogger.info(TAG, "sinaWeiboConfig=${getSinaWeiboConfig()}")
        }

        //注册分享回调
        addSinaShareCallBackListener()
    }

    private fun addSinaShareCallBackListener() {
        SinaWeiboShareCallBackReceiver.addSinaBackReceiverListener(object :
            SinaWeiboShareCallBackReceiver.WeiboCallBackReceiverListener {
            override fun onReceive(_context: Context?, _intent: Intent?) {
                // A null intent gives null for every extra, and a missing extra gives -1. Neither
                // matches a branch, so nothing is reported.
                val status = _intent?.getIntExtra("status", -1)
                val errCode = _intent?.getIntExtra("errCode", -1)
                val errStr = _intent?.getStringExtra("errStr")

                when (status) {
                    STATE_SUCCESS -> {
                        // The literal 2 equals getPlatformType, so callers see the same platform
                        // id as in the synchronous failures.
                        getShareCallBack()?.onShareSucceeded(
                            2, ""
                        )
                    }
                    STATE_CANCEL -> {
                        getShareCallBack()?.onShareCanceled(
                            2, ""
                        )
                    }
                    STATE_FAILED -> {
                        getShareCallBack()?.onShareFailed(
                            2, errStr
                        )
                    }
                }
            }

        })
    }


    private fun getShareCallBack(): OnShareCallback? {
        val iShareCallback = mSoftReference?.get()
        if (iShareCallback == null) {
            ShareLogger.error(TAG, "getShareCallBack is NULL")
        }
        return iShareCallback
    }

    private fun setShareCallBack(shareCallback: OnShareCallback?) {
        // The old callback is cleared even when null is passed. This is how destroy and the
        // lifecycle observer detach it.
        mSoftReference?.clear()
        mSoftReference = null
        if (shareCallback != null) {
            mSoftReference = SoftReference(shareCallback)
        }
    }

    /**
     * 构建多图和文本的分享
     */
    private fun shareMultiImage(
        context: Context?,
        any: Any?,
        onShareCallback: OnShareCallback?
    ): Boolean {
        // The multi-image object and the text object travel together in one bundle, so one share
        // carries both.
        val bundle = Bundle()
        bundle.putParcelable(
            "_weibo_message_multi_image",
            ImageMessageBuilder.buildMultiImageObject(context, any)
        )
        bundle.putParcelable(
            "_weibo_message_text",
            TextMessageBuilder.buildTextObject(context, any)
        )
        return start(context, bundle, onShareCallback)
    }

    private fun shareOneImage(
        context: Context?,
        any: Any?,
        onShareCallback: OnShareCallback?
    ): Boolean {
        // The image object is built asynchronously and this method returns true straight away.
        // Build or start failures therefore reach the caller only through onShareFailed.
        ImageBuilderHelper.buildImageObject(context, any, object : IShareMsgBuildListener {
            override fun buildFinish(msg: Any?) {
                val bundle = Bundle()
                try {
                    // If msg is null or not an ImageObject, the cast throws. The outer catch
                    // reports that as a failure.
                    bundle.putParcelable("_weibo_message_image", msg as ImageObject)
                    // A failure while building the text object is swallowed, so the image is still
                    // shared without text.
                    try {
                        bundle.putParcelable(
                            "_weibo_message_text",
                            TextMessageBuilder.buildTextObject(context, any)
                        )
                    } catch (e: Exception) {
                    }

                    start(context, bundle, onShareCallback)
                } catch (e: Exception) {
                    ShareLogger.errorThrowable(TAG, e)
                    onShareCallback?.onShareFailed(getPlatformType(), e.message)
                }
            }
        })
        return true
    }

    private fun start(
        context: Context?,
        message: Bundle?,
        onShareCallback: OnShareCallback?
    ): Boolean {
        // Only a null bundle is rejected. An empty bundle still launches the bridge activity.
        if (message == null) {
            onShareCallback?.onShareFailed(2, "message is null")
            return false
        }

        // A context that is not a LifecycleOwner gets no observer. Its callback then stays until
        // the next start or destroy replaces it.
        if ((context is LifecycleOwner) && !getLifecycleObserved()) {
            setLifecycleObserved(true)
            ShareLogger.info(TAG, "context is FragmentActivity addLifecycleObserver")
            // On the owner's destruction, the observer resets the flag and drops the callback, so
            // the next start can register on a new owner.
            context.lifecycle.addObserver(object : LifecycleObserver {
                @Suppress("UNUSED")
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    setLifecycleObserved(false)
                    ShareLogger.info(TAG, "activity onDestroy clean share data")
                    setShareCallBack(null)
                }
            })
        }
        // The callback is stored before the bridge activity is launched, so a result broadcast can
        // find it.
        setShareCallBack(onShareCallback)

        SinaShareBridgeActivity.start(context, message)
        return true
    }


    override fun getPlatformType() = 2

    override fun getSdkVersion(context: Context?): String {
        return "10.9.0"
    }

    /**
     * Unsupported operations throw rather than return false, so callers must not invoke them for
     * this platform.
     */
    override fun setOpenLaunchApp(context: Context?, onOpenLaunchAppListener: OnOpenLaunchAppListener) {
        throw UnsupportedOperationException("Sina not support open setOpenLaunchApp")
    }

    override fun openApp(context: Context?): Boolean {
        return try {
            // A null context fails on !! and is caught, which gives false.
            val _context = context!!
            val packageManager = _context.packageManager
            val intent = packageManager.getLaunchIntentForPackage(SINA_PACKAGE_NAME)
            if (intent == null) {
                ShareLogger.printMessage("没有安装对应的应用")
                false
            } else {
                // Only the launch intent's component is reused. A fresh MAIN/LAUNCHER intent with
                // FLAG_ACTIVITY_NEW_TASK can be started from a non-activity context.
                val it = Intent(Intent.ACTION_MAIN)
                it.addCategory(Intent.CATEGORY_LAUNCHER)
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                it.component = intent.component
                _context.startActivity(it)
                true
            }
        } catch (e: Exception) {
            ShareLogger.printThrowable(e)
            false
        }
    }

    override fun isAppInstalled(context: Context?): Boolean {
        try {
            // Whenever the SDK call succeeds, its result is returned, even when it is false. Only
            // an exception, such as from a null handle, falls through to the package-manager check
            // below.
            return createWbApi(context)!!.isWBAppInstalled
        } catch (e: Exception) {
            ShareLogger.warnThrowable(TAG, e)
        }

        try {
            // A null context fails here and is caught as false. Otherwise any resolvable launch
            // intent counts as installed.
            val intent = context!!.packageManager.getLaunchIntentForPackage(
                SINA_PACKAGE_NAME
            )
            if (intent == null) {
                ShareLogger.printMessage("Sina is not install")
                return false
            }
        } catch (e: Exception) {
            ShareLogger.warnThrowable(TAG, e)
            return false
        }
        return true
    }

    override fun shareText(context: Context?, any: Any?, onShareCallback: OnShareCallback?): Boolean {
        val bundle = Bundle()
        bundle.putParcelable(
            "_weibo_message_text",
            TextMessageBuilder.buildTextObject(context, any)
        )
        return start(context, bundle, onShareCallback)
    }


    override fun shareImage(context: Context?, any: Any?, onShareCallback: OnShareCallback?): Boolean {
        //判断是否安装APP
        if (!isAppInstalled(context)) {
            onShareCallback?.onShareFailed(
                getPlatformType(),
                context?.getString(R.string.lz_share_sina_no_install)
            )
            return false
        }

        // An ImageShareBean or a SinaImageBean is routed to shareOneImage. Any other value,
        // including null, goes to shareMultiImage.
        val isOne =
            !((any is com.zentezo.component.share.lzsharebase.bean.ImageShareBean) or (any is SinaImageBean))

        return if (isOne) {
            shareMultiImage(context, any, onShareCallback)
        } else {
            shareOneImage(context, any, onShareCallback)
        }
    }

    override fun shareVideo(context: Context?, any: Any?, onShareCallback: OnShareCallback?): Boolean {
        //需要判断是否安装了微博客户端
        if (!isAppInstalled(context)) {
            onShareCallback?.onShareFailed(
                getPlatformType(),
                context?.getString(R.string.lz_share_sina_no_install)
            )
            return false
        }
        // Installation is checked before building here, while shareText and shareMusic skip that
        // check and go straight to start.
        val bundle = Bundle()
        bundle.putParcelable(
            "_weibo_message_video_source",
            VideoMessageBuilder.buildVideoSourceObject(context, any)
        )
        bundle.putParcelable(
            "_weibo_message_text",
            TextMessageBuilder.buildTextObject(context, any)
        )
        return start(context, bundle, onShareCallback)
    }

    override fun shareMusicVideo(context: Context?, any: Any?, onShareCallback: OnShareCallback?): Boolean {
        throw UnsupportedOperationException("sina not support share mini")
    }

    override fun shareMiniProgram(context: Context?, any: Any?, onShareCallback: OnShareCallback?): Boolean {
        throw UnsupportedOperationException("sina no support share miniPorgram")
    }

    override fun shareWeb(context: Context?, any: Any?, onShareCallback: OnShareCallback?): Boolean {
        //判断是否安装APP
        if (!isAppInstalled(context)) {
            onShareCallback?.onShareFailed(
                getPlatformType(),
                context?.getString(R.string.lz_share_sina_no_install)
            )
            return false
        }

        // The webpage object is built asynchronously, so the true returned below only means the
        // build was requested.
        WebMessageBuilder.buildWebpageObject(context,
            any, object : IShareMsgBuildListener {
                override fun buildFinish(msg: Any?) {

                    try {
                        val bundle = Bundle()

                        // Media is added only when msg is a non-empty array whose first element is
                        // a WebpageObject. Otherwise the bundle stays empty, and start still
                        // launches the bridge with it.
                        if (msg is Array<*> && msg.size > 0 && msg[0] is WebpageObject) {
                            bundle.putParcelable("_weibo_message_media", msg[0] as WebpageObject)
                        }

                        start(
                            context,
                            bundle, onShareCallback
                        )
                    } catch (e: Exception) {
                        // Failures are reported directly to the argument callback rather than
                        // through getShareCallBack.
                        onShareCallback?.onShareFailed(getPlatformType(), e.message)
                    }
                }

            })

        return true
    }

    override fun shareApp(context: Context?, any: Any?, onShareCallback: OnShareCallback?): Boolean {
        //微博不支持分享应用
        throw UnsupportedOperationException("sina no support share APP")
    }

    override fun shareMusic(context: Context?, any: Any?, onShareCallback: OnShareCallback?): Boolean {
        // Music is shared as a text object only, under the same key as plain text.
        val text = MusicMessageBuilder.buildMusicTextObject(context, any)
        val bundle = Bundle()
        bundle.putParcelable("_weibo_message_text", text)
        return start(context, bundle, onShareCallback)
    }

    override fun openMiniProgram(context: Context?, any: Any?): Boolean {
        throw UnsupportedOperationException("Sina not support open miniprogram")
    }

    override fun destroy(): Boolean {
        // Detaches the callback and clears the receiver listeners. The cached SDK handle, the
        // config and the observer flag are left as they are.
        setShareCallBack(null)
        SinaWeiboShareCallBackReceiver.cleanSinaCallBackReceiverListener()
        ShareLogger.info(TAG, "destroy")
        return true
    }

}
