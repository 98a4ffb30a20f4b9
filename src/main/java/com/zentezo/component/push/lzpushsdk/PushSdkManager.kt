package com.zentezo.component.push.lzpushsdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.zentezo.component.basetool.env.Environments
import com.zentezo.component.push.lzpushbase.PushProxyProvider
import com.zentezo.component.push.lzpushbase.bean.PushBean
import com.zentezo.component.push.lzpushbase.bean.PushMessage
import com.zentezo.component.push.lzpushbase.constant.PushInjectResolver
import com.zentezo.component.push.lzpushbase.db.DBHelper
import com.zentezo.component.push.lzpushbase.interfaces.IPushBase
import com.zentezo.component.push.lzpushbase.interfaces.IPushMsgListener
import com.zentezo.component.push.lzpushbase.interfaces.IPushRegisterFinishListener
import com.zentezo.component.push.lzpushbase.interfaces.IPushRegisterListener
import com.zentezo.component.push.lzpushbase.notification.config.PushNotificationConfig
import com.zentezo.component.push.lzpushbase.util.LzPushLog
import com.zentezo.component.push.lzpushbase.util.PhoneBrandUtils
import com.zentezo.component.push.lzpushsdk.config.PushConfig
import com.zentezo.component.push.lzpushsdk.impl.PushBadge
import com.zentezo.component.push.lzpushsdk.impl.PushKeepLive
import com.zentezo.component.push.lzpushsdk.impl.PushNetwork
import com.zentezo.component.push.lzpushsdk.impl.PushRds
import com.zentezo.component.push.lzpushsdk.impl.PushUnRegister

/**
 * The push SDK's entry: init sets up the parts (token upload, click and receipt reports, badge,
 * keep-alive, unregister) with one PushConfig and loads the channel proxies; register registers
 * every channel the phone supports and reports each token to the parts, to the caller's listener
 * and, once all have answered, to the register-finish listener. Messages of every channel reach
 * the parts and then the app's message listener.
 */
class PushSdkManager private constructor() {

    companion object {
        private const val TAG = "PushSdkManager"
        private val instance = PushSdkManager()

        @JvmStatic
        fun getInstance(): PushSdkManager = instance
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private var context: Context? = null
    private var pushConfig: PushConfig? = null
    private var notificationConfig: PushNotificationConfig? = null
    private var registerFinishListener: IPushRegisterFinishListener? = null
    private var pushMsgListener: IPushMsgListener? = null
    private var bestPushBean: PushBean? = null

    private val pushNetwork = PushNetwork()
    private val pushRds = PushRds()
    private val pushBadge = PushBadge()
    private val pushKeepLive = PushKeepLive()
    private val pushUnRegister = PushUnRegister()

    /** hands each message to the parts, then to the app's listener if it claims the type */
    private val msgDispatcher = object : IPushMsgListener {
        private val parts: List<IPushMsgListener> get() = listOfNotNull(pushNetwork, pushRds, pushBadge)

        override fun interceptMessageReceived(pushType: Int): Boolean = true

        override fun isFilterCallBack(pushType: Int, pushMessage: PushMessage?): Boolean =
            pushMsgListener?.isFilterCallBack(pushType, pushMessage) ?: false

        override fun onMessageReceived(pushType: Int, pushMessage: PushMessage?) {
            parts.forEach { it.onMessageReceived(pushType, pushMessage) }
            if (pushMsgListener?.interceptMessageReceived(pushType) == true) {
                pushMsgListener?.onMessageReceived(pushType, pushMessage)
            }
        }

        override fun onMessageClick(pushType: Int, pushMessage: PushMessage?) {
            parts.forEach { it.onMessageClick(pushType, pushMessage) }
            pushMsgListener?.onMessageClick(pushType, pushMessage)
        }
    }

    /**
     * Sets the push environment ("towerEnv", "preEnv", ...) the service urls are read for.
     */
    fun setEnv(context: Context?, env: String) {
        context ?: return
        Environments.changeEnv(context.applicationContext ?: context, env)
    }

    fun init(context: Context, deviceId: String?, config: PushConfig, callback: (() -> Unit)?) {
        val appContext = context.applicationContext ?: context
        this.context = appContext
        this.pushConfig = config
        config.deviceId = deviceId
        config.notificationConfig = notificationConfig
        DBHelper.getInstance().init(appContext)
        PushProxyProvider.getComponent(appContext) { component ->
            // What the caller left empty comes from the push component of the current environment.
            if (component != null) {
                if (config.pushAppId.isNullOrBlank()) config.pushAppId = PushInjectResolver.getPushAppId(component)
                if (config.tokenService.isNullOrBlank()) config.tokenService = PushInjectResolver.getUploadTokenUrl(appContext, component)
                if (config.clickService.isNullOrBlank()) config.clickService = PushInjectResolver.getClickUrl(appContext, component)
                if (config.fcmService.isNullOrBlank()) config.fcmService = PushInjectResolver.getFcmUrl(appContext, component)
            }
            pushNetwork.init(appContext, config)
            pushNetwork.addCallBackListener(pushRds)
            pushRds.init(appContext, config)
            pushBadge.init(appContext, config)
            pushKeepLive.init(appContext, config)
            pushUnRegister.init(appContext, config)
            PushProxyProvider.loadProxy(appContext) { loaded ->
                LzPushLog.infoFormatted(TAG, "init loadProxy=$loaded config=$config")
                callback?.invoke()
            }
        }
    }

    /**
     * Registers every loaded channel that the phone supports (sparePush: channels asked for besides
     * the phone's own).
     */
    fun register(sparePush: IntArray?, listener: IPushRegisterListener?) {
        val appContext = context
        if (appContext == null) {
            LzPushLog.errorFormatted(TAG, "register error: init first")
            listener?.onRegisterListener(false, null)
            return
        }
        PushProxyProvider.loadProxy(appContext, sparePush) {
            val proxies: List<IPushBase> = PushProxyProvider.getProxyList(appContext)
                ?.filter { it.isSupportPush(appContext) }
                .orEmpty()
            if (proxies.isEmpty()) {
                LzPushLog.warnFormatted(TAG, "register: no supported push channel")
                registerFinishListener?.onRegisterFinish(0)
                return@loadProxy
            }
            var answered = 0
            var succeeded = 0
            proxies.forEach { proxy ->
                proxy.setPushMsgListener(msgDispatcher)
                proxy.register(appContext, pushConfig?.registerTimeOut ?: 0, object : IPushRegisterListener {
                    override fun onRegisterListener(success: Boolean, bean: PushBean?) {
                        mainHandler.post {
                            if (success && bean != null) {
                                succeeded++
                                chooseBest(bean)
                            }
                            pushNetwork.onRegisterListener(success, bean)
                            pushRds.onRegisterListener(success, bean)
                            listener?.onRegisterListener(success, bean)
                            answered++
                            if (answered == proxies.size) {
                                registerFinishListener?.onRegisterFinish(succeeded)
                            }
                        }
                    }
                })
            }
        }
    }

    /** the phone's own channel wins over the others */
    private fun chooseBest(bean: PushBean) {
        val current = bestPushBean
        if (current == null || (bean.pushType == PhoneBrandUtils.getPhoneModelCode() && current.pushType != bean.pushType)) {
            bestPushBean = bean
        }
    }

    fun getBestPushBean(): PushBean? = bestPushBean

    fun setUserId(userId: String) {
        pushNetwork.frushToken(userId)
    }

    fun setNotificationConfig(context: Context?, config: PushNotificationConfig?) {
        notificationConfig = config
        pushConfig?.notificationConfig = config
    }

    fun setRegisterFinishListener(listener: IPushRegisterFinishListener?) {
        registerFinishListener = listener
    }

    fun setPushMsgListener(listener: IPushMsgListener?) {
        pushMsgListener = listener
        pushNetwork.setPushMsgListener(listener)
    }
}
