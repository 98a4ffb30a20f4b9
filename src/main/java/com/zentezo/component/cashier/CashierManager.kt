/*
 * Entry point of a cashier SDK, kept as a singleton. init stores the host's function delegate,
 * sets up cloud config and the shared CashierManagerDelegate, then loads environment config
 * asynchronously. The init state moves from none to progress to finish, and startPayPage checks
 * it: it fails if init was never called, queues itself while loading, or builds the URL through
 * the delegate and opens CashierActivity once loading is done. The listener methods edit the
 * delegate's listener lists, and startPurchasePage builds a URL and shows a PurchasePage over the
 * given activity.
 */
package com.zentezo.component.cashier

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.zentezo.component.basetool.common.AppStateWatcher
import com.zentezo.component.basetool.common.NetStateWatcher
import com.zentezo.component.cashier.config.CashierUiConfig
import com.zentezo.component.cashier.config.PayConfig
import com.zentezo.component.cashier.config.PurchaseConfig
import com.zentezo.component.cashier.delegate.CashierManagerDelegate
import com.zentezo.component.cashier.interfaces.AppNotFoundAction
import com.zentezo.component.cashier.interfaces.PayResultListener
import com.zentezo.component.cashier.interfaces.PurchaseResultListener
import com.zentezo.component.cashier.jsbridge.method.CashierFuncDelegate
import com.zentezo.component.cashier.page.CashierActivity
import com.zentezo.component.cashier.page.PurchasePage
import com.zentezo.component.cashier.utils.CashierLogger
import com.zentezo.component.cloudconfig.CloudConfig

/**
 * 收银台SDK
 *
 *    CashierManager.init()
 *    CashierManager.startPayPage()
 */
object CashierManager {

    /**
     * The init states are: none until init is first called, progress while the environment config
     * loads, and finish once the load callback runs.
     */
    private const val INIT_NONE = 0
    private const val INIT_PROGRESS = 1

    private const val INIT_FINISH = 2

    /**
     * startPayPage reads this to choose between failing, queueing or launching. Nothing in this
     * object sets it back to INIT_NONE.
     */
    private var initState = INIT_NONE

    internal var cashierFuncDelegate: CashierFuncDelegate? = null

    /**
     * Holds at most one pending action, so a second startPayPage call made during loading replaces
     * the first.
     */
    private var afterInitAction: (() -> Unit)? = null

    /**
     * When true, calling startPayPage before init throws an exception instead of only logging.
     */
    var isDebug: Boolean = false

    @SuppressLint("StaticFieldLeak")
    private val delegate = CashierManagerDelegate.getInstance()

    /**
     * 初始化SDK
     */
    @JvmStatic
    @Synchronized
    fun init(context: Context,
             appId: String?,
             deviceId: String?,
             channel: String?,
             cashierFuncDelegate: CashierFuncDelegate,
             uiConfig: CashierUiConfig? = null): CashierManager {
        // These are assigned before the repeat check, so a later init call swaps the function
        // delegate and UI config but keeps the earlier app id, device id and channel setup.
        this.cashierFuncDelegate = cashierFuncDelegate
        delegate.uiConfig = uiConfig
        if (initState != INIT_NONE) {
            CashierLogger.d("收银台重复初始化，仅更换委托实现")
            return this
        }
        initState = INIT_PROGRESS
        // The application context is what gets stored in the static delegate, not the caller's
        // context, which may be an activity.
        val appContext = context.applicationContext
        CloudConfig.init(appContext, appId, deviceId, channel)
        delegate.context = appContext
        // A null device id is stored as an empty string.
        delegate.deviceId = deviceId ?: ""
        // In the completion callback, init is marked finished first, then any queued page launch
        // runs. Pre-download starts at once and runs again on each network watcher callback that
        // reports true, and on every app state callback.
        delegate.loadConfigFromEnvFile(appContext) {
            initState = INIT_FINISH
            afterInitAction?.invoke()
            delegate.preDownload()
            NetStateWatcher.addNetStateWatcher {
                if (it) {
                    delegate.preDownload()
                }
            }
            AppStateWatcher.addAppStateWatcher {
                delegate.preDownload()
            }
        }
        return this
    }


    /**
     * 更新设备号
     */
    fun setDeviceId(deviceId: String){
        delegate.deviceId = deviceId
    }

    /**
     * 处理app不存在时的拦截动作
     */
    @JvmStatic
    fun setNotFoundAppAction(action: AppNotFoundAction?): CashierManager {
        delegate.appNotFoundAction = action
        return this
    }

    /**
     * 添加支付结果监听器
     */
    @JvmStatic
    fun addPayResultListener(listener: PayResultListener): CashierManager {
        // The contains check keeps each listener in the list at most once, so adding the same
        // listener again does nothing.
        if (!delegate.payListeners.contains(listener)) {
            delegate.payListeners.add(listener)
        }
        return this
    }

    /**
     * 移除支付结果监听器
     */
    @JvmStatic
    fun removePayResultListener(listener: PayResultListener): CashierManager {
        if (delegate.payListeners.contains(listener)) {
            delegate.payListeners.remove(listener)
        }
        return this
    }

    /**
     * 清除支付结果监听器
     */
    @JvmStatic
    fun clearPayResultListener() {
        if (delegate.payListeners.isNotEmpty()) {
            delegate.payListeners.clear()
        }
    }

    /**
     * 添加购买结果监听器
     */
    @JvmStatic
    fun addPurchaseResultListener(listener: PurchaseResultListener): CashierManager {
        // Same rule as for pay listeners: each purchase listener is registered at most once.
        if (!delegate.purchaseListeners.contains(listener)) {
            delegate.purchaseListeners.add(listener)
        }
        return this
    }

    /**
     * 移除购买结果监听器
     */
    @JvmStatic
    fun removePurchaseResultListener(listener: PurchaseResultListener): CashierManager {
        if (delegate.purchaseListeners.contains(listener)) {
            delegate.purchaseListeners.remove(listener)
        }
        return this
    }


    /**
     * 清除购买结果监听器
     */
    @JvmStatic
    fun clearPurchaseResultListener() {
        if (delegate.purchaseListeners.isNotEmpty()) {
            delegate.purchaseListeners.clear()
        }
    }

    /**
     * 拉起收银台
     * @param url 收银台地址
     */
    @JvmStatic
    @JvmOverloads
    fun startPayPage(context: Context, url: String? = null, config: PayConfig? = null) {
        when (initState) {
            INIT_NONE -> {
                if (isDebug) {
                    throw IllegalStateException("未调用初始化方法")
                } else {
                    CashierLogger.d("启动收银台失败，未调用初始化方法")
                }
            }

            INIT_PROGRESS ->
                // 初始化未完成,  排队等待初始化完成后拉起支付页面
                afterInitAction = {
                    startPayPage(context, url, config)
                }
            INIT_FINISH -> {
                // false selects the pay-page form of the URL; startPurchasePage passes true for
                // the purchase form.
                val finalUrl = delegate.getUrlWithParams(false, url, config)
                // postData comes from the config and is null when no config is given.
                CashierActivity.start(context, finalUrl, config?.postData)
            }
        }
    }

    /**
     * 拉起内购弹窗
     * @param url H5地址
     */
    @JvmStatic
    @JvmOverloads
    fun startPurchasePage(activity: Activity, url: String, purchaseConfig: PurchaseConfig? = null) {
        // The URL is built with the purchase flag set, and the page is shown over the given
        // activity.
        val finalUrl = delegate.getUrlWithParams(true, url, purchaseConfig)
        PurchasePage(activity, finalUrl, purchaseConfig).show()
    }
}
