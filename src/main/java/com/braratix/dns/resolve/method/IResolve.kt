package com.braratix.dns.resolve.method

import com.braratix.dns.model.ResolveRecord

/** One resolving way: the records of a domain (AAAA ones when ipv6), by the given method. */
interface IResolve {
    suspend fun queryIPs(domain: String, method: ResolveMethod, ipv6: Boolean): List<ResolveRecord>
}
