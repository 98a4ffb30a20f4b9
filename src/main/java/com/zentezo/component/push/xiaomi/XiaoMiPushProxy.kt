/*
 * Connects the shared push framework to the Xiaomi push client. register resolves an app id and
 * key, installs a listener on XiaoMiMsgReceiver and asks MiPushClient to register. The receiver's
 * callbacks then turn the asynchronous registration result, message arrivals and clicks into
 * base-class callbacks. The registration token is cached in companion state by the command-result
 * callback and reused by the register-result callback when its own argument is blank. parseIntent
 * rebuilds a PushExtraBean from the extra map of a MiPushMessage carried in a launch intent. Most
 * methods bracket their work with BlockTracer2 enter and exit calls using matching ids, with an
 * exit before each of their returns.
 */
package com.zentezo.component.push.xiaomi

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.zentezo.component.push.lzpushbase.bean.PushBean
import com.zentezo.component.push.lzpushbase.bean.PushExtraBean
import com.zentezo.component.push.lzpushbase.bean.PushMessage
import com.zentezo.component.push.lzpushbase.interfaces.IPushRegisterListener
import com.zentezo.component.push.lzpushbase.interfaces.IPushUnRegisterListener
import com.zentezo.component.push.lzpushbase.proxy.PushBaseProxy
import com.zentezo.component.push.lzpushbase.util.AssetConfigReader
import com.zentezo.component.push.lzpushbase.util.LzPushLog
import com.zentezo.component.push.lzpushbase.util.PhoneBrandUtils
import com.zentezo.component.push.xiaomi.receiver.XiaoMiMsgReceiver
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.xiaomi.mipush.sdk.MiPushClient
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import java.net.URLDecoder

/**
 * The optional envConfig map, when non-empty, takes precedence over the app's meta values as the
 * source of the app id and key.
 */
class XiaoMiPushProxy @JvmOverloads constructor(envConfig: HashMap<String, Any>? = null) : PushBaseProxy() {

    private var envConfig: HashMap<String, Any>? = null

    init {
        this.envConfig = envConfig
        LzPushLog.debugFormatted(TAG, "envConfig=$envConfig")
    }

    /**
     * This type code is passed into every PushBean and message callback this class makes, so
     * results can be told apart by channel.
     */
    override fun getPushType(): Int = 30

    /**
     * Reads one entry of a push extra map, converting it to the type of the default. A missing
     * key, a null value or a failed conversion all yield def.
     */
    private fun <T> getMapValue(map: Map<String, String>, key: String, def: T): T {
        BlockTracer2.enter(10292)
        if (map.containsKey(key)) {
            try {
                map[key]?.let { value ->
                    @Suppress("UNCHECKED_CAST")
                    val rtn: T = if (def is Int) {
                        value.toInt() as T
                    } else {
                        value as T
                    }
                    BlockTracer2.exit(10292)
                    return rtn
                }
            } catch (e: Exception) {
                // Only a failed conversion lands here. It is logged and then the default is
                // returned below.
                LzPushLog.errorThrowableTagged(TAG, e)
            }
        }

        BlockTracer2.exit(10292)
        return def
    }

    override fun getVersion(context: Context?): String {
        return "3_8_9"
    }

    override fun isSupportPush(context: Context?): Boolean {
        return true
    }

    /**
     * Fills mAppID and mAppKey. A non-empty envConfig wins; otherwise the XM_APP_ID and XM_APP_KEY
     * meta values are read.
     */
    private fun makeAppConfigInfo(context: Context?) {
        BlockTracer2.enter(10287)
        if (null != envConfig && envConfig!!.size > 0) {
            // A missing or non-String "appId" or "appKey" entry makes this cast throw, and
            // register's catch reports that as a failed registration.
            mAppID = envConfig!!["appId"] as String
            mAppKey = envConfig!!["appKey"] as String
            BlockTracer2.exit(10287)
            return
        }
        // With a null context and no envConfig, the id and key keep whatever values they already
        // had.
        context?.let {
            val assetConfigReader = AssetConfigReader
            mAppID = assetConfigReader.readMetaValue(it, "XM_APP_ID")
            mAppKey = assetConfigReader.readMetaValue(it, "XM_APP_KEY")
        }
        BlockTracer2.exit(10287)
    }

    /**
     * 设置小米消息监听
     */
    private fun setMsgListener() {
        BlockTracer2.enter(10293)
        // Installs the listener through a static setter on the receiver. Register calls this
        // before registerPush so the asynchronous result has a handler.
        XiaoMiMsgReceiver.setXiaomiReceiverListener(object : XiaoMiMsgReceiver.XiaoMiReceiverListener {
            override fun onNotificationMessageClicked(
                context: Context?,
                message: MiPushMessage?
            ) {
                BlockTracer2.enter(10168)
                LzPushLog.debugFormatted(TAG, " onNotificationMessageClicked message=$message")
                callBackMessageClick(getPushType(), PushMessage(message))
                BlockTracer2.exit(10168)
            }

            override fun onNotificationMessageArrived(
                context: Context?,
                message: MiPushMessage?
            ) {
                BlockTracer2.enter(10169)
                callBackMessageReceived(getPushType(), PushMessage(message))
                BlockTracer2.exit(10169)
            }

            override fun onCommandResult(
                context: Context?,
                message: MiPushCommandMessage?
            ) {
                BlockTracer2.enter(10171)
                // Only a successful register command is acted on here: it caches the token and
                // calls no listener. Failures are only logged, and other commands are ignored.
                if (null != message) {
                    val command = message.command
                    val arguments = message.commandArguments
                    // The first command argument carries the registration token; an absent or
                    // empty argument list gives null.
                    val cmdArg1 = if (arguments != null && arguments.size > 0) arguments[0] else null
                    if (MiPushClient.COMMAND_REGISTER == command) {
                        if (message.resultCode == 0L) {
                            //注册成功
                            XiaoMiPushProxy.mRegId = cmdArg1
                            LzPushLog.debugFormatted(TAG, " onCommandResult register-success ${XiaoMiPushProxy.mRegId}")
                        } else {
                            //注册失败
                            LzPushLog.errorFormatted(TAG, " onCommandResult FAIL register")
                        }
                    }
                }
                BlockTracer2.exit(10171)
            }

            override fun onReceiveRegisterResult(
                context: Context?,
                message: MiPushCommandMessage?
            ) {
                BlockTracer2.enter(10170)
                if (null != message) {
                    try {
                        LzPushLog.debugFormatted(TAG, " onReceiveRegisterResult $message")
                        val command = message.command
                        val arguments = message.commandArguments
                        val cmdArg1 = if (arguments != null && arguments.size > 0) arguments[0] else null
                        val reason = message.reason
                        // Falls back to the token cached by onCommandResult when this message has
                        // no usable argument. For example, empty arguments with a cached "abc"
                        // give "abc".
                        val regid: String? = if (cmdArg1.isNullOrBlank() && !XiaoMiPushProxy.mRegId.isNullOrBlank()) {
                            XiaoMiPushProxy.mRegId
                        } else {
                            cmdArg1
                        }
                        when (command) {
                            // Both the client's register command constant and the literal
                            // "Registration" are treated as a registration result.
                            MiPushClient.COMMAND_REGISTER,
                            "Registration" -> {
                                // Success needs both a zero result code and a non-blank token.
                                // Otherwise the listener gets false with the client's reason
                                // appended.
                                if (message.resultCode == 0L && !regid.isNullOrBlank()) {
                                    //注册成功
                                    LzPushLog.debugFormatted(TAG, " 注册成功 mRegId=$regid")
                                    callBackRegisterListener(true, PushBean(regid, null, getPushType()))
                                } else {
                                    //注册失败
                                    LzPushLog.debugFormatted(TAG, " 注册失败")
                                    callBackRegisterListener(
                                        false,
                                        PushBean(
                                            regid,
                                            "XiaoMiPush 连接失败 $reason",
                                            getPushType()
                                        )
                                    )
                                }
                            }
                            else -> {
                                //注册失败
                                val failReason = "XiaoMiPush 连接失败$reason"
                                // Any other command is also reported to the register listener as a
                                // failure.
                                LzPushLog.debugFormatted(TAG, failReason)
                                callBackRegisterListener(false, PushBean(regid, failReason, getPushType()))
                            }
                        }
                    } catch (e: Exception) {
                        LzPushLog.errorThrowableTagged(TAG, e)
                        // An exception while reading the message becomes a failure with a null
                        // token and the exception's message.
                        callBackRegisterListener(false, PushBean(null, e.message, getPushType()))
                    }
                }
                BlockTracer2.exit(10170)
            }
        })
        BlockTracer2.exit(10293)
    }

    override fun register(
        context: Context?,
        timeOut: Int,
        pushRegisterListenerListener: IPushRegisterListener?
    ) {
        BlockTracer2.enter(10288)
        // The base class receives the context, timeout and listener before any path below calls
        // callBackRegisterListener.
        super.register(context, timeOut, pushRegisterListenerListener)
        try {
            makeAppConfigInfo(context)
            // TextUtils.isEmpty treats null and "" alike, so an unresolved id or key fails
            // immediately without contacting the client.
            if (TextUtils.isEmpty(mAppID) || TextUtils.isEmpty(mAppKey)) {
                //配置不正确
                val reason = "register faile ,appId or Appkey is empty please check!!"
                LzPushLog.errorFormatted(TAG, reason)
                callBackRegisterListener(false, PushBean(null, reason, getPushType()))
            } else {
                setMsgListener()
                LzPushLog.infoFormatted(TAG, "${PhoneBrandUtils.getPhoneModelName(getPushType())}开始注册 start register appId=$mAppID,appKey=$mAppKey")
                // Returns before the outcome is known. The result reaches onReceiveRegisterResult
                // through the receiver installed just above.
                MiPushClient.registerPush(context, mAppID, mAppKey)
            }
        } catch (e: Exception) {
            LzPushLog.errorThrowableTagged(TAG, e)
            callBackRegisterListener(false, PushBean(null, e.message, getPushType()))
        }
        BlockTracer2.exit(10288)
    }

    override fun unRegister(
        context: Context?,
        pushUnRegisterListenerListener: IPushUnRegisterListener?
    ) {
        BlockTracer2.enter(10290)
        super.unRegister(context, pushUnRegisterListenerListener)
        try {
            // Success is reported as soon as this call returns without throwing; no later
            // confirmation is awaited.
            MiPushClient.unregisterPush(context)
            LzPushLog.infoFormatted(
                TAG,
                "${PhoneBrandUtils.getPhoneModelName(getPushType())}(注销成功)unRegister success"
            )
            callBackUnRegisterListener(true, null)
        } catch (e: Exception) {
            LzPushLog.errorFormatted(
                TAG,
                PhoneBrandUtils.getPhoneModelName(getPushType())
                        + "(注销失败)+" + e
            )
            callBackUnRegisterListener(false, e.message)
        }
        BlockTracer2.exit(10290)
    }

    override fun parseIntent(context: Context?, intent: Intent?): PushExtraBean? {
        BlockTracer2.enter(10291)
        try {
            var message = intent?.getSerializableExtra("key_message")
            // A null intent or a missing or foreign "key_message" extra fails this check and
            // returns null.
            if (message is MiPushMessage) {
                //服务端的extra字段
                if (message.extra == null) {
                    LzPushLog.errorFormatted(TAG, "小米Message.extra is NULL")
                }
                // With a null extra map, the let block is skipped and control reaches the null
                // return at the end.
                message.extra?.let { extra ->

                    var bean: PushExtraBean = PushExtraBean().apply {
                        with(extra) {
                            pushBean = this@XiaoMiPushProxy.getMPushBean()
                            // The action is URL-decoded, so "a%20b" becomes "a b". A malformed
                            // escape throws and makes the whole method return null.
                            actionString = URLDecoder.decode(getMapValue(this, "action", ""), "utf-8")
                            groupId = getMapValue(this, "groupId", "")
                            // Absent or unparsable channel gives -1, and messageType defaults to 1
                            // the same way.
                            channel = getMapValue(this, "channel", -1)
                            messageType = getMapValue(this, "messageType", 1)
                        }
                    }

                    // When the extra map gives no action, the intent's own "action" string extra
                    // is decoded and used instead.
                    if (TextUtils.isEmpty(bean.actionString) && intent!!.hasExtra("action")) {
                        bean.actionString = URLDecoder.decode(intent.getStringExtra("action"), "utf-8")
                    }
                    LzPushLog.debugFormatted(TAG, "parseIntent:${bean}\n")
                    LzPushLog.debugFormatted(TAG, "message:${message.toString()}\n")
                    LzPushLog.debugFormatted(TAG, "map:${extra.toString()}\n")
                    BlockTracer2.exit(10291)
                    return bean
                }
            } else {
                LzPushLog.warnFormatted(TAG, "Message is not MiPushMessage")
                BlockTracer2.exit(10291)
                return null
            }
        } catch (e: Exception) {
            LzPushLog.errorThrowableTagged(TAG, e)
            BlockTracer2.exit(10291)
            return null
        }
        // Reached only when the message is a MiPushMessage whose extra map is null.
        BlockTracer2.exit(10291)
        return null
    }


    companion object {
        const val TAG = "XiaoMiPushProxy"
        /**
         * These fields live in the companion object, so every instance of this class shares the
         * same app id, key and cached token.
         */
        private var mAppID: String? = null
        private var mAppKey: String? = null
        /**
         * Written only by onCommandResult on a successful register, and read as the fallback token
         * in onReceiveRegisterResult.
         */
        private var mRegId: String? = null
    }
}
