/*
 * Resolves a domain through an HTTP DNS endpoint. queryIPs builds the URL for the chosen method,
 * fetches the body as a string, and passes it to handleResp. handleResp first reports the timing
 * and outcome, then sends the body to a per-method parser. The JSON answers of the Ali and Google
 * methods and the comma-separated text of the Tencent method both become ResolveRecord lists with
 * HTTP weight and a creation timestamp. isIPV6 is set by each query and read later by the report,
 * so overlapping queries on one instance share it.
 */
package com.braratix.dns.resolve.method

import android.util.Log
import com.braratix.dns.model.ResolveRecord
import com.braratix.dns.util.DNSResolveUtils
import com.braratix.dns.util.http.HttpsCancelableUtils
import com.dorvinia.socket.network.util.IPUtils
import com.dorvinia.socket.network.util.NetUtil
import com.dorvinia.socket.network.util.RDStatUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * 通过腾讯/google/ali的HTTP接口解析DNS
 */
class HttpResolve : IResolve {

    private val TAG = "QUASAFEN_DNS.HttpResolve"

    /**
     * Written by queryIPs and read only in resolveReport, where it tags the stat event with the IP
     * version.
     */
    private var isIPV6 = false

    /**
     * 请求
     */
    override suspend fun queryIPs(domain: String, method: ResolveMethod, ipv6: Boolean): List<ResolveRecord> {
        isIPV6 = ipv6
        // Start and end times bracket only the HTTP fetch, and their difference is reported as the
        // duration.
        val start = System.currentTimeMillis()
        val url = DNSResolveUtils.getDNSUrl(method, domain, ipv6)
        NetUtil.logger.log(Log.INFO, TAG, "queryIPs() domain=$domain, method=$method, url=$url")
        val response = HttpsCancelableUtils.getForString(url, null)
        return handleResp(domain, method, response, url, start, System.currentTimeMillis())
    }

    /**
     * 处理返回结果
     */
    private fun handleResp(domain: String, method: ResolveMethod, response: String?,
                           url: String, start: Long, end: Long): List<ResolveRecord> {
        NetUtil.logger.log(Log.INFO, TAG, "handleResp() method=$method, response=$response,url=$url")
        // Reporting runs before the null check, so a null response is still reported, with result
        // left at 0.
        resolveReport(response, url, domain, method, start, end)
        if (response != null) {
            return when (method) {
                ResolveMethod.TENCENT_HTTP -> handleTencent(domain, response)
                ResolveMethod.ALI_HTTP,
                ResolveMethod.GOOGLE_HTTP -> handleAliGoogle(domain, method, response)
                else -> arrayListOf()
            }
        }
        return arrayListOf()
    }

    private fun handleAliGoogle(domain: String, method: ResolveMethod, response: String?): MutableList<ResolveRecord> {
        val resultArray = arrayListOf<ResolveRecord>()
        if (response != null) {
            try {
                // A body without an "Answer" array gives the empty list. A JSONException partway
                // through the loop keeps the records already added.
                val answerArray = JSONObject(response).optJSONArray("Answer") ?: return resultArray
                for (i in 0 until answerArray.length()) {
                    val answerObj = answerArray[i] as JSONObject
                    val type = answerObj.optInt("type")
                    // Types 1 and 28 are the A and AAAA record types, and other answers such as
                    // CNAME are skipped.
                    if (type == 1 || type == 28) {
                        // The TTL is capped at 600 seconds, so 3600 becomes 600 while 300 stays
                        // 300.
                        val ttl = if (answerObj.optLong("TTL") > 600) 600L else answerObj.optLong("TTL")
                        resultArray.add(ResolveRecord(domain, answerObj.optString("data"), type,
                                ttl, method, ResolveRecord.WEIGHT_HTTP, System.currentTimeMillis()))
                    }
                }
            } catch (e: JSONException) {
                NetUtil.logger.log(Log.ERROR, TAG, "handleAli() JSONException:${e.message}")
            }
        }
        return resultArray
    }

    private fun handleTencent(domain: String, response: String?): List<ResolveRecord> {
        val resultArray = arrayListOf<ResolveRecord>()
        if (response != null) {
            val response = response.split(",")
            val ttl = response.getOrNull(1)?.toLong() ?: 0L
            val ips = response.getOrNull(0)?.split(";")?.filter { IPUtils.isIpv4(it) || IPUtils.isIpv6(it) }
            ips?.map { ipStr ->
                resultArray.add(ResolveRecord(domain, ipStr, DNSResolveUtils.getIpType(ipStr),
                        ttl, ResolveMethod.TENCENT_HTTP, ResolveRecord.WEIGHT_HTTP, System.currentTimeMillis()))
            }
        }
        return resultArray
    }

    /**
     * 请求结果的上报
     */
    private fun resolveReport(response: String?, url: String, domain: String,
                              method: ResolveMethod, start: Long, end: Long) {
        var result = 0
        var ip = ""
        var httpType = ""
        var errorMsg = ""
        try {
            when (method) {
                ResolveMethod.TENCENT_HTTP -> {
                    val results = response!!.split(",")
                    // Success needs at least two comma-separated parts, and the first part, the
                    // raw semicolon-joined IP list, becomes the reported ip. A null response
                    // throws at the split above and is caught below, setting errorMsg.
                    if (results.isNotEmpty() && results.size > 1) {
                        result = 1
                        ip = results[0]
                        errorMsg = ""
                    }
                    httpType = "TENCENT.HTTP"
                }
                ResolveMethod.ALI_HTTP -> {
                    val json = if (response != null) {
                        val responseJson = JSONObject(response)
                        // Status 0 counts as success, and a missing Status also reads as 0 through
                        // optInt.
                        val status = responseJson.optInt("Status")
                        if (status == 0) {
                            result = 1
                        }
                        resolveIp(responseJson)
                    } else {
                        ""
                    }
                    httpType = "ALI.HTTP"
                    ip = json
                }
                ResolveMethod.GOOGLE_HTTP -> {
                    val json = if (response != null) {
                        val responseJson = JSONObject(response)
                        val status = responseJson.optInt("Status")
                        if (status == 0) {
                            result = 1
                        }
                        resolveIp(responseJson)
                    } else {
                        ""
                    }
                    httpType = "GOOGLE.HTTP"
                    ip = json
                }
                else -> {}
            }
        } catch (e: Exception) {
            NetUtil.logger.log(Log.ERROR, TAG, "resolveReport() Exception:$e")
            errorMsg = e.message ?: ""
        }
        // One event is posted per call whichever branch ran or threw. For other methods, httpType
        // and ip stay empty.
        RDStatUtils.postEventDNSResolve(result, url, domain, httpType, response, ip, start, end,
                end - start, errorMsg, RDStatUtils.ipv6Version(isIPV6))
    }

    /**
     * Google/Ali DNS解析，返回结果解析去IP
     */
    private fun resolveIp(responseJson: JSONObject): String {
        val answerArray = responseJson.optJSONArray("Answer") ?: return ""
        var ips = ""
        for (i in 0 until answerArray.length()) {
            val answerObj = answerArray[i] as JSONObject
            if (answerObj.optInt("type") == 1 || answerObj.optInt("type") == 28) {
                // Collects the data value of each A or AAAA answer, each followed by a comma.
                ips += answerObj.optString("data") + ","
            }
        }
        // Drops the trailing comma, so "a,b," becomes "a,b". With no matching answers the result
        // stays "".
        ips = ips.substringBeforeLast(",")
        return ips
    }
}
