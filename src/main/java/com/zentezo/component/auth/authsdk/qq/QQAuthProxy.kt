/*
 * Adapts QQ login to the shared BaseAuthorize contract through a process-wide singleton.
 * createInstance must run before requireInstance. It parses a JSON config with Gson and wraps the
 * result in the inner QQ SDK proxy. authorize checks that a Tencent instance can be obtained and
 * that QQ or TIM is present, then registers the callback and opens a bridge activity. destroy
 * releases the SDK and drops the callbacks. Installation status comes back as AuthResult2: Idle
 * when installed, Loading when not, and Failure on error.
 */
package com.zentezo.component.auth.authsdk.qq

import android.content.Context

import com.zentezo.component.auth.authsdk.qq.activity.QQAuthBridgeActivity
import com.zentezo.component.auth.base.interfaces.impl.BaseAuthorize
import com.zentezo.component.auth.base.utils.AuthLog
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

class QQAuthProxy private constructor(qqConfig: String?) : BaseAuthorize() {

    companion object {
        const val TAG = "QQAuthProxy"
        /**
         * Holds the first instance created, and no shown code ever resets it.
         */
        private var instance: QQAuthProxy? = null

        /**
         * After the first call, the config argument is ignored and the existing instance is
         * returned, so a second, different config has no effect.
         */
        public fun createInstance(config: String): QQAuthProxy {
            BlockTracer2.start(48692)
            var temp = instance
            if (temp != null) {
                BlockTracer2.end(48692)
                return temp
            }
            temp = QQAuthProxy(config)
            instance = temp
            BlockTracer2.end(48692)
            return temp
        }

        public fun requireInstance(): QQAuthProxy {
            BlockTracer2.start(48693)
            // This local copy shadows the companion property and reads it once, which lets the
            // null check smart-cast the return value.
            var instance = this.instance
            if (instance == null) {
                BlockTracer2.end(48693)
                throw IllegalStateException("only call this after createInstance method")
            }
            BlockTracer2.end(48693)
            return instance
        }
    }

    val qqSdk: com.zentezo.component.auth.authsdk.qq.proxy.QQAuthProxy

    init {
        AuthLog.debugWithTag(TAG, "versionName=2.1.16")
        // A null, empty or unparsable config leaves this null. The error is only logged, and
        // construction still finishes, passing null on to the SDK wrapper.
        var authConfig: com.zentezo.component.auth.authsdk.qq.config.QQAuthConfig? = null
        if (!qqConfig.isNullOrEmpty()) {
            try {
                authConfig =
                    com.zentezo.component.auth.base.utils.JsonUtils.gson.fromJson(
                        qqConfig,
                        com.zentezo.component.auth.authsdk.qq.config.QQAuthConfig::class.java
                    )
            } catch (e: Exception) {
                AuthLog.logError(e)
            }
        }
        if (authConfig == null) {
            AuthLog.errorWithTag(TAG, " qqConfig init error please check doc")
        } else {
            AuthLog.debugWithTag(TAG, "qqConfig = $authConfig")
        }
        qqSdk = com.zentezo.component.auth.authsdk.qq.proxy.QQAuthProxy(
            authConfig
        )
    }

    override fun getPlatformType(): Int = 0

    /**
     * TIM counts as installed when PackageManager returns a launch intent for its package. A null
     * intent and any thrown exception both give false.
     */
    private fun isTimInstalled(context: Context): Boolean {
        BlockTracer2.start(48740)
        try {
            val packageManager = context.packageManager
            val intent = packageManager.getLaunchIntentForPackage("com.tencent.tim")
            if (intent == null) {
                AuthLog.warn("没有安装Tim")
                BlockTracer2.end(48740)
                return false
            }
            BlockTracer2.end(48740)
            return true
        } catch (e: Exception) {
            AuthLog.errorWithThrowable(TAG, e)
        }
        BlockTracer2.end(48740)
        return false
    }

    private fun startAuthorize(
        context: Context,
        owner: androidx.lifecycle.LifecycleOwner,
        callback: com.zentezo.component.auth.base.interfaces.OnAuthorizeCallback
    ): Boolean {
        BlockTracer2.start(48737)
        // Error code -2 means no Tencent instance could be created, which is also what
        // isAppInstalled reports as a Failure.
        if (qqSdk.getOrCreateTencent(context) == null) {
            callback.onAuthorizeFailed(
                getPlatformType(),
                com.zentezo.component.auth.base.bean.AuthErrorInfo(
                    "api not valid , please check plugin config",
                    -2
                )
            )
            BlockTracer2.end(48737)
            return false
        }
        // Only Loading (neither QQ nor TIM found) stops the flow with code -3. A Failure result is
        // not Loading, so it does not block authorization at this step.
        if (isAppInstalled(context) == com.zentezo.component.auth.base.code.AuthResult2.Loading) {
            callback.onAuthorizeFailed(
                getPlatformType(),
                com.zentezo.component.auth.base.bean.AuthErrorInfo(
                    "qq not install",
                    -3
                )
            )
            BlockTracer2.end(48737)
            return false
        }
        // The callback is tied to the owner before the bridge activity launches. Returning true
        // only means the flow was started, not that login succeeded.
        addAuthorizeCallback(owner, callback)
        QQAuthBridgeActivity.start(context)

        postAuthCallEvent()
        BlockTracer2.end(48737)
        return true
    }

    override fun authorize(
        context: Context,
        owner: androidx.lifecycle.LifecycleOwner,
        callback: com.zentezo.component.auth.base.interfaces.OnAuthorizeCallback,
        viewSize: com.zentezo.component.auth.base.bean.ViewSize?
    ): Boolean {
        BlockTracer2.start(48738)
        val startAuthorize = startAuthorize(context, owner, callback)
        BlockTracer2.end(48738)
        return startAuthorize
    }

    override fun destroy(context: Context): Boolean {
        BlockTracer2.start(48741)
        AuthLog.debugWithTag(TAG, "destroy")
        // Only the SDK and the callbacks are released here. The companion singleton stays set, so
        // requireInstance keeps returning this object.
        qqSdk.release()
        clearAuthorizeCallback()
        BlockTracer2.end(48741)
        return true
    }

    override fun isAppInstalled(context: Context): com.zentezo.component.auth.base.code.AuthResult2 {
        BlockTracer2.start(48739)
        // There are three outcomes: Idle when QQ or TIM is found, Loading when neither is found,
        // and Failure when the check throws or no Tencent instance exists.
        val tencent = qqSdk.getOrCreateTencent(context)
        if (tencent != null) {
            var result: com.zentezo.component.auth.base.code.AuthResult2
            try {
                // installed when either QQ or TIM is present
                result =
                    if (tencent.isQQInstalled(context) || isTimInstalled(context)) {
                        com.zentezo.component.auth.base.code.AuthResult2.Idle
                    } else {
                        com.zentezo.component.auth.base.code.AuthResult2.Loading
                    }
            } catch (e: Exception) {
                AuthLog.errorWithThrowable(TAG, e)
                result = com.zentezo.component.auth.base.code.AuthResult2.Failure(e)
            }
            BlockTracer2.end(48739)
            return result
        }
        val resultFailure =
            com.zentezo.component.auth.base.code.AuthResult2.Failure(
                IllegalStateException(
                    "tencent instance init failed"
                )
            )
        BlockTracer2.end(48739)
        return resultFailure
    }
}
