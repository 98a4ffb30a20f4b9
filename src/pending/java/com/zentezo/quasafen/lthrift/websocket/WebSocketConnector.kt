package com.zentezo.quasafen.lthrift.websocket

import com.zentezo.quasafen.lthrift.utils.CoroutineUtils
import com.zentezo.quasafen.lthrift.utils.LThriftConstants
import com.dorvinia.socket.network.util.LogUtils
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapMerge
import okhttp3.OkHttpClient
import okhttp3.Request

class WebSocketConnector(
        override val coroutineContext: CoroutineContext
) : CoroutineScope {

    constructor() : this(CoroutineUtils.getContext())

    private val TAG = "${LThriftConstants.tagPrefix}.WebSocketConnector"

    /**
     * Asks the server for the "lthrift" WebSocket subprotocol.
     */
    private fun createRequest(url: String) = Request.Builder().get().url(url).header("Sec-WebSocket-Protocol", "lthrift").build()

    suspend fun syncConnect(
            appId: String,
            url: String,
            client: OkHttpClient,
            connectionListener: ConnectionListener?
    ): WSConnection? = suspendCancellableCoroutine { continuation ->
        LogUtils.info(TAG, "syncConnect() appId=$appId, url=$url")
        // The holder is shared with the listener and the cancel handler so both can reach the same
        // connection object.
        val ref = Ref.ObjectRef<WSConnection?>()
        // Records the start time of the attempt.
        ref.element = WSConnection(appId, url).withSendTimeout(System.currentTimeMillis())
        client.newWebSocket(createRequest(url), SyncConnectListener(ref, continuation, this, appId, url, client, connectionListener))
        continuation.invokeOnCancellation(SyncConnectCancelHandler(ref))
    }

    suspend fun parallelConnect(
            appId: String,
            urls: List<String>,
            client: OkHttpClient,
            connectionListener: ConnectionListener?
    ): WSConnection? {
        LogUtils.info(TAG, "parallelConnect() appId=$appId, urls=$urls")
        val ref = Ref.ObjectRef<WSConnection?>()
        ref.element = null
        // Waits until every URL has finished. The result is null when the list is empty or every
        // attempt yields null.
        urls
            .asFlow()
            .flatMapMerge {
                // flatMapMerge runs the attempts concurrently, up to its default concurrency
                // limit, and merges them in completion order.
                connect(appId, it, client, connectionListener)
            }
            .filter { it != null }
            .buffer(1)
            .collect(FirstResultCollector(ref))
        return ref.element
    }

    private suspend fun connect(
            appId: String,
            url: String,
            client: OkHttpClient,
            connectionListener: ConnectionListener?
    ): Flow<WSConnection?> {
        return channelFlow {
            // Suspends until this URL's connect attempt resumes, then emits its result, which may
            // be null.
            send(syncConnect(appId, url, client, connectionListener))
        }
    }

    private class FirstResultCollector(
            private val ref: Ref.ObjectRef<WSConnection?>
    ) : FlowCollector<WSConnection?> {
        /**
         * Each non-null connection overwrites the previous one, so after collection ends the ref
         * holds the last connection that arrived, not the first.
         */
        override suspend fun emit(value: WSConnection?) {
            ref.element = value
        }
    }
}
