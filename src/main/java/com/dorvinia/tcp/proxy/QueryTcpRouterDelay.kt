/*
 * Staggers addresses by position: index 0 waits 0 ms, index 2 waits 600 ms.
 */
package com.dorvinia.tcp.proxy

import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.InAddress
import kotlin.collections.IndexedValue
import kotlinx.coroutines.delay

// 按网络路由的序号延迟发射
internal suspend fun IndexedValue<InAddress>.queryTcpRouterDelay() {
    delay(index * 300L)
}
