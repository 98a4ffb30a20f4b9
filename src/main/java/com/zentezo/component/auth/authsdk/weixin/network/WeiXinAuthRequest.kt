/*
 * Exchanges a WeChat OAuth authorization code for an access token, then uses that token to fetch
 * the user's profile, and reports the outcome to an OnAuthorizeBuilderListener. The token callback
 * parses the body into WXAuthBean and calls requestUserInfo only when a bean is produced.
 * UserInfoCallback parses WXUserInfBean and hands both beans to buildSuccess. The two requests
 * must run in this order, because the second needs the accessToken and openid from the first. An
 * HTTP error at either step, or a token body that yields no bean, ends in buildFailed.
 */
package com.zentezo.component.auth.authsdk.weixin.network

import com.zentezo.component.auth.authsdk.weixin.bean.WXAuthBean
import com.zentezo.component.auth.authsdk.weixin.bean.WXUserInfBean
import com.zentezo.component.auth.base.interfaces.OnAuthorizeBuilderListener
import com.zentezo.component.auth.base.utils.AuthLog
import com.zentezo.component.auth.base.utils.JsonUtils
import com.dorvinia.lizhi.sdk.network.http.HttpRequest
import com.dorvinia.lizhi.sdk.network.http.rx.RxResponseListener
import io.reactivex.disposables.Disposable

/**
 * @Description: 微信登陆授权信息网络请求封装
 */
internal class WeiXinAuthRequest {

    companion object {
        const val TAG = "WeiXinAuthNet"
    }

    fun authorize(
        appId: String,
        appKey: String,
        code: String,
        listener: OnAuthorizeBuilderListener
    ) {
        // The Disposable returned for the token call is not kept here, so the caller cannot cancel
        // the chain through this method.
        requestAccessToken(appId, appKey, code, listener)
    }

    //请求accessToken.json
    private fun requestAccessToken(
        appId: String,
        appKey: String,
        code: String,
        listener: OnAuthorizeBuilderListener
    ): Disposable {
        // appKey fills the secret parameter and code is the one-time authorization code;
        // grant_type is fixed to authorization_code.
        val tokenUrl: String = String.format(
            "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
            appId, appKey, code
        )
        // the app secret is masked in the log
        AuthLog.debugWithTag(TAG, "getTokenUrl=" + tokenUrl.replace("secret=$appKey", "secret=***"))
        return HttpRequest.Builder()
            .contentType("application/json;charset=UTF-8")
            .url(tokenUrl)
            .method("GET")
            .build()
            .newCall(object : RxResponseListener<Any?>() {
                override fun onSuccess(result: Any?) {
                    // The response body is handled as raw JSON text.
                    parseAccessToken(result as String)
                }

                override fun onError(code: Int, msg: String) {
                    listener.buildFailed(code, msg)
                }

                fun parseAccessToken(result: String) {
                    AuthLog.debugWithTag(TAG, "getTokenAndUserIdResult =$result")
                    var wxAuthBean: WXAuthBean? = null
                    // An empty body and a Gson exception both leave wxAuthBean null, which the
                    // next check turns into buildFailed(-1, ...), so no user-info request is sent.
                    if (result.isNotEmpty()) {
                        try {
                            wxAuthBean = JsonUtils.gson.fromJson(result, WXAuthBean::class.java)
                        } catch (exception: Exception) {
                            AuthLog.logError(exception)
                        }
                    }
                    if (wxAuthBean == null) {
                        listener.buildFailed(-1, "wxAuthBean from json got null")
                        return
                    }
                    AuthLog.debugWithTag(TAG, wxAuthBean.toString())
                    // The listener is not told anything yet; success is reported only after the
                    // user-info step.
                    requestUserInfo(wxAuthBean, listener)
                }
            })
    }

    //微信登录
    class UserInfoCallback(private val listener: OnAuthorizeBuilderListener, private val bean: WXAuthBean) :
        RxResponseListener<Any?>() {

        /**
         * Holds the token bean so it can be returned alongside the profile once the second request
         * finishes.
         */
        override fun onSuccess(result: Any?) {
            parseUserInfo(result as String)
        }

        override fun onError(code: Int, msg: String) {
            AuthLog.errorWithTag(TAG, "code=$code,msg=$msg")
            listener.buildFailed(code, msg)
        }

        fun parseUserInfo(result: String) {
            var wxUserInfBean: WXUserInfBean? = null
            // Unlike the token step, an empty or unparsable body does not fail: buildSuccess is
            // still called, with the token bean and a null user info.
            if (result.isNotEmpty()) {
                try {
                    wxUserInfBean = JsonUtils.gson.fromJson(result, WXUserInfBean::class.java)
                } catch (exception: Exception) {
                    AuthLog.logError(exception)
                }
            }
            AuthLog.debugWithTag(TAG, "wxUserInfBean =$wxUserInfBean")
            listener.buildSuccess(bean, wxUserInfBean)
        }
    }

    private fun requestUserInfo(bean: WXAuthBean, listener: OnAuthorizeBuilderListener): Disposable {
        // Both values come from the token response parsed in requestAccessToken.
        val userInUrl = String.format(
            "https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s",
            bean.accessToken, bean.openid
        )
        // the access token is masked in the log
        AuthLog.debugWithTag(
            TAG,
            "getUserInfoUrl=" + userInUrl.replace("access_token=${bean.accessToken}", "access_token=***")
        )

        // The returned Disposable belongs to the user-info call only.
        return HttpRequest.Builder()
            .contentType("application/json;charset=UTF-8")
            .url(userInUrl)
            .method("GET")
            .build()
            .newCall(UserInfoCallback(listener, bean))
    }
}
