/*
 * Checks that a connection still answers by writing a fixed NOOP record and reading one reply,
 * each step bounded by the timeout. Stage codes go into inAddr.rdsTcpRcode as it runs: 2 before
 * writing, 3 before reading, then 0 on success or 4 on a wrong reply. Success also sets
 * ValidStatus.connected.
 */
package com.dorvinia.lizhifm.quasafen.services.coreservices.connpool

import com.dorvinia.lizhifm.quasafen.util.print.MemoryDump
import com.dorvinia.socket.network.util.NetUtil
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import java.util.Locale
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Validates a connection by sending a NOOP record and expecting a NOOP record back.
 */
internal object NoopValidator : Validator {

    /**
     * Built once and shared by every call; only its version is overwritten from inAddr.ver before
     * each write.
     */
    val sendMsg: QuasaFenRecord by lazy {
        val bs = ByteArray(0)
        QuasaFenRecord(Short.MAX_VALUE.toInt(), 0x7F00, bs)
    }

    override suspend fun validate(input: ByteReadChannel, output: ByteWriteChannel, inAddr: InAddress, timeout: Long): ValidateRecvData? {
        // A full pool fails at once with rcode 0, without touching either channel.
        if (ValidStatus.isPoolFull()) {
            NetUtil.info(NetUtil.logger, "NoopValidator validation isPoolFull=${ValidStatus.isPoolFull()} ,return")
            inAddr.rdsTcpRcode = 0
            inAddr.errMsg = "other validate"
            return ValidateRecvData(false, 0L)
        }
        inAddr.rdsTcpRcode = 2
        sendMsg.version = inAddr.ver.toByte()
        // A write timeout is not treated as failure here; the read below still decides the
        // outcome.
        withTimeoutOrNull(timeout) {
            QuasaFenRecord.writeRecord(output, sendMsg)
        }
        inAddr.rdsTcpRcode = 3
        val recv = withTimeoutOrNull(timeout) {
            QuasaFenRecord.readRecord(input)
        }
        recv?.let {
            // The reply must echo both ids that were sent: taskId 32767 and cmdId 0x7F00.
            if (it.taskId == Short.MAX_VALUE.toInt() && it.cmdId == 0x7F00) {
                inAddr.rdsTcpRcode = 0
                ValidStatus.connected = true
                return ValidateRecvData(true, 0L)
            } else {
                NetUtil.info(NetUtil.logger, "connection validation failed, maybe hc corruption")
                inAddr.errMsg = String.format(Locale.ENGLISH, "NOOP DNSValid Error! %s", it.toString())
                inAddr.errMsg = "Error:" + it.toString() + "/" + MemoryDump.dumpHex(it.body, 0, 170)
                inAddr.rdsTcpRcode = 4
                return ValidateRecvData(false, 0L)
            }
        }
        // Reached when the read timed out, so rcode stays at 3.
        return ValidateRecvData(false, 0L)
    }
}
