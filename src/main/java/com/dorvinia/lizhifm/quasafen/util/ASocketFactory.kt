/*
 * Creates Ktor UDP and TCP sockets on one shared SelectorManager, with a semaphore capping how
 * many bind or connect calls run at once; each permit is freed when the call returns or throws,
 * not when the socket closes.
 */
package com.dorvinia.lizhifm.quasafen.util

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import io.ktor.network.selector.SelectorManager
import io.ktor.network.sockets.BoundDatagramSocket
import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.aSocket
import io.ktor.network.sockets.tcpNoDelay
import kotlinx.coroutines.sync.Semaphore
import java.net.InetSocketAddress

class ASocketFactory(private val selector: SelectorManager, maxConnections: Int) {

    /**
     * With maxConnections of 4, a fifth concurrent bind or connect suspends until one of the four
     * finishes.
     */
    private val semaphore = Semaphore(maxConnections)

    suspend fun bind(): BoundDatagramSocket {
        BlockTracer2.enter(42731)
        semaphore.acquire()
        return try {
            aSocket(selector).udp().bind()
        } finally {
            semaphore.release()
            BlockTracer2.exit(42731)
        }
    }

    suspend fun connect(address: InetSocketAddress): Socket {
        BlockTracer2.enter(42732)
        semaphore.acquire()
        return try {
            // tcpNoDelay turns off Nagle batching so small writes go out at once.
            aSocket(selector).tcpNoDelay().tcp().connect(address.hostString, address.port)
        } finally {
            semaphore.release()
            BlockTracer2.exit(42732)
        }
    }
}
