/*
 * Sets the app icon badge count through a brand-specific push proxy, and acts as a message
 * listener that updates the badge when pushes arrive. init must run first, because the listener
 * callbacks and cleanBadge read only the stored context and PushConfig. Both automatic updates are
 * skipped unless notificationConfig.openBadge is true, and a null config counts as off. Every
 * badge write passes through the three-argument setBadgeNum, and one shared instance is created
 * lazily.
 */
package com.zentezo.component.push.lzpushsdk.impl

import android.app.Notification
import android.content.Context
import com.zentezo.component.push.lzpushbase.PushProxyProvider
import com.zentezo.component.push.lzpushbase.bean.PushExtraBean
import com.zentezo.component.push.lzpushbase.bean.PushMessage
import com.zentezo.component.push.lzpushbase.interfaces.IPushMsgListener
import com.zentezo.component.push.lzpushbase.proxy.PushBaseProxy
import com.zentezo.component.push.lzpushbase.util.PhoneBrandUtils
import com.zentezo.component.push.lzpushsdk.config.PushConfig

/**
 * @Description 通知角标操作工具类，具体的系统操作，由各自的实现方去做，方案不统一
 */
class PushBadge : IPushMsgListener {

    private var mContext: Context? = null
    private var mPushConfig: PushConfig? = null

    fun init(context: Context, pushConfig: PushConfig?) {
        mContext = context
        mPushConfig = pushConfig
    }

    /**
     * 设置角标
     *
     * @param context     上下问
     * @param badgeNum    设置的数字
     * @return 操作结果
     */
    fun setBadgeNum(context: Context?, badgeNum: Int): Boolean {
        return setBadgeNum(context, null, badgeNum)
    }

    /**
     * Looks up a proxy keyed by the current phone model code; when none is returned, a new
     * PushBaseProxy performs the same call, so a result is still produced.
     */
    fun setBadgeNum(context: Context?, notification: Notification?, badgeNum: Int): Boolean {
        val pushBaseOld = PushProxyProvider.getProxy(
                context,
                PhoneBrandUtils.getPhoneModelCode())
        return pushBaseOld?.setBadgeNum(context, notification, badgeNum)
                ?: PushBaseProxy().setBadgeNum(context, notification, badgeNum)
    }

    /**
     * 默认清除通知内所有角标
     */
    fun cleanBadge(context: Context?, pushExtraBean: PushExtraBean?) {
        // Clears the badge by setting the count to 0, using the context saved by init.
        if (mPushConfig?.notificationConfig?.openBadge == true) {
            setBadgeNum(mContext, 0)
        }
    }

    override fun onMessageReceived(pushType: Int, pushMessage: PushMessage?) {
        if (mPushConfig?.notificationConfig?.openBadge == true) {
            // Sets the count to exactly 1 instead of adding one, so three arriving messages still
            // leave the badge showing 1.
            setBadgeNum(mContext, 1)
        }
    }

    override fun interceptMessageReceived(pushTpye: Int): Boolean {
        return true
    }

    override fun isFilterCallBack(pushType: Int, pushMessage: PushMessage?): Boolean {
        return false
    }

    override fun onMessageClick(pushType: Int, pushMessage: PushMessage?) {}

    companion object {

        private const val TAG = "PushBadge"

        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PushBadge() }
    }
}
