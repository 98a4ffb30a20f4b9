/*
 * Report CDN list lookups, CDN list tests and single CDN speed tests as RDS events, each tagged
 * with a transaction id. Each function builds its parameters inside an RdsParamCallback, so they
 * are assembled only when the agent calls get(). A null or empty network name is sent as
 * "unknown", and a null error message is sent as an empty string.
 */
package com.dorvinia.lizhifm.cdn.util

import com.dorvinia.lizhifm.rds.RdsAgent
import com.dorvinia.lizhifm.rds.RdsAgentFactory
import com.dorvinia.lizhifm.rds.RdsParam
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils
import java.net.URL

fun postCdnListApiResult(
    errMsg: String?,
    audioCdnCount: Int,
    photoCdnCount: Int,
    net: String?,
    audioCdns: String?,
    photoCdns: String?,
    transactionId: Long
) {
    // The count and list arguments are captured by the callback and read only when the agent asks
    // for the parameters.
    RdsAgentFactory.getRdsAgent()
        .postEvent("EVENT_SUPPORT_CDN_LIST_API_RESULT", object : RdsAgent.RdsParamCallback {
            override fun get(): RdsParam {
                return RdsParam.create("transactionId", transactionId)
                    .put("audioCdnCount", audioCdnCount).put("photoCdnCount", photoCdnCount)
                    .put("net", if (TextUtils.isEmpty(net)) "unknown" else net)
                    .put("errMsg", errMsg ?: "")
                    .put("audioCdnList", audioCdns)
                    .put("photoCdnList", photoCdns)
            }
        })
}

fun postCdnListTestResult(
    type: String?,
    priorHost: String?,
    priorSpeed: Float,
    ipCount: Int,
    hostCount: Int,
    net: String?,
    cdnList: String?,
    transactionId: Long
) {
    // Runs eagerly, before posting. A non-empty priorHost must be a full URL, since the URL
    // constructor throws MalformedURLException otherwise, and only its host part is sent.
    val pHost = if (TextUtils.isEmpty(priorHost)) "" else URL(priorHost).host
    RdsAgentFactory.getRdsAgent()
        .postEvent("EVENT_SUPPORT_CDN_LIST_TEST_RESULT", object : RdsAgent.RdsParamCallback {
            override fun get(): RdsParam {
                return RdsParam.create("transactionId", transactionId)
                    .put("type", type)
                    .put("priorHost", pHost)
                    .put("priorSpeed", priorSpeed.toDouble())
                    .put("hostCount", hostCount)
                    .put("ipCount", ipCount)
                    .put("net", if (TextUtils.isEmpty(net)) "unknown" else net)
                    .put("cdnList", cdnList)
            }
        })
}

fun postCdnSpeedTestResult(
    host: String?,
    type: String?,
    testUrl: String?,
    speed: Float,
    length: Int,
    duration: Int,
    errMsg: String?,
    net: String?,
    transactionId: Long
) {
    // Same host extraction as above: an empty or null host is sent as "", and any other value is
    // parsed as a URL and reduced to its host.
    val uHost = if (TextUtils.isEmpty(host)) "" else URL(host).host
    RdsAgentFactory.getRdsAgent()
        .postEvent("EVENT_SUPPORT_CDN_SPEED_TEST_RESULT", object : RdsAgent.RdsParamCallback {
            override fun get(): RdsParam {
                return RdsParam.create("transactionId", transactionId)
                    .put("host", uHost).put("type", type)
                    .put("testUrl", testUrl)
                    .put("speed", speed.toDouble())
                    .put("length", length)
                    .put("duration", duration)
                    .put("net", if (TextUtils.isEmpty(net)) "unknown" else net)
                    .put("errMsg", errMsg ?: "")
            }
        })
}
