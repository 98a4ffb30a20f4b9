/*
 * Connects the Meizu push SDK to the shared PushBaseProxy contract. register and unRegister
 * resolve an app id and key, from the constructor map or from values read by
 * AssetConfigReader.readMetaValue, and pass them to PushManager. The Meizu SDK's results come back
 * through a listener set on MeiZuMsgReceiver, and that listener turns them into the base class's
 * register, unregister, message-received and message-click callbacks. The id and key are kept in
 * the companion object, so every instance shares them. Only register installs the receiver
 * listener, and it does so after PushManager.register returns.
 */
package com.zentezo.component.push.meizu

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
import com.zentezo.component.push.lzpushbase.util.PushExtraParser
import com.zentezo.component.push.meizu.receiver.MeiZuMsgReceiver
import com.meizu.cloud.pushsdk.PushManager
import com.meizu.cloud.pushsdk.handler.MzPushMessage
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus
import org.json.JSONObject

/**
 * envConfig may carry "appId" and "appKey" entries, which override the meta values whenever the
 * map is non-empty.
 */
class MeiZuPushProxy    constructor(private var envConfig: HashMap<String, Any>? = null) : PushBaseProxy() {
    companion object {
        const val TAG = "MeiZuPushProxy"
        private const val MEIZU_PUSH_CONNECTION_RESULTCODE_SUCCESS = 200
        /**
         * Companion fields outlive any instance, so an id resolved by one proxy stays in place for
         * the next unless that proxy's envConfig or meta lookup replaces it.
         */
        private var mAppID: String? = null
        private var mAppKey: String? = null
    }

    init {
        LzPushLog.debugFormatted(
            TAG,
            "envConfig=" + envConfig
        )
    }

    override fun getPushType(): Int {
        // Type code used in every PushBean, log label and message callback this class produces.
        return 32
    }

    override fun getVersion(context: Context?): String {
        // A fixed string that does not depend on the context.
        return "4.0.4-SNAPSHOT"
    }

    override fun isSupportPush(context: Context?): Boolean {
        // Returns true for any context and does not check the device.
        return true
    }

    override fun parseIntent(context: Context?, intent: Intent?): PushExtraBean? {
        val pushExtra = PushExtraParser.INSTANCE.parseExtra(intent)
        // The parsed extra gets the base class's current push bean; if parseExtra returns null,
        // null is returned unchanged.
        pushExtra?.pushBean = getMPushBean()
        LzPushLog.debugFormatted(
            TAG,
            "parseIntent:$pushExtra"
        )
        return pushExtra
    }

    override fun register(
        context: Context?,
        timeOut: Int,
        pushRegisterListenerListener: IPushRegisterListener?
    ) {
        // The base call runs before the id/key check, so it also runs on the early-failure path
        // below.
        super.register(context, timeOut, pushRegisterListenerListener)
        try {
            makeAppConfigInfo(context)
            // A null or empty id or key stops registration before the SDK is called.
            if (TextUtils.isEmpty(mAppID) || TextUtils.isEmpty(mAppKey)) {
                val errorStr = "appid or app key is emtpy(appkey或者appid为空，请检测)"
                LzPushLog.errorFormatted(
                    TAG,
                    errorStr
                )
                // The failure is reported with a null token and the error text as the message.
                callBackRegisterListener(
                    false,
                    PushBean(null, errorStr, getPushType())
                )
                return
            }
            LzPushLog.infoFormatted(
                TAG,
                PhoneBrandUtils.getPhoneModelName(getPushType())
                    .toString() + "开始注册 start register appid " + mAppID + ",appkey=" + mAppKey
            )
            // If PushManager.register throws, the catch only logs it: no listener is installed and
            // no register callback is made.
            PushManager.register(context, mAppID, mAppKey)
            // The listener is installed after the SDK call, so later SDK results reach it;
            // setMsgListener is called only from register.
            setMsgListener()
        } catch (e: Exception) {
            LzPushLog.errorThrowableTagged(TAG, e)
        }
    }

    override fun unRegister(
        context: Context?,
        pushUnRegisterListenerListener: IPushUnRegisterListener?
    ) {
        super.unRegister(context, pushUnRegisterListenerListener)
        try {
            // Resolves the id and key the same way register does, since unRegister may be the
            // first call on this instance.
            makeAppConfigInfo(context)
            if (TextUtils.isEmpty(mAppID) || TextUtils.isEmpty(mAppKey)) {
                val errorStr = "appid or app key is emtpy(appkey或者appid为空，请检测)"
                LzPushLog.errorFormatted(
                    TAG,
                    errorStr
                )
                callBackUnRegisterListener(false, errorStr)
                return
            }
            LzPushLog.infoFormatted(
                TAG,
                PhoneBrandUtils.getPhoneModelName(getPushType())
                    .toString() + "开始注销 start register appid " + mAppID + ",appkey=" + mAppKey
            )
            // The unregister result arrives later through onUnRegisterStatus on the listener that
            // register installed.
            PushManager.unRegister(context, mAppID, mAppKey)
        } catch (e: Exception) {
            LzPushLog.errorThrowableTagged(TAG, e)
            // Unlike register's catch, this one reports failure to the unregister listener, with
            // no message.
            callBackUnRegisterListener(false, null)
        }
    }

    /**
     * 设置返回的aapid和appkey
     */
    private fun makeAppConfigInfo(context: Context?) {
        // Values from envConfig win when the map is non-empty; the meta values named "MZ_APP_ID"
        // and "MZ_APP_KEY" are read only while the field is still null or blank. A missing or
        // non-string entry leaves the field null, so the meta value is read for it.
        if (envConfig != null && (envConfig?.size ?: 0) > 0) {
            mAppID =  envConfig?.get("appId") as? String
            mAppKey = envConfig?.get("appKey") as? String
        }
        if (mAppID.isNullOrBlank()) {
            mAppID = AssetConfigReader.readMetaValue(context, "MZ_APP_ID")
        }
        if (mAppKey.isNullOrBlank()) {
            mAppKey = AssetConfigReader.readMetaValue(context, "MZ_APP_KEY")
        }
    }

    /**
     * 设置返回消息的结果接口
     */
    private fun setMsgListener() {
        // register passes a new anonymous listener each time it is called.
        MeiZuMsgReceiver.setMeizuReceiverListener(object : MeiZuMsgReceiver.MeizuReceiverListener {
            override fun onRegisterStatus(
                context: Context?,
                status: RegisterStatus?
            ) {
                if (status == null) {
                    return
                }
                val code = status.code.toInt()
                try {
                    // Success needs code 200 and a non-blank pushId; for example, code 200 with
                    // pushId "" takes the failure branch.
                    if (MEIZU_PUSH_CONNECTION_RESULTCODE_SUCCESS == code && status.pushId != null && status.pushId.isNotBlank()) {
                        LzPushLog.infoFormatted(
                            TAG,
                            " Meizu 连接成功。 pushId=" + status.pushId
                        )
                        callBackRegisterListener(
                            true,
                            PushBean(status.pushId, null, getPushType())
                        )
                    } else {
                        val errorStr = " Meizu 连接失败。"
                        LzPushLog.errorFormatted(
                            TAG,
                            errorStr
                        )
                        // Whatever pushId the SDK returned, possibly null or blank, is passed
                        // along with the error text.
                        callBackRegisterListener(
                            false,
                            PushBean(status.pushId, errorStr, getPushType())
                        )
                    }
                } catch (e: Exception) {
                    LzPushLog.errorThrowable(e)
                    // The exception's message becomes the error text of the failed register
                    // result.
                    callBackRegisterListener(
                        false,
                        PushBean(status.pushId, e.message, getPushType())
                    )
                }
            }

            override fun onUnRegisterStatus(
                context: Context?,
                status: UnRegisterStatus?
            ) {
                try {
                    // A null status returns without any callback.
                    if (status == null) {
                        return
                    }
                    LzPushLog.infoFormatted(
                        TAG,
                        "onUnRegisterStatus=" + status.isUnRegisterSuccess()
                    )
                    // The SDK's success flag is passed through unchanged, with no message.
                    callBackUnRegisterListener(status.isUnRegisterSuccess, null)
                } catch (e: Exception) {
                    LzPushLog.errorThrowable(e)
                }
            }

            /**
             * 当有新通知到来时通知
             */
            override fun onNotificationArrived(
                context: Context?,
                mzPushMessage: MzPushMessage?
            ) {
                LzPushLog.infoFormatted(
                    TAG,
                    "onNotificationArrived mzPushMessage=$mzPushMessage"
                )
                if (mzPushMessage == null) {
                    return
                }
                // groupId stays "" when there is no custom content, the JSON has no "groupId" key,
                // or parsing fails.
                var groupId = ""
                try {
                    // The custom content must be a JSON object. Text that is not JSON throws, is
                    // logged below, and the message is still delivered with an empty groupId.
                    if (!TextUtils.isEmpty(mzPushMessage.selfDefineContentString)) { // 处理自定义参数
                        val `object` =
                            JSONObject(mzPushMessage.selfDefineContentString)
                        if (`object`.has("groupId")) {
                            groupId = `object`.getString("groupId")
                        }
                    }
                } catch (exception: Exception) {
                    LzPushLog.errorThrowableTagged(
                        TAG,
                        exception
                    )
                }
                // Runs after the parse attempt in every non-null case, so a parse failure never
                // drops the message.
                callBackMessageReceived(getPushType(), PushMessage(mzPushMessage, groupId))
            }

            /**
             * 通知被点击的时候触发
             */
            override fun onNotificationClicked(
                context: Context?,
                mzPushMessage: MzPushMessage?
            ) {
                LzPushLog.infoFormatted(
                    TAG,
                    "onNotificationClicked mzPushMessage=$mzPushMessage"
                )
                // Unlike onNotificationArrived, there is no null check and no groupId, so a null
                // mzPushMessage is still wrapped and reported as a click.
                callBackMessageClick(getPushType(), PushMessage(mzPushMessage))
            }
        })
    }

}
