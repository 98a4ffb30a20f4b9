/*
 * Holds the cashier's process-wide settings in one singleton and turns them into the URL the
 * cashier page loads. loadConfigFromEnvFile reads the local env config and registers a
 * cloud-config callback, which overwrites payUrl, purchaseUrl and the pre-download switch.
 * getUrlWithParams then chooses between the cloud URL, the caller's URL and the local default, and
 * appends the payAppId and caller parameters. preDownload runs resource pre-download through a
 * lazily created manager, throttled by elapsed time. Each method wraps its body in BlockTracer2
 * start and end calls that share one id.
 */
package com.zentezo.component.cashier.delegate

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import com.zentezo.component.basetool.env.Environments
import com.zentezo.component.cashier.config.BaseCommonConfig
import com.zentezo.component.cashier.config.CashierUiConfig
import com.zentezo.component.cashier.config.PayConfig
import com.zentezo.component.cashier.config.PurchaseConfig
import com.zentezo.component.cashier.delegate.bean.CashierCloudConfig
import com.zentezo.component.cashier.delegate.resource.CashierPreDownloadManager
import com.zentezo.component.cashier.interfaces.AppNotFoundAction
import com.zentezo.component.cashier.interfaces.PayResultListener
import com.zentezo.component.cashier.interfaces.PurchaseResultListener
import com.zentezo.component.cashier.PayMethodRegistry
import com.zentezo.component.cashier.utils.CashierLogger
import com.zentezo.component.cashier.utils.JsBridgeLoader
import com.zentezo.component.cashier.utils.UrlUtils2
import com.zentezo.component.cashier.utils.getGson
import com.zentezo.component.cloudconfig.CloudConfig
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs

/**
 * The constructor is private, so the eagerly built INSTANCE returned by getInstance is the only
 * instance.
 */
class CashierManagerDelegate private constructor() {

    /**
     * Starts true, so preDownload does nothing until something clears it, such as cloud config
     * reporting disableOffline as false.
     */
    internal var disablePreDownload = true

    internal val isDisablePreDownload: Boolean get() = disablePreDownload

    internal var deviceId: String = ""
        set(value) {
            BlockTracer2.start(45350)
            field = value
            BlockTracer2.end(45350)
        }

    companion object {
        /**
         * The singleton keeps a Context in a static field through the lateinit context property.
         */
        @SuppressLint("StaticFieldLeak")
        private val INSTANCE = CashierManagerDelegate()
        private const val DEFAULT_PAY_URL = "http://checkout.example/rechargeV2/index.html"
        private const val DEFAULT_PRE_DOWNLOAD_INTERVAL = 5000L //预下载资源最小间隔时长
        /**
         * TYPE_LOCAL and TYPE_CLOUD are the first element of the payUrl and purchaseUrl pairs and
         * mark where the URL came from.
         */
        const val TYPE_LOCAL = 0
        const val TYPE_CLOUD = 1
        fun getInstance(): CashierManagerDelegate {
            BlockTracer2.start(45127)
            val instance = INSTANCE
            BlockTracer2.end(45127)
            return instance
        }
    }

    private fun getDownloadManagerDelegate(): CashierPreDownloadManager {
        BlockTracer2.start(45362)
        val cashierPreDownloadManager = downloadManagerDelegate.value
        BlockTracer2.end(45362)
        return cashierPreDownloadManager
    }

    /**
     * Built on first use with the current context, so context must be assigned before the first
     * preDownload that gets past its checks; otherwise the lateinit access throws
     * UninitializedPropertyAccessException.
     */
    private val downloadManagerDelegate = lazy {
        BlockTracer2.start(45155)
        val manager = CashierPreDownloadManager(context, this)
        BlockTracer2.end(45155)
        manager
    }

    //需要外部传入
    internal lateinit var context: Context

    internal var uiConfig: CashierUiConfig? = null

    /**
     * Setting this also recomputes rootPathWithoutFileName and urlWithoutFileName from the new
     * URL, which purchaseUrl's setter does not do.
     */
    internal var payUrl = Pair(0, DEFAULT_PAY_URL)
        set(value) {
            BlockTracer2.start(45352)
            field = value
            updateUrlWithoutFileName(value.second)
            BlockTracer2.end(45352)
        }

    internal var purchaseUrl = Pair(0, "")
        set(value) {
            BlockTracer2.start(45353)
            field = value
            BlockTracer2.end(45353)
        }

    /**
     * Base query parameters copied into every built URL; loadConfigFromEnvFile fills the payAppId
     * key.
     */
    internal var payAppIdParam: MutableMap<String, String> =
        HashMap()
        set(value) {
            BlockTracer2.start(45354)
            field = value
            BlockTracer2.end(45354)
        }

    internal var rootPathWithoutFileName: String = ""
        set(value) {
            BlockTracer2.start(45355)
            field = value
            BlockTracer2.end(45355)
        }

    internal var urlWithoutFileName: String = ""
        set(value) {
            BlockTracer2.start(45356)
            field = value
            BlockTracer2.end(45356)
        }

    private fun updateUrlWithoutFileName(strUrl: String) {
        BlockTracer2.start(45365)
        rootPathWithoutFileName =
            UrlUtils2.getUrlWithoutFileName(strUrl)
        urlWithoutFileName =
            UrlUtils2.getUrlPath(strUrl)
        BlockTracer2.end(45365)
    }

    internal var appNotFoundAction: AppNotFoundAction? = DefaultAppNotFoundAction()

    internal var payListeners = CopyOnWriteArrayList<PayResultListener>()
        set(value) {
            BlockTracer2.start(45357)
            field = value
            BlockTracer2.end(45357)
        }

    internal var purchaseListeners = CopyOnWriteArrayList<PurchaseResultListener>()
        set(value) {
            BlockTracer2.start(45358)
            field = value
            BlockTracer2.end(45358)
        }

    /**
     * A zero start means the first check compares the current time since boot against 0.
     */
    private var lastRequestPreDownloadTimeStamp: Long = 0
    private var requestPreDownloadInterval: Long = DEFAULT_PRE_DOWNLOAD_INTERVAL

    internal var enableNativeResourceLoading = false

    private fun getPayUrl(paramUrl: String?, config: PayConfig?): String {
        BlockTracer2.start(45373)
        val params = config?.urlParams
        var payUrl = this.payUrl
        val useCloudUrl = payUrl.first == TYPE_CLOUD && payUrl.second.isNotBlank()
        val appendUrl = if (useCloudUrl) payUrl.second else paramUrl ?: payUrl.second
        // A fresh copy keeps payAppIdParam unchanged. The config's urlParams are added afterwards,
        // so they replace any entry with the same key.
        val params0 = HashMap(payAppIdParam)
        params?.let {
            params0.putAll(it)
        }
        val loadUrl = UrlUtils2.appendParams(appendUrl, params0)
        BlockTracer2.end(45373)
        return loadUrl
    }

    private fun getPurchaseUrl(
        paramUrl: String?,
        config: PurchaseConfig?
    ): String {
        BlockTracer2.start(45379)
        val params = config?.urlParams
        var purchaseUrlConfig = this.purchaseUrl
        val useCloudUrl = purchaseUrlConfig.first == TYPE_CLOUD && purchaseUrlConfig.second.isNotBlank()
        // Unlike the pay URL, there is no stored fallback: with no usable cloud URL and a null
        // paramUrl, the base URL is empty.
        val appendUrl = if (useCloudUrl) purchaseUrlConfig.second else paramUrl ?: ""
        val params0 = HashMap(payAppIdParam)
        params?.let {
            params0.putAll(it)
        }
        val loadUrl = UrlUtils2.appendParams(appendUrl, params0)
        BlockTracer2.end(45379)
        return loadUrl
    }

    internal fun getUrlWithParams(isPurchaseDialog: Boolean, paramUrl: String?, config: BaseCommonConfig?): String {
        BlockTracer2.start(45369)
        // The safe casts turn a config of the other kind into null, so only payAppIdParam is
        // appended in that case.
        val url: String = if (!isPurchaseDialog) {
            getPayUrl(paramUrl, config as? PayConfig)
        } else {
            getPurchaseUrl(paramUrl, config as? PurchaseConfig)
        }
        BlockTracer2.end(45369)
        return url
    }

    internal fun loadConfigFromEnvFile(context: Context, onLoadCompleteListener: () -> Unit) {
        BlockTracer2.start(45363)
        val component = Environments.readComponentConfigSync(context, "cashier")
        when {
            // A missing component still calls onLoadCompleteListener, so callers are never left
            // waiting. The URLs keep their defaults.
            component == null -> {
                CashierLogger.error("读取env文件失败")
                onLoadCompleteListener()
            }
            else -> {
                val serverConfigOnEnv = component.getServerConfigOnEnv(Environments.getEnv(context))
                val localUrl = serverConfigOnEnv?.get("url") as? String ?: ""
                // Assigned before the cloud callback is registered, so URLs built later include
                // payAppId, or an empty value when the extra is absent.
                payAppIdParam["payAppId"] = component.getExtra("payAppId") as String? ?: ""
                CloudConfig.register("cashier") { content ->
                    CashierLogger.debug(content ?: "")
                    val cloudConfig = if (content.isNullOrEmpty()) null else getGson().fromJson(content, CashierCloudConfig::class.java)
                    // A blank cloud url counts as absent and resets payUrl to the env file's local
                    // URL, which may be empty.
                    val hasCloudUrl = cloudConfig != null && !cloudConfig.url.isNullOrBlank()
                    CashierLogger.debug("云配内容：$cloudConfig")

                    if (hasCloudUrl) {
                        cloudConfig?.url?.takeIf { it.isNotEmpty() }?.let {
                            CashierLogger.info("支付设置云配URL $it")
                            payUrl = Pair(TYPE_CLOUD, it)
                        }
                    } else {
                        CashierLogger.info("支付使用本地URL $localUrl")
                        payUrl = Pair(TYPE_LOCAL, localUrl)
                    }

                    // purchaseUrl changes only when the cloud sends a non-empty value; otherwise
                    // the previous pair stays.
                    cloudConfig?.purchaseUrl?.takeIf { it.isNotEmpty() }?.let {
                        CashierLogger.info("购买设置云配URL $it")
                        purchaseUrl = Pair(TYPE_CLOUD, it)
                    }

                    // Non-blank cloud JS content drops the JS cache that JsBridgeLoader holds.
                    if (!cloudConfig?.jsContent.isNullOrBlank()) {
                        JsBridgeLoader.cachedJs?.clear()
                    }

                    // 是否关闭本地资源加载 & 预下载
                    cloudConfig?.disableOffline?.let { disableOffline ->
                        CashierLogger.debug("cloud config [disableOffline] is $disableOffline")
                        // Captured before the flag is overwritten, so pre-download starts only on
                        // a change from disabled to enabled. With the flag true and disableOffline
                        // false, the flag becomes false and preDownload runs; if the flag was
                        // already false, nothing extra starts.
                        val preDownload = disablePreDownload && !disableOffline
                        disablePreDownload = disableOffline
                        if (preDownload) {
                            preDownload()
                        }
                    }
                }
                PayMethodRegistry.injectSubComponents(component)
                // In this branch the listener runs after the callback is registered and the
                // sub-components are injected, not from inside the cloud callback.
                onLoadCompleteListener()
            }
        }
        BlockTracer2.end(45363)
    }

    fun preDownload() {
        BlockTracer2.start(45382)
        if (disablePreDownload) {
            CashierLogger.debug("preDownload disabled")
            BlockTracer2.end(45382)
            return
        }
        val realtime = SystemClock.elapsedRealtime()
        // Requests are throttled to one per requestPreDownloadInterval (5000 ms). If the last
        // request was at 8000 ms, a call at 11000 gives a difference of 3000 and is skipped, while
        // a call at 13000 runs and stores 13000.
        val timeDiff = abs(realtime - lastRequestPreDownloadTimeStamp)
        if (timeDiff >= requestPreDownloadInterval) {
            lastRequestPreDownloadTimeStamp = realtime
            getDownloadManagerDelegate().preDownloadResource()
        }
        BlockTracer2.end(45382)
    }
}
