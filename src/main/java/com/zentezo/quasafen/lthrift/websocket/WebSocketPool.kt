/*
 * Keeps, per app id, a concurrent deque of WebSocket connections whose head has the lowest connect
 * timeout among those added. Connections enter through addConnection, may be trimmed by
 * eliminateSlowConnection, which never touches the head, and leave through removeConnection2,
 * which also drops an app's entry once its deque is empty. getFirstConnection reads that head, and
 * getAppUrls reads a separate per-app list of urls.
 */
package com.zentezo.quasafen.lthrift.websocket

import android.os.Build
import com.zentezo.quasafen.lthrift.utils.LThriftConstants
import com.dorvinia.socket.network.util.LogUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedDeque

object WebSocketPool {

    private val TAG = LThriftConstants.tagPrefix + ".WebSocketPool";

    // 串行就绪队列
    private val connectionsByApp = ConcurrentHashMap<String, ConcurrentLinkedDeque<WSConnection>>();

    // Map(appId, url)
    private val appUrls = mutableMapOf<String, MutableList<String>>();


    /**
     * Only the current head is compared: with a head timeout of 300, a new 200 goes to the front
     * and a new 500 to the back, so the head holds the lowest value while the rest stay in arrival
     * order. Below Lollipop nothing is stored at all.
     */
    fun addConnection(appId: String, connection: WSConnection) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            connectionsByApp[appId]?.let { deque ->
                if (deque.isNotEmpty()) {
                    if (connection.getConnectTimeout() < deque.first.getConnectTimeout()) {
                        deque.addFirst(connection);
                    } else {
                        deque.addLast(connection);
                    }
                    return;
                }
            }
            val newDeque = ConcurrentLinkedDeque<WSConnection>();
            newDeque.offer(connection);
            connectionsByApp[appId] = newDeque;
        }
    }

    // 是否淘汰耗时最久优质的连接
    fun eliminateSlowConnection(appId: String, connection: WSConnection): Boolean {
        val deque = connectionsByApp[appId];
        // With one connection or none, nothing is closed, so an app never loses its last
        // connection here; at most one connection is closed per call.
        if (deque != null && deque.size > 1) {
            var index = 0;
            val iterator = deque.iterator();
            while (iterator.hasNext()) {
                val conn = iterator.next();
                // Index 0 is the head and is skipped; e.g. for [A, B sending, C] only C is closed,
                // removed and reported with true.
                if (index > 0) { // 保证最小连接可用，不能全部淘汰
                    if (!conn.isSending()) { // 非传输中的连接
                        conn.close(WebSocketConstants.getNormalCloseCode(), "Close slow connection");
                        iterator.remove();
                        LogUtils.info(
                            TAG, "eliminateConn() eliminate connection. appId=${conn.getUrl()}, " +
                                    "url=${conn.getProtocol()}, connCost=${conn.getConnectTimeout()}"
                        );
                        return true;
                    }
                }
                index++;
            }
        } else {
            LogUtils.debug(TAG, "eliminateConn() not need eliminate connection");
        }
        return false;
    }

    fun getConnectionCount(appId: String): Int {
        val con = connectionsByApp[appId];
        return con?.size ?: 0;
    }

    /**
     * Null when the app has no deque; first throws on an empty deque, which removeConnection2
     * avoids by removing emptied entries.
     */
    fun getFirstConnection(appId: String): WSConnection? {
        val connections = connectionsByApp[appId];
        return connections?.first;
    }

    fun getAppUrls(appId: String): MutableList<String>? {
        return appUrls[appId];
    }

    fun removeConnection2(appId: String, connection: WSConnection): Boolean {
        val deque = connectionsByApp[appId];
        var removed = false;
        deque?.let {
            removed = deque.remove(connection)
        }
        connectionsByApp[appId]?.let {
            if (it.isEmpty()) {
                connectionsByApp.remove(appId)
            }
        }

        LogUtils.debug(
            TAG,
            "removeConnection() remove connection $removed. appId=$appId, url=${connection.getProtocol()}"
        );
        return removed;
    }

}
