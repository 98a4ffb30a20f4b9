/*
 * Runs a QQ login inside a short-lived activity and reports the outcome through the callbacks
 * inherited from AuthorizeActivity. onCreate gets the shared Tencent instance, logs out, and
 * starts login with uiListener. The SDK delivers the result through onActivityResult, which
 * forwards it to uiListener. On success the auth JSON is parsed and turned into a QQToken for a
 * user-info request, and handleUserInfo merges both responses into one AuthUserInfoBean. Each
 * traced method brackets its body with BlockTracer2 enter and exit calls that use the same id.
 */
package com.zentezo.component.auth.authsdk.qq.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zentezo.component.auth.authsdk.qq.QQAuthProxy
import com.zentezo.component.auth.authsdk.qq.bean.QQAuthBean
import com.zentezo.component.auth.authsdk.qq.bean.QQUserInfoBean
import com.zentezo.component.auth.base.bean.AuthErrorInfo
import com.zentezo.component.auth.base.bean.AuthUserInfoBean
import com.zentezo.component.auth.base.interfaces.AuthorizeActivity
import com.zentezo.component.auth.base.interfaces.impl.BaseAuthorize
import com.zentezo.component.auth.base.utils.AuthLog
import com.zentezo.component.auth.base.utils.JsonUtils
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.tencent.connect.UserInfo
import com.tencent.connect.auth.QQToken
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

class QQAuthBridgeActivity : AuthorizeActivity() {

    companion object {
        const val TAG = "QQAuthBridgeActivity"

        /**
         * Exceptions from building or starting the intent are logged and not rethrown, so callers
         * get no failure signal from this method.
         */
        fun start(context: Context) {
            BlockTracer2.enter(48837)
            try {
                Intent(context, QQAuthBridgeActivity::class.java).also {
                    // Starting an activity from a non-Activity context such as the application
                    // requires FLAG_ACTIVITY_NEW_TASK.
                    if (context !is Activity) {
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                }.run { context.startActivity(this) }
            } catch (e: Exception) {
                AuthLog.errorWithThrowable("QQAuthBridgeActivity", e)
            }
            BlockTracer2.exit(48837)
        }
    }

    /**
     * Receives the login result. Cancel and error end the flow through the inherited callbacks,
     * while warnings are only logged.
     */
    private val uiListener = object : IUiListener {
        override fun onComplete(response: Any?) {
            BlockTracer2.enter(49056)
            try {
                // A null response becomes the string "null", which Gson parses to a null bean, so
                // the flow continues with a null bean.
                val json = response.toString()
                var qqAuthBean: QQAuthBean? = null
                if (json.isNotEmpty()) {
                    try {
                        qqAuthBean = JsonUtils.gson.fromJson(json, QQAuthBean::class.java)
                    } catch (e: Exception) {
                        AuthLog.logError(e)
                    }
                }
                // A null bean is not rejected here. The null check happens only in handleUserInfo.
                fetchUserInfo(qqAuthBean)
            } catch (e: Exception) {
                AuthLog.debugWithThrowable(QQAuthBridgeActivity.TAG, e)
            }
            BlockTracer2.exit(49056)
        }

        override fun onCancel() {
            BlockTracer2.enter(49057)
            AuthLog.warnWithTag(QQAuthBridgeActivity.TAG, "onCancel")
            callbackCanceled()
            BlockTracer2.exit(49057)
        }

        override fun onWarning(code: Int) {
            BlockTracer2.enter(49058)
            AuthLog.warnWithTag(QQAuthBridgeActivity.TAG, "onWarning：$code")
            BlockTracer2.exit(49058)
        }

        override fun onError(error: UiError?) {
            BlockTracer2.enter(49059)
            AuthLog.errorWithTag(
                QQAuthBridgeActivity.TAG,
                "errCode = ${error?.errorCode} ,onError=${error?.errorMessage}"
            )
            callbackFailed(
                AuthErrorInfo(
                    error?.errorMessage,
                    error?.errorCode ?: -1
                )
            )
            BlockTracer2.exit(49059)
        }

    }

    override fun getAuthorizeProxy(): BaseAuthorize {
        BlockTracer2.enter(49166)
        val authorizeProxy = QQAuthProxy.requireInstance()
        BlockTracer2.exit(49166)
        return authorizeProxy
    }

    override fun getLogTag(): String {
        return TAG
    }

    /**
     * Any exception thrown while starting login is reported as a failure, and the activity closes
     * at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        BlockTracer2.enter(49167)
        super.onCreate(savedInstanceState)
        try {
            startQQLogin()
        } catch (e: Exception) {
            AuthLog.errorWithTag(TAG, "QQAuth error :${e.message}")
            callbackFailed(e)
            finish()
        }
        BlockTracer2.exit(49167)
    }

    private fun startQQLogin() {
        BlockTracer2.enter(49168)
        val qqSdk = QQAuthProxy.requireInstance().qqSdk
        val tencent = qqSdk.getOrCreateTencent(applicationContext)
        if (tencent == null) {
            AuthLog.errorWithTag(TAG, "QQAuth error tencent is NULL")
            callbackFailed(AuthErrorInfo("QQAuth error tencent is NULL", -1))
            finish()
        } else {
            // Clears any session held by the Tencent instance, so the login call starts from a
            // logged-out state.
            tencent.logout(this)
            tencent.login(this, "all", uiListener)
        }
        BlockTracer2.exit(49168)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        BlockTracer2.enter(49169)
        // The Tencent SDK returns the login result through the activity result, so without this
        // forwarding uiListener would never be called. The activity finishes right after
        // forwarding.
        Tencent.onActivityResultData(requestCode, resultCode, data, uiListener)
        super.onActivityResult(requestCode, resultCode, data)
        finish()
        BlockTracer2.exit(49169)
    }

    /**
     * Builds a token from the login response's access token, open id and the SDK's app id, then
     * requests the user's profile. The listener's outcome feeds handleUserInfo or the cancel and
     * failure callbacks.
     */
    private fun fetchUserInfo(qqAuthBean: QQAuthBean?) {
        BlockTracer2.enter(49170)
        val openId = qqAuthBean?.openid
        val accessToken = qqAuthBean?.accessToken
        val qqToken = QQToken(accessToken)
        qqToken.setAccessToken(accessToken, "${System.currentTimeMillis()}")
        qqToken.openId = openId
        qqToken.appId = QQAuthProxy.requireInstance().qqSdk.getAppId()
        val userInfo = UserInfo(this, qqToken)
        userInfo.getUserInfo(object : IUiListener {
            override fun onWarning(code: Int) {
                BlockTracer2.enter(48988)
                AuthLog.warnWithTag(QQAuthBridgeActivity.TAG, "onWarning：$code")
                BlockTracer2.exit(48988)
            }

            override fun onComplete(response: Any?) {
                BlockTracer2.enter(48985)
                val json = response?.toString()
                var qqUserInfoBean: QQUserInfoBean? = null
                // Here a null response stays null, so empty or missing JSON skips parsing and
                // leaves the bean null.
                if (!json.isNullOrEmpty()) {
                    try {
                        qqUserInfoBean = JsonUtils.gson.fromJson(json, QQUserInfoBean::class.java)
                    } catch (e: Exception) {
                        AuthLog.logError(e)
                    }
                }
                handleUserInfo(qqUserInfoBean, qqAuthBean)
                BlockTracer2.exit(48985)
            }

            override fun onCancel() {
                BlockTracer2.enter(48992)
                AuthLog.warnWithTag(QQAuthBridgeActivity.TAG, "onCancel")
                callbackCanceled()
                BlockTracer2.exit(48992)
            }

            override fun onError(error: UiError?) {
                BlockTracer2.enter(48997)
                AuthLog.errorWithTag(
                    QQAuthBridgeActivity.TAG,
                    "errCode = ${error?.errorCode} ,onError=${error?.errorMessage}"
                )
                callbackFailed(
                    AuthErrorInfo(
                        error?.errorMessage,
                        error?.errorCode ?: -1
                    )
                )
                BlockTracer2.exit(48997)
            }
        })
        BlockTracer2.exit(49170)
    }

    /**
     * Needs both the auth and profile beans. If either is missing, it reports failure with code -1
     * and does not call callbackSucceeded.
     */
    private fun handleUserInfo(qqUserInfoBean: QQUserInfoBean?, qqAuthBean: QQAuthBean?) {
        BlockTracer2.enter(49172)
        AuthLog.debugWithTag("QQAuthProxy", "qqUserInfoBean=$qqUserInfoBean")
        AuthLog.debugWithTag("QQAuthProxy", "qqAuthBean=$qqAuthBean")
        if (qqAuthBean == null || qqUserInfoBean == null) {
            callbackFailed(AuthErrorInfo("qqAuthBean == null || qqUserInfoBean == null", -1))
            BlockTracer2.exit(49172)
            return
        }
        val authResult = AuthUserInfoBean()
        authResult.nickname = qqUserInfoBean.nickname
        authResult.province = qqUserInfoBean.province
        authResult.city = qqUserInfoBean.city
        // Uses figureurl_qq_2 when it is non-empty and otherwise falls back to figureurl_qq_1,
        // even if that is also empty.
        authResult.headimgurl = if (qqUserInfoBean.figureurl_qq_2.isNullOrEmpty()) {
            qqUserInfoBean.figureurl_qq_1
        } else {
            qqUserInfoBean.figureurl_qq_2
        }
        // 0 = male, 1 = female, -1 = unknown
        authResult.gender = when (qqUserInfoBean.gender) {
            "男" -> 0
            "女" -> 1
            else -> -1
        }
        authResult.openId = qqAuthBean.openid
        authResult.expiresIn = qqAuthBean.expiresIn
        authResult.token = qqAuthBean.accessToken
        // expiresIn is in seconds and is scaled to milliseconds for an absolute deadline. For
        // example, expiresIn 3600 gives the current time plus 3,600,000 ms.
        authResult.expiresTime = System.currentTimeMillis() + authResult.expiresIn * 1000
        callbackSucceeded(authResult)
        BlockTracer2.exit(49172)
    }

}
