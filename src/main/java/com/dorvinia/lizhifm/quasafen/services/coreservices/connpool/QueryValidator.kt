/*
 * Checks a pooled connection by writing one fixed query record and reading one reply, each bounded
 * by the timeout, and records the outcome on the InAddress. A reply with the same taskId and cmdId
 * as the request is parsed into an address list, which becomes both the address's proxyList and
 * this validator's addr. Any other reply sets status 4 and puts a hex dump of the body into
 * errMsg. A read timeout or an empty list returns failure with the status left at 3.
 */
package com.dorvinia.lizhifm.quasafen.services.coreservices.connpool

import com.dorvinia.lizhifm.quasafen.util.ITInAddressUtils
import com.dorvinia.lizhifm.quasafen.util.print.MemoryDump
import com.dorvinia.socket.network.util.NetUtil
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import java.nio.ByteBuffer
import java.util.LinkedList
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 发送查询记录校验连接，并读取返回的代理地址列表
 */
class QueryValidator : Validator {
    /**
     * Stays null until a reply yields at least one address. It then holds the same array that is
     * assigned to inAddr.proxyList.
     */
    var addr: Array<InAddress>? = null
        private set

    override suspend fun validate(
        input: ByteReadChannel,
        output: ByteWriteChannel,
        inAddr: InAddress,
        timeout: Long
    ): ValidateRecvData {
        inAddr
            .setRdsTcpRcode(2)
        NetUtil.info(NetUtil.logger, "EVENT_NET  inAddr.rdsTcpRcode = ITRDStatUtils.RDS_NET_TCP_RCODE_WRITE_ERR")
        // The write's result is discarded, so a timed-out write still goes on to the read step.
        withTimeoutOrNull(timeout) {
            QuasaFenRecord.writeRecord(output, sendMsg)
        }
        inAddr
            .setRdsTcpRcode(3)
        NetUtil.info(NetUtil.logger, "EVENT_NET    inAddr.rdsTcpRcode = ITRDStatUtils.RDS_NET_TCP_RCODE_READ_ERR")
        val msg = withTimeoutOrNull(timeout) {
            QuasaFenRecord.readRecord(input)
        }
        return if (msg == null) {
            NetUtil.info(NetUtil.logger, "EVENT_NET  msg==null")
            ValidateRecvData(false, 0)
        } else if (msg.taskId == 0x7FFF && msg.cmdId == 0x7F01) {
            val linkedlist = LinkedList<InAddress>()
            ITInAddressUtils.getHCAddrList(linkedlist, msg.body)
            NetUtil.info(
                NetUtil.logger,
                "EVENT_NET  msg is " + msg + ",tcp hc address: " + linkedlist.toString() + ",hc size is " + linkedlist.size
                    .toString() + ",the dns type is " + inAddr.resolveType.toString() + ",the inaddr is " + inAddr
                    .toString() + ",the body is " + msg.body.joinToString()
            )
            if (linkedlist.size > 0) {
                NetUtil.info(NetUtil.logger, "EVENT_NET  linkedlist.size>0")
                inAddr.proxyList = linkedlist.toTypedArray().also { addr = it }
                inAddr
                    .setRdsTcpRcode(0)
                return ValidateRecvData(true, 0)
            }
            NetUtil.info(NetUtil.logger, "EVENT_NET validate is failed,boolean is false,recvTime is 0")
            return ValidateRecvData(false, 0)
        } else {
            NetUtil.info(NetUtil.logger, "EVENT_NET connection validation failed, maybe dns corruption")
            inAddr.setRdsTcpRcode(4)
            inAddr.errMsg = "Error:" + msg.toString() + "/" + MemoryDump.dumpHex(msg.body, 0, 0xAA)
            ValidateRecvData(false, 0)
        }
    }

    /**
     * ByteBuffer defaults to big-endian, so the value fills the first four bytes, most significant
     * first. An array shorter than four bytes makes putInt throw.
     */
    fun ByteArray.writeInt(value: Int): ByteArray {
        ByteBuffer.wrap(this).putInt(value)
        return this
    }

    /**
     * Built once per validator on first use, then reused by every validate call.
     */
    val sendMsg: QuasaFenRecord by lazy {
        QuasaFenRecord(
            taskId = 0x7FFF,
            cmdId = 0x7F01,
            body = ByteArray(4).writeInt(QuasaFenRecord.HEADER_APPID)
        )
    }
}
