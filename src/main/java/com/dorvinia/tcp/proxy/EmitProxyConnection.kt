/*
 * Builds a channel for one indexed address through the proxy manager and emits the resulting
 * connection, which may be null.
 */
package com.dorvinia.tcp.proxy

import com.dorvinia.lizhifm.quasafen.proxycheck.Connection
import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.InAddress
import kotlin.collections.IndexedValue
import kotlinx.coroutines.flow.FlowCollector

// 为该地址建立通道，并发射得到的代理连接
internal suspend fun FlowCollector<Connection?>.emitProxyConnection(
    manager: ProxyManager,
    item: IndexedValue<InAddress>
) {
    // Only the address is passed on, with a first argument fixed at 1.
    val connection = manager.buildChannelAndGetProxy(1, item.value)
    emit(connection)
}
