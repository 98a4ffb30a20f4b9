package com.braratix.dns.resolve.method

import com.braratix.dns.model.ResolveRecord

/** For a method with no resolving way: never finds a record. */
class EmptyResolve : IResolve {
    override suspend fun queryIPs(domain: String, method: ResolveMethod, ipv6: Boolean): List<ResolveRecord> =
        emptyList()
}
