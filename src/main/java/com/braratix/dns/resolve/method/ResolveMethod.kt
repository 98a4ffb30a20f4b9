package com.braratix.dns.resolve.method

import com.braratix.dns.model.ResolveRecord

/**
 * The ways a domain can be resolved: the system resolver, the HTTP DNS services (Tencent, Ali,
 * Google) and plain DNS over UDP (Ali, Google). Each resolves through its IResolve
 * (ResolveFactory).
 */
enum class ResolveMethod {
    LOCAL,
    TENCENT_HTTP,
    GOOGLE_HTTP,
    GOOGLE_UDP,
    ALI_HTTP,
    ALI_UDP;

    val isHttpMethod: Boolean
        get() = this == TENCENT_HTTP || this == GOOGLE_HTTP || this == ALI_HTTP

    val isUDPMethod: Boolean
        get() = this == GOOGLE_UDP || this == ALI_UDP

    val isLocal: Boolean
        get() = this == LOCAL

    /** The IPv4 records of the domain by this method. */
    suspend fun resolve(domain: String): List<ResolveRecord> =
        ResolveFactory.getResolve(this).queryIPs(domain, this, false)
}
