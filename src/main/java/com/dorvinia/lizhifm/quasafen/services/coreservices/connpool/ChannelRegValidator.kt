/*
 * Validates a freshly opened connection with a two-round request/reply handshake over a pair of
 * ktor channels. validate sends certificate info as op 32512, reads back a status byte, a
 * connection id and a key id, builds a token from them and sends it as op 32514, then checks a
 * second status byte. sendAndRecv performs each round and checks that the reply echoes the
 * request's sequence and op. Progress and failures are recorded on the InAddress through
 * rdsTcpRcode and errMsg, and a nonzero status byte is translated through the per-op tables built
 * in init.
 */
package com.dorvinia.lizhifm.quasafen.services.coreservices.connpool

import android.util.SparseArray
import com.dorvinia.lizhifm.quasafen.util.Unsigned
import com.dorvinia.lizhifm.quasafen.util.print.MemoryDump
import com.dorvinia.socket.network.util.ApplicationUtils
import com.dorvinia.socket.network.util.NetUtil
import fm.lz.token.NativeTokenGen
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.core.ByteReadPacket
import io.ktor.utils.io.core.readInt
import io.ktor.utils.io.core.readShort
import kotlinx.coroutines.withTimeoutOrNull
import java.nio.ByteBuffer
import java.util.Locale

object ChannelRegValidator : Validator {

    /**
     * Outer key is the op, inner key is the reply's status byte, value is the rdsTcpRcode to
     * report; for example, op 32512 with status 3 gives 10.
     */
    var sparseArray= SparseArray<SparseArray<Int>>()

    init {
        val recvValidateArr = SparseArray<Int>()
        recvValidateArr.put(0, 7)
        recvValidateArr.put(1, 8)
        recvValidateArr.put(2, 9)
        recvValidateArr.put(3, 10)
        recvValidateArr.put(4, 11)
        recvValidateArr.put(5, 11)
        recvValidateArr.put(6, 11)

        val tokenVersionValidateArr = SparseArray<Int>()
        tokenVersionValidateArr.put(0, 0)
        tokenVersionValidateArr.put(1, 5)
        tokenVersionValidateArr.put(2, 1)
        tokenVersionValidateArr.put(3, 5)
        tokenVersionValidateArr.put(4, 4)
        tokenVersionValidateArr.put(5, 4)
        tokenVersionValidateArr.put(6, 4)
        tokenVersionValidateArr.put(7, 4)
        tokenVersionValidateArr.put(8, 4)

        sparseArray.put(32512, recvValidateArr)
        sparseArray.put(32514, tokenVersionValidateArr)
    }


    /**
     * A status missing from the op's table falls back to 1000, so op 32514 with status 9 gives
     * 1000 because that table only covers 0 to 8.
     */
    private fun mapRCode(op: Int, ret: Int): Int {
        return sparseArray.get(op).get(ret, 1000)
    }

    /**
     * rdsTcpRcode advances 2 before writing, 3 before reading, 4 on a mismatched reply and 5 on a
     * matching one, so a failed handshake shows how far it got.
     */
    suspend fun sendAndRecv(input: ByteReadChannel, output: ByteWriteChannel, inAddr: InAddress, timeout: Long, seq: Int, op: Int, body: ByteArray) :QuasaFenRecord? {
        NetUtil.info(NetUtil.logger, "validate-sendAndRecv, addr=$inAddr, op=$op")
        inAddr.rdsTcpRcode = 2
        val sendMsg = QuasaFenRecord(seq, op, body, inAddr.ver.toByte())

        withTimeoutOrNull(timeout) {
            QuasaFenRecord.writeRecord(output, sendMsg)
        }

        inAddr.rdsTcpRcode = 3
        var recvMsg = withTimeoutOrNull(timeout) {
            QuasaFenRecord.readRecord(input)
        }

        // A null reply means readRecord did not produce a record within the timeout.
        if (recvMsg == null) {
            NetUtil.info(NetUtil.logger, "validate-sendAndRecv, connection validation failed. recvMsg is null")
            return null
        } else if (recvMsg.taskId != seq || recvMsg.cmdId != op) {
            NetUtil.info(NetUtil.logger, "connection validation failed, maybe hc corruption")
            val errMsg: String = String.format(Locale.ENGLISH, "NOOP DNSValid Error! %s", recvMsg.toString())
            inAddr.errMsg = errMsg
            inAddr.errMsg = String.format(Locale.ENGLISH, "NOOP DNSValid Error! %s", recvMsg.toString())
            inAddr.rdsTcpRcode = 4
            return null
        }

        inAddr.rdsTcpRcode = 5
        return recvMsg

    }


    override suspend fun validate(input: ByteReadChannel, output: ByteWriteChannel, inAddr: InAddress, timeout: Long) : ValidateRecvData {
        val keyList = NativeTokenGen.getCertInfo(ApplicationUtils.getContext(), "", 0x1)
        val startTime = NetUtil.now()
        // The first round always uses sequence 32767 and op 32512.
        var recvMsg = sendAndRecv(input, output, inAddr, timeout, 32767, 32512, keyList)
        // The ping cost covers only this first round trip, not the token exchange.
        val pingCost = NetUtil.now() - startTime
        var body = recvMsg?.body
        if (recvMsg == null || body == null || body.isEmpty()) {
            return ValidateRecvData(false, 0)
        }

        var byteBuffer = ByteBuffer.wrap(body, 0, body.size)
        var packet = ByteReadPacket(byteBuffer) {
        }
        // The first body byte is a status, and only 0 lets the handshake continue.
        var rcode = packet.readByte().toInt()
        if (rcode != 0) {
            inAddr.rdsTcpRcode = mapRCode(32512,rcode)
            // The dump length 256*2/3 is 170 by integer division.
            inAddr.errMsg = "Error:$rcode/" + MemoryDump.dumpHex(body, 0, 256*2/3)
            return ValidateRecvData(false, 0)
        }

        // after the status byte: connection id, then key id
        val connId = Unsigned.toUInt(packet.readInt())
        // The status byte is followed by a 4-byte int and a 2-byte short, which are read in that
        // order.
        val keyId = Unsigned.toUShort(packet.readShort())

        inAddr.connId = connId
        // The token input has the form "connId=42" for connection id 42.
        val tgRet = String.format(Locale.ENGLISH, "connId=%d", connId)
        val token =
            NativeTokenGen.tokenGen(ApplicationUtils.getContext(), tgRet, keyId)

        if (token == null) {
            inAddr.rdsTcpRcode = 6
            inAddr.errMsg = "tokenGen error, keyId=" + keyId + tgRet
            NetUtil.info(NetUtil.logger,"validate fail: token is null !!!. conId=$connId, keyId=$keyId")
            return ValidateRecvData(false, 0)
        }
        // The second round's status codes map through the op 32514 table.
        val keySeq = 32766
        val keySend = 32514

        recvMsg = sendAndRecv(input, output, inAddr, timeout, keySeq, keySend, token)

        body = recvMsg?.body
        if (recvMsg == null || body == null || body.isEmpty()) {
            return ValidateRecvData(false, 0)
        }

        byteBuffer = ByteBuffer.wrap(body, 0, body.size)
        packet = ByteReadPacket(byteBuffer) {
        }

        rcode = packet.readByte().toInt()
        if (rcode != 0) {
            inAddr.rdsTcpRcode = mapRCode(32514, rcode)
            inAddr.errMsg = "Error:" + rcode + "/" + MemoryDump.dumpHex(body, 0, 256*2/3)
            NetUtil.info(NetUtil.logger,"validate fail: status=" + rcode + ", conId=" + connId + ", keyId=" + keyId)
            return ValidateRecvData(false, 0)
        }

        // A key is derived only for version 5, and other versions reset it to null.
        val key = if (inAddr.ver == 5) NetUtil.getMd5(token) else null
        inAddr.key = key
        NetUtil.info(NetUtil.logger,"validate success. conId=$connId")

        ValidStatus.connected = true
        // 0 replaces the 5 left by sendAndRecv to mark full success.
        inAddr.rdsTcpRcode = 0
        return ValidateRecvData(true, pingCost) //此时验证成功
    }

}
