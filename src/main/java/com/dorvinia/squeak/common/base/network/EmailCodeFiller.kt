/*
 * Fills the email verification code request with a header plus the address and union id captured
 * at construction; UserBusinessApi.sendEmailVerificationCode creates one per call and hands it to
 * lazySetParam.
 */
package com.dorvinia.squeak.common.base.network

import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf
import io.reactivex.functions.Consumer

/**
 * 发送前填充邮箱验证码请求。
 */
internal class EmailCodeFiller(
    private val email: String,
    private val unionId: Int
) : Consumer<ZYCommonBusinessPtlbuf.RequestSendEmailVerificationCode.Builder> {

    override fun accept(requestBuilder: ZYCommonBusinessPtlbuf.RequestSendEmailVerificationCode.Builder) {
        requestBuilder.setHead(RequestHeaderFactory.buildHead())
        requestBuilder.setEmail(email)
        requestBuilder.setUnionId(unionId)
    }
}
