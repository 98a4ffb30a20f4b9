/*
 * Holds the network layer's shared settings in one singleton. init stores a QuasaFenAllConf,
 * builds the TCP router from its long-link hosts and ports, makes sure a TCP cloud-config block
 * exists, and then reconciles the HTTP-DNS-first flag with a cached connection type. Most getters
 * read allNetConf again on each access, so they pick up later changes from the update methods,
 * which copy selected fields of a fresh CloudConfigBean into it. channelType is the exception and
 * reads ConfigCenter directly. Because allNetConf is lateinit, nearly everything except
 * channelType requires init first, and isInited lets callers check.
 */
package com.dorvinia.lizhifm.quasafen.services.stn

import com.zentezo.quasafen.configure.ConfigCenter
import com.zentezo.quasafen.configure.cloudConfig.CloudConfigBean
import com.dorvinia.lizhifm.quasafen.model.QuasaFenAllConf
import com.dorvinia.lizhifm.quasafen.model.NetTypeConf
import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.DNSExtraInAddress
import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.InAddrHost
import com.dorvinia.lizhifm.quasafen.util.ITHttpUtils
import com.dorvinia.socket.network.util.ApplicationUtils
import com.dorvinia.socket.network.util.NetUtil
import com.dorvinia.socket.network.util.hexToDec

import com.dorvinia.lizhifm.sdk.platformtools.utils.MmkvSharedPreferences

import java.util.ArrayList

object NetSource {

    const val SERVER_CONFIG_BAK_HTTPDNS = "SERVER_CONFIG_BAK_HTTPDNS"
    /**
     * All durations here are in milliseconds, so this is 60,000.
     */
    const val ONE_MINUTE = 60 * 1000
    //dns缓存10分钟
    const val DNS_CACHE_TIME: Long = 10 * 60 * 1000

    //优质线路连接超时时间
    const val DNS_GOOD_TIMEOUT: Int = 3 * 1000
    //一般线路连接超时时间
    const val TCP_MIN_TIMEOUT: Int = 1 * 1000
    //优质线路连接超时时间
    const val TCP_GOOD_TIMEOUT: Int = 5 * 1000
    //一般线路连接超时时间
    const val DNS_MIN_TIMEOUT: Int = 1 * 1000

    /**
     * proxy交替超时时间
     */
    const val PROXY_TIME: Int = 800

    //tcp路由优先方式
    const val TCPDNS_FIRST = 0
    const val TCPAPPDNS_FIRST = 1

    /**
     * Built when NetSource is first touched, so ApplicationUtils.context is read at that moment.
     */
    val mmkv = MmkvSharedPreferences.getSharedPreferences(ApplicationUtils.context)

    val channelType: Int
        get() {
            // Reads the link type from the "quasafen_config" cloud bean. A missing bean gives 2,
            // and 0 or anything outside 1..3 also falls back to 2, so the result is always 1, 2 or
            // 3. For example, 5 gives 2 and 3 gives 3. Any exception thrown while reading also
            // yields 2.
            val channelType: Int
            val cloudConfigBean =
                ConfigCenter.getCloudConfigBean("quasafen_config")
            try {
                channelType = cloudConfigBean?.getLinkType() ?: 2
                if (channelType == 0 || channelType > 3 || channelType < 0) {
                    return 2
                }
            } catch (e: Exception) {
                return 2
            }
            return channelType
        }

    val httpRouter: Array<String>
        get() = allNetConf.getLongLink().getHttpAppDns()

    val httpRouterBak: Array<String>
        get() {
            // Uses the configured backup list if it is non-empty, otherwise the cached list from
            // ITHttpUtils, otherwise an empty array, so callers never get null.
            if (allNetConf.getLongLink().getBakHttpAppDns().isNotEmpty()) {
                return allNetConf.getLongLink().getBakHttpAppDns()
            }
            val bakHttpCache = ITHttpUtils.getBakHttpCache()
            NetUtil.info(
                NetUtil.logger,
                "EVENT_NET  httpRouterBak cache is ${bakHttpCache?.joinToString()}"
            )
            return bakHttpCache ?: arrayOf<String>()
        }


    /**
     * 必须使用长连接的请求op
     */
    val mustLongLinkOps = ArrayList<Int>()

    /**
     * For null or empty input the current list is left untouched and the method returns false.
     * Otherwise the list is cleared and refilled with each op converted by hexToDec, in input
     * order, keeping duplicates.
     */
    private fun updateLongLinkOps(longLinkOps: Array<String>?): Boolean {
        if (longLinkOps == null || longLinkOps.isEmpty()) {
            return false
        } else {
            mustLongLinkOps.clear()
            for (op in longLinkOps) {
                mustLongLinkOps.add(op.hexToDec())
            }
            for (opCode in mustLongLinkOps) {
                NetUtil.info(
                    NetUtil.logger,
                    "EVENT_NET  新的长链接op为" + opCode
                )
            }
        }
        return true
    }


    //shortlink_http
    val shortLinkHttpHosts: Array<String> get() = allNetConf.getShortLinkHttpHosts()

    const val DEFAULT_CHANNEL_TYPE = 2
    const val PUSH_SERVER_SP_NAME = "PUSH_SERVER_SP_NAME"

    //串行,并发判断
    const val SOCKET_CONN_TYPE_SERIAL = 0
    const val SOCKET_CONN_TYPE_CONCURRENT = 1

    //网络类型选中
    val typeConf: NetTypeConf get() = allNetConf.getLongLink().getEnableNetTypes()

    //是否上报op结果
    val isReportOp: Boolean
        get() = allNetConf.getCloudConfigBean().getReportOPResult() == 1

    /**
     * Order matters: allNetConf must be assigned before tcpRouter, setTcp or isTcpRouterFirst read
     * it. The TCP block is created before checkConType so its null-safe setHttpDNSFirst calls are
     * not skipped.
     */
    fun init(netConf: QuasaFenAllConf) {
        allNetConf = netConf
        NetUtil.info(
            NetUtil.logger,
            "EVENT_NET " + " allNetConf is " + allNetConf.toString()
        )
        tcpRouter =
            InAddrHost(allNetConf.getLongLink().getTcpAppdns().getHosts(), allNetConf.getLongLink().getTcpAppdns().getPorts(), DNSExtraInAddress())
        if (allNetConf.getCloudConfigBean().getTcp() == null) {
            allNetConf.getCloudConfigBean().setTcp(CloudConfigBean.LongLink())
        }
        NetUtil.info(
            NetUtil.logger,
            "EVENT_NET " + " the httpFirst is " + isTcpRouterFirst
        )
        checkConType()

    }

    /**
     * False when there is no TCP block. Only the value 0 makes this true, and 1 makes
     * isHttpRouterFirst true, so any other value leaves both false.
     */
    val isTcpRouterFirst: Boolean
        get() = allNetConf.getCloudConfigBean().getTcp() != null && allNetConf.getCloudConfigBean().getTcp()!!
            .getHttpDNSFirst() == 0//0：httpFirst=false，1：httpFirst=true

    val isHttpRouterFirst: Boolean
        get() = allNetConf.getCloudConfigBean().getTcp() != null && allNetConf.getCloudConfigBean().getTcp()!!
            .getHttpDNSFirst() == 1//0：httpFirst=false，1：httpFirst=true

    /**
     * A cache older than 3 days (259,200,000 ms) is overwritten with a connection type taken from
     * the current flag: 0 when the TCP router comes first, otherwise 1, with 0 as the second
     * argument. A fresh cache is applied instead. A cached type of 0 sets httpDNSFirst to 0 and
     * any other value sets it to 1, so a cached 2 makes isHttpRouterFirst true.
     */
    fun checkConType() {
        val nowSystemTime = NetUtil.now()
        val netWorkEnvironMentConf =
            ITHttpUtils.getNetWorkEnvironMentConf()
        if (nowSystemTime - netWorkEnvironMentConf.getCacheTime() >= 3 * 24 * 3600 * 1000L) {
            NetUtil.info(
                NetUtil.logger,
                "EVENT_NET  cache is timeout,need clear"
            )
            if (isTcpRouterFirst) {
                ITHttpUtils.saveNetWorkEnvironMentConf(0, 0)
            } else {
                ITHttpUtils.saveNetWorkEnvironMentConf(1, 0)
            }

        } else {
            val cacheContype = netWorkEnvironMentConf.getConType()
            NetUtil.info(
                NetUtil.logger,
                "EVENT_NET  use cache contype，the contype is $cacheContype"
            )
            if (cacheContype == 0) {
                allNetConf.getCloudConfigBean().getTcp()?.setHttpDNSFirst(0)
            } else {
                allNetConf.getCloudConfigBean().getTcp()?.setHttpDNSFirst(1)
            }
        }

    }

    fun isInited(): Boolean = ::allNetConf.isInitialized

    /**
     * True only when both the HTTP router and the TCP router are disabled among the enabled net
     * types.
     */
    fun onlyBackHttp(): Boolean {
        if (allNetConf.getLongLink().getEnableNetTypes().httpRouter) {
            return false
        }
        if (allNetConf.getLongLink().getEnableNetTypes().tcpRouter) {
            return false
        }
        return true
    }

    /**
     * Drops the cached backup hosts and copies only reportOPResult and linkType. Exceptions are
     * logged and swallowed, so if the first setter throws, linkType is not copied.
     */
    fun updateCommon(cloudConfigBean: CloudConfigBean) {
        try {
            backUpCacheHosts = null
            allNetConf.getCloudConfigBean().setReportOPResult(cloudConfigBean.getReportOPResult())
            allNetConf.getCloudConfigBean().setLinkType(cloudConfigBean.getLinkType())
            NetUtil.info(
                NetUtil.logger,
                "updateCommon success,linktype is ${allNetConf.getCloudConfigBean().getLinkType()}"
            )
        } catch (e: Exception) {
            NetUtil.info(
                NetUtil.logger,
                "updateCommon exception，message is ${e.message}"
            )
        }
    }

    /**
     * Each list is replaced only when the incoming one is non-null. An incoming empty backup list
     * still replaces the configured one, which makes httpRouterBak fall through to the ITHttpUtils
     * cache.
     */
    fun updateTCPConfig(cloudConfigBean: CloudConfigBean) {
        try {
            //更新httpApp
            val httpAppDnsURLs = cloudConfigBean.getTcp()?.getHttpAppDnsURLs()
            if (httpAppDnsURLs != null) {
                allNetConf.getLongLink().setHttpAppDns(httpAppDnsURLs.toTypedArray())
            }

            //更新httpAppBak
            val backUpHttpAppDnsURLs = cloudConfigBean.getTcp()?.getBackUpHttpAppDnsURLs()
            if (backUpHttpAppDnsURLs != null) {
                allNetConf.getLongLink().setBakHttpAppDns(backUpHttpAppDnsURLs.toTypedArray())
            }
            NetUtil.info(
                NetUtil.logger,
                "updateTCPConfig success"
            )
        } catch (e: Exception) {
            NetUtil.info(
                NetUtil.logger,
                "updateTCPConfig exception,the exception is ${e.message}"
            )
        }

    }

    /**
     * Acts only when the incoming bean has a DNS block, and then copies just the two intervals.
     * Exceptions are logged and swallowed.
     */
    fun updateDNSConfig(cloudConfigBean: CloudConfigBean) {
        try {
            if (cloudConfigBean.getDns() != null) {
                allNetConf.getDns()?.setMaxInterval(cloudConfigBean.getDns()!!.getMaxInterval())
                allNetConf.getDns()?.setMinInterval(cloudConfigBean.getDns()!!.getMinInterval())
                NetUtil.info(
                    NetUtil.logger,
                    "updateDNSConfig success,maxInterval is ${allNetConf.getDns()?.getMaxInterval()!!},minInterval is ${allNetConf.getDns()?.getMinInterval()!!}"
                )
            }
        } catch (e: Exception) {
            NetUtil.info(
                NetUtil.logger,
                "updateDNSConfig exception,the exception message is ${e.message}"
            )
        }

    }

    /**
     * Has no try/catch, unlike the other update methods. A null anywhere in the http, proxy or URL
     * chain leaves the short-link hosts unchanged, and only the "before" log line is written.
     */
    fun updateHTTPConfig(cloudConfigBean: CloudConfigBean) {

        NetUtil.info(
            NetUtil.logger, "befor update allNetConf.shortLinkHttpHosts=${
            allNetConf.getShortLinkHttpHosts().joinToString() }"
        )
        cloudConfigBean.getHttp()?.getProxy()?.getShortLinkURLs()
            ?.let {
                allNetConf.setShortLinkHttpHosts(it.toTypedArray())
                NetUtil.info(
                    NetUtil.logger, "update allNetConf.shortLinkHttpHosts=${
                    allNetConf.getShortLinkHttpHosts().joinToString()
                    }"
                )
            }

    }

    /**
     * Always returns the good-line TCP timeout, whatever line is in use.
     */
    val tcpTimeout: Int get() = TCP_GOOD_TIMEOUT

    /**
     * Reading this before init throws UninitializedPropertyAccessException; isInited checks it
     * without throwing.
     */
    lateinit var allNetConf: QuasaFenAllConf
    lateinit var tcpRouter: InAddrHost


    /**
     * Cleared to null by updateCommon on every cloud update.
     */
    var backUpCacheHosts: Array<QuasaFenAllConf.ShortLinkIp>? = null

    var netCoreCallback: NetCoreCallback? = null

    /**
     * Volatile so that a write on one thread is visible to readers on other threads.
     */
    @Volatile
    var isEndReport = false

    @Volatile
    var isReady = false
    var serverConfig: String = ""
}
