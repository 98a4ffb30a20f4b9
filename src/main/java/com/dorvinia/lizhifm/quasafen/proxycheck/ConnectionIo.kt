package com.dorvinia.lizhifm.quasafen.proxycheck

import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.InAddress
import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.ValidateRecvData
import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.Validator
import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.jvm.javaio.copyTo
import io.ktor.utils.io.jvm.javaio.toByteReadChannel
import java.net.Socket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Connection's coroutine side: the socket's streams as ktor channels, and the validation
 * handshake run to its end.
 */
internal object ConnectionIo {

    fun reader(socket: Socket, job: Job): ByteReadChannel =
        socket.getInputStream().toByteReadChannel(Dispatchers.IO + job)

    fun writer(socket: Socket, job: Job): ByteWriteChannel {
        val channel = ByteChannel(true)
        val output = socket.getOutputStream()
        CoroutineScope(Dispatchers.IO + job).launch {
            channel.copyTo(output)
        }
        return channel
    }

    fun validate(validator: Validator, reader: ByteReadChannel, writer: ByteWriteChannel, addr: InAddress, timeout: Long): ValidateRecvData? =
        runBlocking { validator.validate(reader, writer, addr, timeout) }
}
