/*
 * Gathers device details for each push monitoring event and passes them, with the caller's values,
 * to the shared RdsEventPoster. Every report method reads the model and OS release from SystemUtil
 * and the network type from NetworkUtil. It maps both the caller's channel and the phone's own
 * code from PhoneBrandUtils through PushChannel2.mapChannelToType, then makes one post call. The
 * notification-click, init and keep-live reports also read state from PushConfig2. The init and
 * keep-live reports both consume its one-shot first-launch flag, so they share a single true
 * reading. Every method catches any Exception thrown while gathering or posting.
 */
package com.zentezo.component.push.lzpushsdk.rds

import android.content.Context
import com.zentezo.component.basetool.network.NetworkUtils as NetworkUtil
import com.zentezo.component.push.lzpushbase.constant.PushChannel2
import com.zentezo.component.push.lzpushbase.util.LzPushLog
import com.zentezo.component.push.lzpushbase.util.PhoneBrandUtils
import com.zentezo.component.push.lzpushbase.util.SystemUtil

class PushRdsReporter {

    /**
     * RDS监控
     */
    fun reportUploadClick(context: Context?, channel: Int?, token: String?, rcode: Int, err: String?, host: String?) {
        // otherChannel comes from the channel the caller reports, while deviceChannel comes from
        // this phone's own code. The two are mapped the same way, so they can be compared, and
        // they differ when another channel was used.
        try {
            val model = SystemUtil.getModel()
            val netWorkType = NetworkUtil.getNetworkType(context)
            // The parameter is Int? here, so a null channel goes to mapChannelToType as is.
            val otherChannel = PushChannel2.mapChannelToType(channel)
            val systemVersion = SystemUtil.getReleaseVersion()
            val deviceChannel = PushChannel2.mapChannelToType(PhoneBrandUtils.getPhoneModelCode())
            // The arguments are positional and must match postPushUploadClick's parameter order.
            // After rcode come model, networkType, err, systemVersion and host, so swapping any
            // two strings would put values under the wrong JSON keys.
            RdsEventPoster.instance.postPushUploadClick(
                context, otherChannel, deviceChannel, token,
                rcode, model, netWorkType, err, systemVersion,
                host
            )
        } catch (exception: Exception) {
            LzPushLog.errorThrowableTagged(TAG, exception)
        }
    }

    /**
     * RDS监控
     */
    fun reportUploadReceipt(context: Context?, channel: Int?, token: String?, rcode: Int, err: String?, host: String?) {
        // Gathers the same data as reportUploadClick and posts it as the receipt upload event,
        // with the same argument order.
        try {
            val model = SystemUtil.getModel()
            val netWorkType = NetworkUtil.getNetworkType(context)
            val otherChannel = PushChannel2.mapChannelToType(channel)
            val systemVersion = SystemUtil.getReleaseVersion()
            val deviceChannel = PushChannel2.mapChannelToType(PhoneBrandUtils.getPhoneModelCode())
            RdsEventPoster.instance.postPushUploadReceipt(
                context, otherChannel, deviceChannel, token,
                rcode, model, netWorkType, err, systemVersion,
                host
            )
        } catch (exception: Exception) {
            LzPushLog.errorThrowableTagged(TAG, exception)
        }
    }

    /**
     * RDS监控
     */
    fun reportUploadToken(context: Context?, channel: Int, token: String?, rcode: Int, err: String?, host: String?) {
        // Gathers the same data as reportUploadClick, but channel is a non-null Int. The result is
        // posted as the token upload event.
        try {
            val model = SystemUtil.getModel()
            val netWorkType = NetworkUtil.getNetworkType(context)
            val otherChannel = PushChannel2.mapChannelToType(channel)
            val systemVersion = SystemUtil.getReleaseVersion()
            val deviceChannel = PushChannel2.mapChannelToType(PhoneBrandUtils.getPhoneModelCode())
            RdsEventPoster.instance.postPushUploadToken(
                context, otherChannel, deviceChannel, token,
                rcode, model, netWorkType, err, systemVersion,
                host
            )
        } catch (exception: Exception) {
            LzPushLog.errorThrowableTagged(TAG, exception)
        }
    }

    /**
     * RDS监控
     */
    fun reportNotificationExposure(
        context: Context?,
        groupid: String?,
        channel: Int,
        msgType: Int,
        sdkVersion: String?,
        action: String?,
        title: String?
    ) {
        // No token is sent for an exposure. The poster only uses action and title when groupid is
        // empty.
        try {
            val model = SystemUtil.getModel()
            val netWorkType = NetworkUtil.getNetworkType(context)
            val otherChannel = PushChannel2.mapChannelToType(channel)
            val systemVersion = SystemUtil.getReleaseVersion()
            val deviceChannel = PushChannel2.mapChannelToType(PhoneBrandUtils.getPhoneModelCode())
            RdsEventPoster.instance.postPushNotificationExposure(
                context, groupid, otherChannel, deviceChannel, sdkVersion, msgType,
                model, netWorkType, systemVersion, action, title
            )
        } catch (exception: Exception) {
        }
    }

    /**
     * RDS监控
     */
    fun reportNotificationClick(
        context: Context?,
        groupid: String?,
        channel: Int,
        msgType: Int,
        token: String?,
        sdkVersion: String?
    ) {
        // notificationStatus is read from the system at the moment of the click. processName and
        // appRunStatus are whatever was last stored in PushConfig2, so they stay null and 0 if
        // nothing set them.
        try {
            val model = SystemUtil.getModel()
            val networkType = NetworkUtil.getNetworkType(context)
            // 系统通知栏是否开启
            val notificationStatus = SystemUtil.areNotificationsEnabled(context)
            // 客户端进程启动的进程名
            val processName = PushConfig2.getInstance().processName
            // 状态
            val appRunStatus = PushConfig2.getInstance().appRunStatus
            val otherChannel = PushChannel2.mapChannelToType(channel)
            val systemVersion = SystemUtil.getReleaseVersion()
            val deviceChannel = PushChannel2.mapChannelToType(PhoneBrandUtils.getPhoneModelCode())
            RdsEventPoster.instance.postPushNotificationClick(
                context, groupid, otherChannel, deviceChannel, sdkVersion,
                model, networkType, token, msgType, appRunStatus, notificationStatus,
                processName, systemVersion
            )
        } catch (exception: Exception) {
            LzPushLog.errorThrowableTagged(TAG, exception)
        }
    }

    /**
     * RDS监控
     *
     * @param token 推送Token
     */
    fun reportPushInit(
        context: Context?,
        sdkVersion: String?,
        channel: Int?,
        token: String?,
        status: Int,
        err: String?,
        initCost: Long?
    ) {
        // spareChannel is true when channel is null or differs from the phone's own code. For
        // example, a null channel gives true, and a channel equal to getPhoneModelCode() gives
        // false. Calling consumeFirstLaunch here writes false to storage, so a later
        // reportKeepLive sees first as false.
        try {
            // 设备型号
            val model = SystemUtil.getModel()
            // 网络类型
            val networkType = NetworkUtil.getNetworkType(context)
            // 系统通知栏权限
            val notificationStatus = SystemUtil.areNotificationsEnabled(context)
            // 重试次数
            val retryCount = PushConfig2.getInstance().retryCount
            // 是否通道降级
            val spareChannel =
                null == channel || PhoneBrandUtils.getPhoneModelCode() != channel
            // 统计渠道信息
            val otherChannel = PushChannel2.mapChannelToType(channel)
            // 是否首次启动
            val first = PushConfig2.getInstance().consumeFirstLaunch()
            // 进程名称
            val processName = PushConfig2.getInstance().processName
            // 手机系统版本
            val systemVersion = SystemUtil.getReleaseVersion()
            val deviceChannel = PushChannel2.mapChannelToType(PhoneBrandUtils.getPhoneModelCode())
            // retryCount is PushConfig2's stored value, which stays -1 unless something set it. A
            // null initCost is passed on, and the poster turns it into 0.
            RdsEventPoster.instance.postPushInitReport(
                context, otherChannel, deviceChannel, sdkVersion, model, networkType,
                processName, token, status, err, retryCount, initCost, spareChannel, notificationStatus,
                first, systemVersion
            )
        } catch (exception: Exception) {
            LzPushLog.errorThrowableTagged(
                TAG, exception
            )
        }
    }

    /**
     * RDS监控
     *
     * @param keepLiveType 保活方案，以及失败原因
     * @param supportGoogle 是否支持GMS
     * @param processName 进程名称
     * @param startTime push拉起app成功
     */
    fun reportKeepLive(
        context: Context?,
        keepLiveType: String?,
        supportGoogle: Boolean?,
        processName: String?,
        startTime: Long,
        isBg: Boolean
    ) {
        // intervalTime subtracts both 5000 and startTime from the current millis. For example, now
        // 20000 with startTime 10000 gives 5000. A startTime of -1 gives -1 without reading the
        // clock.
        try {
            // 设备型号
            val model = SystemUtil.getModel()
            // 网络类型
            val networkType = NetworkUtil.getNetworkType(context)
            // 系统版本
            val systemVersion = SystemUtil.getReleaseVersion()
            // 手机型号
            val deviceChannel = PushChannel2.mapChannelToType(PhoneBrandUtils.getPhoneModelCode())
            // 拉起间隔时间，起始时间为 -1 时无效
            val intervalTime =
                if (-1 != startTime.toInt()) System.currentTimeMillis() - 5000 - startTime else -1L
            // 消费掉标志位
            val first = PushConfig2.getInstance().consumeFirstLaunch()
            // appRun is 1 when the app is in the background or this is the first launch, and 0
            // otherwise. isBg=false with first=true gives 1, isBg=false with first=false gives 0,
            // and isBg=true gives 1 whatever first is.
            val appRun = if (!isBg && first) 1 else if (isBg) 1 else 0
            // Unlike the other reports, no push channel is passed here; only deviceChannel is
            // sent.
            RdsEventPoster.instance.postPushKeepLive(
                context, deviceChannel, model, networkType,
                systemVersion, keepLiveType, supportGoogle, processName,
                intervalTime, appRun
            )
        } catch (exception: Exception) {
            LzPushLog.errorThrowableTagged(TAG, exception)
        }
    }

    companion object {
        private const val TAG = "PushRdsReporter"

        /**
         * An eagerly created shared reporter. The class holds no state of its own, so every
         * instance behaves the same.
         */
        private val instance = PushRdsReporter()

        fun getInstance(): PushRdsReporter {
            return instance
        }
    }
}
