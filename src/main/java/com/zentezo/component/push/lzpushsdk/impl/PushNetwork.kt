/*
 * Sends push-SDK events to HTTP services: push tokens, messages of push type 8, and notification
 * clicks. Each HTTP result goes to every registered INetWrokCallback with code 0 for a token
 * upload, 1 for a message callback and 2 for a click. init stores the context and PushConfig, and
 * hooks the activity lifecycle so that coming back to the foreground calls frushToken. A
 * successful registration stores the PushBean in mCurrentPushBeanMap and schedules uploadToken on
 * the main looper. uploadToken sets or clears the bean's uploadTime, which frushToken reads to
 * skip repeat uploads. When no PushConfig is set, the message and click paths read the app id and
 * service URLs from the component returned by PushProxyProvider.getComponent.
 */
package com.zentezo.component.push.lzpushsdk.impl

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.zentezo.component.basetool.env.Environments
import com.zentezo.component.push.lzpushbase.PushProxyProvider
import com.zentezo.component.push.lzpushbase.bean.PushBean
import com.zentezo.component.push.lzpushbase.bean.PushExtraBean
import com.zentezo.component.push.lzpushbase.bean.PushMessage
import com.zentezo.component.push.lzpushbase.constant.PushChannel
import com.zentezo.component.push.lzpushbase.constant.PushChannel2
import com.zentezo.component.push.lzpushbase.interfaces.IPushMsgListener
import com.zentezo.component.push.lzpushbase.interfaces.IPushRegisterListener
import com.zentezo.component.push.lzpushbase.util.DateUtils2.isSameDate
import com.zentezo.component.push.lzpushbase.util.DateUtils2.isWithinMillis
import com.zentezo.component.push.lzpushbase.util.LzPushLog
import com.zentezo.component.push.lzpushbase.util.PhoneBrandUtils
import com.zentezo.component.push.lzpushbase.util.SystemUtil
import com.zentezo.component.push.lzpushsdk.config.PushConfig
import com.zentezo.component.push.lzpushsdk.http.OkHttpUtil2
import com.zentezo.component.push.lzpushsdk.listeners.INetWrokCallback
import java.io.IOException
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class PushNetwork : IPushRegisterListener, IPushMsgListener {
    companion object {
        private const val TAG = "PushNetwork"
        /**
         * Lazy singleton; SYNCHRONIZED mode means concurrent first accesses build only one
         * PushNetwork.
         */
        val instance: PushNetwork by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { PushNetwork() }
        /**
         * Last seen notification-permission state, kept in the companion and shared by every
         * instance. init sets it, each uploadToken overwrites it, and frushToken compares the live
         * state against it to detect a change.
         */
        private var notificationEnabled = false

    }

    private var mPushConfig: PushConfig? = null
    private var mContext: Context? = null
    private var mPushMsgListener: IPushMsgListener? = null
    /**
     * Copy-on-write set, so listeners can be added or removed while an OkHttp callback thread
     * iterates it; adding the same listener twice keeps one entry.
     */
    private var mCallbackListenerList: MutableSet<INetWrokCallback>? =
        CopyOnWriteArraySet<INetWrokCallback>()
    /**
     * Latest PushBean per token, with a null token stored under the empty-string key. A new token
     * gives a new entry, and frushToken walks every entry, so each stored bean can be uploaded
     * again.
     */
    private var mCurrentPushBeanMap: MutableMap<String?, PushBean>? =
        ConcurrentHashMap<String?, PushBean>()
    /**
     * Main-looper handler: uploads scheduled by registration or refresh enter the synchronized
     * uploadToken on the main thread, and the network work then moves to a coroutine.
     */
    private var mHandler: Handler? = Handler(Looper.getMainLooper())

    /**
     * Asks the proxy registered for this push type for its version string; falls back to "none"
     * when there is no proxy or mContext is still null.
     */
    private fun getVersion(pushType: Int?): String {
        return PushProxyProvider.getProxy(mContext, pushType)?.let { pushBase -> mContext?.let { pushBase.getVersion(it) } }
            ?: "none"

    }


    /**
     * pushType defaults to 8, the only value that leads to a request.
     */
    private fun uploadFcmMsgCallBack(
        pushType: Int? = 8,
        fcmService: String?, appId: String?, groupId: String?, token: String?, message: PushMessage?
    ) {
        // Any other push type only logs a warning, so listeners receive no callback for it.
        if (pushType == 8) {
            OkHttpUtil2.getInstance()?.postFcmCallback(
                fcmService,
                appId,
                groupId,
                token,
                object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        LzPushLog.errorFormatted(TAG, "onFailure:${e}")
                        // Listeners receive code 1 together with the PushMessage, so they can tell
                        // this result apart from token (0) and click (2) results.
                        mCallbackListenerList?.forEach {
                            it.onFailure(1, call, e, message)
                        }
                    }

                    override fun onResponse(call: Call, response: Response) {
                        LzPushLog.debugFormatted(TAG, "onResponse:${response}")
                        mCallbackListenerList?.forEach {
                            it.onResponse(1, call, response, message)
                        }
                    }
                })
        } else {
            LzPushLog.warnFormatted(
                TAG,
                "uploadFcmMsgCallBack faile pushType =${PhoneBrandUtils.getPhoneModelName(pushType)}, no google"
            )
        }
    }

    /**
     * Posts one click report and passes the outcome to listeners with code 2 and the
     * PushExtraBean; a null OkHttpUtil2 instance means nothing is sent and no listener is called.
     */
    private fun postMsgClick(
        pushExtraBean: PushExtraBean?,
        service: String?,
        channel: String?,
        appId: String?,
        groupId: String?,
        token: String?,
        deviceId: String?
    ) {
        OkHttpUtil2.getInstance()?.postClick(
            service,
            channel,
            appId,
            groupId,
            token,
            deviceId,
            object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    LzPushLog.errorFormatted(TAG, "onFailure:${e},url=${call.request().url()}")
                    mCallbackListenerList?.forEach {
                        it.onFailure(2, call, e, pushExtraBean)
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    LzPushLog.debugFormatted(
                        TAG,
                        "onResponse:${response},url=${call.request().url()}"
                    )
                    mCallbackListenerList?.forEach {
                        it.onResponse(2, call, response, pushExtraBean)
                    }

                }
            })
    }

    private fun registerActivityLifecycleCallbacks(context: Context?) {
        // counts started activities; starting one while the count is 0 means the app came back to the foreground
        var atyNumber = -1
        try {
            (context?.applicationContext as Application)?.let {
                it.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

                    // Worked trace: the first start moves the counter from -1 to 0 to 1 without a
                    // refresh, so the launch itself is not counted as a return. After the last
                    // stop the count is 0, so the next start calls frushToken and the count
                    // becomes 1.
                    override fun onActivityStarted(activity: Activity) {
                        if (atyNumber == 0) {
                            LzPushLog.debugFormatted(TAG, "Activity is isForeground")
                            frushToken()
                        }
                        if (atyNumber == -1) {
                            atyNumber = 0
                        }
                        atyNumber++
                    }

                    override fun onActivityResumed(activity: Activity) {}

                    override fun onActivityPaused(activity: Activity) {}

                    override fun onActivityStopped(activity: Activity) {
                        // The clamp keeps the counter at or above 0 if more stops than starts are
                        // seen, for example when this callback is registered while an activity is
                        // already started.
                        atyNumber--
                        if (atyNumber < 0) {
                            atyNumber = 0
                        }
                    }

                    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                    }

                    override fun onActivityDestroyed(activity: Activity) {}
                })
            }
        } catch (e: Exception) {
            LzPushLog.warnThrowableTagged(TAG, e)
        }
    }

    /**
     * Only logs. Missing values do not stop init, but a blank deviceId later makes uploadToken
     * return early, and a blank fcmService only rates a warning.
     */
    private fun checkPushConfig() {
        mPushConfig?.run {
            if (deviceId.isNullOrBlank()) {
                LzPushLog.errorFormatted(TAG, "PushConfig deviceId is NULL,please check !!!")
            }
            if (tokenService.isNullOrBlank()) {
                LzPushLog.errorFormatted(TAG, "PushConfig tokenService is NULL,please check !!!")
            }
            if (fcmService.isNullOrBlank()) {
                LzPushLog.warnFormatted(TAG, "PushConfig fcmService is NULL,please check !!!")
            }
            if (pushAppId.isNullOrBlank()) {
                LzPushLog.errorFormatted(TAG, "PushConfig pushAppId is NULL,please check !!!")
            }
        }
    }

    private fun getMsgListener(): IPushMsgListener? = mPushMsgListener

    /**
     * The first call stores the current time in millis under "firstTime" in the "lz_push"
     * preferences, and later calls return that stored value. commit writes it synchronously before
     * returning. Returns null when context is null.
     */
    private fun getPushFirstTime(context: Context?): String? {
        if (context != null) {
            var time = context.getSharedPreferences("lz_push", Context.MODE_PRIVATE)
                .getString("firstTime", null)
            if (time.isNullOrBlank()) {
                time = System.currentTimeMillis().toString()
                context.getSharedPreferences("lz_push", Context.MODE_PRIVATE).edit()
                    .putString("firstTime", time).commit()
            }
            return time
        }
        return null
    }

    /**
     * Must run before uploads that rely on mContext and mPushConfig. Each call registers another
     * lifecycle callback with its own counter and re-reads the notification state.
     */
    fun init(context: Context, pushConfig: PushConfig?) {
        mContext = context
        registerActivityLifecycleCallbacks(context)
        notificationEnabled = SystemUtil.areNotificationsEnabled(context)
        mPushConfig = pushConfig
        checkPushConfig()
    }

    /**
     * Returns at once; the lookup and the POST run on a Dispatchers.Default coroutine. pushAppId
     * and fcmService are vars because the component lambda assigns them.
     */
    fun postFcmMsgCallBack(context: Context?, groupId: String?, pushMessage: PushMessage?) {
        var pushAppId: String? = null
        var fcmService: String? = null
        val pushBean = pushMessage?.pushBean
        CoroutineScope(Dispatchers.Default).launch {

            if (mPushConfig == null) {
                if (context != null) {
                    PushProxyProvider.getComponent(context, { component ->

                        try {
                            component?.run {
                                pushAppId = extra?.get("pushAppId") as String?
                                val env = Environments.getEnv(context)
                                // The serverEnv entries are scanned in order, so the last entry
                                // whose env matches the current environment wins; with no match,
                                // fcmService stays null and is still posted.
                                serverEnv?.forEach { se ->
                                    if (se?.env == env) {
                                        fcmService =
                                            se?.serverConfig?.get("fcmURL") as String?
                                    }
                                }
                            }
                            uploadFcmMsgCallBack(
                                pushBean?.pushType,
                                fcmService,
                                pushAppId,
                                groupId,
                                pushBean?.token,
                                pushMessage
                            )
                        } catch (e: Exception) {
                            LzPushLog.errorThrowableTagged(TAG, e)
                        }
                    })
                } else {
                    LzPushLog.errorFormatted(TAG, "postFcmMsgCallBack error: context is Null")
                }
            } else {
                // With a config, the URL and app id come from it and the component is not
                // consulted.
                mPushConfig?.run {
                    fcmService = this.fcmService
                    pushAppId = this.pushAppId
                }
                uploadFcmMsgCallBack(
                    pushBean?.pushType,
                    fcmService,
                    pushAppId,
                    groupId,
                    pushBean?.token,
                    pushMessage
                )
            }



        }
    }

    /**
     * Synchronized on the instance, the same lock as uploadToken and frushToken's launch, so these
     * calls do not interleave their setup.
     */
    @Synchronized
    fun postNotificationClick(context: Context?, deviceId: String?, pushExtraBean: PushExtraBean?) {
        // Keeps the application context so later version and notification checks work even if a
        // click arrives before init.
        if (mContext == null && context != null) {
            mContext = context.applicationContext
        }
        if (mPushConfig == null) {
            if (context != null) {
                var clickService: String? = null
                var pushAppId: String? = null
                // Without a config, the click is posted with a null token, using the deviceId
                // argument and the clickURL of the matching server environment.
                PushProxyProvider.getComponent(context, { component ->

                    try {
                         component?.run {
                            pushAppId = extra?.get("pushAppId") as String?
                            val env = Environments.getEnv(context)
                            serverEnv?.forEach { se ->
                                if (se?.env == env) {
                                    clickService =
                                        se?.serverConfig?.get("clickURL") as String?
                                }
                            }
                        }
                        LzPushLog.warnFormatted(TAG, "postNotificationClick error: mPushConfig is Null get from push.env,appId=$pushAppId,deviceId=$deviceId,clickService=${clickService}")

                        val channelName = PushChannel2.getChannelName(pushExtraBean?.channel)
                        postMsgClick(pushExtraBean, clickService, channelName, pushAppId, pushExtraBean?.groupId, null, deviceId)
                    } catch (e: Exception) {
                        LzPushLog.errorThrowableTagged(TAG, e)
                    }
                })
            } else {
                LzPushLog.errorFormatted(TAG, "postNotificationClick error: context is Null")
            }

        } else
            mPushConfig?.run {
                val service = clickService
                val channelName = PushChannel2.getChannelName(pushExtraBean?.channel)
                val pushBean = pushExtraBean?.pushBean
                postMsgClick(
                    pushExtraBean,
                    service,
                    channelName,
                    pushAppId,
                    pushExtraBean?.groupId,
                    pushBean?.token,
                    mPushConfig?.deviceId
                )
            }
    }

    fun setPushMsgListener(iPushMsgListener: IPushMsgListener?) {
        mPushMsgListener = iPushMsgListener
    }

    /**
     * The parameter shadows the mPushConfig field, so callers decide which config is uploaded;
     * frushToken and onRegisterListener pass the field.
     */
    @Synchronized
    fun uploadToken(mPushConfig: PushConfig?, pushBean: PushBean?) {
        if (pushBean == null) {
            LzPushLog.errorFormatted(TAG, "UploadToken error pushBean=null")
            return
        }
        if (mPushConfig == null) {
            LzPushLog.errorFormatted(TAG, "UploadToken fail pushConfig is null")
            return
        }
        // Converted with toString; if the result is blank it is replaced with "0".
        var userIdTemp: String = mPushConfig.userId.toString()
        if (userIdTemp.isBlank()) {
            LzPushLog.warnFormatted(TAG, "UploadToken userId is null")
            userIdTemp = "0"
        }
        try {
            // A blank token or pushAppId is only logged and the upload goes ahead; a blank
            // deviceId aborts before any request.
            if (pushBean.token.isNullOrBlank()) {
                LzPushLog.errorFormatted(TAG, "UploadToken fail,token is empty")
            }
            if (mPushConfig.deviceId.isNullOrBlank()) {
                LzPushLog.errorFormatted(TAG, "UploadToken fail,deviceId is empty,Please check pushConfig")
                return
            }
            if (mPushConfig.pushAppId.isNullOrBlank()) {
                LzPushLog.errorFormatted(TAG, "UploadToken fail,pushAppId is empty,Please check pushConfig")
            }
            // The try only covers launching the coroutine; an exception thrown inside the
            // coroutine body is not caught by this catch.
            CoroutineScope(Dispatchers.Default).launch {

                val fromBody = HashMap<String, String?>()
                if (pushBean.token == null)
                    fromBody["token"] = ""
                else
                    fromBody["token"] = pushBean.token
                fromBody["pushAppId"] = mPushConfig.pushAppId
                fromBody["deviceId"] = mPushConfig.deviceId
                fromBody.put("userId", userIdTemp)
                fromBody["channelType"] =
                    PushChannel2.mapChannelToType(pushBean.pushType).toString()
                fromBody["model"] = SystemUtil.getModel()
                fromBody["clientVersion"] = "${SystemUtil.getVersionCode(mContext)}"
                fromBody["sdkVersion"] = getVersion(pushBean.pushType)
                fromBody["mobileType"] = PushChannel.detectChannelId().toString()
                // Updates the shared state before sending, so the next frushToken compares against
                // the state that was just reported.
                notificationEnabled = SystemUtil.areNotificationsEnabled(mContext)
                // "0" means notifications are enabled and "2" means they are disabled.
                fromBody["status"] = if (notificationEnabled) "0" else {
                    LzPushLog.warn("没有开启通知栏 no open notif")
                    "2"
                }
                fromBody["appInitTime"] = getPushFirstTime(mContext)

                LzPushLog.debugFormatted(TAG, "上传token：fromBody=" + fromBody)
                OkHttpUtil2.getInstance()?.postToken(
                    mPushConfig.tokenService,
                    HashMap(fromBody.mapValues { it.value ?: "" }),
                    object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            LzPushLog.errorFormatted(TAG, "onFailure：${e}")
                            // Clearing uploadTime makes frushToken treat the bean as never
                            // uploaded and send it again on the next refresh.
                            pushBean.uploadTime = null
                            mCallbackListenerList?.forEach {
                                it.onFailure(0, call, e, pushBean)
                            }

                        }

                        override fun onResponse(call: Call, response: Response) {
                            LzPushLog.debugFormatted(TAG, "onResponse：${response}")

                            // This success timestamp drives frushToken's same-day skip check.
                            pushBean.uploadTime = Date()
                            mCallbackListenerList?.forEach {
                                it.onResponse(0, call, response, pushBean)
                            }
                        }
                    })
            }
        } catch (e: Exception) {
            LzPushLog.errorThrowableTagged(TAG, e)
        }

    }

    override fun onMessageClick(pushType: Int, pushMessage: PushMessage?) {
        getMsgListener()?.onMessageClick(pushType, pushMessage)
    }

    override fun onMessageReceived(pushType: Int, pushMessage: PushMessage?) {
        // The message's groupId is used as the id and reported as groupId.
        val msgId = pushMessage?.groupId
        val listener = getMsgListener()

        // Only type 8 is reported. A listener's isFilterCallBack can suppress the report, and with
        // no listener set the report is always posted.
        if (pushType == 8) {
            var filterCallback = false
            listener?.run {
                filterCallback = isFilterCallBack(pushType, pushMessage)
                if (filterCallback) {
                    LzPushLog.warnFormatted(
                        TAG,
                        "filter fcm callback true (fcm 消息过滤为true，不进行消息上报)"
                    )
                }
            }
            if (!filterCallback) {
                postFcmMsgCallBack(mContext, msgId, pushMessage)
            }
        }
    }


    /**
     * Only a successful registration with a bean is stored and uploaded; the upload is posted to
     * the main thread instead of running in the caller's thread.
     */
    override fun onRegisterListener(isSuccess: Boolean, pushBean: PushBean?) {
        LzPushLog.debugFormatted(TAG, "onRegisterListener")
        if (isSuccess && pushBean != null) {
            mCurrentPushBeanMap?.put(pushBean.token ?: "", pushBean)
            mHandler?.post { uploadToken(mPushConfig, pushBean) }
        }
    }

    fun addCallBackListener(callback: INetWrokCallback?) {
        callback?.let {
            mCallbackListenerList?.add(it)
        }
    }

    fun deleteCallBackListener(callback: INetWrokCallback?) {
        mCallbackListenerList?.remove(callback)
    }

    /**
     * JvmOverloads lets Java call this with zero, one or two arguments. It returns false right
     * away while the checks and uploads run in a coroutine, so the result says nothing about the
     * upload.
     */
    @JvmOverloads
    @Synchronized
    fun frushToken(userId: String? = null, force: Boolean = false): Boolean {
        CoroutineScope(Dispatchers.Default).launch {

            var isNeedUploadToken = false
            // force also counts as a user change, which bypasses the skip check below for every
            // bean.
            var isUserChanged = force
            if (force) {
                isNeedUploadToken = true
                LzPushLog.infoFormatted(TAG, "force refreshToken(强制刷新token)" + Thread.currentThread())
            } else {
                // True when the current notification permission differs from the stored state.
                val checkNotificationStatus =
                    SystemUtil.areNotificationsEnabled(mContext) != notificationEnabled
                if (checkNotificationStatus) {
                    notificationEnabled = checkNotificationStatus
                    isNeedUploadToken = true
                    LzPushLog.infoFormatted(TAG, "通知栏状态变更，刷新token=${checkNotificationStatus}")
                }
            }
            mPushConfig?.run {
                // userId is replaced only when the argument is non-blank and differs from the
                // current one; if toLong throws, the error is logged, the config stays unchanged
                // and no upload is triggered by this step.
                if (!userId.isNullOrBlank() && this.userId.toString() != userId) {
                    try {
                        LzPushLog.warnFormatted(TAG, "替换userid：" + this.userId + " to " + userId)
                        this.userId = userId.toLong()
                        isNeedUploadToken = true
                        isUserChanged = true

                    } catch (e: Exception) {
                        LzPushLog.errorThrowableTagged(TAG, e)
                    }
                }
            }

            mCurrentPushBeanMap?.forEach { entry ->
                val uploadTime: Date? = entry.value.uploadTime
                // A bean is skipped only when it was uploaded earlier today, the user has not
                // changed, and either no upload is needed or isWithinMillis reports the last
                // upload within 1500 ms. Example: uploaded today at 10:00:00 and a permission
                // change seen at 10:00:01 gives a skip; at 10:00:05 it gives a re-upload. An
                // upload from yesterday, or a null uploadTime after a failure, always goes ahead.
                if (uploadTime != null && isSameDate(Date(), uploadTime) &&
                    (!isNeedUploadToken || isWithinMillis(Date(),
                        uploadTime,
                        1500
                    )) &&
                    !isUserChanged
                ) {
                    LzPushLog.warnFormatted(
                        TAG,
                        "frushToken warn : isNeedUploadToken=${isNeedUploadToken},but quick,pushBean=${entry.value}"
                    )
                } else {
                    // Each bean that is not skipped is uploaded after 150 ms on the main thread,
                    // through the synchronized uploadToken with the current config.
                    mHandler?.postDelayed({ uploadToken(mPushConfig, entry.value) }, 150)
                }
            }


        }

        return false
    }

    /**
     * Returns true for every push type.
     */
    override fun interceptMessageReceived(pushTpye: Int): Boolean {
        return true
    }

    /**
     * Reports no message as filtered, so onMessageReceived's own filter check passes whenever this
     * instance is the listener.
     */
    override fun isFilterCallBack(pushType: Int, pushMessage: PushMessage?): Boolean {
        return false
    }
}
