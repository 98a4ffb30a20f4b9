package com.dorvinia.lizhifm.quasafen.util

import io.ktor.network.selector.ActorSelectorManager
import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.aSocket
import io.ktor.network.sockets.openReadChannel
import io.ktor.network.sockets.openWriteChannel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import java.net.InetSocketAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * The coroutine scope of the network layer (task timeouts, host checks): IO threads, and one
 * failing job does not cancel the others.
 */
object NetContext : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    @JvmStatic
    val scope: CoroutineScope
        get() = this

    // the selector of the TCP sockets opened here, made at the first connect
    private val selector by lazy { ActorSelectorManager(coroutineContext) }

    /** Connects a TCP socket to the address, suspending until it is connected. */
    suspend fun connectTcpSocket(address: InetSocketAddress): Socket =
        aSocket(selector).tcp().connect(address.hostString, address.port)

    fun openReadChannel(socket: Socket): ByteReadChannel = socket.openReadChannel()

    fun openWriteChannel(socket: Socket, autoFlush: Boolean): ByteWriteChannel = socket.openWriteChannel(autoFlush)
}
