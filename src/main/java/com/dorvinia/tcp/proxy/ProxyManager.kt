/*
 * Opens a proxy connection as a cold coroutine Flow and reports how it went. startConnect resets
 * the shared NetSource flags and hands off to connectWithLoops. connectWithLoops gets candidate
 * addresses from queryProxyList, connects to them concurrently through connProxy, and keeps only
 * the connections that onConnFinish accepts. queryProxyList uses the memory cache first, then the
 * disk cache, then DNS plus tcp router channels and the http routers, with the backup http router
 * last. Shared state in NetSource and ITHttpUtils stops further attempts after the first valid
 * connection and lets each appdns status and transaction event be posted once. The class is its
 * own CoroutineScope, so the background reports launched here run in the given coroutineContext.
 */
package com.dorvinia.tcp.proxy

import com.zentezo.component.basetool.common.StringUtils2
import com.zentezo.component.basetool.network.NetworkUtils
import com.dorvinia.lizhifm.quasafen.proxycheck.Connection
import com.dorvinia.lizhifm.quasafen.proxycheck.IConnection
import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.QuasaFenRecord
import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.InAddress
import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.QueryValidator
import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.ValidStatus
import com.dorvinia.lizhifm.quasafen.services.stn.NetSource
import com.dorvinia.lizhifm.quasafen.util.Const
import com.dorvinia.lizhifm.quasafen.util.ITHttpUtils
import com.dorvinia.lizhifm.quasafen.util.ITRDStatUtils
import com.dorvinia.lizhifm.quasafen.util.ITRSACrypto
import com.dorvinia.lizhifm.quasafen.util.NetStateUtils
import com.dorvinia.myip.MyIpUtils
import com.dorvinia.socket.network.http.HttpsUtils
import com.dorvinia.socket.network.util.ApplicationUtils
import com.dorvinia.socket.network.util.NetUtil
import com.dorvinia.socket.network.util.RDStatUtils
import com.dorvinia.tcp.appdns.DNSResolve

import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentSkipListSet
import java.util.concurrent.atomic.AtomicInteger

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.withIndex
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * mReport is the JSON report data passed to DNSResolve and to each RDStatUtils event posted during
 * a connection attempt.
 */
class ProxyManager(override val coroutineContext: CoroutineContext, private var mReport: JSONObject) : IConnection,
    CoroutineScope {

    /**
     * Set when startConnect runs; onConnFinish and connectSocketResult measure the total attempt
     * cost from this value.
     */
    private var mStartTime = 0L
    /**
     * Holds the number of disk-cached addresses at the start of the attempt; it is reported as the
     * size in postEventTransStat.
     */
    private var mHcSize = 0

    /**
     * 开始连接
     * @return 连接结果
     */
    override fun startConnect(): Flow<Connection> {
        // Both flags are reset so that a previous success cannot stop this attempt. isReady gates
        // the takeWhile in connectLoop and the fallback sources in queryProxyList, and isEndReport
        // limits the transaction stat to one post.
        NetSource.isReady = false
        NetSource.isEndReport = false
        // A cached IP is put into RDStatUtils at once, so events from this attempt carry it;
        // reportMyip runs in a separate coroutine that is not awaited.
        val ip = MyIpUtils.getCacheMyIp()
        if (!ip.isNullOrEmpty()) {
            NetUtil.info(NetUtil.logger, "startConnect use cache myip")
            RDStatUtils.myip = ip
        }
        launch {
            MyIpUtils.reportMyip()
        }
        mStartTime = NetUtil.now()
        NetUtil.info(NetUtil.logger, " http is  ${NetSource.httpRouter}")
        NetUtil.info(
            NetUtil.logger,
            " startConnect(),netSource.isTcpRouterFirst is ${NetSource.isTcpRouterFirst},reportOPResult is ${NetSource.isReportOp}"
        )

        // The returned flow is cold: no address lookup or connection starts until a caller
        // collects it.
        return connectWithLoops(NetSource.isTcpRouterFirst)
    }

    /**
     * 以循环的机制连接真实服务器。
     * @param tcpFirst 是否优先使用IP列表的方式连接
     */
    private fun connectWithLoops(tcpFirst: Boolean): Flow<Connection> {
        // initConf and mHcSize run as soon as this method is called; connectLoop and everything
        // after it run only when the flow is collected.
        RDStatUtils.initConf(!tcpFirst)
        mHcSize = NetSource.tcpRouter.diskAddrArray.size
        // The set is shared by all stages. connectLoop fills it with the addresses it attempts,
        // onConnFinish removes the ones that failed to connect, and onConnAllFinish logs its final
        // size.
        val cacheAddrSet = ConcurrentSkipListSet<InAddress>()
        // The range 1..1 gives exactly one round with loopIndex 1, so connProxy uses a timeout of
        // tcpRouter.timeout × 1. take stops collection after connPoolSize accepted connections and
        // cancels the upstream attempts.
        return (1..1).asFlow()
            .flatMapConcat { loopIndex ->
                connectLoop(loopIndex, tcpFirst, cacheAddrSet)
            }
            .filter { conn -> onConnFinish(conn, cacheAddrSet) }
            .take(ValidStatus.connPoolSize)
            .onCompletion {
                // Runs when the flow ends for any reason: the sources are exhausted, the take
                // limit is reached, or an error or cancellation occurs. onConnAllFinish then posts
                // the failure result or saves the proxy addresses.
                onConnAllFinish(cacheAddrSet)
            }
    }

    /**
     * 单次轮询：取Proxy列表并逐个连接，超时时间随轮次递增
     */
    private fun connectLoop(loop: Int, tcpFirst: Boolean, proxyAddrSet: MutableSet<InAddress>): Flow<Connection> {
        NetUtil.info(NetUtil.logger, "connect1Loop tcpFirst=$tcpFirst")
        // The set is cleared at the start of each round, so addresses attempted in an earlier
        // round can be tried again.
        proxyAddrSet.clear()
        // Each emitted array is flattened into single addresses. filterAddr keeps unseen type 1
        // addresses. takeWhile stops pulling new addresses once NetSource.isReady is true. Every
        // remaining address is connected by connProxy inside flatMapMerge, so several connections
        // run at once, up to flatMapMerge's default concurrency.
        return queryProxyList(tcpFirst)
            .flatMapMerge { addrs -> addrs.asFlow() }
            .filter { addr -> filterAddr(addr, 1, proxyAddrSet) }
            .takeWhile { addr -> !NetSource.isReady && proxyAddrSet.contains(addr) }
            .withIndex()
            .onEach { indexed ->
                NetUtil.info(NetUtil.logger, "connect1Loop index=${indexed.index}, addr=${indexed.value}")
            }
            .flatMapMerge { indexed ->
                flowOf(connProxy(loop, indexed.value))
            }
    }

    /**
     * 类型匹配且未出现过的地址才保留
     */
    private fun filterAddr(addr: InAddress, type: Int, addrSet: MutableSet<InAddress>): Boolean {
        // The type is checked first, so addresses of the wrong type never enter the set. Set.add
        // returns false for a duplicate: with type 1 arrays [A,B] and [B,C], only A, B and C pass,
        // each once.
        return addr.type == type && addrSet.add(addr)
    }

    /**
     * 返回需要尝试连接的Proxy列表。
     * @param tcpFirst 是否优先使用tcpRouter
     */
    override fun queryProxyList(tcpFirst: Boolean): Flow<Array<InAddress>> {
        // typeConf decides which sources may be used. A disabled http router becomes an empty host
        // list, and a disabled tcp router becomes emptyFlow. queryHttpRouter emits nothing for an
        // empty host list.
        val useHttpDNS = NetSource.typeConf
        NetUtil.info(NetUtil.logger, "tcpFirst=$tcpFirst, httpDNS=$useHttpDNS")
        //开启httpRouter时才请求appdns，否则为空
        val httpDNS: Array<String> = if (useHttpDNS.httpRouter) {
            NetSource.httpRouter
        } else {
            emptyArray()
        }
        NetUtil.info(
            NetUtil.logger,
            " httpDNS=" + httpDNS.joinToString() + ", httpRouter=" + NetSource.httpRouter.joinToString()
        )
        val bakHttpDNS: Array<String> = if (useHttpDNS.httpBakRouter) {
            NetSource.httpRouterBak
        } else {
            emptyArray()
        }
        NetUtil.info(NetUtil.logger, " bakHttpDNS=" + bakHttpDNS.joinToString())
        //调用接口请求Proxy
        val mHc = NetSource.tcpRouter.addrsArray
        // A non-empty memory cache wins and is emitted as one array, without checking typeConf or
        // tcpFirst; the disk cache is used the same way only when the memory cache is empty.
        return if (mHc.isNotEmpty()) {
            NetUtil.info(
                NetUtil.logger,
                " use cache proxy,cache proxy size is ${mHc.size}, memory cache hc is ${mHc.joinToString()}"
            )
            flowOf(mHc)
        } else {
            val diskHc = NetSource.tcpRouter.diskAddrArray
            if (diskHc.isNotEmpty()) {
                NetUtil.info(
                    NetUtil.logger,
                    " use disk proxy,cache proxy size is ${diskHc.size},disk cache hc is ${
                        diskHc.joinToString()
                    }"
                )
                flowOf(diskHc)
            } else {
                // tcpFirst picks which source goes first. With tcpFirst=true, addrA is the tcp
                // router lookup (empty if disabled) and addrB is the primary http router; with
                // false, the order is reversed.
                val addrA: Flow<Array<InAddress>> = if (tcpFirst) {
                    if (useHttpDNS.tcpRouter) {
                        queryTcpRouter()
                    } else {
                        emptyFlow()
                    }
                } else {
                    queryHttpRouter(httpDNS, false)
                }

                val addrB: Flow<Array<InAddress>> = if (!tcpFirst) {
                    if (useHttpDNS.tcpRouter) {
                        queryTcpRouter()
                    } else {
                        emptyFlow()
                    }
                } else {
                    queryHttpRouter(httpDNS, false)
                }
                //失败了才请求的一个
                val addrC = queryHttpRouter(bakHttpDNS, true)
                // addrB is collected only after addrA completes and no connection is ready yet;
                // addrC, the backup router, follows addrB under the same check. The flows are
                // cold, so a skipped fallback sends no requests.
                addrA.onCompletion {
                    if (!NetSource.isReady) {
                        emitAll(addrB)
                    }
                }.onCompletion {
                    if (!NetSource.isReady) {
                        emitAll(addrC)
                    }
                }
            }
        }
    }

    /**
     * 利用InAddrHost查询DNS，得到ip地址列表
     */
    override fun queryTcpRouter(): Flow<Array<InAddress>> {
        // Resolves the tcp router hosts. For each new type 0 address, it opens a channel with
        // buildChannelAndGetProxy (loop 1) and turns the result into proxy addresses with
        // onSaveDnsResult. A failed channel yields an empty array.
        val tcpRouter = NetSource.tcpRouter
        val hosts = Arrays.toString(tcpRouter.host)
        NetUtil.info(NetUtil.logger, " queryTcpRouter just init, hosts = $hosts")
        // This set is local to one call, so a type 0 address that DNS returns for several hosts is
        // connected only once.
        val cacheAddrSet = ConcurrentSkipListSet<InAddress>()
        // The time is taken once, so each logged resolve cost is measured from the start of this
        // call, not from the previous batch.
        var time = NetUtil.now()
        return DNSResolve.resolveDNSMul(tcpRouter.host, tcpRouter.port, mReport)
            .onCompletion {
                NetUtil.info(NetUtil.logger, " queryTcpRouter resolve complete, hosts = ${Arrays.toString(tcpRouter.host)}")
            }
            .flatMapMerge { addrs ->
                NetUtil.info(NetUtil.logger, "queryTcpRouter resolve cost=" + (NetUtil.now() - time))
                addrs.asFlow()
            }
            .filter { inAddress -> filterAddr(inAddress, 0, cacheAddrSet) }
            .withIndex()
            .onEach { indexed ->
                NetUtil.info(NetUtil.logger, "queryTcpRouter index=${indexed.index}, addr=${indexed.value}")
            }
            .flatMapMerge { indexed ->
                flowOf(onSaveDnsResult(buildChannelAndGetProxy(1, indexed.value), indexed.value))
            }
    }

    /**
     * 从服务器取Proxy列表
     * @param hosts server host
     * @param bak 是否是备用服务器
     */
    override fun queryHttpRouter(hosts: Array<String>, bak: Boolean): Flow<Array<InAddress>> {
        NetUtil.info(
            NetUtil.logger,
            "queryHttpRouter(2 params) just init, hosts=" + Arrays.toString(hosts) +
                ", isBakHttpDNS=" + bak
        )
        // All hosts are queried concurrently through flatMapMerge, each emitting its own array.
        // ver counts how many hosts were handed to parse2AppDns, for the completion log.
        val ver: AtomicInteger = AtomicInteger(-1)
        return hosts.asFlow()
            .withIndex()
            .onEach { indexed ->
                NetUtil.info(NetUtil.logger, " queryHttpRouter index=${indexed.index}, host=${indexed.value}")
            }
            .flatMapMerge { indexed ->
                ver.incrementAndGet()
                flowOf(parse2AppDns(indexed.value, mReport, bak, false))
            }
            .onCompletion {
                NetUtil.info(
                    NetUtil.logger,
                    " queryHttpRouter complete, count=${ver.get()}, isBak=$bak, hosts=${Arrays.toString(hosts)}"
                )
            }
    }

    /**
     * 向http服务器请求Proxy列表
     * @param host http server host
     * @param headers http headers
     * @return Proxy列表
     */
    private fun queryHttpRouter(host: String, headers: Map<String, String>, reportData: JSONObject, bak: Boolean, proxyCheck: Boolean): Array<InAddress> {
        // The serialized headers are used both for the log and for the report posted in finally.
        val headersJson = JSONObject(headers).toString()
        NetUtil.info(NetUtil.logger, "queryHttpRouter(5 params) host=$host, headers=$headersJson")
        val startTime = NetUtil.now()
        var responseCode = -1
        var decryptCost: Long = 0
        var connectCost: Long = 0
        var length = 0
        var response = ""
        val addressList: MutableList<InAddress> = ArrayList()
        var exMessage = ""
        var cancelException = false
        try {
            // The response body is fetched, decrypted with the public key and parsed into
            // addresses. Each address is then tagged HTTP or HTTP_BAK according to bak.
            val netResponse = HttpsUtils.getForString(host, headers)
            connectCost = NetUtil.now() - startTime
            length = netResponse.length
            if (length > 0) {
                responseCode = 200
                response = ITRSACrypto.decryptByPublic(netResponse)
                addressList.addAll(ITHttpUtils.formatJson2InAddress(response))
            }
            responseCode = 200
            exMessage = ""
            // decryptCost is the total elapsed time minus connectCost. For example, start 1000,
            // response at 1150 and parse done at 1180 give connectCost 150 and decryptCost 30.
            decryptCost = NetUtil.now() - startTime - connectCost
            for (inAddress in addressList) {
                if (bak) {
                    inAddress.from = InAddress.From.HTTP_BAK
                } else {
                    inAddress.from = InAddress.From.HTTP
                }
                NetUtil.info(
                    NetUtil.logger, "EVENT_NET " + " the addr.from is http or backhttp,the appdnsTime is $connectCost"
                )
            }
            val addresses = addressList.toTypedArray()
            NetUtil.info(
                NetUtil.logger, "queryHttpRouter OK." + "host=" + host +
                    ", bak=" + bak + ", cost=" + connectCost +
                    ",decryptCost=" + decryptCost + ",length=" + length +
                    ",addresses=" + Arrays.toString(addresses)
            )
            ITHttpUtils.httpAppdnsFailure = false
            ITHttpUtils.backHttpAppdnsFailure = false
            return addresses
        } catch (e: Exception) {
            // A cancellation is recorded so that finally skips the report. The failure flag for
            // the primary or backup router is still set.
            cancelException = e is CancellationException
            exMessage = e.message ?: ""
            connectCost = NetUtil.now() - startTime
            if (bak) {
                ITHttpUtils.backHttpAppdnsFailure = true
            } else {
                ITHttpUtils.httpAppdnsFailure = true
            }
            NetUtil.info(
                NetUtil.logger, "queryHttpRouter fail." + "host=" + host + ", cost=" + connectCost + ",ExecMsg=" + exMessage
            )
        } finally {
            // Runs on both success and failure before the method returns. A report is posted
            // unless the request was cancelled or proxyCheck is true.
            if (!cancelException && !proxyCheck) {
                reportHttpRouter(ITHttpUtils::class.java, reportData, bak, host, headersJson, responseCode, length, response, connectCost, decryptCost, exMessage)
            }
        }
        // Reached only after a caught exception; EMPTY_ADDR flattens to no addresses downstream.
        return InAddress.EMPTY_ADDR
    }

    /**
     * 上报httpRouter结果，appdns状态的更新在clazz上同步
     */
    private fun reportHttpRouter(clazz: Class<*>, reportData: JSONObject, isBakHttpDNS: Boolean,
                                 host: String, headers: String, responseCode: Int, length: Int,
                                 response: String, connectCost: Long, decryptCost: Long, exMessage: String) {
        // Each call posts the http router event. The block below, locked on clazz so concurrent
        // calls of this method check and set the flags together, records the router cost. On the
        // first 200 for that router kind, it posts an appdns status (type 2 for backup, 1 for
        // primary, result 0) and sets the matching mReport flag so the status is not posted again.
        RDStatUtils.postEventHttpRouter(
            reportData,
            isBakHttpDNS,
            host,
            headers,
            responseCode,
            length,
            StringUtils2.formatForReport(response),
            connectCost,
            decryptCost,
            exMessage
        )

        synchronized(clazz) {
            if (isBakHttpDNS) {
                ITHttpUtils.backHttpAppDnsTime = connectCost
                if (responseCode == 200) {
                    if (ITHttpUtils.mReportBackHttp) {
                        NetUtil.info(NetUtil.logger, "quasafen, already report backHttp")
                    } else {
                        RDStatUtils.postEventAppdnsStatus(
                            reportData,
                            2,
                            0,
                            connectCost,
                            ITRDStatUtils.httpDNSFirst
                        )
                        ITHttpUtils.mReportBackHttp = true
                    }
                }

            } else {
                ITHttpUtils.httpAPPDnsTime = connectCost
                if (responseCode == 200) {
                    if (ITHttpUtils.mReportHttp) {
                        NetUtil.info(NetUtil.logger, "quasafen,already report Http")
                    } else {
                        RDStatUtils.postEventAppdnsStatus(
                            reportData,
                            1,
                            0,
                            connectCost,
                            ITRDStatUtils.httpDNSFirst
                        )
                        ITHttpUtils.mReportHttp = true
                    }
                }
            }
        }
    }

    /**
     * 解析app dns--- 带网络异常上传的检测
     * @param host http server host
     * @param reportData 上报数据
     * @param bak 是否是备用服务器
     * @param proxyCheck 为true时不上报结果
     * @return ip地址列表
     */
    override suspend fun parse2AppDns(
        host: String, reportData: JSONObject, bak: Boolean, proxyCheck: Boolean
    ): Array<InAddress> {
        NetUtil.info(NetUtil.logger, " host=$host, isbak=$bak")
        // The token header carries the public-key-encrypted query string of ver, pver and the
        // current time in milliseconds; User-Agent is added only when it is non-empty.
        val ver = "" + QuasaFenRecord.HEADER_VER.toInt()
        val userAgent = Const.getUserAgentAfx()
        val subfix = "ver=2&pver=" + ver + "&time=" + System.currentTimeMillis()
        val privatePara = ITRSACrypto.encryptByPublic(subfix)
        val headers: MutableMap<String, String> = LinkedHashMap()
        headers["Ver"] = "2"
        headers["PVer"] = ver
        headers["appId"] = "" + QuasaFenRecord.HEADER_APPID
        if (!userAgent.isNullOrEmpty()) {
            headers["User-Agent"] = userAgent
        }
        headers["token"] = privatePara
        return queryHttpRouter(host, headers, reportData, bak, proxyCheck)
    }

    /**
     * 连接Proxy
     * @param loop 轮次，超时时间按轮次倍增
     * @param addr 要连接的地址
     */
    override suspend fun connProxy(loop: Int, addr: InAddress): Connection {
        NetUtil.info(NetUtil.logger, " connProxy just init, addr=$addr")
        // A connection to a disk-cached address increments retryCount; reportEndStat resets it to
        // 0 on success.
        if (NetSource.tcpRouter.mDiskAddress.contains(addr)) {
            ITHttpUtils.retryCount++
            NetUtil.info(NetUtil.logger, " connProxy retryCount is ${ITHttpUtils.retryCount}")
        }
        addr.index = NetSource.tcpRouter.getAddrIndex(addr)
        // The timeout grows with the round number: loop 2 would double tcpRouter.timeout.
        val conn = Connection(addr, NetSource.tcpRouter.timeout.toLong() * loop)
        // Connect failures do not leave this method. Both exception branches move the address to
        // the end of tcpRouter, close the connection, and still return it, so onConnFinish sees it
        // as not connected.
        try {
            conn.connSocket()
        } catch (e: CancellationException) {
            NetUtil.info(
                NetUtil.logger,
                "connect cancel, addr=$addr,status=1,the exception message is: ${e.message}"
            )
            NetSource.tcpRouter.removeToLast(conn.addr)
            conn.close()
        } catch (e: Exception) {
            NetUtil.info(NetUtil.logger, "connect error, addr=$addr!,status=1")
            NetUtil.warn(NetUtil.logger, "connect error", e)
            addr.errMsg = e.toString()
            NetSource.tcpRouter.removeToLast(conn.addr)
            conn.close()
        }
        // connTime is measured from conn.startTime whether the connect succeeded or not.
        val connTime = NetUtil.now() - conn.startTime
        conn.connTime = connTime
        val hostAddress = addr.addr.hostAddress
        val inAddrInPos = NetSource.tcpRouter.getInAddrInPos(addr)
        // Only type 1 addresses post a proxy registration event, with the address's position from
        // getInAddrInPos.
        if (addr.type == 1) {
            val transactionId = mReport.optLong("transactionId", -1L)
            NetUtil.info(NetUtil.logger, "EVENT_NET  index is $inAddrInPos，事务id为$transactionId")
            RDStatUtils.postEventProxyReg(
                mReport, addr.hostType, hostAddress, inAddrInPos, addr.port, addr.ver, connTime,
                addr.rdsTcpRcode, addr.connId, addr.errMsg
            )
        }
        return conn
    }

    /**
     * 连接tcpRouter地址以获取Proxy
     * @param loop 轮次，超时时间按轮次倍增
     * @param addr 要连接的地址
     */
    override suspend fun buildChannelAndGetProxy(loop: Int, addr: InAddress): Connection? {
        NetUtil.info(NetUtil.logger, " buildGetProxyChannel just init, addr=$addr")
        // Uses the same connect and failure handling as connProxy, applied to tcp router
        // addresses.
        addr.index = NetSource.tcpRouter.getAddrIndex(addr)
        val conn = Connection(addr, NetSource.tcpRouter.timeout.toLong() * loop)
        try {
            conn.connSocket()
        } catch (e: CancellationException) {
            NetUtil.info(
                NetUtil.logger,
                "buildGetProxyChannel connect cancel, addr=$addr,status=1,the exception message is ${e.message}"
            )
            NetSource.tcpRouter.removeToLast(conn.addr)
            conn.close()
        } catch (e: Exception) {
            NetUtil.info(NetUtil.logger, "buildGetProxyChannel connect error, addr=$addr!,status=1")
            NetUtil.warn(NetUtil.logger, " buildGetProxyChannel connect error,the error message is ${e.message}", e)
            addr.errMsg = e.toString()
            NetSource.tcpRouter.removeToLast(conn.addr)
            conn.close()
        }
        // If another attempt has already made NetSource ready, the connection is returned without
        // posting tcp router stats or touching the appdns flags.
        if (NetSource.isReady) {
            NetUtil.info(NetUtil.logger, " already conn success")
            return conn
        }
        val connTime = NetUtil.now() - conn.startTime
        conn.connTime = connTime
        val hostAddress = addr.addr.hostAddress
        ITHttpUtils.tcpAppdnsTime = connTime
        RDStatUtils.postEventTcpRouter(
            mReport, hostAddress, addr.port, connTime, addr.proxyList?.joinToString(),
            addr.rdsTcpRcode, addr.errMsg
        )
        // An rdsTcpRcode of 0 counts as success: it posts appdns status type 0 once and clears the
        // failure flag. Any other code sets tcpAppdnsFailure, which reportEndStat may later post
        // as a failure.
        if (ITHttpUtils.mReportTCP) {
            NetUtil.info(NetUtil.logger, "quasafen,already report tcp appdns")
        } else if (addr.rdsTcpRcode == 0) {
            RDStatUtils.postEventAppdnsStatus(mReport, 0, 0, connTime, ITRDStatUtils.httpDNSFirst)
            ITHttpUtils.mReportTCP = true
            ITHttpUtils.tcpAppdnsFailure = false
        } else {
            ITHttpUtils.tcpAppdnsFailure = true
        }
        return conn
    }

    /**
     * 单个连接结束时的处理
     * @return 连接成功且验证通过时返回true
     */
    override fun onConnFinish(conn: Connection, addrSet: MutableSet<InAddress>): Boolean {
        // Acts as the filter in connectWithLoops; returning false drops the connection. A
        // connection that did not connect is moved to the end of tcpRouter and removed from
        // addrSet. A slow connection (connTime of 800 or more) is moved to the end but can still
        // be accepted. An invalid connection is rejected without being moved.
        NetUtil.info(NetUtil.logger, "onConn1Finish state=${conn.status}")
        if (!conn.isConnected) {
            NetSource.tcpRouter.removeToLast(conn.addr)
            addrSet.remove(conn.addr)
            NetUtil.info(NetUtil.logger, "移除连不上的Proxy。addr=${conn.addr}")
            return false
        }
        NetUtil.info(NetUtil.logger, "connTime is ${conn.connTime}, addr=${conn.addr}")
        if (conn.connTime >= 800) {
            NetSource.tcpRouter.removeToLast(conn.addr)
        }
        if (!conn.isValid) {
            NetUtil.info(NetUtil.logger, "因为多线程的原因，验证不通过，因此直接返回了. addr=${conn.addr}")
            return false
        }
        // Setting isReady stops the takeWhile in connectLoop, the fallback sources in
        // queryProxyList and the stat reporting in buildChannelAndGetProxy.
        NetSource.isReady = true
        NetSource.tcpRouter.curAddr = conn.addr
        val cost = NetUtil.now() - mStartTime
        NetUtil.info(NetUtil.logger, "onConn1Finish success, connectTime=$cost remote=${conn.socket?.remoteAddress} ")
        // The conType passed on is the ordinal of the address's From value; reportEndStat handles
        // the values 0 and 1 specially.
        connectSocketResult(conn.addr.from.ordinal, 1)
        return true
    }

    /**
     * 保存dns解析的结果
     * @param conn this connection
     * @param inAddress 地址
     * @return 结果
     */
    override fun onSaveDnsResult(conn: Connection?, inAddress: InAddress): Array<InAddress> {
        // A null or invalid connection yields EMPTY_ADDR. Otherwise the validator must be a
        // QueryValidator with a non-null addr; if not, the cast or the !! throws.
        if (conn == null) {
            return InAddress.EMPTY_ADDR
        }
        if (!conn.isValid) {
            return InAddress.EMPTY_ADDR
        }
        val queryValidator = conn.validator as QueryValidator
        val addr1 = queryValidator.addr!!
        if (addr1.isNotEmpty()) {
            NetUtil.info(NetUtil.logger, "EVENT_NET the dns type is ${inAddress.resolveType},inaddress is $inAddress")
            NetUtil.info(NetUtil.logger, "EVENT_NET save the host is ${inAddress.host},the content is ${inAddress.addr}")
        }
        return addr1
    }

    /**
     * 连接套接字的结果
     * @param conType contype 连接时候的连接方式
     * @param status status 连接结果，1代表成功，其他代表失败
     */
    private fun connectSocketResult(conType: Int, status: Int) {
        // The cost is computed before the launch, so it reflects when the result happened, not
        // when the background report runs.
        val cost = NetUtil.now() - mStartTime
        launch {
            reportEndStat(conType, status, cost)
        }
    }

    private fun onConnAllFinish(cacheAddrSet: Set<InAddress>) {
        NetUtil.info(
            NetUtil.logger, "onConnAllFinish connected=" + NetSource.isReady + ", cacheHcSize=" + cacheAddrSet.size
        )
        // With no ready connection, a failure is posted with conType -1 and status 3; otherwise
        // the proxy addresses are saved through tcpRouter.
        if (!NetSource.isReady) {
            connectSocketResult(-1, 3)
        } else {
            NetSource.tcpRouter.saveProxyAddress()
        }
    }

    /**
     * Maps the result to an error type. Success gives 0. A failure while offline gives 1001. A
     * failure while online gives 1002 if the ping succeeds, and also posts a bad-network event; if
     * the ping fails, the type stays 1. The method returns this type.
     */
    private suspend fun reportEndStat(conType: Int, status: Int, cost: Long): Int {
        var errorType = 0
        if (status == 1) {//连接成功
            errorType = 0
        } else {
            errorType = 1
            val isOnline = NetworkUtils.isNetworkConnected(ApplicationUtils.getContext())
            if (!isOnline) {//无网
                errorType = 1001
            } else {
                val result = NetStateUtils.ping("www.baidu.com", 3000)
                if (result) {
                    errorType = 1002
                }
                if (result) {
                    RDStatUtils.postEventBadNetwork(mReport)
                }
            }
        }
        NetUtil.info(NetUtil.logger, "quasafen,reportEndStat(),the cost is $cost")
        // Each block posts a failure status (result 1) for a router kind that failed and has no
        // status yet: type 1 for http, 0 for tcp, 2 for backup. It uses that router's last
        // recorded cost and sets the flag so the status is posted once.
        if (ITHttpUtils.httpAppdnsFailure && !ITHttpUtils.mReportHttp) {
            RDStatUtils.postEventAppdnsStatus(
                mReport,
                1,
                1,
                ITHttpUtils.httpAPPDnsTime,
                ITRDStatUtils.httpDNSFirst
            )
            ITHttpUtils.mReportHttp = true
        }
        if (ITHttpUtils.tcpAppdnsFailure && !ITHttpUtils.mReportTCP) {
            RDStatUtils.postEventAppdnsStatus(
                mReport,
                0,
                1,
                ITHttpUtils.tcpAppdnsTime,
                ITRDStatUtils.httpDNSFirst
            )
            ITHttpUtils.mReportTCP = true
        }
        if (ITHttpUtils.backHttpAppdnsFailure && !ITHttpUtils.mReportBackHttp) {
            RDStatUtils.postEventAppdnsStatus(
                mReport,
                2,
                1,
                ITHttpUtils.backHttpAppDnsTime,
                ITRDStatUtils.httpDNSFirst
            )
            ITHttpUtils.mReportBackHttp = true
        }

        // retryCount is cleared only after a successful connection.
        if (errorType == 0) {
            ITHttpUtils.retryCount = 0
        }
        // isEndReport limits the transaction stat to one post per startConnect, even if several
        // accepted connections each launch a report.
        if (!NetSource.isEndReport) {
            RDStatUtils.postEventTransStat(mReport, mHcSize, 0, cost, errorType, conType)
            NetSource.isEndReport = true
        }
        if (status == 1) {
            if (conType == 0 || conType == 1) {
                val netEnvironMentConf = ITHttpUtils.getNetWorkEnvironMentConf()
                // A cacheTime of 0 means nothing is stored yet, so the current time is saved.
                // Otherwise the stored time is kept and only the conType is updated.
                if (netEnvironMentConf.cacheTime == 0L) {//第一次存入
                    NetUtil.info(
                        NetUtil.logger, "EVENT_NET " + " the first time is ${NetUtil.now()}," +
                            "the conType is $conType,the networktype is ${NetworkUtils.getNetworkType(ApplicationUtils.getContext())}"
                    )
                    if (conType == 0) {
                        ITHttpUtils.saveNetWorkEnvironMentConf(0, NetUtil.now())
                    } else {
                        ITHttpUtils.saveNetWorkEnvironMentConf(1, NetUtil.now())
                    }
                } else {//已存在则保留原缓存时间
                    NetUtil.info(
                        NetUtil.logger, "EVENT_NET " + " save contype，the conType is $conType,"+
                            "the time is ${netEnvironMentConf.cacheTime},the networktype is ${NetworkUtils.getNetworkType(ApplicationUtils.getContext())} "
                    )
                    if (conType == 0) {
                        ITHttpUtils.saveNetWorkEnvironMentConf(0, netEnvironMentConf.cacheTime)
                    } else {
                        ITHttpUtils.saveNetWorkEnvironMentConf(1, netEnvironMentConf.cacheTime)
                    }
                }
            }
        }
        return errorType
    }

}
