/*
 * Rewrites the path of each outgoing lthrift request with the substitutions registered in
 * ServiceRegistry.servicePathMap; the send, receive and decode hooks do nothing.
 */
package com.dorvinia.squeak.common.base.network

import com.zentezo.quasafen.lthrift.service.ITInterceptor
import com.zentezo.quasafen.lthrift.service.PreparedRequest as ITRequest
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.dorvinia.lizhifm.lzlogan.Logz
import java.io.InputStream

class LThriftyInterceptor : ITInterceptor {
    companion object {
        const val TAG = "LTHRIFTY"
    }

    override fun onPrepare(path: String, request: ITRequest?) {
        Logz.tag(TAG).d("onPrepare# path = ${request?.path}, params = ${request?.paramBytes}")
        // 按注册的路径映射替换请求路径
        ServiceRegistry.servicePathMap.filter { request?.path?.contains(it.key) == true }.forEach {
            request?.path = request?.path?.replace(it.key, it.value)
            Logz.tag(TAG).d("onPrepare# 转换后的path = ${request?.path}")
        }
    }

    override fun onSend(method: String?, body: InputStream?) {}

    override fun onReceive(method: String?, body: InputStream?) {}

    override fun <T> onDecode(method: String?, response: ITResponse<T>?) {}
}
