/*
 * Adapts the vivo PushClient SDK to the PushBaseProxy contract, reporting every outcome through
 * the base class callbacks tagged with push type 34. register checks device support, initializes
 * the client at most once per process through a shared flag, installs a listener on
 * VivoMsgReceiver and then turns push on. When turnOnPush succeeds, the regId is reported at once
 * if the client already has one. Otherwise the registration result arrives later through the
 * receiver's onReceiveRegId. unRegister does the same with turnOffPush, and parseIntent attaches
 * the current push bean to the extras parsed from a notification intent.
 */
package com.zentezo.component.push.vivo

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.zentezo.component.push.lzpushbase.bean.PushBean
import com.zentezo.component.push.lzpushbase.bean.PushExtraBean
import com.zentezo.component.push.lzpushbase.bean.PushMessage
import com.zentezo.component.push.lzpushbase.interfaces.IPushRegisterListener
import com.zentezo.component.push.lzpushbase.interfaces.IPushUnRegisterListener
import com.zentezo.component.push.lzpushbase.proxy.PushBaseProxy
import com.zentezo.component.push.lzpushbase.util.LzPushLog
import com.zentezo.component.push.lzpushbase.util.PhoneBrandUtils
import com.zentezo.component.push.lzpushbase.util.PushExtraParser
import com.zentezo.component.push.vivo.receiver.VivoMsgReceiver
import com.vivo.push.IPushActionListener
import com.vivo.push.PushClient
import com.vivo.push.model.UPSNotificationMessage

class VivoPushProxy(private var envConfig: HashMap<String, Any>? = null) : PushBaseProxy() {

    companion object {
        private const val TAG = "VivoPushProxy"
        /**
         * Kept in the companion, so it is shared by every instance: once any proxy has initialized
         * the client, later register calls on any instance skip initialize() and only log.
         */
        private var isInit = false
    }

    init {
        LzPushLog.debugFormatted(TAG, "envConfig=$envConfig")
    }

    override fun getPushType(): Int {
        return 34
    }

    /**
     * Returns the flag rather than whether initialize succeeded, and register does not read the
     * returned value; the context, even null, is passed straight to PushClient.getInstance.
     */
    private fun checkInit(context: Context?): Boolean {
        try {
            if (!isInit) {
                isInit = true
                LzPushLog.infoFormatted(TAG, "initialize (初始化)")
                PushClient.getInstance(context).initialize()
            } else {
                LzPushLog.infoFormatted(
                    TAG,
                    "initialize already not need init again (已经初始化了不需要重复初始化)"
                )
            }

        } catch (e: Exception) {
            LzPushLog.errorThrowableTagged(TAG, e)
        }
        return isInit
    }

    /**
     * 设置监听
     */
    private fun setMsgListener() {
        // Called on every register after checkInit; the listener forwards notification clicks and
        // regIds from VivoMsgReceiver to this proxy's base callbacks.
        VivoMsgReceiver.setVivoReceiverListener(object :
            VivoMsgReceiver.VivoReceiverListener {
            override fun onNotificationMessageClicked(
                context: Context?,
                message: UPSNotificationMessage?
            ) {
                // A null message is dropped without any click callback.
                if (message != null) {
                    val customContent = message.skipContent
                    LzPushLog.debugFormatted(
                        "PushMessageReceiver",
                        "通知点击 msgId " + message.msgId + " ;customContent=" + customContent
                    )
                    callBackMessageClick(34, PushMessage(message))
                }
            }

            override fun onReceiveRegId(context: Context?, regId: String?) {
                LzPushLog.infoFormatted("PushMessageReceiver", "接收 regId = $regId")
                // A null or blank regId is reported as a registration failure, and the received
                // value is still kept in the bean.
                if (!regId.isNullOrBlank()) {
                    callBackRegisterListener(true, PushBean(regId, null, 34))
                } else {
                    callBackRegisterListener(
                        false,
                        PushBean(regId, "callback token is Emtpy", 34)
                    )
                }
            }

        })
    }

    override fun parseIntent(context: Context?, intent: Intent?): PushExtraBean? {
        // Parsing is left entirely to PushExtraParser; when it returns null, this method returns
        // null and no push bean is attached.
        val pushExtraBean = PushExtraParser.INSTANCE.parseExtra(intent)
        pushExtraBean?.let {
            it.pushBean = getMPushBean()
        }
        LzPushLog.debugFormatted(TAG, "parseIntent:$pushExtraBean")
        return pushExtraBean
    }

    /**
     * 推送注册
     */
    override fun register(
        context: Context?,
        timeOut: Int,
        pushRegisterListenerListener: IPushRegisterListener?
    ) {
        super.register(context, timeOut, pushRegisterListenerListener)
        try {
            // Unsupported devices, including calls with a null context, fail immediately without
            // initializing the client or installing the listener.
            if (!isSupportPush(context)) {
                LzPushLog.errorFormatted(
                    TAG,
                    "register faile: the phone not support vivo push(不支持该手机)"
                )
                callBackRegisterListener(
                    false,
                    PushBean(
                        null,
                        "register faile: the phone not support vivo push(不支持该手机)",
                        34
                    )
                )
                return
            }
            // Runs before turnOnPush on each register; after the first successful pass it only
            // logs.
            checkInit(context)
            setMsgListener()
            LzPushLog.infoFormatted(
                TAG,
                "${PhoneBrandUtils.getPhoneModelName(34)}开始注册 start register"
            )
            PushClient.getInstance(context).turnOnPush(object : IPushActionListener {
                override fun onStateChanged(state: Int) {
                    // Any nonzero state counts as failure, and the code goes into the message, so
                    // state 101 gives "vivo push 注册失败[101]".
                    if (state != 0) {
                        val errorMsg = "vivo push 注册失败[$state]"
                        LzPushLog.infoFormatted(TAG, errorMsg)
                        callBackRegisterListener(
                            false,
                            PushBean(null, errorMsg, 34)
                        )
                    } else {
                        LzPushLog.infoFormatted(TAG, "vivo push 注册成功")
                        // A regId may already be available; otherwise it arrives via onReceiveRegId
                        val regId = PushClient.getInstance(context).regId
                        // TextUtils.isEmpty treats only null and "" as empty, so a whitespace-only
                        // regId passes here, unlike the isNullOrBlank check in onReceiveRegId.
                        if (!TextUtils.isEmpty(regId)) {
                            LzPushLog.infoFormatted(TAG, "getRegId 不为空直接将token返回")
                            callBackRegisterListener(
                                true,
                                PushBean(regId, null, 34)
                            )
                        } else {
                            LzPushLog.infoFormatted(TAG, "getRegId 为等待onReceiveRegId返回")
                            //等待onReceiveRegId返回
                        }
                    }
                }
            })
        } catch (e: Exception) {
            // Exceptions thrown synchronously by the SDK calls are reported as a failure carrying
            // the exception message, which may be null.
            LzPushLog.errorThrowableTagged(TAG, e)
            callBackRegisterListener(
                false,
                PushBean(null, e.message, 34)
            )
        }
    }

    override fun getVersion(context: Context?): String {
        // Without a context, "none" is returned instead of querying the SDK.
        return context?.let {
            PushClient.getInstance(it).version
        } ?: "none"
    }

    /**
     * 注销Push，请慎用
     */
    override fun unRegister(context: Context?, listener: IPushUnRegisterListener?) {
        super.unRegister(context, listener)
        try {
            // Same support check as register, but unlike register, checkInit and setMsgListener
            // are not called here.
            if (!isSupportPush(context)) {
                LzPushLog.errorFormatted(
                    TAG, "unRegister faile: " +
                            "the phone not support vivo push(不支持该手机)"
                )
                callBackUnRegisterListener(
                    false,
                    "unRegister faile: the phone not support vivo push(不支持该手机)"
                )
                return
            }

            PushClient.getInstance(context).turnOffPush(object : IPushActionListener {
                override fun onStateChanged(state: Int) {
                    // As in register, state 0 means success; any other state reports failure with
                    // the code in the message, such as "vivo push 注销异常[101]".
                    if (state != 0) {
                        val errorMsg = "vivo push 注销异常[$state]"
                        LzPushLog.infoFormatted(TAG, errorMsg)
                        callBackUnRegisterListener(false, errorMsg)

                    } else {
                        LzPushLog.infoFormatted(TAG, "vivo push 注销成功")
                        callBackUnRegisterListener(true, null)
                    }
                }
            })
        } catch (e: Exception) {
            LzPushLog.errorThrowableTagged(TAG, e)
            callBackUnRegisterListener(false, e.message)
        }
    }

    override fun isSupportPush(context: Context?): Boolean {
        // A null context yields false, which makes both register and unRegister fail early.
        return context?.let {
            PushClient.getInstance(it).isSupport
        } ?: false
    }

}
