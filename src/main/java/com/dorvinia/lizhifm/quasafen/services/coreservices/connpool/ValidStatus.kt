package com.dorvinia.lizhifm.quasafen.services.coreservices.connpool

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.socket.network.util.NetUtil
import kotlinx.atomicfu.atomic

object ValidStatus {
    // Compared with zero and with connPoolSize to tell whether the pool is full or empty
    private val count = atomic(1)

    var connPoolSize: Int = 1
        set(connPoolSize) {
            BlockTracer2.enter(46036)
            NetUtil.info(NetUtil.logger, "EVENT_NET  set connPoolSize is $connPoolSize")
            count.getAndSet(connPoolSize)
            field = connPoolSize
            BlockTracer2.exit(46036)
        }

    var connected: Boolean
        get() {
            BlockTracer2.enter(46039)
            val connected = count.value <= 0
            BlockTracer2.exit(46039)
            return connected
        }
        set(connected) {
            BlockTracer2.enter(46040)
            NetUtil.info(NetUtil.logger, "EVENT_NET  set connected is ${this.connected},the count is $count")
            if (connected) {
                count.getAndDecrement()
            } else {
                count.getAndIncrement()
            }
            BlockTracer2.exit(46040)
        }

    fun isPoolEmpty(): Boolean {
        BlockTracer2.enter(46037)
        val empty = count.value == connPoolSize
        BlockTracer2.exit(46037)
        return empty
    }

    fun isPoolFull(): Boolean {
        BlockTracer2.enter(46038)
        val full = count.value <= 0
        BlockTracer2.exit(46038)
        return full
    }
}
