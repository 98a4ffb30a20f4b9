/*
 * Lazily creates and caches one WeChat IWXAPI from the optional config's appId, registers the app,
 * and adds a receiver that registers it again on WeChat's refresh broadcast. A missing config
 * gives empty credentials and a null API.
 */
package com.zentezo.component.auth.authsdk.weixin.api

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zentezo.component.auth.authsdk.weixin.config.WXAuthConfig
import com.zentezo.component.auth.base.utils.AuthLog
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WxApiKeeper(val config: WXAuthConfig?) {

    private var mWxApi: IWXAPI? = null

    /**
     * Empty when the config or its appId is null, and getWxApiInstance treats blank as missing.
     */
    val appId: String
        get() {
            return config?.appId ?: ""
        }

    val appSecret: String
        get() {
            return config?.appSecret ?: ""
        }

    fun getWxApiInstance(context: Context): IWXAPI? {
        if (mWxApi == null) {
            if (appId.isBlank()) {
                AuthLog.errorWithTag("WeiXinAuthProxy", " authStart wxConfig appId is NULL")
                return null
            }

            this.mWxApi = WXAPIFactory.createWXAPI(context, appId, false)
            mWxApi?.registerApp(appId)

            //收到微信刷新广播时重新注册 appId
            context.applicationContext.registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    mWxApi?.registerApp(appId)
                }
            }, WxRefreshIntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
        }
        return mWxApi
    }

    /**
     * Clears the cached API, so the next getWxApiInstance call builds and registers a new one,
     * including another refresh receiver.
     */
    fun release() {
        mWxApi = null
    }
}
