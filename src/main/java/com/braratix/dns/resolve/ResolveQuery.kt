/*
 * Starts one IO coroutine per entry in the manager's methodList to resolve a domain, and each
 * coroutine sends exactly one record list into the producer channel. Each job is added to
 * runningJob, and the coroutine removes itself after sending.
 */
package com.braratix.dns.resolve

import android.util.Log
import com.braratix.dns.model.ResolveRecord
import com.braratix.dns.resolve.method.ResolveFactory
import com.braratix.dns.util.ConfigUtils
import com.braratix.dns.util.InetUtil
import com.dorvinia.socket.network.util.NetUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

internal fun ProducerScope<List<ResolveRecord>>.queryMethods(manager: ResolveManager, domain: String) {
    manager.methodList.forEach { method ->
        val job = launch(Dispatchers.IO) {//对于每个解析方式，创建单独协程发起
            var results: MutableList<ResolveRecord> = ArrayList()
            try {
                // The whole query, including any IPv6 pass, has 10 seconds; a timeout is caught
                // below like any other exception.
                withTimeout(10000L) {
                    // Only the 1 case skips the IPv6 (true) query; every other value adds it when
                    // the ipV6 switch is on.
                    when (InetUtil.getIpSupportType()) {
                        1 -> {
                            results = ResolveFactory.getResolve(method).queryIPs(domain, method, false).toMutableList()
                        }
                        else -> {
                            results = ResolveFactory.getResolve(method).queryIPs(domain, method, false).toMutableList()
                            // If the IPv6 query fails, results keeps the IPv4 records already
                            // assigned.
                            if (ConfigUtils.ipV6) {//ipV6开关配置
                                results.addAll(ResolveFactory.getResolve(method).queryIPs(domain, method, true))
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                NetUtil.logger.log(Log.ERROR, manager.TAG, "doQuery() Exception: ${e.message}")
            }
            NetUtil.logger.log(Log.DEBUG, manager.TAG, "doQuery() send result domain=$domain, method=$method, results=$results")
            // A list is sent even when it is empty, so the consumer receives one list per method.
            send(results)

            manager.runningJob.remove(coroutineContext[Job])
        }
        manager.runningJob.add(job)
    }
}
