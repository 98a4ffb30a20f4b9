/*
 * Configures an OkHttp client builder with call reporting, custom DNS and a TLS socket factory, in
 * that order. For each finished call, it posts the domain, IP, path, phase costs, statuses, reuse
 * flag and byte counts through RDStatUtils. The one-argument overload passes null for the trust
 * managers and both listeners.
 */
package com.dorvinia.socket.network.http

import com.dorvinia.lizhifm.weaknetwork.listener.DnsListener
import com.dorvinia.lizhifm.weaknetwork.stn.IHttpConnListener
import com.dorvinia.lizhifm.weaknetwork.stn.ResponseEvent
import com.dorvinia.lizhifm.weaknetwork.stn.WeakNetWorkFactory
import com.dorvinia.socket.network.util.RDStatUtils
import com.braratix.dns.DnsManager
import java.net.InetAddress
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import okhttp3.Dns
import okhttp3.EventListener
import okhttp3.OkHttpClient

class BuilderHelper {

    fun setBuilder(builder: OkHttpClient.Builder) {
        setBuilder(builder, null, null, null)
    }

    fun setBuilder(
        builder: OkHttpClient.Builder,
        trustManagers: Array<TrustManager>?, eventListener: EventListener?,
        dnsListener: DnsListener?,
    ) {
        // Only onCallEnd reports, and connection-end events are ignored. The caller's event and
        // DNS listeners are handed to WeakNetWorkFactory.
        builder.eventListenerFactory(WeakNetWorkFactory(object : IHttpConnListener {
            override fun onConnEnd(responseEvent: ResponseEvent) {}
            override fun onCallEnd(responseEvent: ResponseEvent) {
                RDStatUtils.postEventHttpEnd(
                    responseEvent.getDomain(),
                    responseEvent.getIp(),
                    responseEvent.getPath(),
                    responseEvent.getDnsCost(),
                    responseEvent.getSslCost(),
                    responseEvent.getConnCost(),
                    responseEvent.getCallCost(),
                    responseEvent.getSslStatus(),
                    responseEvent.getConnStatus(),
                    responseEvent.getCallStatus(),
                    responseEvent.isReuse(),
                    responseEvent.getSendSize(),
                    responseEvent.getRecvSize()
                )
            }
        }, eventListener, dnsListener))
        // Replaces OkHttp's system DNS, so every hostname this client resolves goes through
        // DnsManager.lookup.
        builder.dns(object : Dns {
            override fun lookup(hostname: String): List<InetAddress> {
                return DnsManager.lookup(hostname)
            }
        })
        // Any exception from the trust manager or SSL setup is swallowed. The builder then keeps
        // its default socket factory, while the listener factory and DNS set above stay in place.
        try {
            val trustMgr = HTTPSVerifUtils.getTrustMgr(trustManagers)

            //构建一个sslcontext对象，初始化传入trustManager
            val sslcontext = SSLContext.getInstance("TLS")
            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // selects the default source.
            sslcontext!!.init(null, arrayOf(trustMgr), null)
            //OkHttpClient使用sslcontext.getSocketFactory)
            builder.sslSocketFactory(sslcontext.socketFactory, trustMgr)
        } catch (ex: Exception) {
        }
    }
}
