/*
 * Exposes a singleton entry point that drives third-party sign-in: it launches a platform
 * authorization through a per-platform proxy, turns the granted user info into an
 * AuthorizeInfoBean, and sends that to the server for account authentication. Country-code queries
 * and verification-code sending run as separate server requests. The disposable from every server
 * request is pooled in one CompositeDisposable, which release cancels along with the proxies. init
 * must succeed before the proxies exist; its shared inited/initializing flags and the pending
 * callback list let overlapping init calls share a single configuration read.
 */
package com.zentezo.component.auth.authsdk.sdk

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.zentezo.component.auth.authsdk.sdk.request.SdkConfig
import com.zentezo.component.auth.authsdk.sdk.request.usecase.AuthorizeRequest
import com.zentezo.component.auth.authsdk.sdk.request.usecase.CountryCodeRequest
import com.zentezo.component.auth.authsdk.sdk.request.usecase.SendCodeRequest
import com.zentezo.component.auth.authsdk.sdk.reporter.AccountListenerReporter
import com.zentezo.component.auth.authsdk.sdk.reporter.AuthorizeCallbackReporter
import com.zentezo.component.auth.authsdk.sdk.reporter.CountryCodeListenerReporter
import com.zentezo.component.auth.authsdk.sdk.reporter.SendIdentifyCodeListenerReporter
import com.zentezo.component.auth.authsdk.sdk.bean.AuthorizeInfoBean
import com.zentezo.component.auth.authsdk.sdk.listener.OnLZAuthAccountListener
import com.zentezo.component.auth.authsdk.sdk.listener.QueryCountryCodeListener
import com.zentezo.component.auth.authsdk.sdk.listener.SendIdentifyCodeListener
import com.zentezo.component.auth.base.AuthProxyProvider
import com.zentezo.component.auth.base.bean.AuthErrorInfo
import com.zentezo.component.auth.base.bean.ViewSize as AuthParams
import com.zentezo.component.auth.base.bean.AuthUserInfoBean
import com.zentezo.component.auth.base.code.AuthResult2 as ClientInstallState
import com.zentezo.component.auth.base.interfaces.OnAuthorizeCallback
import com.zentezo.component.auth.base.utils.AuthLog
import com.zentezo.component.auth.base.utils.JsonUtils
import com.zentezo.component.basetool.env.Component
import com.zentezo.component.basetool.env.Environments
import io.reactivex.disposables.CompositeDisposable

/**
 * 授权入口SDK
 * 调用示例：LzAuthManager.getInstance().init()
 */
class LzAuthManager {

    /**
     * Holds the disposable from every server request started here; release clears it, which
     * cancels requests still in flight but leaves the container usable for later requests.
     */
    private val mCompositeDisposable = CompositeDisposable()

    /**
     * Callbacks from init calls made while an initialization is running; finishInit drains them
     * under the same monitor that init holds.
     */
    private val pendingInitCallbacks = mutableListOf<(Boolean) -> Unit>()

    companion object {

        private const val TAG = "LzAuthManager"

        // Double-checked locking: the volatile read skips the lock once the instance exists, and
        // the second null check inside synchronized stops two threads from each building one.
        @Volatile
        private var instance: LzAuthManager? = null

        @JvmStatic
        fun getInstance(): LzAuthManager {
            return instance ?: synchronized(this) {
                instance ?: LzAuthManager().also { instance = it }
            }
        }

        // Lives in the companion, so it is shared process-wide; it is true only after
        // injectFromComponent reported success and becomes false again in release.
        @Volatile
        private var inited = false

        // True from the start of init until finishInit runs; while it is set, further init calls
        // queue their callbacks instead of reading the config again.
        @Volatile
        private var initializing = false
    }

    /**
     * 拉起目标sns应用进行授权认证，授权成功后再进行账号认证
     *
     * @param context               application context
     * @param lifecycleOwner        Lifecycle的所有者
     * @param deviceId              设备id
     * @param authPlatform          授权平台
     * @param listener              回调结果
     * @param authParams            其他授权参数
     */
    fun authorizeAccount(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        deviceId: String,
        authPlatform: Int,
        listener: OnLZAuthAccountListener,
        authParams: AuthParams? = null
    ) {
        // Two stages: the platform grant arrives through this callback, and only a successful
        // grant triggers the server call in authentication.
        authorizePlatform(context, lifecycleOwner, authPlatform, object : OnAuthorizeCallback {
            override fun onAuthorizeSucceeded(platform: Int, userInfo: AuthUserInfoBean) {
                // If create throws, the listener receives -1 with the exception message, info
                // becomes null, and the let block below skips authentication.
                val info = try {
                    AuthorizeInfoBean.create(platform, userInfo)
                } catch (e: Exception) {
                    listener.onError(-1, e.message)
                    null
                }
                info?.let {
                    AuthLog.debugWithTag(TAG, "info=${JsonUtils.toJson(info)}")
                    authentication(context, deviceId, info, listener)
                }
            }

            override fun onAuthorizeFailed(platform: Int, errorInfo: AuthErrorInfo?) {
                // A null errorInfo still reports an error, as code -1 with a null message.
                listener.onError(errorInfo?.errCode ?: -1, errorInfo?.errMsg)
            }

            override fun onAuthorizeCanceled(platform: Int) {
                // Code 2 tells the listener that the user canceled, as opposed to a failure.
                listener.onError(2, "authorize canceled")
            }
        }, authParams)
    }

    /**
     * 拉起第三方授权UI进行授权认证
     * 此方法仅负责在第三方应用中获取用户授权（不会向服务器发起认证请求）
     *
     * @param context               application context
     * @param lifecycleOwner        Lifecycle的所有者（Activity/Fragment）
     * @param authPlatform          授权的平台
     * @param onAuthorizeCallback   授权回调接口
     * @param authParams            其他授权参数
     */
    fun authorizePlatform(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        authPlatform: Int,
        onAuthorizeCallback: OnAuthorizeCallback,
        authParams: AuthParams? = null
    ) {
        // The wrapped reporter receives both the proxy's own results and the synthesized failure
        // below, so the caller has one callback path.
        val delegate = AuthorizeCallbackReporter(onAuthorizeCallback)
        try {
            val proxy = AuthProxyProvider.instance.getProxy(authPlatform)
            proxy.authorize(context, lifecycleOwner, delegate, authParams)
        } catch (e: Exception) {
            AuthLog.errorWithThrowable(TAG, e)
            delegate.onAuthorizeFailed(authPlatform, AuthErrorInfo(e.message, -1))
        }
    }

    /**
     * 清除授权平台的缓存账户
     *
     * @param context               application context
     * @param authPlatform          授权的平台
     */
    fun cleanAccount(context: Context, authPlatform: Int) {
        try {
            val proxy = AuthProxyProvider.instance.getProxy(authPlatform)
            proxy.clearAccount(context)
        } catch (e: Exception) {
            AuthLog.errorWithThrowable(TAG, e)
        }
    }

    /**
     * 查询用户ip所在国家代码
     *
     * @param context               application context
     * @param deviceId              设备id
     * @param listener              回调接口
     */
    fun queryCountryCode(
        context: Context,
        deviceId: String,
        listener: QueryCountryCodeListener
    ) {
        val delegate = CountryCodeListenerReporter(listener)
        val disposable = CountryCodeRequest().queryCountryCodes(context, deviceId, delegate)
        // Tracking the disposable lets release cancel the query; after that the listener gets no
        // result.
        mCompositeDisposable.add(disposable)
    }

    /**
     * 释放资源，清除各平台的缓存账户并销毁授权代理
     *
     * @param context               application context
     */
    fun release(context: Context) {
        mCompositeDisposable.clear()

        // Resetting both flags lets the next init read the component config and inject proxies
        // again.
        inited = false
        initializing = false
        try {
            val proxies = AuthProxyProvider.instance.getProxies()
            // Each proxy clears its cached account before it is destroyed; an exception stops the
            // loop, leaves later proxies untouched and skips clearProxies.
            for (i in 0 until proxies.size()) {
                proxies.valueAt(i).clearAccount(context)
                proxies.valueAt(i).destroy(context)
            }
            AuthProxyProvider.instance.clearProxies()
        } catch (e: Exception) {
            AuthLog.logError(e)
        }
    }

    /**
     * 发送验证码
     *
     * @param context           application context
     * @param deviceId          设备id
     * @param sendTo            发送验证码的目标
     * @param sendType          发送验证码的类型
     * @param listener          回调接口
     */
    fun sendIdentifyCode(
        context: Context,
        deviceId: String,
        sendTo: String,
        sendType: String,
        listener: SendIdentifyCodeListener
    ) {
        // Sends with no template id and no language, as null values.
        sendIdentifyCode(context, deviceId, sendTo, sendType, null, null, listener)
    }

    /**
     * 发送验证码
     *
     * @param context           application context
     * @param deviceId          设备id
     * @param sendTo            发送验证码的目标
     * @param sendType          发送验证码的类型
     * @param smsTemplateId     模板ID
     * @param lang              语言
     * @param listener          回调接口
     */
    fun sendIdentifyCode(
        context: Context,
        deviceId: String,
        sendTo: String,
        sendType: String,
        smsTemplateId: String?,
        lang: String?,
        listener: SendIdentifyCodeListener
    ) {
        // The reporter is also given sendTo, the target of the code.
        val delegate = SendIdentifyCodeListenerReporter(sendTo, listener)
        val disposable = SendCodeRequest().sendIdentifyCode(
            context,
            deviceId,
            sendTo,
            sendType,
            smsTemplateId,
            lang,
            delegate
        )
        mCompositeDisposable.add(disposable)
    }

    /**
     * 使用第三方授权信息向服务器进行账号认证
     */
    fun authentication(
        context: Context,
        deviceId: String,
        authorizeInfo: AuthorizeInfoBean,
        listener: OnLZAuthAccountListener
    ) {
        // The reporter is given authorizeInfo together with the listener.
        val delegate = AccountListenerReporter(authorizeInfo, listener)
        val disposable = AuthorizeRequest().authorize(context, deviceId, authorizeInfo, delegate)
        mCompositeDisposable.add(disposable)
    }

    /**
     * 初始化SDK
     *
     * @param context       application context
     * @param appId         应用id
     * @param onInitResult  完成回调（true:初始化成功 false:初始化失败)
     */
    @Synchronized
    fun init(context: Context, appId: String, onInitResult: ((Boolean) -> Unit)? = null) {
        // Only the application context is captured in the config callback, so an Activity passed
        // in is not held for the length of the read.
        val applicationContext = context.applicationContext
        // Checked before inited, so a call made while initialization is running waits for the
        // running initialization and receives its result.
        if (initializing) {
            AuthLog.debugWithTag(TAG, "LzAuth is initialing")
            // A null onInitResult is not queued, so that caller simply does not hear the outcome.
            onInitResult?.let { pendingInitCallbacks.add(it) }
            return
        }
        if (inited) {
            AuthLog.debugWithTag(TAG, "LzAuth is already inited")
            // Already initialized: the callback runs at once with true and the config is not read
            // again.
            onInitResult?.invoke(true)
            return
        }
        initializing = true
        // Set before the config read starts, so a second init arriving before the callback fires
        // returns early and its onInitResult is invoked with the first caller's result.
        Environments.readComponentConfig(applicationContext, "auth") { component: Component? ->
            if (component == null) {
                AuthLog.errorWithTag(TAG, "load component file failed")
                // The result is reported after initializing is cleared, so a retry started from
                // inside onInitResult(false) starts a new initialization.
                inited = false
                finishInit(false, onInitResult)
                return@readComponentConfig
            }
            // Picks the host for the current environment; a null or empty host keeps the existing
            // SdkConfig.baseUrl.
            val serverHost = component.getServerHostOnEnv(Environments.getEnv(applicationContext))
            if (!serverHost.isNullOrEmpty()) {
                SdkConfig.baseUrl = serverHost
            }
            SdkConfig.appId = appId
            val isSuccess = AuthProxyProvider.instance.injectFromComponent(component)
            // A failed injection leaves inited false, so a later init call tries again from the
            // beginning.
            inited = isSuccess
            finishInit(isSuccess, onInitResult)
        }
    }

    private fun finishInit(success: Boolean, onInitResult: ((Boolean) -> Unit)?) {
        // The flag is cleared and the queue copied and emptied under the instance monitor, so an
        // init racing with this either queues before the copy or sees initializing false and
        // starts afresh.
        val waiting = synchronized(this) {
            initializing = false
            pendingInitCallbacks.toList().also { pendingInitCallbacks.clear() }
        }
        // Callbacks run outside the lock: first the caller that started the read, then the waiters
        // in the order they arrived, all with the same result.
        onInitResult?.invoke(success)
        waiting.forEach { it.invoke(success) }
    }

    /**
     * 是否安装了检测客户端
     *
     * @param context               application context
     * @param authPlatform          需要检测的平台
     * @return 客户端安装状态
     */
    fun isClientInstalled(context: Context, authPlatform: Int): ClientInstallState {
        // Returns Failure wrapping the exception instead of throwing, for example when no proxy is
        // registered for authPlatform.
        return try {
            val proxy = AuthProxyProvider.instance.getProxy(authPlatform)
            proxy.isAppInstalled(context)
        } catch (e: Exception) {
            AuthLog.errorWithThrowable(TAG, e)
            ClientInstallState.Failure(e)
        }
    }
}
