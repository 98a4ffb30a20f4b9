/*
 * A process-wide singleton sets up the payment component and sends payment, pre-order and
 * link-launch calls to their handlers. init stores the application context, reads the version code
 * and device id, and initializes CloudConfig. It then applies the environment config and runs the
 * caller's block last, so host or appId values set in the block override the environment values.
 * Config holds the shared state: PayMethod handlers keyed by channel string, the appId sent with
 * every pay call, and setters that write into RechargeApi, OkHttpClientProvider and TokenGetter.
 * pay and preOrder only read this state, so Config must be filled first.
 */
package com.zentezo.component.paylauncher

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.zentezo.component.basetool.env.Environments
import com.zentezo.component.cloudconfig.CloudConfig
import com.zentezo.component.paylauncher.bean.PreventOrder
import com.zentezo.component.paylauncher.constants.PayChannel
import com.zentezo.component.paylauncher.interfaces.OnPayListener
import com.zentezo.component.paylauncher.interfaces.PayMethod
import com.zentezo.component.paylauncher.internal.TokenGetter
import com.zentezo.component.paylauncher.launcher.SchemeLauncher
import com.zentezo.component.paylauncher.request.OkHttpClientProvider
import com.zentezo.component.paylauncher.request.PayRequest
import com.zentezo.component.paylauncher.request.PreOrderRequest
import com.zentezo.component.paylauncher.request.RechargeApi
import com.zentezo.component.paylauncher.request.result.HttpResult
import com.zentezo.component.paylauncher.request.result.RequestResult
import com.zentezo.component.paylauncher.util.PayLauncherLogger
import com.zentezo.component.paylauncher.util.PayVersion
import okhttp3.OkHttpClient

/**
 * The lint warning is suppressed because Config keeps a Context for the life of the process; init
 * stores the application context when one is available.
 */
@SuppressLint("StaticFieldLeak")
object PayLauncher : PayRequest {

    const val TAG = "PayLauncher"

    fun init(
        context: Context,
        host: String? = null,
        deviceId: String = "",
        appId: String? = null,
        block: Config.() -> Unit
    ) {
        // Only the first init sets the context, and later calls keep it; deviceId, version code
        // and environment values are re-applied on each call.
        if (Config.appContext == null) {
            Config.appContext = context.applicationContext ?: context
        }
        PayVersion.versionCode = PayVersion.fetchVersionCode(context)
        Config.deviceId = deviceId
        CloudConfig.init(
            context.applicationContext ?: context,
            host,
            deviceId,
            appId
        )
        // This must run before the block, or the environment host and appId would overwrite values
        // the caller set.
        loadEnvConfig()
        Config.block()
    }

    // Reads the server host and pay app id from the component's environment config
    private fun loadEnvConfig() {
        Config.appContext?.let {
            val config = Environments.readComponentConfigSync(it, "paylauncher")
            // Without a config file, host and appId keep whatever they held before.
            if (config == null) {
                PayLauncherLogger.warn(TAG, "load env file failed")
                return
            }

            val host = config.getServerHostOnEnv(Environments.getEnv(it))
            if (!host.isNullOrEmpty()) {
                Config.setHost(host)
                PayLauncherLogger.debug(TAG, "read host from env $host")
            }
            // A missing extra gives an empty string, which still overwrites any appId set earlier.
            val appId = config.getExtra("payAppId") as String? ?: ""
            PayLauncherLogger.debug(TAG, "read payAppId from env $appId")
            Config.appId = appId
        }
    }

    object Config {
        /**
         * Keyed by PayChannel.channel; registering the same key again replaces the earlier
         * handler.
         */
        val payMethodMap = HashMap<String, PayMethod>()
        @JvmField
        var appId = ""
        var appContext: Context? = null
        @JvmField
        var deviceId = ""

        fun setHost(host: String) {
            RechargeApi.baseUrl = host
        }

        fun registerPayMethod(method: String, payMethod: PayMethod) {
            payMethodMap[method] = payMethod
        }

        fun setOkHttpClient(okHttpClient: OkHttpClient) {
            OkHttpClientProvider.okHttpClient = okHttpClient
        }

        fun setTokenGetter(getter: () -> String) {
            TokenGetter.getInstance().setGetter(getter)
        }
    }

    fun clearPayMethods() {
        try {
            // The try wraps the whole loop, so an exception from one handler skips the clear of
            // the handlers after it; the map entries themselves stay registered.
            Config.payMethodMap.values.forEach {
                it.clear()
            }
        } catch (e: Exception) {
            PayLauncherLogger.error(TAG, "error when clear()", e)
        }
    }

    fun launchLink(context: Context, link: String): Int {
        // Returns one of SchemeLauncher's RESULT_* codes.
        return SchemeLauncher().launch(context, link)
    }

    fun pay(
        channel: PayChannel,
        activity: Activity,
        requestId: Long,
        jsonData: String,
        listener: OnPayListener,
        timeout: Long = 12000L,
    ) {
        val payMethod = Config.payMethodMap[channel.channel]
        // For an unregistered channel only an error is logged; the listener is never called, so
        // callers get no result.
        if (payMethod == null) {
            PayLauncherLogger.error(TAG, "不支持的支付方式 ${channel.channel}")
        } else {
            payMethod.pay(
                activity,
                Config.appId,
                requestId,
                jsonData,
                listener,
                timeout
            )
        }

    }

    fun configure(block: Config.() -> Unit) {
        Config.block()
    }

    /**
     * The callback variant reports through the listener; the suspend variant below returns the
     * result or null.
     */
    override fun preOrder(
        channel: PayChannel,
        goodsId: String,
        quantity: Int,
        param: String,
        token: String,
        listener: PreOrderRequest.PreOrderListener?
    ) {
        PreOrderRequest().preOrder(
            channel.channel,
            goodsId,
            quantity,
            param,
            token,
            listener
        )
    }

    override suspend fun preOrder(
        channel: PayChannel,
        goodsId: String,
        quantity: Int,
        param: String,
        token: String
    ): HttpResult<PreventOrder>? {
        return PreOrderRequest().preOrder(channel.channel, goodsId, quantity, param, token)
    }
}
