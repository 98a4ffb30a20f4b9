/*
 * Sets only the header on the email account status request; because it holds no state, a single
 * object instance is shared by every fetchEmailAccountStatus call.
 */
package com.dorvinia.squeak.common.base.network

import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf
import io.reactivex.functions.Consumer

/**
 * 发送前为邮箱账号状态请求填充请求头。
 */
internal object EmailAccountStatusFiller :
    Consumer<ZYUserBusinessPtlbuf.RequestGetUserEmailAccountStatus.Builder> {
    override fun accept(requestBuilder: ZYUserBusinessPtlbuf.RequestGetUserEmailAccountStatus.Builder) {
        requestBuilder.setHead(RequestHeaderFactory.buildHead())
    }
}
