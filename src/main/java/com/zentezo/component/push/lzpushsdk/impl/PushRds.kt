/*
 * Turns push events into analytics reports sent through PushRdsReporter: a delayed keep-alive
 * report after init, registration results, notification exposures and clicks, and the outcome of
 * upload HTTP calls. One shared instance serves as the message, registration and network listener.
 * Every report and every proxy lookup uses the stored context. init should run first to set that
 * context and the main-thread handler, though the exposure and click entry points fill in a
 * missing context themselves.
 */
package com.zentezo.component.push.lzpushsdk.impl

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.zentezo.component.push.lzpushbase.PushProxyProvider
import com.zentezo.component.push.lzpushbase.bean.PushBean
import com.zentezo.component.push.lzpushbase.bean.PushExtraBean
import com.zentezo.component.push.lzpushbase.bean.PushMessage
import com.zentezo.component.push.lzpushbase.db.FileValueHelper
import com.zentezo.component.push.lzpushbase.interfaces.IPushBase
import com.zentezo.component.push.lzpushbase.interfaces.IPushMsgListener
import com.zentezo.component.push.lzpushbase.interfaces.IPushRegisterListener
import com.zentezo.component.push.lzpushbase.util.LzPushLog
import com.zentezo.component.push.lzpushbase.util.SystemUtil
import com.zentezo.component.push.lzpushsdk.config.PushConfig
import com.zentezo.component.push.lzpushsdk.listeners.INetWrokCallback
import com.zentezo.component.push.lzpushsdk.rds.PushRdsReporter
import java.io.File
import java.io.IOException
import kotlin.concurrent.thread
import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject

class PushRds : IPushMsgListener, IPushRegisterListener,
    INetWrokCallback {

    companion object {
        /**
         * Created on first access; the synchronized lazy mode builds one instance even when
         * several threads reach it at once.
         */
        val instance: PushRds by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { PushRds() }
        private const val TAG = "PushRds"
    }

    /**
     * Built in init on the main looper and used only to delay the keep-alive report.
     */
    private var mHandler: Handler? = null

    private var context: Context? = null
    private var mPushConfig: PushConfig? = null
    /**
     * Replaced on every registration callback; no shown method reads it.
     */
    private var mCurrentPushBean: PushBean? = null

    /**
     * A keep-alive report is scheduled only when keepLiveFlags is above zero, 5000 ms later. Each
     * call to init schedules another report.
     */
    fun init(context: Context, pushConfig: PushConfig?) {
        this.context = context
        mHandler = Handler(Looper.getMainLooper())

        this.mPushConfig = pushConfig
        val flags = pushConfig?.keepLiveFlags
        if (flags != null && flags > 0) {
            mHandler?.postDelayed(
                {
                    // Reads the field rather than the captured parameter, so the config in place
                    // when the delay ends is the one used.
                    postPushKeepLiveRds(context, this.mPushConfig)
                },
                5000
            )
        }

    }

    /**
     * The flags are checked again because the config may have changed during the delay. The work
     * runs on a new thread because it reads a file and checks the foreground app.
     */
    private fun postPushKeepLiveRds(context: Context, pushConfig: PushConfig?) {

        val flags = pushConfig?.keepLiveFlags

        if (flags != null && flags > 0) {
            thread {
                // The proxy for push type 8 answers whether push is supported. With no proxy,
                // isSupportPush is null.
                val mProxy = getPushProxy(8)
                val isSupportPush = mProxy?.isSupportPush(context)

                // Last crash record written by the native keep-alive daemon
                val lastErrorDataBaseDir = context.cacheDir?.absolutePath
                val lastErrorPath = "/push/lz_daemon/lz_push_jni_log.json"
                val lastErrorFile =
                    File("${lastErrorDataBaseDir}${lastErrorPath}")
                // A missing or blank value skips parsing, so the report carries proName null and
                // deadTime -1.
                val lastError = FileValueHelper.getValue(lastErrorFile, "")

                var proName: String? = null
                var deadTime: Long = -1
                if (!lastError.isNullOrBlank()) {
                    // Parse errors are only logged. A field read before the error keeps its value:
                    // if proName is read and deadTime is absent, the report sends that name with
                    // deadTime -1.
                    try {
                        val lastErrorObj = JSONObject(lastError)
                        proName = lastErrorObj.getString("proName")
                        deadTime = lastErrorObj.getLong("deadTime")
                    } catch (e: Exception) {
                        LzPushLog.warnThrowableTagged(TAG, e)
                    }
                }

                // Whether this app's own package is currently in the foreground.
                val isOnTop = SystemUtil.isPackageOnTop(context, SystemUtil.getAppPackageName(context))

                PushRdsReporter.getInstance().reportKeepLive(
                    context,
                    flags.toString(),
                    isSupportPush,
                    proName,
                    deadTime,
                    isOnTop
                )

            }
        }
    }

    /**
     * Synchronized on the instance. A missing stored context is filled with the caller's
     * application context, but the report itself gets the caller's context as passed. A null extra
     * gives channel -1 and message group 1. The token is passed only when the extra's pushBean has
     * one.
     */
    @Synchronized
    fun postNotificationClickRds(context: Context?, messageExtra: PushExtraBean?) {
        if (this.context == null && context != null) {
            this.context = context.applicationContext
        }

        val channel = messageExtra?.channel ?: -1
        val mProxy = getPushProxy(channel)
        // This asks the proxy directly, so the version is null when no proxy exists, unlike
        // getVersion, which falls back to "none".
        val sdkVersion = mProxy?.getVersion(context)

        val messageGroup = messageExtra?.messageType ?: 1

        val instance = PushRdsReporter.getInstance()
        instance.reportNotificationClick(
            context,
            messageExtra?.groupId,
            channel,
            messageGroup,
            messageExtra?.pushBean?.takeIf { it.token != null }?.token,
            sdkVersion
        )
    }

    /**
     * Never filters: every callback is delivered.
     */
    override fun isFilterCallBack(pushType: Int, pushMessage: PushMessage?): Boolean {
        return false
    }

    /**
     * Success maps to status 0 and failure to 1. The version comes from the registered push type,
     * or "none" when no proxy or context is available.
     */
    override fun onRegisterListener(isSuccess: Boolean, pushBean: PushBean?) {
        LzPushLog.debugFormatted(
            TAG,
            "onRegisterListener"
        )
        mCurrentPushBean = pushBean
        val version = getVersion(pushBean?.pushType)
        PushRdsReporter.getInstance().reportPushInit(
            context,
            version,
            pushBean?.pushType,
            pushBean?.token,
            if (isSuccess) 0 else 1,
            pushBean?.errMsg,
            pushBean?.initCostTime
        )
    }

    /**
     * Never intercepts, so received messages always reach onMessageReceived.
     */
    override fun interceptMessageReceived(pushType: Int): Boolean {
        return false
    }

    /**
     * Every received message is reported as an exposure, using the stored context.
     */
    override fun onMessageReceived(pushType: Int, message: PushMessage?) {
        postPushNotificationExposure(context, pushType, message)
    }

    /**
     * A null message reports nothing, but a missing stored context is still filled in first.
     */
    fun postPushNotificationExposure(
        context: Context?,
        pushType: Int,
        message: PushMessage?
    ) {
        if (this.context == null && context != null) {
            this.context = context.applicationContext
        }

        message?.let {
            PushRdsReporter.getInstance().reportNotificationExposure(
                context,
                it.groupId,
                pushType,
                it.messageType,
                getVersion(pushType),
                it.action,
                it.title
            )
        }
    }

    /**
     * Clicks are not reported from this callback.
     */
    override fun onMessageClick(pushType: Int, message: PushMessage?) {

    }

    /**
     * Any response counts as success: status 0 and no error message, whatever the HTTP code.
     * callTag must match the upload kind chosen by pushType. Otherwise nothing is reported.
     */
    override fun onResponse(
        pushType: Int,
        call: Call,
        response: Response?,
        callTag: Any?
    ) {
        try {
            val url = call.request().url().toString()
            val status = 0
            val errorMsg: String? = null
            // 0 is a click upload tagged with a PushBean, 1 a receipt tagged with a PushMessage, 2
            // a token upload tagged with a PushExtraBean. Any other value reports nothing.
            when (pushType) {
                0 -> {
                    if (callTag != null && callTag is PushBean) {
                        PushRdsReporter.getInstance()
                            .reportUploadClick(
                                context,
                                callTag.pushType,
                                callTag.token,
                                status,
                                errorMsg,
                                url
                            )
                    }
                }
                1 -> {
                    if (callTag != null && callTag is PushMessage) {
                        PushRdsReporter.getInstance()
                            .reportUploadReceipt(
                                context,
                                callTag.pushBean?.pushType,
                                callTag.pushBean?.token,
                                status,
                                errorMsg,
                                url
                            )
                    }
                }
                2 -> {
                    if (callTag != null && callTag is PushExtraBean) {
                        val pushBean = callTag.pushBean
                        PushRdsReporter.getInstance()
                            .reportUploadToken(
                                context,
                                callTag.channel,
                                pushBean?.token,
                                status,
                                errorMsg,
                                url
                            )
                    }
                }
            }
        } catch (e: Exception) {
            // Errors from building the URL or from reporting are logged, so the network callback
            // never throws.
            LzPushLog.errorThrowableTagged(TAG, e)
        }
    }

    override fun onFailure(
        pushType: Int,
        call: Call,
        e: IOException?,
        callTag: Any?
    ) {
        try {
            val url = call.request().url().toString()
            // Failures in the click, receipt and token branches report status 1, with the exception
            // message, which may be null.
            val status = 1
            val errorMsg = e?.message
            // Same pushType and tag pairing as onResponse. For example, pushType 1 with a
            // PushExtraBean tag reports nothing.
            when (pushType) {
                0 -> {
                    if (callTag != null && callTag is PushBean) {
                        PushRdsReporter.getInstance()
                            .reportUploadClick(
                                context,
                                callTag.pushType,
                                callTag.token,
                                status,
                                errorMsg,
                                url
                            )
                    }
                }
                1 -> {
                    if (callTag != null && callTag is PushMessage) {
                        PushRdsReporter.getInstance()
                            .reportUploadReceipt(
                                context,
                                callTag.pushBean?.pushType,
                                callTag.pushBean?.token,
                                status,
                                errorMsg,
                                url
                            )
                    }
                }
                2 -> {
                    if (callTag != null && callTag is PushExtraBean) {
                        val pushBean = callTag.pushBean
                        PushRdsReporter.getInstance()
                            .reportUploadToken(
                                context,
                                callTag.channel,
                                pushBean?.token,
                                status,
                                errorMsg,
                                url
                            )
                    }
                }
            }
        } catch (ex: Exception) {
            LzPushLog.errorThrowableTagged(TAG, ex)
        }
    }

    /**
     * Uses the stored context, which is null until init or one of the back-filling entry points
     * runs.
     */
    private fun getPushProxy(pushType: Int?): IPushBase? {
        return PushProxyProvider.getProxy(context, pushType)
    }

    /**
     * Returns "none" when either the proxy or the stored context is missing. For example, a
     * callback before init yields "none" even if a proxy exists.
     */
    private fun getVersion(pushType: Int?): String? {
        val proxy = getPushProxy(pushType)
        val ctx = context
        return if (proxy != null && ctx != null) proxy.getVersion(ctx) else "none"
    }
}
