/*
 * Frames records on a ktor byte channel. Each record has a 9-byte header (total length as an Int,
 * a version byte, a 16-bit sequence read as taskId, a 16-bit cmdId) and then the body. readRecord
 * and writeRecord mirror each other. readDataRecord parses the same layout but reads large bodies
 * in 1200-byte chunks. It reports each chunk's timing to WeakNetworkLogic, using a start time
 * looked up in ITHttpUtils.taskMap by task id, and removes that entry afterwards. The mutable
 * HEADER_VER in the companion is shared by every record built without an explicit version.
 */
package com.dorvinia.lizhifm.quasafen.services.coreservices.connpool

import com.dorvinia.lizhifm.quasafen.util.ITHttpUtils
import com.dorvinia.lizhifm.weaknetwork.stn.WeakNetworkLogic
import com.dorvinia.socket.network.util.NetUtil
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import java.net.ProtocolException

/**
 * 数据包记录类
 * 格式:
 * |0----3|4|5-6|7-8 |9 ..............|
 * +-----+-+---+---+------------------+
 * | len |v|seq|cmd|    body          |
 * +-----+-+---+---+------------------+
 * len = body.len + 9;
 */
data class QuasaFenRecord(val taskId: Int = 0, val cmdId: Int = 0, val body: ByteArray, var version: Byte = HEADER_VER) {

    /**
     * HEADER_VER is a var, so the constructor default reads its current value at each
     * construction, and a change affects only records created afterwards.
     */
    companion object {
        const val HEADER_EMERGENCY_VER: Byte = 2

        const val HEADER_SSL_VER: Byte = 3

        const val HEADER_TOKEN_VER: Byte = 4

        /**
         * 使用body加密方式
         */
        const val HEADER_BODY_ENC_VER: Byte = 5

        /**
         *  默认包头为:使用body加密方式
         */
        var HEADER_VER: Byte = HEADER_BODY_ENC_VER

        /**
         * Evaluates to 32766, one below MAX_NET_SEQ (32767), which is the largest value a signed
         * 16-bit sequence field can carry.
         */
        const val NET_TOKEN_SEQ = 1.shl(15).minus(2)

        const val MAX_NET_SEQ = 1.shl(15).minus(1)

        const val MIN_NET_SEQ = 11

        var HEADER_APPID: Int = 0

        /**
         * 包头长度
         */
        const val HEADER_LEN = 9

        /**
         * TCP协议数据包最小长度
         */
        const val MIN_PACKET_LENGTH = HEADER_LEN

        /**
         * TCP协议数据包最大长度
         */
        const val MAX_PACKET_LENGTH = 1 shl 20

        /**
         * Chunk size used by readDataRecord; a body up to this size is read in a single call.
         */
        const val LIMIT_PACKAFE_LENGTH = 1200


        /**
         * Parses the header and checks the length exactly as readRecord does; only the body
         * reading and the timing reports differ.
         */
        suspend fun readDataRecord(channel: ByteReadChannel): QuasaFenRecord {
            //包头
            val len = channel.readInt()
            val version = channel.readByte()
            val taskId = channel.readShort().toInt()
            val cmdId = channel.readShort().toInt()

            // The check runs after the header has been consumed, so a rejected length leaves the
            // channel 9 bytes further on. A length of exactly 9 gives an empty body.
            if (MIN_PACKET_LENGTH > len || MAX_PACKET_LENGTH < len) {
                throw ProtocolException("Packet length($len) invalid!")
            }
            //包体
            val body = ByteArray(len - HEADER_LEN)
            var firstReadTime: Long
            // Null when no start time was registered for this task; the body is still read, but
            // the reported elapsed times then come out as about zero.
            val time: Long? = ITHttpUtils.taskMap[taskId.toString()]
            if (time != null) {
                NetUtil.info(
                    NetUtil.logger,
                    "EVENT_NET  taskid is $taskId,time is $time"
                )
            }

            //body不超过LIMIT_PACKAFE_LENGTH时直接读，否则分块读：第一块读完后上报首包耗时，之后每块上报与上一块的间隔
            if (body.size <= LIMIT_PACKAFE_LENGTH) {
                channel.readFully(body, 0, body.size)
                if (time != null) {
                    firstReadTime = NetUtil.now() - time
                    NetUtil.info(
                        NetUtil.logger,
                        "EVENT_NET  body.size is <$LIMIT_PACKAFE_LENGTH firstReadTime is $firstReadTime"
                    )
                }
                WeakNetworkLogic.onPkgEvent(
                    true,
                    (NetUtil.now() - (if (time == null) NetUtil.now() else time)).toInt()
                )
            } else {
                //按LIMIT_PACKAFE_LENGTH分块读取
                val div: Int = body.size / LIMIT_PACKAFE_LENGTH
                // Example: a 3000-byte body gives div 2 and rem 600, so the chunks land at offsets
                // 0 and 1200 and the remainder at 2400. A 2400-byte body gives rem 0, and the
                // final read copies nothing.
                val rem: Int = body.size - div * LIMIT_PACKAFE_LENGTH
                var end = 0L
                var start = 0L
                // The first chunk reports the time since the task's start as a first-packet event.
                // Each later chunk reports the gap since the previous chunk finished.
                for (i in 1..div) {
                    if (i == 1) {
                        channel.readFully(body, 0, LIMIT_PACKAFE_LENGTH)
                        firstReadTime = if (time == null) {
                            0
                        } else {
                            NetUtil.now() - time
                        }
                        WeakNetworkLogic.onPkgEvent(true, firstReadTime.toInt())
                        if (time != null) {
                            NetUtil.info(
                                NetUtil.logger,
                                "EVENT_NET  body.size is >$LIMIT_PACKAFE_LENGTH firstReadTime is $firstReadTime"
                            )
                        }

                        // start and end mark when the previous chunk completed; the remainder's
                        // interval below is measured from end.
                        start = NetUtil.now()
                        end = start
                    } else {
                        channel.readFully(body, (i - 1) * LIMIT_PACKAFE_LENGTH, LIMIT_PACKAFE_LENGTH)
                        val current = NetUtil.now()
                        val afterFirstReadTime = current - start
                        WeakNetworkLogic.onPkgEvent(false, afterFirstReadTime.toInt())
                        NetUtil.info(
                            NetUtil.logger,
                            "EVENT_NET  body.size is >$LIMIT_PACKAFE_LENGTH after and before time is $afterFirstReadTime"
                        )
                        end = NetUtil.now()
                        start = current
                    }

                }
                //读取剩余部分
                channel.readFully(body, div * LIMIT_PACKAFE_LENGTH, rem)
                val afterFirstReadTime = NetUtil.now() - end
                WeakNetworkLogic.onPkgEvent(false, afterFirstReadTime.toInt())
                NetUtil.info(
                    NetUtil.logger,
                    "EVENT_NET  body.size is >$LIMIT_PACKAFE_LENGTH last package time is $afterFirstReadTime"
                )
            }
            // After this entry is removed, a later record with the same task id finds no start
            // time.
            val timetemp = ITHttpUtils.taskMap.remove(taskId.toString())
            if (timetemp != null) {
                NetUtil.info(NetUtil.logger, "EVENT_NET  remove time is  $timetemp")
            }

            // Keeps the version byte from the wire rather than taking HEADER_VER.
            return QuasaFenRecord(taskId, cmdId, body, version)
        }

        /**
         * 读取数据，提取包头和包体数据内容
         *
         * @param channel 输入通道
         */
        suspend fun readRecord(channel: ByteReadChannel): QuasaFenRecord {
            //包头
            val len = channel.readInt()
            val version = channel.readByte()
            val taskId = channel.readShort().toInt()
            val cmdId = channel.readShort().toInt()

            if (MIN_PACKET_LENGTH > len || MAX_PACKET_LENGTH < len) {
                throw ProtocolException("Packet length($len) invalid!")
            }
            //包体
            val body = ByteArray(len - HEADER_LEN)
            // Suspends until the whole body has arrived and makes no timing reports.
            channel.readFully(body, 0, body.size)
            return QuasaFenRecord(taskId, cmdId, body, version)
        }

        /**
         * The length field is taken from record.length rather than recomputed from the body, and
         * taskId and cmdId are truncated to 16 bits. The flush sends the frame before this
         * returns.
         */
        suspend fun writeRecord(channel: ByteWriteChannel, record: QuasaFenRecord) {
            channel.writeInt(record.length)
            channel.writeByte(record.version)
            channel.writeShort(record.taskId.toShort())
            channel.writeShort(record.cmdId.toShort())
            channel.writeFully(record.body, 0, record.body.size)
            channel.flush()
        }

    }

    /**
     * 数据包的总长度
     */
    var length = body.size + HEADER_LEN

}
