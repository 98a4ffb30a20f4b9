/*
 * Builds network telemetry events as JSON objects and hands them to RDSAgent under fixed event
 * names. Most post methods start from getEventJsonObject, which keeps only a caller's
 * transactionId, add their own fields, and pass the result to postEvent, which stamps the current
 * network type before sending. When building or sending fails, the error is logged and usually
 * reported again as an EVENT_ERROR_EVENT_EXPECTION event naming the event that failed; failures of
 * that report are only logged. The httpDNSFirst, isConcurrent and isConcurrentDNS flags are shared
 * state on this object, and several events copy their values at the moment they are posted.
 * Identity values such as biz id, user id, trace id and myip are passed straight to RDSAgent.
 */
package com.dorvinia.socket.network.util

import android.content.Context
import com.zentezo.component.basetool.network.NetworkUtils
import com.dorvinia.lizhifm.rds.RDSAgent
import org.json.JSONObject

/**
 * A Kotlin object, so the three flags and myip below are one shared copy seen by every caller;
 * changing them affects every later event that reads them.
 */
object RDStatUtils {
    
    /**
     * Each constant is the event name passed to RDSAgent, so changing a string changes the name
     * the event is reported under. The constants without private can also be referenced from code
     * outside this object.
     */
    const val EVENT_SUPPORT_LIBRARY_INFO = "EVENT_SUPPORT_LIBRARY_INFO"
    private const val EVENT_NET_BADNETWORK = "EVENT_NET_BADNETWORK"
    
    /**
     * The two HTTP app-DNS names are chosen between by postEventHttpRouter's bak flag;
     * EVENT_NET_APPDNS_STATUS is posted by postEventAppdnsStatus.
     */
    private const val EVENT_NET_HTTP_APPDNS = "EVENT_NET_HTTP_APPDNS"
    const val EVENT_NET_APPDNS_STATUS = "EVENT_NET_APPDNS_STATUS"
    private const val EVENT_NET_HTTP_BACKUP_APPDNS = "EVENT_NET_HTTP_BACKUP_APPDNS"
    
    private const val EVENT_NET_CHANNELTYPE_HTTP = "EVENT_NET_CHANNELTYPE_HTTP"
    private const val EVENT_NET_HTTP_END = "EVENT_NET_HTTP_END"
    
    const val EVENT_NET_DNS_RESOLVE = "EVENT_NET_DNS_RESOLVE"
    private const val EVENT_NET_DISPATCH_CENTER_REQUEST = "EVENT_NET_DISPATCH_CENTER_REQUEST"
    
    /**
     * 网络探测的相关Event
     */
    const val EVENT_NET_CHECK = "EVENT_NET_CHECK"
    /**
     * The resolve cache, correction and test events are posted by postEventNetResolveCache,
     * postEventNetResolveCorrection and postEventDnsProbe respectively.
     */
    const val EVENT_NET_RESOLVE_CACHE = "EVENT_NET_RESOLVE_CACHE"
    const val EVENT_NET_RESOLVE_CORRECTION = "EVENT_NET_RESOLVE_CORRECTION"
    const val EVENT_NET_RESOLVE_TEST = "EVENT_NET_RESOLVE_TEST"
    
    /**
     * 错误事件的统计
     */
    private const val EVENT_ERROR_EVENT_EXPECTION = "EVENT_ERROR_EVENT_EXPECTION"
    
    
    /**
     * 统计数据上传是否正常以及相关数据来源
     */
    private const val EVENT_NET_FIRST_RESPONSE = "EVENT_NET_FIRST_RESPONSE"
    const val EVENT_NET_BROADCAST_EXCEPTION = "EVENT_NET_BROADCAST_EXCEPTION"
    /**
     * EVENT_NET_HTTP_DNSPOD carries the postEventHttpDns report, and EVENT_NET_TCP_APPDNS the
     * postEventTcpRouter report.
     */
    private const val EVENT_NET_HTTP_DNSPOD = "EVENT_NET_HTTP_DNSPOD"
    private const val EVENT_NET_TCP_APPDNS = "EVENT_NET_TCP_APPDNS"
    private const val EVENT_NET_TCP_CHANNEL_REGIST = "EVENT_NET_TCP_CHANNEL_REGIST"
    const val EVENT_NET_TCP_SOCKET_CONN = "EVENT_NET_TCP_SOCKET_CONN"
    private const val EVENT_NET_TCP_APPSERVER_DISCONN = "EVENT_NET_TCP_APPSERVER_DISCONN"
    
    
    /**
     * 链路状态的统计
     */
    const val EVENT_NET_PUSH = "EVENT_NET_PUSH"
    private const val EVENT_NET_TRANS_END_STAT = "EVENT_NET_TRANS_END_STAT"
    private const val EVENT_NET_OP_RESULT = "EVENT_NET_OP_RESULT"
    private const val EVENT_NET_SVC_LIFE = "EVENT_NET_SVC_LIFE"
    /**
     * The reachability access and lost events come from postEventNetAccess and postEventNetLost;
     * EVENT_NET_FOREGROUND from postEventNetForeground.
     */
    const val EVENT_NET_REACHABILITY_ACCESS = "EVENT_NET_REACHABILITY_ACCESS"
    const val EVENT_NET_REACHABILITY_LOST = "EVENT_NET_REACHABILITY_LOST"
    const val EVENT_NET_FOREGROUND = "EVENT_NET_FOREGROUND"
    const val EVENT_NET_WEAK_STATUS = "EVENT_NET_WEAK_STATUS"
    
    
    /**
     * webSocket 相关事件
     */
    private const val EVENT_NET_WEBSOCKET_CONN = "EVENT_NET_WEBSOCKET_CONN"
    private const val EVENT_NET_WEBSOCKET_END = "EVENT_NET_WEBSOCKET_END"
    
    
    /**
     * RDS_NET_ERR and RDS_NET_TCP_RCODE_CONN_ERR are the only two codes that
     * getCodeFromNetworkIsConnect may replace with NET_ERR_CODE_UNREACHABLE.
     */
    const val RDS_NET_ERR = -1
    const val RDS_NET_TCP_RCODE_CONN_ERR = 1
    const val NET_ERR_CODE_UNREACHABLE = 1001
    

    /**
     * These flags are read when an event is built, not captured earlier, so an event carries
     * whatever values they hold at that moment. initConf sets only httpDNSFirst; the other two
     * keep their initial true unless assigned directly.
     */
    var httpDNSFirst = true
    var isConcurrent = true
    var isConcurrentDNS = true

    // Connection error codes become NET_ERR_CODE_UNREACHABLE when the device has no network
    private fun getCodeFromNetworkIsConnect(code: Int): Int {
        // Other codes pass through unchanged, and the connectivity check runs only for -1 or 1.
        // For example, -1 while offline becomes 1001, -1 while online stays -1, and 500 while
        // offline stays 500.
        return if ((code != RDS_NET_ERR && code != RDS_NET_TCP_RCODE_CONN_ERR) ||
            NetworkUtils.isConnected(ApplicationUtils.context)
        ) code else NET_ERR_CODE_UNREACHABLE
    }

    /**
     * Always returns a new object and never changes the one passed in, so the caller's other keys
     * are not copied into the event. A null input gives an empty object.
     */
    private fun getEventJsonObject(json: JSONObject?): JSONObject = JSONObject().apply {
        if (json != null) {
            try {
                // optLong falls back to -1 when the key is missing or its value can't be read as a
                // number, so no transactionId is copied then; an actual id of -1 is also left out.
                val transactionId = json.optLong("transactionId", -1)
                if (transactionId != -1L) {
                    put("transactionId", transactionId)
                }
            } catch (e: Exception) {
                NetUtil.warn(NetUtil.getLogger(), "getEventJsonObject", e)
            }
        }
    }


    @JvmStatic
    fun postEventNetCheck(json: JSONObject) {
        try {
            postEvent(EVENT_NET_CHECK, json)
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.getLogger(), "postEventTransStat", e)
            // The failure is reported under the same event name it was meant for, so reports can
            // be matched to the event that failed.
            postEventErrorEventExpection(EVENT_NET_CHECK, e.message)
        }
    }
    
    /**
     * Reports ping delay statistics under the same EVENT_NET_CHECK name as postEventNetCheck; the
     * JSON keys are snake_case names such as mean_delay for averageDelay, and those keys are what
     * the receiver sees.
     */
    @JvmStatic
    fun postEventPingCheck(
        task:String?,
        id: Long?,
        host: String?,
        protocol: String,
        vendor: String,
        resource_type: String,
        MaxDelay: Float,
        MinDelay: Float,
        averageDelay: Float,
        MedianDelay: Float,
        Tp25Delay: Float,
        Tp75Delay: Float,
        DelayJitter: Float,
        lossRate: Float
    ) {
        try {
            // Starting from getEventJsonObject(null) gives an empty object. A null task, id or
            // host leaves that key out entirely, because JSONObject.put with a null value removes
            // the mapping.
            val json = getEventJsonObject(null).apply {
                put("task",task)
                put("id",id)
                put("host",host)
                put("protocol",protocol)
                put("vendor",vendor)
                put("resource_type",resource_type)
                put("max_delay",MaxDelay)
                put("min_delay",MinDelay)
                put("mean_delay",averageDelay)
                put("median_delay",MedianDelay)
                put("tp25_delay",Tp25Delay)
                put("tp75_delay",Tp75Delay)
                put("delay_jitter",DelayJitter)
                put("loss",lossRate)
            }
            postEvent(EVENT_NET_CHECK, json)
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.getLogger(), "postEventTransStat", e)
            postEventErrorEventExpection(EVENT_NET_CHECK, e.message)
        }
    }
    
    /**
     * Only httpDNSFirst is changed here; isConcurrent and isConcurrentDNS are just logged, so the
     * log line shows the state that later router and transport events will carry.
     */
    fun initConf(httpFirst: Boolean) {
        this.httpDNSFirst = httpFirst
        NetUtil.info(NetUtil.getLogger(), "the httpFirst=$httpDNSFirst,the isConcurrent=$isConcurrent" + ",the isConcurrentDNS=$isConcurrentDNS")

    }

    /**
     * The caller's transactionId is kept, and a null errMsg leaves the errMsg key out of the
     * posted event.
     */
    fun postBroadcastExceptionEvent(json: JSONObject?, errMsg: String?) {
        try {
            val postJson = getEventJsonObject(json).apply {
                put("errMsg", errMsg)
            }
            postEvent(EVENT_NET_BROADCAST_EXCEPTION, postJson)
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.getLogger(), "postBroadcastExceptionEvent", e)
            postEventErrorEventExpection(EVENT_NET_BROADCAST_EXCEPTION, e.message)
        }
    }

    /**
     * Changes the given object: it adds the current network type under network, replacing any
     * network key the caller already set, then sends the serialised string with policy 0. Nothing
     * is caught here, so each wrapper's try block is what turns a failure into an error event.
     */
    fun postEvent(event: String, json: JSONObject) {
        json.put("network", NetworkUtils.getNetworkType(ApplicationUtils.context))
        RDSAgent.postEvent(ApplicationUtils.context, event, json.toString(), 0)
    }

    /**
     * The httpFirst argument is written as given; the shared httpDNSFirst flag is not read here.
     */
    fun postEventAppdnsStatus(json: JSONObject?, type: Int, status: Int, cost: Long, httpFirst: Boolean) {
        try {
            val postJson = getEventJsonObject(json).apply {
                put("type", type)
                put("status", status)
                put("cost", cost)
                put("httpFirst", httpFirst)
            }
            postEvent(EVENT_NET_APPDNS_STATUS, postJson)
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.getLogger(), "postEventAppdnStatus", e)
            postEventErrorEventExpection(EVENT_NET_APPDNS_STATUS, e.message)
        }
    }

    /**
     * There is no try block, so any exception from postEvent reaches the caller, and no error
     * event is posted. The caller's object is sent as it is, with network added.
     */
    fun postEventBadNetwork(json: JSONObject) {
        postEvent(EVENT_NET_BADNETWORK, json)
    }

    fun postEventDNSResolve(status: Int, target: String, domain: String, model: String, content: String?, resultIPs: String, startTime: Long, endTime: Long, cost: Long, errMsg: String, ipVersion: String) {
        // This goes through RDSAgent's builder form instead of this object's postEvent, so this
        // code adds no network key and catches nothing; exceptions from the block reach the
        // caller.
        RDSAgent.postEvent(EVENT_NET_DNS_RESOLVE) {
            put("status", status)
            put("target", target)
            put("domain", domain)
            put("model", model)
            put("content", content)
            put("resultIPs", resultIPs)
            put("startTime", startTime)
            put("endTime", endTime)
            put("cost", cost)
            put("errMsg", errMsg)
            put("ipVersion", ipVersion)
        }
    }

    /** The same event with the outcome as a flag: success is status 0, failure -1. */
    fun postEventDNSResolve(success: Boolean, target: String, domain: String, model: String, content: String?, resultIPs: String, startTime: Long, endTime: Long, cost: Long, errMsg: String, ipVersion: String) {
        postEventDNSResolve(if (success) 0 else -1, target, domain, model, content, resultIPs, startTime, endTime, cost, errMsg, ipVersion)
    }

    /**
     * Builds a fresh object, so transactionId is always written, including -1, unlike
     * getEventJsonObject. The arguments req_expect and resp_expect are written under the keys
     * req_expects and resp_expects.
     */
    fun postEventDispatchCenterRequest(
            transactionId: Long,
            domain: String?,
            status: Int,
            quasafen_sdk_version: String,
            req_expect: String, exclude: String,
            code: Int,
            msg: String,
            resp_expect: String,
            req_resp: String?,
            push: String) {
        try {
            val json = JSONObject().apply {
                put("transactionId", transactionId)
                put("domain", domain)
                put("status", status)
                put("quasafen_sdk_version", quasafen_sdk_version)
                put("req_expects", req_expect)
                put("exclude", exclude)
                put("code", code)
                put("msg", msg)
                put("resp_expects", resp_expect)
                put("req_resp", req_resp)
                put("push", push)
            }
            postEvent(EVENT_NET_DISPATCH_CENTER_REQUEST, json)
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.getLogger(), "postEventDispatchCenterRequest", e)
            postEventErrorEventExpection(EVENT_NET_DISPATCH_CENTER_REQUEST, e.message)
        }
    }

    /**
     * The Double fields go through JSONObject.put(String, double), which throws JSONException for
     * NaN or infinite values; that exception lands in the catch below, and the probe event is not
     * sent.
     */
    fun postEventDnsProbe(domain: String, ip: String, test_type: String, test_port: String, avg_cost: Double, std_dev_cost: Double, score: Double) {
        try {
            postEvent(EVENT_NET_RESOLVE_TEST, JSONObject().apply {
                put("domain", domain)
                put("ip", ip)
                put("test_type", test_type)
                put("test_port", test_port)
                put("avg_cost", avg_cost)
                put("std_dev_cost", std_dev_cost)
                put("score", score)
            })
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.getLogger(), "postEventDnsProbe", e)
            postEventErrorEventExpection(EVENT_ERROR_EVENT_EXPECTION, e.message)
        }
    }

    /**
     * Builds the fallback report from the failed event's name and message. Its catch only logs and
     * does not call this method again, so a failure while reporting a failure ends here instead of
     * repeating.
     */
    fun postEventErrorEventExpection(eventId: String, errMsg: String?) {
        try {
            val json = JSONObject().apply {
                put("eventId", eventId)
                put("errMsg", errMsg)
            }
            postEvent(EVENT_ERROR_EVENT_EXPECTION, json)
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.getLogger(), "postEventErrorEventExpection", e)
        }
    }

    /**
     * time and cost are written as given; the caller's transactionId is kept when present.
     */
    fun postEventFirstRsp(json: JSONObject?, time: Long, cost: Int) {
        try {
            val postJson = getEventJsonObject(json).apply {
                put("time", time)
                put("cost", cost)
            }
            postEvent(EVENT_NET_FIRST_RESPONSE, postJson)
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.getLogger(), "postEventFirstRsp", e)
            postEventErrorEventExpection(EVENT_NET_FIRST_RESPONSE, e.message)
        }
    }

    /**
     * statusCode passes through getCodeFromNetworkIsConnect, so -1 or 1 sent while the device is
     * offline are recorded as 1001. isConcurrentDNS is the shared flag's value at the moment of
     * posting.
     */
    fun postEventHttpDns(json: JSONObject?, errMsg: String?, url: String?,
            statusCode: Int, content: String?, cost: Long) {
        try {
            val postJson = getEventJsonObject(json).apply {
                put("url", url)
                put("statusCode", getCodeFromNetworkIsConnect(statusCode))
                put("content", content)
                put("cost", cost)
                put("errMsg", errMsg)
                put("isConcurrentDNS", isConcurrentDNS)
            }
            postEvent(EVENT_NET_HTTP_DNSPOD, postJson)
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.getLogger(), "postEventHttpDns", e)
            postEventErrorEventExpection(EVENT_NET_HTTP_DNSPOD, e.message)
        }
    }

    /**
     * Builds a fresh object, so no transactionId is included; the four costs and three statuses
     * are written unchanged, without mapping the statuses for connectivity.
     */
    fun postEventHttpEnd(
            domain: String?,
            ip: String?,
            path: String?,
            dnsCost: Long,
            sslCost: Long,
            connCost: Long,
            callCost: Long,
            sslStatus: Int,
            connStatus: Int,
            callStatus: Int,
            isReuse: Boolean,
            sendSize: Long,
            recvSize: Long) {
        try {
            postEvent(EVENT_NET_HTTP_END, JSONObject().apply {
                put("domain", domain)
                put("ip", ip)
                put("path", path)
                put("dnsCost", dnsCost)
                put("sslCost", sslCost)
                put("connCost", connCost)
                put("callCost", callCost)
                put("sslStatus", sslStatus)
                put("connStatus", connStatus)
                put("callStatus", callStatus)
                put("isReuse", isReuse)
                put("sendSize", sendSize)
                put("recvSize", recvSize)
            })
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.getLogger(), "postEventHttpEnd", e)
            postEventErrorEventExpection(EVENT_NET_HTTP_END, e.message)
        }
    }

    /**
     * The arguments are written under other key names: cmdId as op, errType as status and errCode
     * as statusCode. errCode is not passed through the offline mapping that postEventHttpDns
     * applies.
     */
    fun postEventHttpRespState(
        transactionId: Long,
        cmdId: Int,
        errType: Int,
        errCode: Int,
        cost: Long,
        errMsg: String?,
        host: String,
        retry: Int,
        isFirst: Boolean
    ) {
        try {
            postEvent(EVENT_NET_CHANNELTYPE_HTTP, JSONObject().apply {
                put("transactionId", transactionId)
                put("op", cmdId)
                put("status", errType)
                put("statusCode", errCode)
                put("cost", cost)
                put("errMsg", errMsg)
                put("host", host)
                put("retry", retry)
                put("isFirst", isFirst)
            })
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.getLogger(), "postEventTransStat", e)
            postEventErrorEventExpection(EVENT_NET_CHANNELTYPE_HTTP, e.message)
        }
    }

    /**
     * bak selects the backup or the main HTTP app-DNS event name, and the same choice names the
     * event in the error report. statusCode is mapped for connectivity, and httpDNSFirst and
     * isConcurrent are copied from the shared flags.
     */
    fun postEventHttpRouter(json: JSONObject?, bak: Boolean, url: String?, params: String?,
            statusCode: Int, cryptoLen: Int, content: String?, cost: Long, decryptCost: Long, errMsg: String?) {
        try {
            val postJson = getEventJsonObject(json).apply {
                put("url", url)
                put("params", params)
                put("statusCode", getCodeFromNetworkIsConnect(statusCode))
                put("cryptoLen", cryptoLen)
                put("content", content)
                put("cost", cost)
                put("decryptCost", decryptCost)
                put("httpFirst", httpDNSFirst)
                put("isConcurrent", isConcurrent)
                put("errMsg", errMsg)
            }
            postEvent(if (bak) EVENT_NET_HTTP_BACKUP_APPDNS else EVENT_NET_HTTP_APPDNS, postJson)
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.getLogger(), "postEventHttpRouter", e)
            postEventErrorEventExpection(if (bak) EVENT_NET_HTTP_BACKUP_APPDNS else EVENT_NET_HTTP_APPDNS, e.message)
        }
    }

    /**
     * All arguments are written unchanged next to the caller's transactionId, if it has one.
     */
    fun postEventLibraryInfo(json: JSONObject?, libraryName: String, libraryVersion: Int,
            componentVersion: String, appName: String, libraryCofScore: Int, libraryCofDetail: String,
            appVer: Int) {
        try {
            val postJson = getEventJsonObject(json).apply {
                put("libraryName", libraryName)
                put("libraryVersion", libraryVersion)
                put("componentVersion", componentVersion)
                put("appName", appName)
                put("libraryCofScore", libraryCofScore)
                put("libraryCofDetail", libraryCofDetail)
                put("appVer", appVer)
            }
            postEvent(EVENT_SUPPORT_LIBRARY_INFO, postJson)
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.getLogger(), "postEventLibraryInfo", e)
            postEventErrorEventExpection(EVENT_SUPPORT_LIBRARY_INFO, e.message)
        }
    }

    fun postEventNetAccess(json: JSONObject?, connId: Int, network: String?) {
        try {
            val postJson = getEventJsonObject(json).apply {
                put("connId", connId)
                put("network", network)
            }
            postEvent(EVENT_NET_REACHABILITY_ACCESS, postJson)
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.getLogger(), "postEventTransStat", e)
            postEventErrorEventExpection(EVENT_NET_REACHABILITY_ACCESS, e.message)
        }
    }

    fun postEventNetForeground(json: JSONObject?, isForeground: Boolean) {
        try {
            val postJson = getEventJsonObject(json).apply {
                put("isForeground", isForeground)
            }
            postEvent(EVENT_NET_FOREGROUND, postJson)
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.getLogger(), "postEventNetForeground", e)
            postEventErrorEventExpection(EVENT_NET_FOREGROUND, e.message)
        }
    }

    /**
     * cost is an Int here, while most other events take a Long cost.
     */
    fun postEventNetLost(json: JSONObject?, connId: Int, cost: Int) {
        try {
            val postJson = getEventJsonObject(json).apply {
                put("connId", connId)
                put("cost", cost)
            }
            postEvent(EVENT_NET_REACHABILITY_LOST, postJson)
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.getLogger(), "postEventTransStat", e)
            postEventErrorEventExpection(EVENT_NET_REACHABILITY_LOST, e.message)
        }
    }

    /**
     * Starts from a fresh object, so no transactionId is included; a null domain leaves that key
     * out.
     */
    fun postEventNetResolveCache(domain: String?, status: Int, model: String, result: String, cost: Long, carrier: String) {
        try {
            postEvent(EVENT_NET_RESOLVE_CACHE, JSONObject().apply {
                put("domain", domain)
                put("status", status)
                put("model", model)
                put("result", result)
                put("cost", cost)
                put("carrier", carrier)
            })
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.getLogger(), "postEventNetResolveCache", e)
            postEventErrorEventExpection(EVENT_NET_RESOLVE_CACHE, e.message)
        }
    }

    /**
     * Same shape as the cache event without model and carrier; a null domain also leaves its key
     * out.
     */
    fun postEventNetResolveCorrection(domain: String?, status: Int, result: String, cost: Long) {
        try {
            postEvent(EVENT_NET_RESOLVE_CORRECTION, JSONObject().apply {
                put("domain", domain)
                put("status", status)
                put("result", result)
                put("cost", cost)
            })
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.getLogger(), "postEventNetResolveCorrection", e)
            postEventErrorEventExpection(EVENT_NET_RESOLVE_CORRECTION, e.message)
        }
    }

    /**
     * cmdId is written under the key op, matching postEventHttpRespState. The timing, size and
     * speed values are written as given; none of them is derived here.
     */
    fun postEventOpState(json: JSONObject?, cmdId: Int, status: Int, errType: Int, errCode: Int, totalCost: Long,
            transferCost: Long, queueCost: Long, sendCost: Long, recvCost: Long, sendSize: Int, recvSize: Int,
            sendSpeed: Long, recvSpeed: Long, cryptCost: Long) {
        try {
            val postJson = getEventJsonObject(json).apply {
                put("op", cmdId)
                put("status", status)
                put("errType", errType)
                put("errCode", errCode)
                put("totalCost", totalCost)
                put("transferCost", transferCost)
                put("queueCost", queueCost)
                put("sendCost", sendCost)
                put("recvCost", recvCost)
                put("sendSize", sendSize)
                put("recvSize", recvSize)
                put("sendSpeed", sendSpeed)
                put("recvSpeed", recvSpeed)
                put("cryptCost", cryptCost)
            }
            postEvent(EVENT_NET_OP_RESULT, postJson)
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.getLogger(), "postEventOpState", e)
            postEventErrorEventExpection(EVENT_NET_OP_RESULT, e.message)
        }
    }

    /**
     * Unlike postEventProxyReg, this event carries no result code, so the offline mapping does not
     * apply; a null host or reason leaves that key out.
     */
    fun postEventProxyDisconn(json: JSONObject?, hostType: Int, host: String?, port: Int, pver: Int, cost: Long, reason: String?) {
        try {
            val postJson = getEventJsonObject(json).apply {
                put("hostType", hostType)
                put("host", host)
                put("port", port)
                put("pver", pver)
                put("cost", cost)
                put("reason", reason)
            }
            postEvent(EVENT_NET_TCP_APPSERVER_DISCONN, postJson)
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.getLogger(), "postEventProxyDisconn", e)
            postEventErrorEventExpection(EVENT_NET_TCP_APPSERVER_DISCONN, e.message)
        }
    }

    /**
     * rcode passes through getCodeFromNetworkIsConnect: for example, rcode 1 while the device is
     * offline is recorded as 1001, while a nonzero code such as 3 is kept as it is.
     */
    fun postEventProxyReg(json: JSONObject?, hostType: Int, host: String?, index: Int, port: Int,
            pver: Int, cost: Long, rcode: Int, connectionId: Long, errMsg: String?) {
        try {
            val postJson = getEventJsonObject(json).apply {
                put("hostType", hostType)
                put("host", host)
                put("index", index)
                put("port", port)
                put("pver", pver)
                put("cost", cost)
                put("rcode", getCodeFromNetworkIsConnect(rcode))
                put("connectionId", connectionId)
                put("errMsg", errMsg)
            }
            postEvent(EVENT_NET_TCP_CHANNEL_REGIST, postJson)
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.getLogger(), "postEventProxyReg", e)
            postEventErrorEventExpection(EVENT_NET_TCP_CHANNEL_REGIST, e.message)
        }
    }

    /**
     * getEventJsonObject(null) gives an empty object, so the event holds only connected, cost and
     * the network key that postEvent adds.
     */
    fun postEventSvcState(connected: Boolean, cost: Long) {
        try {
            val json = getEventJsonObject(null).apply {
                put("connected", connected)
                put("cost", cost)
            }
            postEvent(EVENT_NET_SVC_LIFE, json)
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.getLogger(), "postEventTransStat", e)
            postEventErrorEventExpection(EVENT_NET_SVC_LIFE, e.message)
        }
    }

    /**
     * rcode is mapped for connectivity like in postEventProxyReg, and the event also records
     * httpDNSFirst and isConcurrent, but not isConcurrentDNS.
     */
    fun postEventTcpRouter(json: JSONObject?, host: String?, port: Int, cost: Long, content: String?,
            rcode: Int, errMsg: String?) {
        try {
            val postJson = getEventJsonObject(json).apply {
                put("host", host)
                put("port", port)
                put("cost", cost)
                put("content", content)
                put("rcode", getCodeFromNetworkIsConnect(rcode))
                put("errMsg", errMsg)
                put("httpFirst", httpDNSFirst)
                put("isConcurrent", isConcurrent)
            }
            postEvent(EVENT_NET_TCP_APPDNS, postJson)
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.getLogger(), "postEventTcpRouter", e)
            postEventErrorEventExpection(EVENT_NET_TCP_APPDNS, e.message)
        }
    }

    /**
     * The only event here that copies all three shared flags; rcode is mapped for connectivity
     * before it is written.
     */
    fun postEventTransStat(json: JSONObject?, hcCache: Int, dnsCache: Int, cost: Long, rcode: Int,
            conType: Int) {
        try {
            val postJson = getEventJsonObject(json).apply {
                put("hcCache", hcCache)
                put("dnsCache", dnsCache)
                put("cost", cost)
                put("conType", conType)
                put("rcode", getCodeFromNetworkIsConnect(rcode))
                put("httpFirst", httpDNSFirst)
                put("isConcurrentDNS", isConcurrentDNS)
                put("isConcurrent", isConcurrent)
            }
            postEvent(EVENT_NET_TRANS_END_STAT, postJson)
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.getLogger(), "postEventTransStat", e)
            postEventErrorEventExpection(EVENT_NET_TRANS_END_STAT, e.message)
        }
    }

    /**
     * webSocket事件
     */
    fun postEventWebSocketConn(domain: String?, connCost: Long, connStatus: Int, retry: Int, msg: String?,
            connTime: Long) {
        // Starts from a fresh object with no transactionId; a null domain or msg leaves that key
        // out.
        try {
            postEvent(EVENT_NET_WEBSOCKET_CONN, JSONObject().apply {
                put("domain", domain)
                put("connCost", connCost)
                put("connStatus", connStatus)
                put("retry", retry)
                put("msg", msg)
                put("connTime", connTime)
            })
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.getLogger(), "postEventWebSocketConn", e)
            postEventErrorEventExpection(EVENT_NET_WEBSOCKET_CONN, e.message)
        }
    }

    /**
     * sendSize and recvSize are nullable; a null one leaves its key out, since put with null
     * removes the mapping.
     */
    fun postEventWebSocketEnd(taskId: Long, domain: String?, path: String?, callCost: Long, callStatus: Int,
            isReuse: Boolean, sendSize: Long?, recvSize: Long?) {
        try {
            postEvent(EVENT_NET_WEBSOCKET_END, JSONObject().apply {
                put("taskId", taskId)
                put("domain", domain)
                put("path", path)
                put("callCost", callCost)
                put("callStatus", callStatus)
                put("isReuse", isReuse)
                put("sendSize", sendSize)
                put("recvSize", recvSize)
            })
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.getLogger(), "postEventWebSocketEnd", e)
            postEventErrorEventExpection(EVENT_NET_WEBSOCKET_END, e.message)
        }
    }

    /**
     * No caller object is passed, so the event never carries a transactionId.
     */
    fun postPushEvent(taskId: Int, cmdId: Int, length: Int) {
        try {
            val json = getEventJsonObject(null).apply {
                put("taskId", taskId)
                put("cmdId", cmdId)
                put("length", length)
            }
            postEvent(EVENT_NET_PUSH, json)
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.getLogger(), "postPushEvent", e)
            postEventErrorEventExpection(EVENT_NET_PUSH, e.message)
        }
    }

    /**
     * connTime is written under the key socketcost. The catch logs and prints the stack trace but
     * posts no error event.
     */
    fun postSocketConnEvent(
            json: JSONObject?,
            connTime: Long,
            port: Int,
            host: String?,
            index: Int,
            conType: Int,
            status: Int) {
        try {
            val postJson = getEventJsonObject(json).apply {
                put("socketcost", connTime)
                put("index", index)
                put("port", port)
                put("host", host)
                put("conType", conType)
                put("status", status)
            }
            postEvent(EVENT_NET_TCP_SOCKET_CONN, postJson)
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.getLogger(), "postSocketConnEvent", e)
            e.printStackTrace()
        }
    }

    /**
     * Adds the network key itself and calls RDSAgent directly with policy 0, which gives the same
     * payload postEvent would; like postSocketConnEvent, its catch posts no error event.
     */
    fun postWeakStatusEvent(json: JSONObject?,
                            isEnterWeak: Int,
                            isFirstEnter: Int,
                            weakDuration: Long,
                            weakWorkReason: Int) {
        try {
            val postJson = getEventJsonObject(json).apply {
                put("isEnterWeak", isEnterWeak)
                put("isFirstEnter", isFirstEnter)
                put("weakDuration", weakDuration)
                put("weakWorkReason", weakWorkReason)
                put("network", NetworkUtils.getNetworkType(ApplicationUtils.context))
            }
            RDSAgent.postEvent(ApplicationUtils.context, EVENT_NET_WEAK_STATUS, postJson.toString(), 0)
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.getLogger(), "postWeakStatusEvent", e)
            e.printStackTrace()
        }
    }

    /**
     * Maps the flag to the value used for the ipVersion field: true gives "v6" and false gives
     * "v4".
     */
    fun ipv6Version(isIPV6: Boolean) = if (isIPV6) "v6" else "v4"


    /**
     * Passed straight to RDSAgent; this object keeps no copy.
     */
    fun setBizId(bid: String) {
        RDSAgent.setBizId(bid)
    }

    fun setUserId(userId: String) {
        RDSAgent.setUserId(userId)
    }

    /**
     * The local field always takes the new value, but RDSAgent.setMyip is called only for non-null
     * values, so setting null only clears the field here.
     */
    var myip: String? = null
        set(myIp) {
        field = myIp
        if (myIp != null) {
            RDSAgent.setMyip(myIp)
        }
    }

    /**
     * Passed straight to RDSAgent; this object keeps no copy.
     */
    fun setTraceId(traceId: String) {
        RDSAgent.setTraceId(traceId)
    }

    /**
     * A null context or eventId makes the call return without posting anything and without
     * logging; label is passed on even when null.
     */
    fun postEvent(context: Context?, eventId: String?, label: String?, policy: Int) {
        if (null != context && null != eventId) {
            RDSAgent.postEvent(context, eventId, label, policy)
        }
    }


}
