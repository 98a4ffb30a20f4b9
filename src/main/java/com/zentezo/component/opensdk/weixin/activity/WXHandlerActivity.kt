/*
 * Receives callbacks from the WeChat client and relays them to the app as broadcasts. onCreate
 * builds an IWXAPI with the app ID read from WeiXinConfig and passes the launch intent to
 * handleIntent, which calls back onReq or onResp on this activity. Each callback copies the
 * request or response fields into an Intent with a fixed action and sends it explicitly to the
 * WXCallBackReceiver class in this app's package. The activity then finishes.
 * WeiXinConfig.setAppId must run before this activity starts, or the API is created with a null
 * ID.
 */
package com.zentezo.component.opensdk.weixin.activity

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.zentezo.component.opensdk.weixin.WeiXinConfig
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.modelmsg.WXMusicVideoObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信客户端的回调会被重定向到这个Activity中
 */
open class WXHandlerActivity : AppCompatActivity(), IWXAPIEventHandler {
    companion object {
        var TAG = "WXHandlerActivity"
    }

    private var wxApi: IWXAPI? = null

    /**
     * Common response fields are copied for every response type, and only the login and mini
     * program responses add extra fields. sendBroadcast sits in finally, so a broadcast still goes
     * out if filling the intent throws; it then carries only what was set before the failure.
     */
    override fun onResp(resp: BaseResp?) {
        resp?.let { it ->
            val intent = Intent()
            try {
                intent.action = "com.zentezo.component.opensdk.weixin.callback.onResp"
                intent.putExtra("transaction", it.transaction)
                intent.putExtra("errCode", it.errCode)
                intent.putExtra("errStr", it.errStr)
                intent.putExtra("type", it.type)
                if (it is SendAuth.Resp) { //是登录授权
                    intent.putExtra("code", it.code)
                    intent.putExtra("lang", it.lang)
                    intent.putExtra("state", it.state)
                    intent.putExtra("url", it.url)
                    intent.putExtra("country", it.country)
                } else if (it is WXLaunchMiniProgram.Resp) { //微信小程序返回结果
                    intent.putExtra("extMsg", it.extMsg)
                }

                // The explicit component delivers the broadcast only to that receiver class inside
                // the same package, whatever the action.
                intent.component = ComponentName(
                        applicationContext.packageName,
                        "com.zentezo.component.opensdk.weixin.receiver.WXCallBackReceiver"
                )
                Log.d(TAG, "onResp:${applicationContext.packageName}")
            } catch (e: Exception) {
                Log.e(TAG, e.message ?: "")
            } finally {
                applicationContext.sendBroadcast(intent)
            }
        }
        // finish runs even for a null response, so this activity never stays on screen after a
        // callback.
        finish()
    }

    override fun onReq(req: BaseReq?) {
        req?.let { it ->
            val intent = Intent()
            try {
                intent.action = "com.zentezo.component.opensdk.weixin.callback.onReq"
                intent.putExtra("transaction", it.transaction)
                intent.putExtra("type", it.type)
                // Requires both type 4 and a ShowMessageFromWX.Req. The identification extra is
                // added only when the message's media object is a WXMusicVideoObject.
                if (it.type == 4
                        && it is ShowMessageFromWX.Req) {
                    val messageExt = it.message.messageExt
                    intent.putExtra("messageExt", messageExt)
                    Log.d(TAG, "messageExt:$messageExt")

                    it.message.run {
                        if (this.mediaObject is WXMusicVideoObject) {
                            val id = (this.mediaObject as WXMusicVideoObject).identification
                            intent.putExtra("identification", id)
                            Log.d(TAG, "identification:$id")
                        }
                    }

                }

                intent.component = ComponentName(
                        applicationContext.packageName,
                        "com.zentezo.component.opensdk.weixin.receiver.WXCallBackReceiver"
                )
                Log.d(TAG, "onReq:${applicationContext.packageName}")
            } catch (e: Exception) {
                Log.e(TAG, e.message ?: "")
            } finally {
                applicationContext.sendBroadcast(intent)
            }
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxApi = WXAPIFactory.createWXAPI(
                this,
                WeiXinConfig.getAppId(),
                true
        )
        // If handleIntent throws here, the trace is printed and no callback runs, so finish is not
        // called.
        try {
            Log.d(TAG, "appId=${WeiXinConfig.getAppId()}")

            // 处理由微信经过IWXAPI发送出来的消息
            wxApi?.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getIntent calls return the newest intent from
        // WeChat.
        this.intent = intent
        // 重复处理由微信经过IWXAPI发送出来的消息
        wxApi?.handleIntent(intent, this)
    }
}
