/*
 * Chooses a resolver by testing the HTTP, UDP and local flags in that order, so the first match
 * wins.
 */
package com.braratix.dns.resolve.method

class ResolveFactory {
    companion object {
        fun getResolve(method: ResolveMethod): IResolve {
            return when {
                method.isHttpMethod -> HttpResolve()
                method.isUDPMethod -> UDPResolve()
                method.isLocal -> LocalResolve()
                else -> EmptyResolve()
            }
        }
    }
}
