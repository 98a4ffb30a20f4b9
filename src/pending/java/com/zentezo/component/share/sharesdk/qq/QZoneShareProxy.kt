/*
 * Implements the shared IPlatform contract for QZone sharing on top of a Tencent SDK instance that
 * is created lazily and cached in the companion object. Each share call first turns the caller's
 * model into a Bundle with one of the message builders. startShare then checks the SDK and the
 * installed app, keeps the callback in a soft reference and hands the Bundle to
 * QQShareBridgeActivity. The outcome comes back through the QQCallbackReceiver listener that init
 * registers, and that listener routes it to the stored callback. The companion fields (sharing,
 * tencent, config, lifecycleObserverAdded) are shared by every instance of this class.
 */
package com.zentezo.component.share.sharesdk.qq

import android.content.Context
import android.content.Intent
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
import com.zentezo.component.share.lzsharebase.utils.LogUtils
import com.zentezo.component.share.sharesdk.qq.activity.QQShareBridgeActivity
import com.zentezo.component.share.sharesdk.qq.builder.msg.ImageMsgBuilder
import com.zentezo.component.share.sharesdk.qq.builder.msg.MiniProgramMsgBuilder
import com.zentezo.component.share.sharesdk.qq.builder.msg.TextMsgBuilder
import com.zentezo.component.share.sharesdk.qq.builder.msg.VideoMsgBuilder
import com.zentezo.component.share.sharesdk.qq.config.QZoneConfig
import com.zentezo.component.share.sharesdk.qq.receiver.QQCallbackReceiver
import com.tencent.tauth.Tencent
import java.lang.ref.SoftReference

/**
 *  QZone分享实现类
 */
class QZoneShareProxy(config: String?) : IPlatform {

    /**
     * Holds the current share's callback softly, so the callback may be collected under memory
     * pressure; it is replaced on each startShare and cleared on destroy or on the host's
     * ON_DESTROY.
     */
    private var mSoftReference: SoftReference<OnShareCallback>? = null


    private fun addQQShareCallBackListener() {
        // Each missing extra reads as -1, and a null intent leaves shareType null, so such
        // broadcasts are ignored.
        QQCallbackReceiver.addQQBackReceiverListener(object : QQCallbackReceiver.QQCallBackReceiverListener {
            override fun onReceive(context: Context?, intent: Intent?) {
                val status = intent?.getIntExtra("status", -1)
                val errCode = intent?.getIntExtra("errCode", -1)
                val errMsg = intent?.getStringExtra("errStr")
                val shareType = intent?.getIntExtra("shareType", -1)
                // Only results whose shareType equals getPlatformType() are handled here, and
                // sharing is reset before dispatch whatever the status is.
                if (shareType != null && shareType == 4) {
                    sharing = false
                    // Status 0 reports success and 1 reports cancel, both with an empty message; 3
                    // reports failure with errStr; any other status only ends the sharing state.
                    when (status) {
                        0 -> {
                            getCurrentCallback()?.onShareSucceeded(getPlatformType(), "")
                        }
                        1 -> {
                            getCurrentCallback()?.onShareCanceled(getPlatformType(), "")

                        }
                        3 -> {
                            getCurrentCallback()?.onShareFailed(getPlatformType(), errMsg)
                        }
                        else -> {
                        }
                    }
                }
            }

        })
    }


    /**
     * 获取当前分享回调
     */
    private fun getCurrentCallback(): OnShareCallback? {
        // A null result while sharing is true means the callback was collected or cleared before
        // the result arrived, so the outcome is dropped after logging.
        val shareCallBack = mSoftReference?.get()
        if (shareCallBack == null && sharing) {
            LogUtils.error(TAG, "getShareCallBack is NULL")
        }
        return shareCallBack
    }

    /**
     * 更新回调，并保存到软引用中
     */
    private fun updateCallback(callback: OnShareCallback?) {
        // The old reference is cleared first, so passing null leaves no callback stored.
        mSoftReference?.let {
            it.clear()
            mSoftReference = null
        }
        callback?.let {
            mSoftReference = SoftReference(it)
        }
    }

    /**
     * Each early failure reports straight to the given callback without storing it, and the checks
     * run in this order: the SDK instance, then the app install, then the bundle. isBridge is true
     * for image and video shares and false for text and mini-program shares.
     */
    private fun startShare(context: Context?, bundle: Bundle?, isBridge: Boolean, callback: OnShareCallback?) {
        val tencentInstance = getOrCreateTencent(context?.applicationContext)
        if (tencentInstance == null) {
            callback?.onShareFailed(getPlatformType(), "api not valid , please check plugin config")
            return
        }
        //检测是否安装了qq，而非qqzone
        val isQQInstall = tencentInstance.isQQInstalled(context)
        if (!isQQInstall) {
            callback?.onShareFailed(getPlatformType(), context?.getString(R.string.lz_share_qq_no_install))
            return
        }
        if (bundle == null) {
            callback?.onShareFailed(getPlatformType(), "bundle == null")
            return
        }
        // The callback must be stored before the bridge activity starts, because the receiver
        // looks it up through getCurrentCallback.
        updateCallback(callback)
        sharing = true
        // The static flag keeps a host from getting a second observer on repeated shares;
        // ON_DESTROY resets the flag and drops the stored callback.
        if (context is LifecycleOwner) {
            if (!lifecycleObserverAdded) {
                lifecycleObserverAdded = true
                LogUtils.info(TAG, "context is FragmentActivity addLifecycleObserver")
                context.lifecycle.addObserver(object : LifecycleObserver {
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    fun onDestroy() {
                        lifecycleObserverAdded = false
                        LogUtils.info(TAG, "activity onDestroy clean share data")
                        updateCallback(null)
                    }
                })
            }
        }
        //跳转到中间页面分享
        QQShareBridgeActivity.start(context, bundle, 4, isBridge)
    }

    /**
     * This value is also the shareType passed to the bridge activity and matched in the receiver.
     */
    override fun getPlatformType(): Int {
        return 4
    }

    /**
     * A null context gives a null package manager and so a null launch intent, which returns
     * false; any exception is logged and also returns false.
     */
    override fun openApp(context: Context?): Boolean {
        try {
            val packageName = "com.tencent.mobileqq"
            val pm = context?.packageManager
            val launchIntent = pm?.getLaunchIntentForPackage(packageName)
            return if (launchIntent == null) {
                LogUtils.log("没有安装对应的应用")
                false
            } else {
                val intent = Intent("android.intent.action.MAIN")
                intent.addCategory("android.intent.category.LAUNCHER")
                // NEW_TASK lets this start from a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.component = launchIntent.component
                context?.startActivity(intent)
                true
            }
        } catch (e: Exception) {
            LogUtils.logException("QQShareProxy", e)
        }
        return false
    }

    /**
     * This method and the other unsupported operations throw instead of returning false.
     */
    override fun openMiniProgram(context: Context?, miniProgramModel: Any?): Boolean {
        throw UnsupportedOperationException("QZone not support open miniprogram")
    }

    override fun setOpenLaunchApp(context: Context?, onOpenLaunchAppListener: OnOpenLaunchAppListener) {
        throw UnsupportedOperationException("QZone not support open setOpenLaunchApp")
    }


    override fun shareApp(context: Context?, model: Any?, callback: OnShareCallback?): Boolean {
        throw UnsupportedOperationException("QZone not support shareApp")

    }

    /**
     * The Bundle arrives through the builder listener, so this returns true whether or not the
     * build or the share later fails.
     */
    override fun shareImage(context: Context?, model: Any?, callback: OnShareCallback?): Boolean {
        ImageMsgBuilder.build(context, model, object : IShareMsgBuildListener {
            override fun buildFinish(any: Any?) {
                try {
                    // A null or non-Bundle result makes the cast throw, and the exception message
                    // goes to onShareFailed.
                    val bundle = any as Bundle
                    startShare(context, bundle, true, callback)
                } catch (e: Exception) {
                    callback?.onShareFailed(getPlatformType(), e.message)
                }
            }
        })
        return true
    }

    override fun shareMiniProgram(context: Context?, miniProgramModel: Any?, callback: OnShareCallback?): Boolean {
        val bundle = MiniProgramMsgBuilder.build(context, miniProgramModel)
        if (bundle != null) {
            startShare(context, bundle, false, callback)
            return true
        }
        return false
    }

    /**
     * The music model is built by TextMsgBuilder through shareText.
     */
    override fun shareMusic(context: Context?, model: Any?, callback: OnShareCallback?): Boolean {
        return shareText(context, model, callback)
    }

    override fun shareMusicVideo(context: Context?, model: Any?, callback: OnShareCallback?): Boolean {
        throw UnsupportedOperationException("QQzone not support share mini")
    }

    override fun shareText(context: Context?, model: Any?, callback: OnShareCallback?): Boolean {
        val bundle = TextMsgBuilder.build(context, model)
        if (bundle != null) {
            startShare(context, bundle, false, callback)
            return true
        }
        return false
    }

    override fun shareVideo(context: Context?, model: Any?, callback: OnShareCallback?): Boolean {
        val bundle = VideoMsgBuilder.build(context, model)
        if (bundle != null) {
            startShare(context, bundle, true, callback)
            return true
        }
        return false

    }

    /**
     * Web shares also go through TextMsgBuilder.
     */
    override fun shareWeb(context: Context?, model: Any?, callback: OnShareCallback?): Boolean {
        return shareText(context, model, callback)
    }

    override fun getSdkVersion(context: Context?): String {
        return "Android_SDK_3.3.8.lite"
    }

    override fun isAppInstalled(context: Context?): Boolean {
        try {
            // Uses this class's Tencent instance; a null instance makes the !!
            // throw, which the catch turns into false.
            val tencent = getOrCreateTencent(context)
            return tencent?.isQQInstalled(context)!!
        } catch (e: Exception) {
            LogUtils.logException("QQShareProxy", e)
        }
        return false
    }

    /**
     * Dropping the shared tencent makes the next getOrCreateTencent build a new instance from the
     * stored config.
     */
    override fun destroy(): Boolean {
        tencent = null
        updateCallback(null)
        QQCallbackReceiver.cleanQQCallBackReceiverListener()
        LogUtils.info(TAG, "destroy")
        return true
    }

    companion object {

        const val TAG = "QZoneShareProxy"

        /**
         * True from startShare until a matching result arrives; it only controls the
         * missing-callback log.
         */
        private var sharing = false

        var tencent: Tencent? = null

        private var config: QZoneConfig? = null


        //防止界面重复Content 注册多个监听
        var lifecycleObserverAdded: Boolean = false

        /**
         * Returns the cached instance if there is one. Without a context or a config it returns
         * null. An empty appId or the literal text "null" also returns null. Otherwise it creates
         * the instance with the provider authority packageName plus ".sharefileprovider", e.g.
         * com.example.app.sharefileprovider.
         */
        fun getOrCreateTencent(context: Context?): Tencent? {
            if (tencent == null) {
                if (context == null) {
                    LogUtils.error(TAG, "shareStart error context is NULL")
                    return tencent
                }
                if (config == null) {
                    LogUtils.error(TAG, " shareStart wxConfig is NULL")
                    return tencent
                }
                if (TextUtils.isEmpty(config?.appId) || config?.appId == "null") {
                    LogUtils.error(TAG, " shareStart wxConfig appId is NULL")
                    return null
                }
                tencent = Tencent.createInstance(config?.appId, context, context.packageName + ".sharefileprovider")
            }

            return tencent
        }
    }

    /**
     * Every construction overwrites the shared config and registers one more receiver listener.
     */
    init {
        LogUtils.info(TAG, "version =2.1.4")
        var qzoneConfig: QZoneConfig? = null
        // A null, empty or unparsable string leaves config null, so getOrCreateTencent later
        // returns null and shares fail with "api not valid".
        if (!config.isNullOrEmpty()) {
            try {
                qzoneConfig = JsonUtils.gson().fromJson<QZoneConfig>(config, QZoneConfig::class.java)
            } catch (e: Exception) {
                LogUtils.printException(e)

            }
        }
        QZoneShareProxy.config = qzoneConfig
        if (QZoneShareProxy.config == null) {
            LogUtils.error(TAG, " qzoneConfig init error please check doc")
        } else {
            LogUtils.info(TAG, "qzoneConfig=${QZoneShareProxy.config}")
        }
        addQQShareCallBackListener()
    }
}
