/*
 * Sets the header, second and first on an upload portrait request; the constructor lists second
 * before first, so positional callers must pass them in that order.
 */
package com.dorvinia.squeak.common.base.network

import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf
import io.reactivex.functions.Consumer

/**
 * 发送前填充上传头像请求。
 */
internal class UserPortraitFiller(
    private val second: Int,
    private val first: Int
) : Consumer<ZYUserBusinessPtlbuf.RequestUploadUserPortrait.Builder> {

    override fun accept(requestBuilder: ZYUserBusinessPtlbuf.RequestUploadUserPortrait.Builder) {
        requestBuilder.setHead(RequestHeaderFactory.buildHead())
        requestBuilder.setSecond(second)
        requestBuilder.setFirst(first)
    }
}
