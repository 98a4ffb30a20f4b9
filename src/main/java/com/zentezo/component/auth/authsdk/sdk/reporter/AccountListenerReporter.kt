/*
 * Wraps an OnLZAuthAccountListener: each account result goes to the wrapped listener first, then
 * to AuthStatistics with status 1 on error or 0 on success. If the wrapped listener throws, the
 * report is never made.
 */
package com.zentezo.component.auth.authsdk.sdk.reporter

import com.zentezo.component.auth.authsdk.sdk.bean.AuthorizeInfoBean
import com.zentezo.component.auth.authsdk.sdk.bean.AuthorizeInfoBean.Companion.toPlatform
import com.zentezo.component.auth.authsdk.sdk.listener.OnLZAuthAccountListener
import com.zentezo.component.auth.base.statistics.AuthStatistics
import com.zentezo.component.auth.base.utils.JsonUtils

/**
 * 获取第三方账号的信息的回调，并且进行上报
 */
class AccountListenerReporter(
    private val authorizeInfo: AuthorizeInfoBean,
    private val onLZAuthAccountListener: OnLZAuthAccountListener
) : OnLZAuthAccountListener {

    override fun onError(code: Int, message: String?) {
        onLZAuthAccountListener.onError(code, message)
        AuthStatistics.INSTANCE.reportAccountAuthStatus(
            authorizeInfo.network.toPlatform(),
            authorizeInfo.network,
            JsonUtils.toJson2(authorizeInfo),
            // 1: 失败
            1,
            message
        )
    }

    override fun onSuccess(code: String?, bean: AuthorizeInfoBean?) {
        onLZAuthAccountListener.onSuccess(code, bean)
        // On success, the platform and network come from the callback's bean, which may be null,
        // while the JSON payload still serializes the constructor's authorizeInfo.
        AuthStatistics.INSTANCE.reportAccountAuthStatus(
            bean?.network.toPlatform(),
            bean?.network,
            JsonUtils.toJson2(authorizeInfo),
            // 0: 成功
            0,
            null
        )
    }
}
