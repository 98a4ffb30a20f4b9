/*
 * Connects the cashier's JS bridge to the host app. async either opens phone binding or routes an
 * Action parsed from JSON. getToken supplies a recharge token, reportEvent forwards two
 * recharge-center events to wallet tracking, and getSessionUser exposes the phone-binding state. A
 * fetched token is cached in lastToken and reused until a refresh is requested or the cache is
 * blank. Unknown async methods answer FAILED, unknown events return false, and the generic invoke
 * and isSupportFunc hooks decline every call.
 */
package com.dorvinia.squeak.zy_wallet.cashier.funcdelegate

import android.content.Context
import android.content.Intent
import com.zentezo.component.cashier.jsbridge.bean.JsbCallbackDetail
import com.zentezo.component.cashier.jsbridge.bean.JsbStatus
import com.zentezo.component.cashier.jsbridge.method.CashierFuncDelegate
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.squeak.base.base.models.bean.scenedata.Action
import com.dorvinia.squeak.common.base.manager.router.RouterManager as PluginRouterManager
import com.dorvinia.squeak.common.base.manager.profile.BindPhoneManager
import com.dorvinia.squeak.common.base.action.ActionRouter
import com.dorvinia.squeak.common.base.action.RouterManager
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.utils.kt.extention.toSafeInt
import com.dorvinia.squeak.zy_wallet.cashier.quasafen.WalletQuasaFen
import com.dorvinia.squeak.zy_wallet.tracker.WalletTrackerUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * @description 收银台方法委托
 */
class ZYCashierFuncDelegate : CashierFuncDelegate {

    companion object {
        const val WALLET_BIND_PHONE_METHOD = "walletBindPhone"
        // Action实体的Json串，直接根据Action实体进行routerManager
        const val TO_ACTION_METHOD = "toAction"
    }

    /**
     * Token shared across getToken calls. It is written after every fetch, including "" for a
     * non-zero code, and a blank value forces the next call to fetch again.
     */
    private var lastToken: String? = null

    override fun async(
        method: String,
        params: Map<String, String?>,
        resultCallback: (JsbCallbackDetail?) -> Unit
    ) {
        Logz.tag("ZYCashierFuncDelegate").d("async -> method:${method}, params:${params}")
        // Each known branch performs its side effect and yields SUCCESS. An unrecognised method
        // yields null, which the final callback turns into FAILED.
        val callbackDetail = when (method) {
            WALLET_BIND_PHONE_METHOD -> {
                // SUCCESS is reported as soon as the binding screen is requested, without waiting
                // for the user to finish binding.
                ServiceLocator.loginZhiyaService.showPhoneBindActivity(ApplicationContext.getContext(), 2)
                JsbCallbackDetail.create(status = JsbStatus.SUCCESS)
            }
            TO_ACTION_METHOD -> {
               // A missing or null "action" entry falls back to an empty string before parsing.
               val actionJson = params["action"] ?: ""
                val action: Action = Action.parseJson(JSONObject(actionJson), "")
                // Routing tries three paths in order: the scheme router if it accepts
                // action.scheme, else an activity intent from ActionRouter, else, only for type 6,
                // the plugin router given the raw JSON.
                if (RouterManager.getInstance().isRoutable(action.scheme)) {
                    RouterManager.getInstance().navigate(
                        WeakReference<Context?>(ApplicationContext.getContext()),
                        action.scheme,
                        action.extraData
                    );
                } else {
                    val intent = ActionRouter.getInstance().getActionIntent(
                        action,
                        ApplicationContext.getContext(),
                        "", 0, 0
                    )
                    if (intent != null) {
                        // The context is the application context rather than an activity, so
                        // starting an activity from it requires FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        ApplicationContext.getContext().startActivity(intent)
                    } else if (action.type == 6) {
                        // no intent for this action, hand the raw json over to the plugin router
                        PluginRouterManager.getInstance()
                            .openAction(ApplicationContext.getContext(), actionJson)
                    }
                }
                // SUCCESS is returned whichever path ran, including when no intent was built and
                // the type is not 6, so nothing was opened.
                JsbCallbackDetail.create(status = JsbStatus.SUCCESS)
            }
            else -> null
        }
        resultCallback(callbackDetail ?: JsbCallbackDetail.create(JsbStatus.FAILED))
    }

    override fun getAppInfo(): Map<String, String?> {
        return emptyMap()
    }

    override fun getSessionUser(): Map<String, String?> {
        // Holds only one key: "1" when a phone still needs binding, "0" otherwise.
        return hashMapOf<String, String>().apply {
            put("isPhoneBinded", if (BindPhoneManager.isNeedToBindPhone()) "1" else "0")
        }
    }

    /**
     * The deprecated signing members simply pass through to the interface defaults.
     */
    @Suppress("OverridingDeprecatedMember", "DEPRECATION_ERROR")
    @Deprecated(level = DeprecationLevel.ERROR, message = "已废弃旧版签注，不需要再实现")
    override fun getSignUrl(): String {
        return super.getSignUrl()
    }

    override fun getToken(url: String, needRefresh: Boolean, tokenCallback: (String?) -> Unit) {
        Logz.tag("ZYCashierFuncDelegate").d("getToken -> needRefresh:$needRefresh, lastToken isEmpty:${lastToken.isNullOrBlank()}")
        // reuse the cached token unless a refresh is requested or none is cached
        if (!needRefresh && !lastToken.isNullOrBlank()) {
            tokenCallback(lastToken)
        } else {
            // The fetch runs on GlobalScope, so it is not tied to any caller's lifecycle.
            // tokenCallback runs once for each value the flow emits.
            GlobalScope.launch {
                WalletQuasaFen.getRechargeToken().collect {
                    Logz.tag("ZYCashierFuncDelegate").d("getToken -> code:${it?.code}, token isEmpty:${it?.data?.token.isNullOrBlank()}")
                    // A prompt in the response is shown whatever the result code is.
                    it?.data?.prompt?.run {
                        PromptUtil.getInstance().showLegacyPrompt(this)
                    }
                    // Code 0 gives the returned token, which may be null. Any other code, or a
                    // null response, gives "", which the caller receives and which stays blank in
                    // the cache so the next call refetches.
                    val token: String? = if(it?.code == 0) {
                        it.data?.token
                    } else {
                        ""
                    }
                    tokenCallback(token)
                    // The cache is updated only after the callback has been handed the token.
                    lastToken = token
                }
            }
        }
    }

    @Suppress("OverridingDeprecatedMember", "DEPRECATION_ERROR")
    @Deprecated(level = DeprecationLevel.ERROR, message = "已废弃旧版签注，不需要再实现")
    override fun getUdid(): String {
        return super.getUdid()
    }

    override fun getUrlPatternWhiteList(): List<String> {
        return super.getUrlPatternWhiteList()
    }

    /**
     * Logs and returns null for every method, matching isSupportFunc, which reports no function as
     * supported.
     */
    override fun invoke(method: String, params: Map<String, String?>): JsbCallbackDetail? {
        Logz.d("通用方法调用 method = $method params = $params")

        return null
    }

    override fun isSupportFunc(funcName: String): Boolean {
        return false
    }

    override fun reportEvent(eventId: String, extraData: String): Boolean {
        Logz.tag("reportEvent").d("eventId:${eventId} ,extraData:$extraData")
        // Only two event ids are handled. Each returns true after tracking, and any other id
        // returns false to signal it was not consumed.
        when(eventId) {
            // 页面曝光
            "EVENT_PUBLIC_RECHARGE_CENTER_EXPOSURE" -> {
                val dataJson = JSONObject(extraData)
                if (dataJson.has("balance")) {
                    val balance = dataJson.getString("balance")
                    // If "balance" is absent, tracking is skipped but the event still counts as
                    // handled.
                    WalletTrackerUtils.trackBalancePageView(balance.toSafeInt())
                }
                return true
            }
            // 支付点击
            "EVENT_PUBLIC_RECHARGE_CENTER_CONFIRM_CLICK" -> {
                val dataJson = JSONObject(extraData)
                // Missing keys default to 0 and "", so tracking always fires. For example,
                // {"business_type":"x"} gives trackConfirmRechargeClick(0, "x").
                val money = if(dataJson.has("balance")) {
                    dataJson.getString("balance").toSafeInt()
                } else {
                    0
                }
                val businessType = if (dataJson.has("business_type")) {
                    dataJson.getString("business_type")
                } else {
                    ""
                }
                WalletTrackerUtils.trackConfirmRechargeClick(money, businessType)
                return true
            }
        }
        return false
    }

    @Suppress("OverridingDeprecatedMember", "DEPRECATION_ERROR")
    @Deprecated(level = DeprecationLevel.ERROR, message = "已废弃旧版签注，不需要再实现")
    override fun requestVerifySign(
        url: String,
        sign: String,
        extraData: String,
        onReceiveServerVerifyResult: (Boolean) -> Unit
    ): Boolean {
        return super.requestVerifySign(url, sign, extraData, onReceiveServerVerifyResult)
    }

    /**
     * Returning false declines to handle login for the cashier.
     */
    override fun gotoLogin(): Boolean {
        return false
    }
}
