package com.zentezo.component.auth.authsdk.weixin

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.zentezo.component.auth.authsdk.weixin.api.WxApiKeeper
import com.zentezo.component.auth.authsdk.weixin.config.WXAuthConfig
import com.zentezo.component.auth.authsdk.weixin.request.WxAuthRequestBuilder
import com.zentezo.component.auth.base.bean.AuthErrorInfo
import com.zentezo.component.auth.base.bean.ViewSize
import com.zentezo.component.auth.base.code.AuthResult2
import com.zentezo.component.auth.base.interfaces.OnAuthorizeCallback
import com.zentezo.component.auth.base.interfaces.impl.BaseAuthorize
import com.zentezo.component.auth.base.utils.JsonUtils

/**
 * WeChat's auth proxy (platform 1): sends WeChat the auth request that WxAuthRequestBuilder builds, through the
 * API that WxApiKeeper keeps for the "wechat" config; WeChat answers through WXHandlerActivity.
 */
class WeiXinAuthProxy(config: String?) : BaseAuthorize() {

    private val keeper = WxApiKeeper(
        if (config.isNullOrEmpty()) null else JsonUtils.gson.fromJson(config, WXAuthConfig::class.java)
    )

    override fun getPlatformType(): Int = 1

    override fun authorize(context: Context, owner: LifecycleOwner, callback: OnAuthorizeCallback, viewSize: ViewSize?): Boolean {
        val api = keeper.getWxApiInstance(context)
        if (api == null) {
            callback.onAuthorizeFailed(getPlatformType(), AuthErrorInfo("api not valid , please check plugin config", -2))
            return false
        }
        if (!api.isWXAppInstalled) {
            callback.onAuthorizeFailed(getPlatformType(), AuthErrorInfo("wechat not install", -3))
            return false
        }
        addAuthorizeCallback(owner, callback)
        postAuthCallEvent()
        return api.sendReq(WxAuthRequestBuilder.INSTANCE.buildAuthRequest())
    }

    override fun destroy(context: Context): Boolean {
        keeper.release()
        clearAuthorizeCallback()
        return true
    }

    override fun isAppInstalled(context: Context): AuthResult2 {
        val api = keeper.getWxApiInstance(context) ?: return AuthResult2.Failure(IllegalStateException("wechat api init failed"))
        return if (api.isWXAppInstalled) AuthResult2.Idle else AuthResult2.Loading
    }
}
