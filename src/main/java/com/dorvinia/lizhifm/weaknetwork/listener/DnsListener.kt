package com.dorvinia.lizhifm.weaknetwork.listener

import java.net.InetAddress

/** Told of each host-name lookup an http call made (WeakNetWorkFactory's listener): the name and its addresses. */
interface DnsListener {
    fun onDnsEnd(domainName: String, inetAddressList: List<InetAddress>)
}
