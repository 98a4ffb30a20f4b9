package com.zentezo.component.cashier.jsbridge.method

import com.zentezo.component.cashier.jsbridge.bean.JsbCallbackDetail
import kotlin.DeprecationLevel

/**
 * 提供接入侧提供的一些列功能
 */
interface CashierFuncDelegate {

    /**
     * 支持的方法
     * @param funcName 方法名
     * @return 是否支持
     */
    fun isSupportFunc(funcName: String): Boolean


    /**
     * 执行jsb调用，Cashier SDK自身会提供一些基础的方法，如果接入侧需要自定义方法，则在这里实现。
     * @param method 方法名
     * @param params 方法参数
     * @return Jsb回调
     */
    fun invoke(method: String, params: Map<String, String?>):JsbCallbackDetail?

    /**
     * 异步执行方法
     * @param method 方法名
     * @param params 方法参数
     * @param resultCallback 回调
     */
    fun async(method:String,params: Map<String, String?>, resultCallback: (JsbCallbackDetail?) -> Unit)


    /**
     * 获取token
     * @param url 请求的url
     * @param needRefresh 是否需要刷新
     * @param tokenCallback token回调
     */
    fun getToken(url: String, needRefresh: Boolean, tokenCallback: (token: String?) -> Unit)


    /**
     * 上报事件
     * @param eventId 事件id
     * @param extraData 附加数据
     */
    fun reportEvent(eventId: String, extraData: String): Boolean


    /**
     * 已废弃旧版签名，不需要再实现
     */
    @Deprecated(
        message = "已废弃旧版签名，不需要再实现",
        level = DeprecationLevel.ERROR
    )
    /**
     * DeprecationLevel.ERROR makes any call a compile error; the body only lets existing
     * implementations keep compiling without overriding it.
     */
    fun getUdid(): String = ""

    /**
     * 已废弃旧版签名，不需要再实现
     */
    @Deprecated(
        message = "已废弃旧版签名，不需要再实现",
        level = DeprecationLevel.ERROR
    )
    fun getSignUrl(): String {
        return ""
    }

    /**
     * 已废弃旧版签名，不需要再实现
     */
    @Deprecated(
        message = "已废弃旧版签名，不需要再实现",
        level = DeprecationLevel.ERROR
    )
    /**
     * Returns true without calling onReceiveServerVerifyResult, so a caller waiting on that
     * callback is never answered.
     */
    fun requestVerifySign(
        url: String,
        sign: String,
        extraData: String,
        onReceiveServerVerifyResult: (Boolean) -> Unit
    ): Boolean {
        return true
    }

    /**
     * url白名单规则，默认为空
     */
    fun getUrlPatternWhiteList(): List<String> {
        // An empty list adds no extra allowed patterns; which URLs pass then depends on
        // UrlVerifier and its default policy.
        return emptyList()
    }

    /**
     * 跳转登录
     */
    fun gotoLogin(): Boolean


    /**
     * Values may be null, matching the nullable map type that invoke receives.
     */
    fun getAppInfo(): Map<String, String?>

    fun getSessionUser(): Map<String, String?>
}
