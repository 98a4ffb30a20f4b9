/*
 * Unregisters the app from a phone-brand push channel and reports the outcome on the main thread.
 * init must run first: it stores the context that proxy lookup uses and the main-looper Handler
 * that delivers results. unRegister turns a type of -1 into the current phone's channel, but only
 * if that channel's proxy supports push. It then hands the job to that channel's proxy and reposts
 * the proxy's reply to the caller's listener.
 */
package com.zentezo.component.push.lzpushsdk.impl

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.zentezo.component.push.lzpushbase.PushProxyProvider
import com.zentezo.component.push.lzpushbase.db.DBHelper
import com.zentezo.component.push.lzpushbase.interfaces.IPushBase
import com.zentezo.component.push.lzpushbase.interfaces.IPushUnRegisterListener
import com.zentezo.component.push.lzpushbase.util.LzPushLog
import com.zentezo.component.push.lzpushbase.util.PhoneBrandUtils
import com.zentezo.component.push.lzpushsdk.config.PushConfig

class PushUnRegister {


    /**
     * Set by init; getPushProxy passes this stored context to PushProxyProvider, not the context
     * given to unRegister.
     */
    private var context: Context? = null
    private var mPushConfig: PushConfig? = null

    //切换切到UI线程
    private var mHandle: Handler? = null

    /**
     * Returns pushType only when a proxy exists and reports support for the context, otherwise -1;
     * e.g. a detected brand whose proxy says unsupported gives -1, which unRegister then looks up
     * as a channel.
     */
    private fun checkPushType(context: Context?, pushType: Int): Int {
        val proxy = getPushProxy(pushType)
        if (proxy != null) {
            if (proxy.isSupportPush(context)) {
                //支持
                LzPushLog.infoFormatted(TAG, "push Type=${PhoneBrandUtils.getPhoneModelName(pushType)}")
            } else {
                //不支持
                LzPushLog.warnFormatted(TAG, "push Type=${PhoneBrandUtils.getPhoneModelName(proxy.getPushType())} is no support(推送不支持该手机)")
                return -1
            }
        } else {
            return -1
        }
        return pushType

    }


    private fun getPushProxy(pushType: Int?): IPushBase? {
        return PushProxyProvider.getProxy(context, pushType);
    }


    fun init(context: Context, pushConfig: PushConfig?) {
        this.context = context
        this.mPushConfig = pushConfig
        this.mHandle = Handler(Looper.getMainLooper())
    }

    /**
     * The lock covers only the dispatch; the listener runs later from the main looper, after the
     * lock is released.
     */
    @Synchronized
    fun unRegister(
        context: Context?,
        pushType: Int?,
        listener: IPushUnRegisterListener?
    ) {
        DBHelper.getInstance().init(context)
        var errorProxy: IPushBase? = null
        var pushType = pushType
        // Only -1 triggers auto-detection; a null type goes straight to the proxy lookup.
        if (pushType != null && pushType == -1) {
            //pushtype是空，获取能用的一个通道
            pushType = checkPushType(context, PhoneBrandUtils.getPhoneModelCode())
        }

        LzPushLog.debugFormatted(TAG, "注销渠道:${PhoneBrandUtils.getPhoneModelName(pushType)}")

        val pushProxy = getPushProxy(pushType)

        errorProxy = pushProxy

        // With no proxy the listener gets false plus the message immediately, and nothing is
        // unregistered.
        if (errorProxy == null) {
            val s = "unRegister error no find proxy ,pushType =${PhoneBrandUtils.getPhoneModelName(pushType)}(推送组件取消注册失败，没有找到渠道代理)"
            listener?.onUnRegisterListener(false, s)
            LzPushLog.errorFormatted(TAG, s)
            return
        }

        // Wraps the caller's listener so the result is reposted to the main thread; if init was
        // never called, mHandle is null and the listener is never notified.
        errorProxy.unRegister(context, object : IPushUnRegisterListener {
            override fun onUnRegisterListener(success: Boolean, message: String?) {
                mHandle?.post {
                    listener?.onUnRegisterListener(success,message)
                }

            }

        })
    }


    companion object {
        private const val TAG = "PushUnRegisterManager"

        /**
         * Shared singleton; its fields hold what init stored for every later unRegister call.
         */
        val instance: PushUnRegister by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PushUnRegister() }
    }

}
