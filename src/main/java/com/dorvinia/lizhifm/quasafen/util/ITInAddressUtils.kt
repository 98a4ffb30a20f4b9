package com.dorvinia.lizhifm.quasafen.util

import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.QuasaFenRecord
import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.InAddress
import com.dorvinia.socket.network.util.NetUtil
import java.net.InetAddress
import java.net.URL
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.nio.ByteOrder

@SuppressWarnings("checkstyle:WhitespaceAround")
object ITInAddressUtils {

    @JvmStatic
    fun getInAddressFromUrl(urlstr:String, tryHttpDns: Boolean): Array<InAddress>? {
        try {
            val url = URL(urlstr)
            var port = url.port
            // A URL without an explicit port reports -1, so it falls back to 80.
            if (port <= 0) {
                port = 80
            }
            val host = url.host
            return InAddress.parse2Addr(host, intArrayOf(port), tryHttpDns, null)
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.logger, "getInAddressFromUrl,message is ${e.message}")
        }
        // Null on any parse or lookup failure, not an empty array.
        return null
    }

    @JvmOverloads
    fun extract(list: MutableList<InAddress>, data: ByteArray, start: Int, type: Int, ver: Int = 4) {
        val buf: ByteBuffer = ByteBuffer.wrap(data)
        buf.order(ByteOrder.BIG_ENDIAN)
        buf.position(start)
        // Big-endian unit count; each unit is 4 address bytes plus a 2-byte port, 6 bytes in all.
        val unit = buf.short
        // Reused for every unit; getByAddress receives the same array each time.
        var address = ByteArray(4)
        for (u in 0 until unit) {
            buf.get(address)
            val port = buf.short
            try {
                list.add(InAddress("", port, type, InetAddress.getByAddress(address), ver))
            } catch (e: UnknownHostException) {
                // extract error, ignore the unknown ip
                NetUtil.warn(NetUtil.logger, "unknown ip unit, check with server side please", e)
            }

        }
    }

    fun getDNSAddrList(list: MutableList<InAddress>, data: ByteArray) {
        val buf: ByteBuffer = ByteBuffer.wrap(data)
        buf.order(ByteOrder.BIG_ENDIAN)
        var from = 0
        // Skips a block of count*6+2 bytes, e.g. a count of 3 skips 20 bytes.
        val backup = buf.getShort(from) * 6 + 2
        from += backup

        val remark = buf.getShort(from) * 6 + 2
        from += remark

        // The third block is read as type 2 entries.
        extract(list, data, from, 2)
    }

    fun getHCAddrList(list: MutableList<InAddress>, data: ByteArray) {
        val buf: ByteBuffer = ByteBuffer.wrap(data)
        buf.order(ByteOrder.BIG_ENDIAN)
        // there is no border checking, so the bottom layer has error tolerance
        // (if there is a border error will step out, there is no error to hair bits)
        var from = 0
        val backup = buf.getShort(from) * 6 + 2
        from += backup

        val remark = buf.getShort(from) * 6 + 2
        from += remark

        val extendIdLen = buf.getShort(from)
        from += 2

        // The appid is only checked when four bytes remain; a shorter buffer goes straight to
        // extraction.
        if (from + 4 <= data.size) {
            val appid = buf.getInt(from)
            NetUtil.info(NetUtil.logger, "extract appid=$appid")
            if (appid != QuasaFenRecord.HEADER_APPID)
                return
        }
        // Parsing restarts at offset 0, so the first block is used, with extendIdLen passed as the
        // version.
        extract(list, data, 0, 1, extendIdLen.toInt())
    }

    fun getUploadAddrList(list: MutableList<InAddress>, data: ByteArray) {

        val buf: ByteBuffer = ByteBuffer.wrap(data)
        buf.order(ByteOrder.BIG_ENDIAN)
        // there is no border checking, so the bottom layer has error tolerance
        // (if there is a border error will step out, there is no error to hair bits)
        val from = 0
        val backup = buf.getShort(from) * 6 + 2
        // Entries come from the second block, right after the first one is skipped.
        extract(list, data, backup, 1)
    }
}
