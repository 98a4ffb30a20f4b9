/*
 * Turns each push monitoring event into a JSON body and posts it through the RDS agent under a
 * fixed event name. Every post method builds a fresh JSONObject and adds optional strings only
 * when they are non-empty. It writes booleans as integers, stamps the process-wide transactionId,
 * logs the body at debug level and calls postEvent with the event constant. The values arrive
 * already gathered, as from PushRdsReporter; this class only shapes and sends them. Only
 * JSONException is caught here, so anything else thrown by postEvent or getRdsAgent reaches the
 * caller.
 */
package com.zentezo.component.push.lzpushsdk.rds

import android.content.Context
import android.text.TextUtils
import com.zentezo.component.push.lzpushbase.util.LzPushLog
import com.dorvinia.lizhifm.rds.RdsAgentFactory
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject

/**
 * RDS组件上报
 */
class RdsEventPoster private constructor() {

    /**
     * 监控Push初始化上报
     *
     * @param token 推送token
     * @param retryCount 重试次数
     */
    fun postPushInitReport(
        context: Context?,
        channel: Int,
        deviceChannel: Int,
        sdkVersion: String?,
        model: String?,
        networkType: String?,
        pushAppId: String?,
        token: String?,
        status: Int,
        errMsg: String?,
        retryCount: Int,
        initCost: Long?,
        spareChannel: Boolean,
        notifStatus: Boolean,
        first: Boolean,
        systemVersion: String?
    ) {
        // TextUtils.isEmpty is true for both null and an empty string, so such fields are left out
        // rather than sent empty. channel, deviceChannel, status, initCost, spareChannel,
        // notifStatus, isFirst and retryCount are always present.
        val body = JSONObject()
        try {
            // 客户端版本号
            if (!TextUtils.isEmpty(sdkVersion)) {
                body.put("sdkVersion", sdkVersion)
            }
            // 推送通道
            body.put("channel", channel)
            body.put("deviceChannel", deviceChannel)
            // 手机型号
            if (!TextUtils.isEmpty(model)) {
                body.put("model", model)
            }
            // 系统版本
            if (!TextUtils.isEmpty(systemVersion)) {
                body.put("systemVersion", systemVersion)
            }
            // 网络类型
            if (!TextUtils.isEmpty(networkType)) {
                body.put("networkType", networkType)
            }
            // 获取推送PushAppId
            if (!TextUtils.isEmpty(pushAppId)) {
                body.put("pushAppId", pushAppId)
            }
            // 获取推送token
            if (!TextUtils.isEmpty(token)) {
                body.put("token", token)
            }
            // err_msg
            if (!TextUtils.isEmpty(errMsg)) {
                body.put("errMsg", errMsg)
            }
            // 推送初始化状态
            body.put("status", status)
            // 初始化时间开销
            if (initCost != null) {
                body.put("initCost", initCost)
            } else {
                // A null initCost is written as 0, the same as a measured cost of 0.
                body.put("initCost", 0)
            }
            // 通道是否降级
            body.put("spareChannel", if (spareChannel) 1 else 0)
            // 通知栏是否打开
            body.put("notifStatus", if (notifStatus) 1 else 0)
            // 是否首次启动
            body.put("isFirst", if (!first) 0 else 1)
            // 重试次数
            body.put("retryCount", retryCount)
            // 主体
            body.put("transactionId", transactionId)
            // By now spareChannel, notifStatus and isFirst are 1 or 0; for example, first=true
            // becomes isFirst 1. The log line and the posted payload are the same body.toString()
            // text.
            LzPushLog.debugFormatted(TAG, "postPushInitReport=$body")
            RdsAgentFactory.getRdsAgent().postEvent(context, INIT_REPORT_EVENT, body.toString(), 0)
        } catch (e: JSONException) {
            LzPushLog.errorThrowable(e)
        }
    }

    /**
     * 推送消息点击
     */
    fun postPushNotificationClick(
        context: Context?,
        groupId: String?,
        channel: Int,
        deviceChannel: Int,
        sdkVersion: String?,
        model: String?,
        networkType: String?,
        token: String?,
        msgType: Int,
        appRunStatus: Int,
        notifStatus: Boolean,
        pushAppId: String?,
        systemVersion: String?
    ) {
        // msgType, appLiveStatus, notifStatus, channel and deviceChannel are always written. The
        // strings follow the same non-empty rule as postPushInitReport.
        val body = JSONObject()
        try {
            // 消息类型
            body.put("msgType", msgType)
            // 标识app是否存活
            body.put("appLiveStatus", appRunStatus)
            // 通知栏是否打开
            body.put("notifStatus", if (notifStatus) 1 else 0)
            // 客户端版本号
            if (!TextUtils.isEmpty(sdkVersion)) {
                body.put("sdkVersion", sdkVersion)
            }
            // 消息ID
            if (!TextUtils.isEmpty(groupId)) {
                body.put("groupId", groupId)
            }
            // 推送通道
            body.put("channel", channel)
            body.put("deviceChannel", deviceChannel)
            // 获取推送AppId
            if (!TextUtils.isEmpty(pushAppId)) {
                body.put("pushAppId", pushAppId)
            }
            // 网络类型
            if (!TextUtils.isEmpty(networkType)) {
                body.put("networkType", networkType)
            }
            // 获取推送token
            if (!TextUtils.isEmpty(token)) {
                body.put("token", token)
            }
            // 手机型号
            if (!TextUtils.isEmpty(model)) {
                body.put("model", model)
            }
            // 系统版本
            if (!TextUtils.isEmpty(systemVersion)) {
                body.put("systemVersion", systemVersion)
            }

            // 主体
            body.put("transactionId", transactionId)
            LzPushLog.debugFormatted(TAG, "postPushNotificationClick=$body")
            // Sent as MSG_CLICK_EVENT, which is a separate event from UPLOAD_CLICK_EVENT used by
            // postPushUploadClick.
            RdsAgentFactory.getRdsAgent().postEvent(context, MSG_CLICK_EVENT, body.toString(), 0)
        } catch (e: JSONException) {
            LzPushLog.errorThrowable(e)
        }
    }

    /**
     * 推送消息展示
     */
    fun postPushNotificationExposure(
        context: Context?,
        groupId: String?,
        channel: Int,
        deviceChannel: Int,
        sdkVersion: String?,
        msgType: Int,
        model: String?,
        networkType: String?,
        systemVersion: String?,
        action: String?,
        title: String?
    ) {
        // groupId and the action/title pair exclude each other. With a non-empty groupId, action
        // and title are dropped even when given.
        val body = JSONObject()
        try {
            // 客户端版本号
            if (!TextUtils.isEmpty(sdkVersion)) {
                body.put("sdkVersion", sdkVersion)
            }
            // 消息ID
            if (!TextUtils.isEmpty(groupId)) {
                body.put("groupId", groupId)
            } else {
                // 兼容无groupId
                if (!(action == null || action.isBlank())) {
                    body.put("action", action)
                }

                // Like the action check above, isBlank rejects whitespace-only text as well as
                // null and an empty string, which is stricter than the TextUtils.isEmpty checks
                // elsewhere. A title of two spaces is therefore left out.
                if (!(title == null || title.isBlank())) {
                    body.put("title", title)
                }
            }
            // 推送通道
            body.put("channel", channel)
            body.put("deviceChannel", deviceChannel)
            // 消息类型
            body.put("msgType", msgType)
            // 手机型号
            if (!TextUtils.isEmpty(model)) {
                body.put("model", model)
            }
            // 系统版本
            if (!TextUtils.isEmpty(systemVersion)) {
                body.put("systemVersion", systemVersion)
            }
            // 网络类型
            if (!TextUtils.isEmpty(networkType)) {
                body.put("networkType", networkType)
            }
            // 主体
            body.put("transactionId", transactionId)
            LzPushLog.debugFormatted(TAG, "postPushNotificationExposure = $body")
            RdsAgentFactory.getRdsAgent()
                .postEvent(context, NOTIFICATION_EXPOSURE_EVENT, body.toString(), 0)
        } catch (e: JSONException) {
            LzPushLog.errorThrowable(e)
        }
    }

    /**
     * 监控推送Token上报
     *
     * @param token 推送token
     * @param errMsg
     * @param rcode
     * @param channel see PushChannel
     * @param deviceChannel see PushChannel
     * @param uploadHost 上传的url
     */
    fun postPushUploadToken(
        context: Context?,
        channel: Int,
        deviceChannel: Int,
        token: String?,
        rcode: Int,
        model: String?,
        networkType: String?,
        errMsg: String?,
        systemVersion: String?,
        uploadHost: String?
    ) {
        // The token, receipt and click upload methods build bodies with the same keys and differ
        // only in event name. rcode is always written, and uploadHost is stored under the key
        // host.
        val body = JSONObject()
        try {
            // 获取推送token
            if (!TextUtils.isEmpty(token)) {
                body.put("token", token)
            }
            body.put("channel", channel)
            body.put("deviceChannel", deviceChannel)
            body.put("rcode", rcode)
            if (!TextUtils.isEmpty(errMsg)) {
                body.put("errMsg", errMsg)
            }
            // 手机型号
            if (!TextUtils.isEmpty(model)) {
                body.put("model", model)
            }
            // 系统版本
            if (!TextUtils.isEmpty(systemVersion)) {
                body.put("systemVersion", systemVersion)
            }
            // 上传的url
            if (!TextUtils.isEmpty(uploadHost)) {
                body.put("host", uploadHost)
            }
            // 网络类型
            if (!TextUtils.isEmpty(networkType)) {
                body.put("networkType", networkType)
            }
            // 主体
            body.put("transactionId", transactionId)
            LzPushLog.debugFormatted(TAG, "postPushUploadToken = $body")
            RdsAgentFactory.getRdsAgent().postEvent(context, UPLOAD_TOKEN_EVENT, body.toString(), 0)
        } catch (e: JSONException) {
            LzPushLog.errorThrowable(e)
        }
    }

    /**
     * 监控推送消息回执上报
     *
     * @param token 推送token
     * @param errMsg
     * @param rcode
     * @param channel see PushChannel
     * @param deviceChannel see PushChannel
     * @param uploadHost 上传的url
     */
    fun postPushUploadReceipt(
        context: Context?,
        channel: Int,
        deviceChannel: Int,
        token: String?,
        rcode: Int,
        model: String?,
        networkType: String?,
        errMsg: String?,
        systemVersion: String?,
        uploadHost: String?
    ) {
        // Same body layout as postPushUploadToken, posted under UPLOAD_RECEIPT_EVENT.
        val body = JSONObject()
        try {
            // 获取推送token
            if (!TextUtils.isEmpty(token)) {
                body.put("token", token)
            }
            body.put("channel", channel)
            body.put("deviceChannel", deviceChannel)
            body.put("rcode", rcode)
            if (!TextUtils.isEmpty(errMsg)) {
                body.put("errMsg", errMsg)
            }
            // 手机型号
            if (!TextUtils.isEmpty(model)) {
                body.put("model", model)
            }
            // 系统版本
            if (!TextUtils.isEmpty(systemVersion)) {
                body.put("systemVersion", systemVersion)
            }
            // 上传的url
            if (!TextUtils.isEmpty(uploadHost)) {
                body.put("host", uploadHost)
            }
            // 网络类型
            if (!TextUtils.isEmpty(networkType)) {
                body.put("networkType", networkType)
            }
            // 主体
            body.put("transactionId", transactionId)
            LzPushLog.debugFormatted(TAG, "postPushUploadReceipt = $body")
            RdsAgentFactory.getRdsAgent()
                .postEvent(context, UPLOAD_RECEIPT_EVENT, body.toString(), 0)
        } catch (e: JSONException) {
            LzPushLog.errorThrowable(e)
        }
    }

    /**
     * 监控推送消息点击上报
     *
     * @param token 推送token
     * @param errMsg
     * @param rcode
     * @param channel see PushChannel
     * @param deviceChannel see PushChannel
     * @param uploadHost 上传的url
     */
    fun postPushUploadClick(
        context: Context?,
        channel: Int,
        deviceChannel: Int,
        token: String?,
        rcode: Int,
        model: String?,
        networkType: String?,
        errMsg: String?,
        systemVersion: String?,
        uploadHost: String?
    ) {
        // Same body layout as postPushUploadToken, posted under UPLOAD_CLICK_EVENT.
        val body = JSONObject()
        try {
            // 获取推送token
            if (!TextUtils.isEmpty(token)) {
                body.put("token", token)
            }
            body.put("channel", channel)
            body.put("deviceChannel", deviceChannel)
            body.put("rcode", rcode)
            if (!TextUtils.isEmpty(errMsg)) {
                body.put("errMsg", errMsg)
            }
            // 手机型号
            if (!TextUtils.isEmpty(model)) {
                body.put("model", model)
            }
            // 系统版本
            if (!TextUtils.isEmpty(systemVersion)) {
                body.put("systemVersion", systemVersion)
            }
            // 上传的url
            if (!TextUtils.isEmpty(uploadHost)) {
                body.put("host", uploadHost)
            }
            // 网络类型
            if (!TextUtils.isEmpty(networkType)) {
                body.put("networkType", networkType)
            }
            // 主体
            body.put("transactionId", transactionId)
            LzPushLog.debugFormatted(TAG, "postPushUploadClick = $body")
            RdsAgentFactory.getRdsAgent().postEvent(context, UPLOAD_CLICK_EVENT, body.toString(), 0)
        } catch (e: JSONException) {
            LzPushLog.errorThrowable(e)
        }
    }

    /**
     * 上报保活结果
     * @param context
     * @param keepLiveType 保活方案，以及失败原因
     * @param supportGoogle 是否支持GMS
     * @param processName 进程名称
     * @param intervalTime 拉起间隔时间
     */
    fun postPushKeepLive(
        context: Context?,
        deviceChannel: Int,
        model: String?,
        networkType: String?,
        systemVersion: String?,
        keepLiveType: String?,
        supportGoogle: Boolean?,
        processName: String?,
        intervalTime: Long,
        appRun: Int
    ) {
        // No channel key is written for keep-live; deviceChannel is the only channel field.
        val body = JSONObject()
        try {
            body.put("deviceChannel", deviceChannel)
            // 手机型号
            if (!TextUtils.isEmpty(model)) {
                body.put("model", model)
            }
            // 系统版本
            if (!TextUtils.isEmpty(systemVersion)) {
                body.put("systemVersion", systemVersion)
            }
            // 网络类型
            if (!TextUtils.isEmpty(networkType)) {
                body.put("networkType", networkType)
            }
            // 保活方案，以及失败原因
            if (!TextUtils.isEmpty(keepLiveType)) {
                body.put("keepLiveType", keepLiveType)
            }
            // 是否支持GMS：0 未知，1 支持，2 不支持
            if (null == supportGoogle) {
                // A separate null branch keeps "unknown" apart from false, which would otherwise
                // both become 2.
                body.put("supportGoogle", 0)
            } else {
                body.put("supportGoogle", if (supportGoogle) 1 else 2)
            }
            // 主体
            body.put("transactionId", transactionId)
            // processName is put without an emptiness check. org.json's put removes the key when
            // the value is null, so a null name is left out, while an empty string is sent as is.
            body.put("processName", processName)
            // 状态
            body.put("intervalTime", intervalTime)
            // Both values come precomputed from the caller: intervalTime may be -1, and appRun is
            // 1 or 0.
            body.put("appRun", appRun)
            LzPushLog.debugFormatted(TAG, "postPushKeepLive = $body")
            RdsAgentFactory.getRdsAgent().postEvent(context, KEEP_LIVE_EVENT, body.toString(), 0)
        } catch (e: JSONException) {
            LzPushLog.errorThrowable(e)
        }
    }

    /**
     * Holds the single instance, the shared transactionId and the fixed event names used by each
     * post method.
     */
    companion object {

        private const val TAG = "PushRdsEvent"

        @Deprecated("")
        val registerFailEvent = "EVENT_SUPPORT_PUSH_REGISTER_FAIL"

        @JvmStatic
        val instance = RdsEventPoster()

        /**
         * Set once, to the wall-clock millis when the companion is first initialized. Every event
         * posted later in the same process carries this same value, so all events from one process
         * run share it.
         */
        private val transactionId: Long = System.currentTimeMillis()

        /**
         * 推送初始化上报事件
         */
        const val INIT_REPORT_EVENT = "EVENT_SUPPORT_PUSH_INIT_REPORT"

        /**
         * 上报消息点击
         */
        const val MSG_CLICK_EVENT = "EVENT_SUPPORT_PUSH_MSG_CLICK"

        /**
         * 上报通知消息栏展示
         */
        const val NOTIFICATION_EXPOSURE_EVENT = "EVENT_SUPPORT_PUSH_NOTIFICATION_EXPOSURE"

        /**
         * 上报Token
         */

        const val UPLOAD_TOKEN_EVENT = "EVENT_SUPPORT_PUSH_UPLOAD_TOKEN"

        /**
         * 上报消息回执
         */
        const val UPLOAD_RECEIPT_EVENT = "EVENT_SUPPORT_PUSH_UPLOAD_RECEIPT"

        /**
         * 上报消息点击
         */
        const val UPLOAD_CLICK_EVENT = "EVENT_SUPPORT_PUSH_UPLOAD_CLICK"

        /**
         * 上报通知通道拉活保活结果
         */
        const val KEEP_LIVE_EVENT = "EVENT_SUPPORT_PUSH_KEEP_LIVE"
    }
}
