/*
 * Base IPushBase implementation that keeps the registration, unregistration and message listeners
 * and routes incoming callbacks to them, with fixed default answers for push type, version and
 * intent parsing. register arms an optional main-thread timeout and records a start time.
 * callBackRegisterListener later cancels that timeout, stores the returned PushBean, fills in its
 * init cost and notifies the listener unless the timeout already fired. Badge and permission
 * requests go to BadgeImpl and PushNotificationHelper, and sendNotification builds priority and
 * badge from the config saved by showNotification.
 */
package com.zentezo.component.push.lzpushbase.proxy

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.zentezo.component.push.lzpushbase.badge.BadgeImpl
import com.zentezo.component.push.lzpushbase.bean.PushBean
import com.zentezo.component.push.lzpushbase.bean.PushExtraBean
import com.zentezo.component.push.lzpushbase.bean.PushMessage
import com.zentezo.component.push.lzpushbase.util.LzPushLog
import com.zentezo.component.push.lzpushbase.interfaces.IPushBase
import com.zentezo.component.push.lzpushbase.interfaces.IPushMsgListener
import com.zentezo.component.push.lzpushbase.interfaces.IPushRegisterListener
import com.zentezo.component.push.lzpushbase.interfaces.IPushUnRegisterListener
import com.zentezo.component.push.lzpushbase.notification.PushNotificationHelper
import com.zentezo.component.push.lzpushbase.notification.config.PushNotificationConfig
import com.zentezo.component.push.lzpushbase.notification.message.NotificationMessage

/**
 * @Description %代理类
 */
open class PushBaseProxy : IPushBase {
    /**
     * Bean from the last accepted registration callback. It is attached to each forwarded message
     * and click.
     */
    private var mPushBean: PushBean? = null
    private var mPushRegisterListener: IPushRegisterListener? = null
    private var mPushUnRegisterListener: IPushUnRegisterListener? = null
    private var mPushMsgListener: IPushMsgListener? = null

    /**
     * Default value -1. The timeout failure bean also uses it as its type.
     */
    override fun getPushType(): Int {
        return -1
    }


    override fun unRegister(context: Context?, listener: IPushUnRegisterListener?) {
        this.mPushUnRegisterListener = listener
    }


    /**
     * 解析push返回
     */
    override fun parseIntent(context: Context?, intent: Intent?): PushExtraBean? {
        return null
    }

    override fun showNotification(context: Context?, config: PushNotificationConfig?, message: PushMessage?) {
        // Stores into the companion field, so the config is shared by every instance and is read
        // later by sendNotification.
        pushNotificationConfig = config
    }

    override fun setPushMsgListener(listener: IPushMsgListener?) {
        this.mPushMsgListener = listener
    }

    /**
     * Returns true only when a listener exists and its interceptMessageReceived(type) returns
     * true; only then is onMessageReceived called. In every other case nothing is delivered and
     * the method returns false.
     */
    fun callBackMessageReceived(type: Int, pushData: PushMessage?): Boolean {
        pushData?.pushBean = mPushBean
        if (mPushMsgListener == null) LzPushLog.warnTagged(TAG, "mPushMsgListener == null")
        mPushMsgListener?.run {
            if (intercept(type)) {
                onMessageReceived(type, pushData)
                return true
            }
        }
        return false
    }

    fun intercept(type: Int): Boolean {
        return mPushMsgListener?.interceptMessageReceived(type) ?: false
    }

    fun callBackMessageClick(type: Int, pushData: PushMessage?) {
        pushData?.pushBean = mPushBean
        mPushMsgListener?.onMessageClick(type, pushData)
    }

    override fun isSupportPush(context: Context?): Boolean {
        return true
    }

    /**
     * 请不要在此类以外的地方调用此方法,返回推送厂商的版本号
     */
    override fun getVersion(context: Context?): String? {
        return null
    }


    /**
     * 请不要在此类以外的地方调用此方法，设置角标
     */
    override fun setBadgeNum(context: Context?, notification: Notification?, badgeNum: Int): Boolean {
        return BadgeImpl.instance.setBadgeNum(context, notification, badgeNum)
    }

    /**
     * Start time of the latest register call, used to compute the bean's initCostTime.
     */
    private var mInitCostTime: Long = 0
    /**
     * Count of pending registrations: register increments it and each accepted callback decrements
     * it.
     */
    private var mRegisterCount = 0
    private var mTimeOut = 0
    private var mIsTimeOut = false
    private var mHandler: Handler? = null

    /**
     * 请不要在此类以外的地方调用此方法，注册
     */
    override fun register(context: Context?, timeOut: Int, listener: IPushRegisterListener?) {
        try {
            synchronized(mRegisterCount) { this.mRegisterCount++ }
            mHandler?.removeCallbacks(sRunnable)
            mHandler = null
            mHandler = Handler(Looper.getMainLooper())
            this.mTimeOut = timeOut
            this.mInitCostTime = System.currentTimeMillis()

            if (mTimeOut > 0) {
                this.mIsTimeOut = false
                mHandler?.postDelayed(sRunnable, mTimeOut.toLong())
            }
        } catch (e: java.lang.Exception) {
            LzPushLog.errorThrowable(e)
        } finally {
            mPushRegisterListener = listener
        }

    }

    fun callBackRegisterListener(state: Boolean, pushBean: PushBean?) {
        mHandler?.removeCallbacks(this.sRunnable)
        mPushBean?.token?.let {
            // Skips a repeated callback. For example, after one register (count 1), a callback
            // with token T brings the count to 0. A second callback with T then returns here.
            // After another register the count is 1 again, so the same token passes.
            if (!it.isBlank() && mPushBean?.token == pushBean?.token && mRegisterCount == 0) {
                LzPushLog.warn("callBackRegisterListener warn: is callBackRegistered not need callback again ,mRegisterCount=$mRegisterCount")
                return
            }
        }
        mPushBean = pushBean
        synchronized(mRegisterCount) { this.mRegisterCount-- }
        mPushBean?.let {
            // For example, register at 1000 ms and a callback at 4000 ms give an initCostTime of
            // 3000.
            it.initCostTime = System.currentTimeMillis() - this.mInitCostTime
            this.mInitCostTime = 0
        }
        // Once the timeout runnable has fired, the listener has already received a failure result,
        // so a late real result is only logged.
        if (!mIsTimeOut) {
            mPushRegisterListener?.onRegisterListener(state, pushBean)
        } else {
            LzPushLog.error("callBackRegisterListener timeout")
        }
    }

    /**
     * Posted by register with the timeout delay. It marks the registration as timed out and
     * reports a failure bean whose first argument is null and whose type is this proxy's push
     * type.
     */
    private val sRunnable: Runnable = Runnable {
        mIsTimeOut = true
        mPushRegisterListener?.onRegisterListener(false, PushBean(null, "time out(超时)", getPushType()))
    }

    fun callBackUnRegisterListener(pushBean: Boolean, reason: String?) {
        // The unregister listener receives the result passed as the first argument.
        mPushUnRegisterListener?.onUnRegisterListener(pushBean, reason)

    }

    fun setMPushBean(mPushBean: PushBean?) {
        this.mPushBean = mPushBean
    }

    fun getMPushBean(): PushBean? {
        return mPushBean
    }

    override fun requestNotificationPermission(context: Context?, pushType: Int?): Boolean {
        return PushNotificationHelper.openNotificationSettings(context, pushType)

    }

    companion object {
        private const val TAG = "PushBaseProxy"
        /**
         * Shared across all instances and null until showNotification is called.
         */
        var pushNotificationConfig: PushNotificationConfig? = null
    }

    /**
     * Priority takes the config's smallIcon value when it is above 0, otherwise 0. Badge becomes 1
     * when openBadge is set, otherwise null. With no saved config both defaults apply. Exceptions
     * are logged, not rethrown.
     */
    fun sendNotification(context: Context?, bean: NotificationMessage) {
        try {
            var level = 0
            var style: Int? = null
            pushNotificationConfig?.let {
                if (it.smallIcon > 0) {
                    level = it.smallIcon
                }
                if (it.openBadge) {
                    style = 1
                }
            }
            bean.priority = level
            bean.badge = style
            PushNotificationHelper.sendNotification(context, bean)
        } catch (e: Exception) {
            LzPushLog.errorThrowableTagged(TAG, e)
        }

    }
}
