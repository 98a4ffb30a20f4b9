/*
 * Writes the header, the flag and, when present, the payload's JSON text into a share code
 * request; ShareCodeApi.fetchShareCode always passes a non-null payload.
 */
package com.dorvinia.squeak.common.base.network

import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf
import io.reactivex.functions.Consumer
import org.json.JSONObject

/**
 * 发送前填充口令请求：请求头、标记位以及 JSON 形式的设备参数。
 */
internal class ShareCodeRequestFiller(
    private val flag: Boolean,
    private val payload: JSONObject?
) : Consumer<ZYCommonBusinessPtlbuf.RequestShareCodeAction.Builder> {

    override fun accept(requestBuilder: ZYCommonBusinessPtlbuf.RequestShareCodeAction.Builder) {
        requestBuilder.setHead(RequestHeaderFactory.buildHead())
        requestBuilder.setFlag(flag)
        // A null payload leaves params unset rather than sending an empty string.
        payload?.let {
            requestBuilder.setParams(it.toString())
        }
    }
}
