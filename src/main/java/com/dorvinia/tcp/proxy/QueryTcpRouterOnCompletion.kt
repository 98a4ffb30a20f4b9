/*
 * Emits the host's extra TCP router array when the upstream completes, whether or not it ended
 * with an error.
 */
package com.dorvinia.tcp.proxy

import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.InAddrHost
import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.InAddress
import kotlinx.coroutines.flow.FlowCollector

//发射网络路由承载流
internal suspend fun FlowCollector<Array<InAddress>>.queryTcpRouterOnCompletion(
    tcpRouter: InAddrHost,
    cause: Throwable?
) {

    emit(tcpRouter.extraTcpRouter())

}
