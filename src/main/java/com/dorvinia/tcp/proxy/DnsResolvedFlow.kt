/*
 * Turns a resolved address array into a flow, first recording how long resolution took and logging
 * the array's contents and size.
 */
package com.dorvinia.tcp.proxy

import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.InAddress
import com.dorvinia.lizhifm.quasafen.util.ITHttpUtils
import com.dorvinia.socket.network.util.NetUtil
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

// 记录 DNS 解析耗时，并将路由数组转为流
internal fun Array<InAddress>.dnsResolvedFlow(start: Ref.LongRef): Flow<InAddress> {
    // Elapsed time is the current clock reading minus the start value held in the shared
    // reference.
    ITHttpUtils.setDnsResolveTime(NetUtil.now() - start.element)
    NetUtil.info(
        NetUtil.logger,
        " queryTcpRouter got DNS: " + this.contentToString() + ". size=" + this.size
    )
    return this.asFlow()
}
