/*
 * Opens a TCP socket to the host and port held in an InAddress, suspending until NetContext
 * connects.
 */
package com.dorvinia.quasafen.check.command.net.tcp

import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.InAddress
import com.dorvinia.lizhifm.quasafen.util.NetContext
import io.ktor.network.sockets.Socket
import java.net.InetSocketAddress

internal suspend fun connectSocket(addr: InAddress): Socket {
    return NetContext.connectTcpSocket(InetSocketAddress(addr.addr, addr.port))
}
