/*
 * Routes share, app-launch and mini-program requests to per-platform proxies from
 * ShareProxyProvider, loading a platform on first use. Public entry points store the caller's
 * OnShareCallback in mOnShareCallback, run checkIsInit (which may call init), and then call one
 * private share method. That method hands the proxy the shareCallback wrapper rather than the
 * caller's callback. The wrapper reports each outcome through ShareRdsReporter and then forwards
 * it to whichever callback is stored at that moment, so overlapping requests share one slot and
 * the latest caller receives results. show builds the single companion popWindow, and its item
 * clicks come back through shareKey.
 */
package com.zentezo.component.share.lzsharesdk

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.zentezo.component.share.lzsharebase.ShareProxyProvider
import com.zentezo.component.share.lzsharebase.bean.LzBaseKeyShare
import com.zentezo.component.share.lzsharebase.bean.LzPlatformConfig
import com.zentezo.component.share.lzsharebase.bean.PlatformBean as LzShareBean
import com.zentezo.component.share.lzsharebase.bean.ShareBase
import com.zentezo.component.share.lzsharebase.bean.FullShareBean as ShareFull
import com.zentezo.component.share.lzsharebase.bean.ImageShareBean as ShareImage
import com.zentezo.component.share.lzsharebase.bean.ImageDescShareBean as ShareImageDescription
import com.zentezo.component.share.lzsharebase.bean.ImageLinkShareBean as ShareImageLink
import com.zentezo.component.share.lzsharebase.bean.ImageTextShareBean as ShareImageText
import com.zentezo.component.share.lzsharebase.bean.ShareInfo
import com.zentezo.component.share.lzsharebase.bean.TextShareBean as ShareText
import com.zentezo.component.share.lzsharebase.bean.StringListHolder
import com.zentezo.component.share.lzsharebase.constant.LzShareConstant
import com.zentezo.component.share.lzsharebase.interfaces.OnOpenLaunchAppListener
import com.zentezo.component.share.lzsharebase.interfaces.OnShareCallback
import com.zentezo.component.share.lzsharebase.utils.ShareLogger
import com.zentezo.component.share.lzsharesdk.report.ShareRdsReporter
import com.zentezo.component.share.lzsharesdk.ui.LzSharePopWindow
import com.zentezo.component.share.lzsharesdk.ui.dialog.CommonDialogs
import com.zentezo.component.share.lzsharesdk.util.SystemHelper

class LzShareManager {
    /**
     * Caller callback for the current request. Every share, open and panel-click path overwrites
     * it, and a lifecycle observer may clear it when its owner is destroyed.
     */
    private var mOnShareCallback: OnShareCallback? = null
    /**
     * Passed to every proxy call instead of the caller's callback. Each outcome is reported with a
     * numeric code (cancel 1, success 2, failure 3) and a message of the form "<share
     * name>:<message>", then forwarded. If no caller callback is stored at that time, the report
     * still happens but the result is dropped.
     */
    private val shareCallback = object : OnShareCallback {
        override fun onShareCanceled(platform: Int, message: String?) {
            ShareRdsReporter.INSTANCE.reportShare(platform, null, 1, "${LzShareConstant.getShareName(platform)}:$message")
            getShareCallBack()?.onShareCanceled(platform, message)
        }

        override fun onShareFailed(platform: Int, message: String?) {
            ShareRdsReporter.INSTANCE.reportShare(platform, null, 3, "${LzShareConstant.getShareName(platform)}:$message")
            getShareCallBack()?.onShareFailed(platform, message)
        }

        override fun onShareSucceeded(platform: Int, message: String?) {
            ShareRdsReporter.INSTANCE.reportShare(platform, null, 2, "${LzShareConstant.getShareName(platform)}:$message")
            getShareCallBack()?.onShareSucceeded(platform, message)
        }

    }

    /**
     * The share state lives in one process-wide instance. popWindow is a companion field, so it is
     * shared across all callers.
     */
    companion object {
        /**
         * Failure message used whenever checkIsInit yields false for the requested platform.
         */
        private const val NOT_INIT_MESSAGE = "The platform did not initialize or failed to initialize."

        /**
         * Volatile so the unlocked first read in obtainInstance sees a fully published instance.
         * The second null check inside the lock keeps concurrent first calls from creating two
         * managers.
         */
        @Volatile
        private var instance: LzShareManager? = null

        fun obtainInstance(): LzShareManager {
            return instance ?: synchronized(this) {
                instance ?: LzShareManager().also {
                    instance = it
                }
            }
        }

        private const val TAG: String = "LzShareManager"

        /**
         * Holds at most one panel. show replaces it on each call, destroying the old one first
         * only when the context is a LifecycleOwner.
         */
        private var popWindow: LzSharePopWindow? = null
    }

    /**
     * 设置回调并添加生命周期监听
     */
    private fun setCallBackAndLifeObserver(lifecycleOwner: LifecycleOwner?, callback: OnShareCallback) {
        setShareCallBack(callback)
        // Each owner gets its own observer. Destroying an owner clears mOnShareCallback only if it
        // still holds that owner's callback.
        if (lifecycleOwner != null) {
            ShareLogger.debugFormat(TAG, "context is lifecycleOwner addLifecycleObserver")
            lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    ShareLogger.debugFormat(TAG, "activity onDestroy clean share data")
                    // Identity check: if a later request from another screen has already stored
                    // its own callback, destroying this owner leaves that callback in place. Each
                    // call adds a further observer to the owner, and none is removed here.
                    if (this@LzShareManager.mOnShareCallback === callback) {
                        this@LzShareManager.mOnShareCallback = null
                    }
                }
            })
        }
    }

    /**
     * 设置分享回调
     */
    private fun setShareCallBack(callback: OnShareCallback?) {
        this.mOnShareCallback = callback
    }

    /**
     * Logs when empty so dropped outcomes show up in logs. Callers use a safe call and skip
     * delivery on null.
     */
    private fun getShareCallBack(): OnShareCallback? {
        if (mOnShareCallback == null) {
            ShareLogger.errorFormat(TAG, "getShareCallBack is NULL")
        }
        return mOnShareCallback
    }

    /**
     * 初始化
     */
    fun init(content: Context, platform: Int, callback: ((result: Boolean) -> Unit)? = null) {
        // Locks on the TAG string constant, the same monitor checkIsInit holds. Java monitors are
        // reentrant, so checkIsInit can call init while already holding it.
        synchronized(TAG) {
            // Already loaded: answers true at once without reloading.
            if (ShareProxyProvider.checkIsInitProxy(platform)) {
                ShareLogger.debugFormat(TAG, "is inited")
                callback?.invoke(true)
                return
            }
            try {
                ShareLogger.debugFormat(
                    TAG,
                    "version =2.1.8"
                )
                // The caller's callback receives whatever Boolean loadProxy reports.
                ShareProxyProvider.loadProxy(
                    content,
                    platform
                ) {
                    callback?.invoke(it)
                }
            } catch (ex: Exception) {
                // If loading throws, the exception is only logged and callback is not invoked from
                // here, so the caller gets no answer on this path.
                ShareLogger.errorThrowable(
                    TAG,
                    ex
                )
            }
        }
    }

    /**
     * 检测是否初始化
     */
    private fun checkIsInit(context: Context?, platform: Int, callback: (result: Boolean) -> Unit) {
        // Every entry point funnels through this check. A loaded platform yields true at once, an
        // unloaded one is loaded via init, and an unloaded one with no context yields false
        // because init needs a Context.
        synchronized(TAG) {
            //判断是否存在平台
            if (!ShareProxyProvider.checkIsInitProxy(platform)) {
                if (context == null) {
                    ShareLogger.errorFormat(TAG, "checkIsInit faile context is NULL")
                    callback(false)
                } else {
                    //初始化平台
                    init(context, platform, callback)
                }
            } else {
                callback(true)
            }
        }
    }

    /**
     * 分享
     */
    private fun shareText(
        context: Context?,
        platform: Int,
        content: Any?,
        callback: OnShareCallback?
    ) {
        // Stored before the init check so the wrapper can deliver a not-initialized failure to
        // this caller.
        setShareCallBack(callback)
        checkIsInit(context, platform) { isInitSuccess ->
            try {
                if (isInitSuccess) {
                    // Only a LifecycleOwner context with a non-null callback gets a destroy
                    // observer. The callback is stored again there, so it wins over any callback
                    // set while initialization was pending.
                    if (context is LifecycleOwner && callback != null) {
                        setCallBackAndLifeObserver(context, callback)
                    }
                    // The proxy receives shareCallback, not the caller's callback, so each outcome
                    // is reported before it is forwarded.
                    ShareProxyProvider.getProxy(platform).shareText(context, content, shareCallback)
                } else {
                    // Not initialized: reported as a failure for this platform and forwarded to
                    // the callback stored above.
                    shareCallback.onShareFailed(platform, NOT_INIT_MESSAGE)
                }
            } catch (ex: Exception) {
                ShareLogger.warnThrowable(TAG, ex)
                // Any exception from the lookup or the proxy call becomes a reported failure
                // carrying the exception message, which may be null.
                shareCallback.onShareFailed(platform, ex.message)
            }
        }
    }

    /**
     * 分享
     */
    private fun shareImage(
        context: Context?,
        platform: Int,
        content: Any?,
        callback: OnShareCallback?
    ) {
        // Same sequence as shareText; only the proxy method differs. shareVideo, shareMusic,
        // shareMusicVideo, shareWeb, shareApp and shareMiniProgram follow it too.
        setShareCallBack(callback)
        checkIsInit(context, platform) { isInitSuccess ->
            try {
                if (isInitSuccess) {
                    if (context is LifecycleOwner && callback != null) {
                        setCallBackAndLifeObserver(context, callback)
                    }
                    ShareProxyProvider.getProxy(platform)
                        .shareImage(context, content, shareCallback)
                } else {
                    shareCallback.onShareFailed(platform, NOT_INIT_MESSAGE)
                }
            } catch (ex: Exception) {
                ShareLogger.warnThrowable(TAG, ex)
                shareCallback.onShareFailed(platform, ex.message)
            }
        }
    }

    /**
     * 分享
     */
    private fun shareVideo(
        context: Context?,
        platform: Int,
        content: Any?,
        callback: OnShareCallback?
    ) {
        setShareCallBack(callback)
        checkIsInit(context, platform) { isInitSuccess ->
            try {
                if (isInitSuccess) {
                    if (context is LifecycleOwner && callback != null) {
                        setCallBackAndLifeObserver(context, callback)
                    }
                    ShareProxyProvider.getProxy(platform)
                        .shareVideo(context, content, shareCallback)
                } else {
                    shareCallback.onShareFailed(platform, NOT_INIT_MESSAGE)
                }
            } catch (ex: Exception) {
                ShareLogger.warnThrowable(TAG, ex)
                shareCallback.onShareFailed(platform, ex.message)
            }
        }
    }

    /**
     * 分享
     */
    private fun shareMusic(
        context: Context?,
        platform: Int,
        content: Any?,
        callback: OnShareCallback?
    ) {
        setShareCallBack(callback)
        checkIsInit(context, platform) { isInitSuccess ->
            try {
                if (isInitSuccess) {
                    if (context is LifecycleOwner && callback != null) {
                        setCallBackAndLifeObserver(context, callback)
                    }
                    ShareProxyProvider.getProxy(platform)
                        .shareMusic(context, content, shareCallback)
                } else {
                    shareCallback.onShareFailed(platform, NOT_INIT_MESSAGE)
                }
            } catch (ex: Exception) {
                ShareLogger.warnThrowable(TAG, ex)
                shareCallback.onShareFailed(platform, ex.message)
            }
        }
    }

    /**
     * 分享
     */
    private fun shareMusicVideo(
        context: Context?,
        platform: Int,
        content: Any?,
        callback: OnShareCallback?
    ) {
        setShareCallBack(callback)
        checkIsInit(context, platform) { isInitSuccess ->
            try {
                if (isInitSuccess) {
                    if (context is LifecycleOwner && callback != null) {
                        setCallBackAndLifeObserver(context, callback)
                    }
                    ShareProxyProvider.getProxy(platform)
                        .shareMusicVideo(context, content, shareCallback)
                } else {
                    shareCallback.onShareFailed(platform, NOT_INIT_MESSAGE)
                }
            } catch (ex: Exception) {
                ShareLogger.warnThrowable(TAG, ex)
                shareCallback.onShareFailed(platform, ex.message)
            }
        }
    }

    /**
     * 分享
     */
    private fun shareWeb(context: Context?, platform: Int, content: Any?, callback: OnShareCallback?) {
        setShareCallBack(callback)
        checkIsInit(context, platform) { isInitSuccess ->
            try {
                if (isInitSuccess) {
                    if (context is LifecycleOwner && callback != null) {
                        setCallBackAndLifeObserver(context, callback)
                    }
                    ShareProxyProvider.getProxy(platform)
                        .shareWeb(context, content, shareCallback)
                } else {
                    shareCallback.onShareFailed(platform, NOT_INIT_MESSAGE)
                }
            } catch (ex: Exception) {
                ShareLogger.warnThrowable(TAG, ex)
                shareCallback.onShareFailed(platform, ex.message)
            }
        }
    }

    /**
     * 分享
     */
    private fun shareApp(context: Context?, platform: Int, content: Any?, callback: OnShareCallback?) {
        setShareCallBack(callback)
        checkIsInit(context, platform) { isInitSuccess ->
            try {
                if (isInitSuccess) {
                    if (context is LifecycleOwner && callback != null) {
                        setCallBackAndLifeObserver(context, callback)
                    }
                    ShareProxyProvider.getProxy(platform)
                        .shareApp(context, content, shareCallback)
                } else {
                    shareCallback.onShareFailed(platform, NOT_INIT_MESSAGE)
                }
            } catch (ex: Exception) {
                ShareLogger.warnThrowable(TAG, ex)
                shareCallback.onShareFailed(platform, ex.message)
            }
        }
    }

    /**
     * 分享
     */
    private fun shareMiniProgram(
        context: Context?,
        platform: Int,
        content: Any?,
        callback: OnShareCallback?
    ) {
        setShareCallBack(callback)
        checkIsInit(context, platform) { isInitSuccess ->
            try {
                if (isInitSuccess) {
                    if (context is LifecycleOwner && callback != null) {
                        setCallBackAndLifeObserver(context, callback)
                    }
                    ShareProxyProvider.getProxy(platform)
                        .shareMiniProgram(context, content, shareCallback)
                } else {
                    shareCallback.onShareFailed(platform, NOT_INIT_MESSAGE)
                }
            } catch (ex: Exception) {
                ShareLogger.warnThrowable(TAG, ex)
                shareCallback.onShareFailed(platform, ex.message)
            }
        }
    }

    /**
     * 检测对应平台的应用是否已安装
     */
    fun isInstall(context: Context, platform: Int, callback: (result: Boolean) -> Unit) {
        // Answers false when the platform cannot be initialized or isAppInstalled throws. No
        // callback is stored, so nothing is reported.
        checkIsInit(context, platform) { isInitSuccess ->
            if (isInitSuccess) {
                try {
                    val result = ShareProxyProvider.getProxy(platform).isAppInstalled(context)
                    callback(result)
                    // Leaves the lambda so the trailing false is not sent after a real answer.
                    return@checkIsInit
                } catch (ex: Exception) {
                    ShareLogger.errorThrowable(TAG, ex)
                }
            }
            callback(false)
        }
    }

    /**
     * 启动对应平台的应用程序
     */
    fun openApp(context: Context?, platform: Int, onShareCallback: OnShareCallback?) {
        // Same shape as the share methods, but the proxy's openApp is given no callback. The
        // failures sent from this method are the only outcomes routed through shareCallback here.
        setShareCallBack(onShareCallback)
        checkIsInit(context, platform) { isInitSuccess ->
            try {
                if (isInitSuccess) {
                    if (context is LifecycleOwner && onShareCallback != null) {
                        setCallBackAndLifeObserver(context, onShareCallback)
                    }
                    ShareProxyProvider.getProxy(platform).openApp(context)
                } else {
                    shareCallback.onShareFailed(platform, NOT_INIT_MESSAGE)
                }
            } catch (ex: Exception) {
                ShareLogger.warnThrowable(TAG, ex)
                shareCallback.onShareFailed(platform, ex.message)
            }
        }
    }

    /**
     * 启动小程序,依次尝试平台1、8、9
     */
    fun openMiniProgram(context: Context?, any: Any?, onShareCallback: OnShareCallback? = null) {
        // Registers the callback before the init check, unlike the private share methods, which
        // register after it.
        if (context is LifecycleOwner && onShareCallback != null) {
            setCallBackAndLifeObserver(context, onShareCallback)
        } else {
            setShareCallBack(onShareCallback)
        }
        checkIsInit(context, 1) { isInitSuccess ->
            try {
                // Fallback order: platform 1's proxy only when checkIsInit succeeded for it,
                // otherwise the proxy for 8, then 9. Platforms 8 and 9 are looked up as they
                // stand; this method does not initialize them.
                val proxy = (if (isInitSuccess) ShareProxyProvider.getProxy(1) else null)
                    ?: ShareProxyProvider.getProxy(8)
                (proxy ?: ShareProxyProvider.getProxy(9)).openMiniProgram(
                    context,
                    any
                )
            } catch (ex: Exception) {
                ShareLogger.warnThrowable(TAG, ex)
                // Reports to the caller's callback directly and bypasses reporting.
                onShareCallback?.onShareFailed(1, ex.message)
            }
        }
    }

    /**
     * 设置启动应用的监听
     */
    fun setOpenLaunchApp(
        context: Context?,
        platform: Int,
        onOpenLaunchAppListener: OnOpenLaunchAppListener
    ): Boolean {
        // Registration happens inside the init callback. It may therefore happen after this method
        // returns, and it is skipped without notice when initialization fails.
        checkIsInit(context, platform) { isInitSuccess ->
            if (isInitSuccess) {
                try {
                    ShareProxyProvider.getProxy(platform).setOpenLaunchApp(context, onOpenLaunchAppListener)
                } catch (ex: Exception) {
                    ShareLogger.warnThrowable(TAG, ex)
                }
            }
        }
        // True on every path, whether or not the listener was registered.
        return true
    }


    //<editor-fold desc="根据ShareBean分享">
    /**
     * 分享
     */
    fun shareBean(
        context: Context?,
        platform: Int,
        shareType: Int,
        shareBean: LzShareBean?,
        onShareCallback: OnShareCallback?
    ) {
        // The callback is stored before the init check so a not-initialized failure reaches it
        // through shareCallback.
        if (context is LifecycleOwner && onShareCallback != null) {
            setCallBackAndLifeObserver(context, onShareCallback)
        } else {
            setShareCallBack(onShareCallback)
        }
        // The chosen share method runs checkIsInit again. For an already loaded platform, that
        // second check answers true at once.
        checkIsInit(context, platform) { isInitSuccess ->
            if (isInitSuccess) {
                // shareType picks the proxy method: 0 text, 1 image, 2 video, 3 music, 4 web, 5
                // mini program, 6 app, 7 music video. For example, shareType 4 calls shareWeb,
                // which ends in the proxy's shareWeb.
                when (shareType) {
                    0 -> shareText(context, platform, shareBean, onShareCallback)
                    1 -> shareImage(
                        context,
                        platform,
                        shareBean,
                        onShareCallback
                    )
                    2 -> shareVideo(
                        context,
                        platform,
                        shareBean,
                        onShareCallback
                    )
                    3 -> shareMusic(
                        context,
                        platform,
                        shareBean,
                        onShareCallback
                    )
                    4 -> shareWeb(
                        context,
                        platform,
                        shareBean,
                        onShareCallback
                    )
                    5 -> shareMiniProgram(
                        context,
                        platform,
                        shareBean,
                        onShareCallback
                    )
                    6 -> shareApp(
                        context,
                        platform,
                        shareBean,
                        onShareCallback
                    )
                    7 -> shareMusicVideo(
                        context,
                        platform,
                        shareBean,
                        onShareCallback
                    )
                    else -> {
                        // Unknown types go straight to the caller with platform -1, so they bypass
                        // the reporter. For example, shareType 8 lands here.
                        onShareCallback?.onShareFailed(
                            -1,
                            " shareBean error please set ShareType,current ShareType= $shareType"
                        )
                    }
                }
            } else {
                shareCallback.onShareFailed(platform, NOT_INIT_MESSAGE)
            }
        }

    }
    //</editor-fold>

    /**
     * key分享
     */
    fun shareKey(
        context: Context?, platform: Int,
        keyShare: LzBaseKeyShare?,
        onShareCallback: OnShareCallback?
    ) {
        if (context is LifecycleOwner && onShareCallback != null) {
            setCallBackAndLifeObserver(context, onShareCallback)
        } else {
            setShareCallBack(onShareCallback)
        }
        //对复制链接特殊处理
        if (keyShare is ShareBase && platform == 10) {
            // A ShareBase key on platform 10 is handled locally: its description is copied to the
            // clipboard, and no proxy is loaded or called.
            val copyReuslt =
                SystemHelper.copyToClipboard(
                    context,
                    keyShare.description
                )
            // The toast needs a Context for the string lookup. A null context still counts as
            // success if the copy worked, just without a toast.
            if (copyReuslt && context != null) {
                //toast提示
                Toast.makeText(
                    context,
                    context.getString(R.string.lz_share_has_copy_url),
                    Toast.LENGTH_LONG
                ).show()
            }
            // The outcome goes through shareCallback with an empty message, so it is reported and
            // forwarded like a proxy result.
            if (copyReuslt) {
                this.shareCallback.onShareSucceeded(10, "")
            } else {
                this.shareCallback.onShareFailed(10, "")
            }
            return
        }

        // Every other request gets here, including a null keyShare. A null key matches no branch
        // and ends in the else failure after initialization.
        checkIsInit(context, platform) { isInitSuccess ->
            if (isInitSuccess) {
                // Branches are tried top to bottom and the first match wins, so the ShareBase
                // branch only takes keys that match none of the types above it. Each key type maps
                // to one proxy method; for example, a ShareImageLink goes to shareVideo.
                when (keyShare) {
                    is ShareImage, is StringListHolder -> //图片
                        this.shareImage(context, platform, keyShare, onShareCallback)
                    is ShareImageLink -> this.shareVideo(
                        context,
                        platform,
                        keyShare,
                        onShareCallback
                    )
                    is ShareImageDescription -> this.shareWeb(
                        context,
                        platform,
                        keyShare,
                        onShareCallback
                    )
                    is ShareImageText -> this.shareMusic(
                        context,
                        platform,
                        keyShare,
                        onShareCallback
                    )
                    is ShareFull -> this.shareMusicVideo(
                        context,
                        platform,
                        keyShare,
                        onShareCallback
                    )
                    is ShareInfo -> //小程序
                        this.shareMiniProgram(
                            context,
                            platform,
                            keyShare,
                            onShareCallback
                        )
                    is ShareText -> //APP
                        this.shareApp(context, platform, keyShare, onShareCallback)
                    is ShareBase -> //文本
                        this.shareText(context, platform, keyShare, onShareCallback)
                    else -> {
                        // Unlike the unknown-type path in shareBean, this failure goes through
                        // shareCallback with the requested platform, so it is reported.
                        shareCallback.onShareFailed(platform, " show error param is NULL")
                    }
                }
            } else {
                shareCallback.onShareFailed(platform, NOT_INIT_MESSAGE)
            }
        }
    }

    /**
     * 弹出分享面板
     */
    fun show(context: Context?, keyShare: LzBaseKeyShare?, onShareCallback: OnShareCallback?) {
        // Runs checkIsInit for platform -2, then runs the checks below whatever the result, since
        // the Boolean is ignored.
        checkIsInit(context, -2) {
            // Each guard reports to the caller directly with platform -1, so none of these
            // failures are reported or stored.
            if (keyShare == null) {
                onShareCallback?.onShareFailed(-1, " show error param is NULL")
                return@checkIsInit
            }
            // The panel receives the whole proxy map; an empty map leaves nothing to show.
            val configMap = ShareProxyProvider.getProxys()
            if (configMap.isEmpty()) {
                onShareCallback?.onShareFailed(-1, " show error injectPlatformMap is NULL or Empty")
                return@checkIsInit
            }
            // An Activity is required because the panel is constructed with it.
            if (context !is Activity) {
                onShareCallback?.onShareFailed(-1, " show error lzSharePopupWindow depend on activity")
                return@checkIsInit
            }
            // The previous panel is destroyed only when the context is a LifecycleOwner. Otherwise
            // the reference is simply replaced.
            if (context is LifecycleOwner) {
                popWindow?.destroy(context as LifecycleOwner)
                popWindow = null
            }
            popWindow = LzSharePopWindow(context, configMap)
            try {
                // Item clicks call shareKey with the clicked platform, the same keyShare and
                // onShareCallback. Exceptions from showing are only logged, and the caller is not
                // told.
                popWindow?.show(context, ShareItemClickHandler(this, keyShare, onShareCallback))
            } catch (ex: Exception) {
                ShareLogger.errorThrowable(TAG, ex)
            }
        }
    }

    fun destroy(context: Context?) {
        try {
            // Destroys every loaded proxy, then empties the map so later calls reload platforms
            // through checkIsInit and init. If one destroy throws, the loop stops, the map is not
            // cleared and the error is only logged.
            ShareProxyProvider.getProxys().let {
                val set = it.entries
                set.forEach {
                    it.value.destroy()
                }
                // Cleared after the loop rather than while iterating its entries.
                ShareProxyProvider.getProxys().clear()
            }
        } catch (e: Exception) {
            ShareLogger.errorThrowable(TAG, e)
        }
    }

    fun getPlatformConfig(context: Context, platform: Int, callback: (result: LzPlatformConfig?) -> Unit) {
        // Passes straight through without an init check.
        ShareProxyProvider.getPlatformConfig(context, platform, callback)
    }

    /**
     * 获取平台SDK版本
     */
    fun getSdkVersion(context: Context, platform: Int, callback: (result: String) -> Unit) {
        // Falls back to "unknow" when initialization fails or anything throws. A null version also
        // throws at !! and is caught, so it yields the fallback too.
        checkIsInit(context, platform) { isInitSuccess ->
            if (isInitSuccess) {
                try {
                    val version = ShareProxyProvider.getProxy(platform)?.getSdkVersion(context)
                    callback(version!!)
                    return@checkIsInit
                } catch (ex: Exception) {
                    ShareLogger.warnThrowable(TAG, ex)
                }
            }
            callback("unknow")
        }
    }

    fun openAppUI(
        context: Context?,
        platform: Int,
        title: String,
        msg: String,
        cancelTitle: String,
        okTitle: String
    ) {
        // Cancel runs OpenAppCancelTask, which only logs. Confirm calls openApp with a callback
        // that shows a toast on failure and only logs otherwise, and that callback replaces any
        // stored caller callback.
        CommonDialogs.showTwoButtonDialog(
            context, title,
            msg,
            cancelTitle,
            OpenAppCancelTask,
            okTitle,
            Runnable {
                openApp(context, platform, object : OnShareCallback {
                    override fun onShareCanceled(platform: Int, message: String?) {
                        ShareLogger.debugFormat(TAG, "")
                    }

                    override fun onShareFailed(platform: Int, message: String?) {
                        Toast.makeText(
                            context,
                            R.string.lz_share_open_app_faile,
                            Toast.LENGTH_LONG
                        ).show()
                    }

                    override fun onShareSucceeded(platform: Int, message: String?) {
                        ShareLogger.debugFormat(TAG, "")
                    }

                })
            }
        )
    }

}
