/*
 * Remembers excluded hosts per app id, in memory only, in two separate maps: one for http/https
 * hosts and one for ws/wss hosts. Adding a host moves it to the end of its app's queue. The
 * getters return list copies, or null when nothing was ever excluded for that app id.
 */
package com.zentezo.quasafen.dispatchcenter.cache

import com.dorvinia.socket.network.util.LogUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * 排除不在调度中心的可用站点
 */
internal object Exclude {
    private const val TAG = "QUASAFEN_DISPATCH.Exclude"

    private var httpExcluded: ConcurrentHashMap<String, ConcurrentLinkedQueue<String>> = ConcurrentHashMap()

    private var wsExcluded: ConcurrentHashMap<String, ConcurrentLinkedQueue<String>> = ConcurrentHashMap()

    internal fun addHttpExcluded(appId: String, host: String) {
        LogUtils.info(TAG, "addHttpExcluded() appId=$appId, host=$host")

        // A host that is already excluded is removed and re-added, so each host appears once and
        // the latest is last: [a, b] plus a gives [b, a].
        if (httpExcluded[appId] != null) {
            httpExcluded[appId]?.remove(host)
            httpExcluded[appId]?.add(host)
            return
        }

        val queue = ConcurrentLinkedQueue<String>()
        queue.add(host)
        httpExcluded[appId] = queue
    }

    /**
     * Same rules as addHttpExcluded, applied to the ws map.
     */
    internal fun addWSExcluded(appId: String, host: String) {
        LogUtils.info(TAG, "addWSExcluded() appId=$appId, host=$host")

        if (wsExcluded[appId] != null) {
            wsExcluded[appId]?.remove(host)
            wsExcluded[appId]?.add(host)
            return
        }

        val queue = ConcurrentLinkedQueue<String>()
        queue.add(host)
        wsExcluded[appId] = queue
    }

    internal fun getHttpExcluded(appId: String): List<String>? {
        val hosts: ConcurrentLinkedQueue<String>? = httpExcluded[appId]

        LogUtils.info(TAG, "getHttpExcluded() appId=$appId, host set=$hosts")

        // toList copies the queue, so changing the result leaves the stored hosts unchanged.
        return hosts?.toList()
    }

    internal fun getWSExcluded(appId: String): List<String>? {
        val hosts: ConcurrentLinkedQueue<String>? = wsExcluded[appId]

        LogUtils.info(TAG, "getWSExcluded() appId=$appId, host set=$hosts")

        return hosts?.toList()
    }
}
