package com.zentezo.quasafen.lthrift.websocket

import com.zentezo.quasafen.lthrift.utils.LThriftConstants
import com.dorvinia.socket.network.util.LogUtils
import kotlinx.coroutines.CancellableContinuation
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

/**
 * The okhttp listener of one connect attempt (WebSocketConnector.syncConnect): on open the
 * connection gets its socket and its connect cost and the waiting connect resumes with it; a
 * failure or a close before that resumes it with null. Every event is passed on to the
 * connection listener.
 */
internal class SyncConnectListener(
    private val ref: Ref.ObjectRef<WSConnection?>,
    private val continuation: CancellableContinuation<WSConnection?>,
    private val connector: WebSocketConnector,
    private val appId: String,
    private val url: String,
    private val client: OkHttpClient,
    private val connectionListener: ConnectionListener?
) : WebSocketListener() {

    private val TAG = "${LThriftConstants.tagPrefix}.SyncConnectListener"

    override fun onOpen(webSocket: WebSocket, response: Response) {
        val conn = ref.element
        conn?.webSocket = webSocket
        // sendTimeout holds the start time of the attempt (syncConnect).
        conn?.connectTimeout = System.currentTimeMillis() - (conn?.sendTimeout ?: 0L)
        LogUtils.info(TAG, "onOpen() appId=$appId, url=$url, cost=${conn?.connectTimeout}")
        connectionListener?.onOpen(conn, response)
        if (continuation.isActive) continuation.resume(conn)
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        ref.element?.resetSendingCount()
        connectionListener?.onMessage(ref.element, text)
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        ref.element?.resetSendingCount()
        connectionListener?.onMessage(ref.element, bytes)
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        connectionListener?.onClosing(ref.element, code, reason)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        connectionListener?.onClosed(ref.element, code, reason)
        if (continuation.isActive) continuation.resume(null)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        LogUtils.warn(TAG, "onFailure() appId=$appId, url=$url, ${t.message}")
        connectionListener?.onFailure(ref.element, t, response)
        if (continuation.isActive) continuation.resume(null)
    }
}

/**
 * Cancels the socket of a connect attempt whose caller stopped waiting.
 */
internal class SyncConnectCancelHandler(
    private val ref: Ref.ObjectRef<WSConnection?>
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        ref.element?.cancel()
    }
}
