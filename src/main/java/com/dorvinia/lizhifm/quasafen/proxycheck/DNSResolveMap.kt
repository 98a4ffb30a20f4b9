package com.dorvinia.lizhifm.quasafen.proxycheck

import java.io.Serializable
import java.net.InetAddress

/**
 * The HTTP DNS answers (host to addresses) that ProxyCheck broadcasts under "dns_key".
 */
class DNSResolveMap : Serializable {
    var mHttpAppdnsMap: MutableMap<String, Array<InetAddress>>? = null
}
