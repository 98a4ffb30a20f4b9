/*
 * On failure, emits the empty address constant so collectors still receive an array.
 */
package com.dorvinia.tcp.proxy

import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.InAddress
import kotlinx.coroutines.flow.FlowCollector

// 出错时发射空地址数组
internal suspend fun FlowCollector<Array<InAddress>>.emitEmptyAddresses(cause: Throwable) {
    emit(InAddress.EMPTY_ADDR)
}
