/*
 * Loads external TCP route addresses from a config file in the app's private files directory and
 * serves them through extraTcpRouter. The companion's save function writes raw bytes to that file,
 * and its getter reads the whole file back. The constructor parses those bytes once, so data saved
 * later only reaches instances created afterwards.
 */
package com.dorvinia.lizhifm.quasafen.services.coreservices.connpool

import androidx.annotation.Keep
import com.dorvinia.lizhifm.quasafen.util.ITIOUtils
import com.dorvinia.lizhifm.quasafen.util.ITInAddressUtils
import com.dorvinia.socket.network.util.ApplicationUtils
import com.dorvinia.socket.network.util.NetUtil.info
import com.dorvinia.socket.network.util.NetUtil.logger
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * Tcp外部路由：依赖于DNS解析的
 */
@Keep
class DNSExtraInAddress : ExtraInAddress {

    /**
     * 主动配置使用的外部地址
     */
    private var mInAddresses: Array<InAddress> = InAddress.EMPTY_ADDR


    /**
     * If the file is missing, empty, or yields no addresses, mInAddresses keeps the empty default
     * array.
     */
    constructor() : super() {
        val data = dnsExtrInAddressData
        if (data != null) {
            if (data.size > 0) {
                val list = ArrayList<InAddress>()
                // Parsed addresses are appended into list; the offset and count arguments are
                // passed through unchanged.
                ITInAddressUtils.extract(list, data, 0, 2)
                if (list.size > 0) {
                    for (address in list) {
                        info(logger, "request resource extraTcpRouter=$address")
                    }
                    mInAddresses = list.toTypedArray()
                }
            }
        }
    }

    override fun extraTcpRouter(): Array<InAddress> {
        info(logger, "DNSExtraInAddress extraTcpRouter = ${mInAddresses.contentToString()}")
        // Debug builds always get an empty array, even though the log above still shows the
        // configured addresses.
        return if(ApplicationUtils.IS_DEBUG)InAddress.EMPTY_ADDR else mInAddresses
    }

    companion object{

    private const val DNS_EXTRA_INADDRESS_FILE_PARENT_DIR = "dns"
    private const val DNS_EXTRA_INADDRESS_FILE = "dns_ex_addr.cfg"

        @JvmStatic
        val dnsExtrInAddressData: ByteArray?
            get(){
                // This path must stay identical to the one in saveDNSExtrInAddressData, or saved
                // data is never read back.
                val file =
                    File("${ApplicationUtils.context.filesDir}/$DNS_EXTRA_INADDRESS_FILE_PARENT_DIR/$DNS_EXTRA_INADDRESS_FILE")
                // A missing file yields null, which the constructor treats the same as no data.
                if(!file.exists()) return null
                val baos = ByteArrayOutputStream()
                var fis: FileInputStream? = null
                try {
                    fis = FileInputStream(file)
                    ITIOUtils.copy(fis, baos)
                    // The finally block still runs after this return, so the stream is closed on
                    // success too.
                    return baos.toByteArray()
                } catch (e: FileNotFoundException) {
                    info(logger, " the message is ${e.message}")
                } catch (e: IOException) {
                    info(logger, " the message is ${e.message}")
                } finally {
                    if (fis != null) {
                        try {
                            fis.close()
                        } catch (e: IOException) {
                            info(logger, " IOException is ${e.message}")
                        }
                    }
                }
                // Reached only after a read exception was caught and logged.
                return null
            }

        @JvmStatic
        fun saveDNSExtrInAddressData(data: ByteArray){
            val file =
                File("${ApplicationUtils.context.filesDir}/$DNS_EXTRA_INADDRESS_FILE_PARENT_DIR/$DNS_EXTRA_INADDRESS_FILE")
            if (!file.parentFile.exists())
                // mkdir creates only the final directory level, not missing ancestors.
                file.parentFile.mkdir()
            var fos: FileOutputStream? = null
            try {
                if(!file.exists())
                    file.createNewFile()
                // Opening without append truncates the file, so each save replaces the previous
                // contents entirely.
                fos = FileOutputStream(file)
                fos.write(data)
                fos.flush()
            } catch (e: FileNotFoundException) {
                info(logger, " the message is ${e.message}")
            } catch (e: IOException) {
                info(logger, " the ioexception is ${e.message}")
            } finally {
                if (fos != null) {
                    try {
                        fos.close()
                    } catch (e: IOException) {
                        info(logger, " the message is ${e.message}")
                    }
                }
            }
        }
    }
}
