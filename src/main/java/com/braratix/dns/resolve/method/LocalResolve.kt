/*
 * Resolves a domain with the platform resolver through InetAddress.getAllByName and times the
 * call. queryIPs passes the addresses and times to handleResp, which builds one ResolveRecord per
 * address with local weight. handleResp then calls resolveReport, which posts a DNS resolve event
 * with the joined addresses and the Gson-serialized response.
 */
package com.braratix.dns.resolve.method

import com.google.gson.Gson
import com.braratix.dns.model.ResolveRecord
import com.braratix.dns.util.DNSResolveUtils
import com.dorvinia.socket.network.util.NetUtil
import com.dorvinia.socket.network.util.RDStatUtils
import com.dorvinia.socket.network.util.TAGUtils
import java.net.InetAddress

class LocalResolve : IResolve {

    override suspend fun queryIPs(
        domain: String,
        method: ResolveMethod,
        ipv6: Boolean
    ): List<ResolveRecord> {
        // log levels follow android.util.Log: 4 = info
        NetUtil.logger.log(4, TAGUtils.tag("QUASAFEN_DNS"), "domain=$domain, method=$method")
        val startTime = System.currentTimeMillis()
        // This call blocks, and an unresolvable host throws UnknownHostException, which leaves
        // queryIPs with no record list and no report posted.
        val resp = InetAddress.getAllByName(domain)
        val endTime = System.currentTimeMillis()
        return handleResp(domain, method, resp, startTime, endTime)
    }

    private fun handleResp(
        domain: String,
        method: ResolveMethod,
        response: Array<InetAddress>,
        startTime: Long,
        endTime: Long
    ): List<ResolveRecord> {
        val recList: MutableList<ResolveRecord> = mutableListOf()
        response?.forEach {
            // The IP type is derived from the textual address, and each record's timestamp is read
            // per record rather than taken from endTime.
            recList.add(
                ResolveRecord(
                    domain,
                    it.hostAddress,
                    DNSResolveUtils.getIpType(it.hostAddress),
                    600L,
                    method,
                    ResolveRecord.WEIGHT_LOCAL,
                    System.currentTimeMillis()
                )
            )
        }
        NetUtil.logger.log(4, TAGUtils.tag("QUASAFEN_DNS"), "domain=$domain, method=$method, recList=$recList")
        resolveReport(response, "", domain, method, startTime, endTime)
        return recList
    }

    private fun resolveReport(
        response: Array<InetAddress>?,
        target: String,
        model: String,
        method: ResolveMethod,
        startTime: Long,
        endTime: Long
    ) {
        var ips = ""
        response?.forEach {
            ips = ips.plus(it.hostAddress).plus(",")
        }
        val success = !ips.isEmpty()
        var respString = ""
        var exception = ""
        // If Gson fails, the failure is logged and its message becomes the exception field,
        // respString stays empty, and the event is still posted.
        try {
            respString = Gson().toJson(response)
        } catch (e: Exception) {
            // 6 = error
            NetUtil.logger.log(6, TAGUtils.tag("QUASAFEN_DNS"), "Exception: $e")
            exception = e.message ?: ""
        }
        RDStatUtils.postEventDNSResolve(
            success,
            target,
            model,
            method.name,
            respString,
            ips.substringBeforeLast(","),
            startTime,
            endTime,
            endTime - startTime,
            exception,
            "v4&v6"
        )
    }
}
