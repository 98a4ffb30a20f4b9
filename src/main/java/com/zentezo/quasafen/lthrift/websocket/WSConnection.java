/*
 * Wraps a nullable OkHttp WebSocket behind the IConnection calls and adds a counter of send
 * attempts. The url and protocol come from the constructor, and the retry count and timeouts are
 * set through chained with-methods or setters. The socket is attached later with withWebSocket or
 * setWebSocket. Until a socket is attached, each delegating method falls back to a default: 0 for
 * queueSize, null for request, and false for send and close. Each public IConnection method is
 * wrapped in BlockTracer2 start and end calls that share the same id.
 */
package com.zentezo.quasafen.lthrift.websocket;

import kotlinx.atomicfu.AtomicFU;
import kotlinx.atomicfu.AtomicInt;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import com.zentezo.quasafen.lthrift.utils.LThriftConstants;

import okhttp3.Request;
import okhttp3.WebSocket;

import okio.ByteString;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WSConnection implements IConnection {
    @Nullable
    private String url;
    /**
     * Retry count and both timeouts start at 0 and are only stored and returned by getters here;
     * no logic in this class reads them.
     */
    private int retryCount;
    private long connectTimeout;
    private long sendTimeout;
    @Nullable
    private String protocol;
    private final String logTag;
    /**
     * Goes up by one on every send call and down by one on each resetSendingCount; isSending
     * reports whether it is above zero.
     */
    private final AtomicInt sendingCount;
    @Nullable
    private WebSocket webSocket;

    public WSConnection(@Nullable String url, @Nullable String protocol) {
        this.url = url;
        this.protocol = protocol;
        this.logTag = LThriftConstants.tagPrefix + ".WSConnection";
        this.sendingCount = AtomicFU.atomic(0);
    }

    @NotNull
    public final WSConnection withRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    @NotNull
    public final WSConnection withConnectTimeout(long time) {
        this.connectTimeout = time;
        return this;
    }

    @NotNull
    public final WSConnection withSendTimeout(long time) {
        this.sendTimeout = time;
        return this;
    }

    /**
     * Replaces the held socket without closing or cancelling the previous one.
     */
    @NotNull
    public final WSConnection withWebSocket(@Nullable WebSocket webSocket) {
        WSConnection connection = this;
        connection.webSocket = webSocket;
        return connection;
    }

    @Nullable
    public final String getUrl() {
        return this.url;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final long getConnectTimeout() {
        return this.connectTimeout;
    }

    public final long getSendTimeout() {
        return this.sendTimeout;
    }

    @Nullable
    public final String getProtocol() {
        return this.protocol;
    }

    @Override
    public boolean isSending() {
        boolean result;
        BlockTracer2.start(27898);
        if (this.sendingCount.getValue() > 0) {
            result = true;
        } else {
            result = false;
        }
        BlockTracer2.end(27898);
        return result;
    }

    @Nullable
    public final WebSocket getWebSocket() {
        return this.webSocket;
    }

    /**
     * Lowers the counter by exactly one rather than setting it to zero. For example, two sends
     * followed by one call leave it at 1, so isSending still returns true.
     */
    public final void resetSendingCount() {
        BlockTracer2.start(27899);
        this.sendingCount.decrementAndGet();
        BlockTracer2.end(27899);
    }


    public final void setUrl(@Nullable String url) {
        this.url = url;
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public final void setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public final void setSendTimeout(long sendTimeout) {
        this.sendTimeout = sendTimeout;
    }

    public final void setProtocol(@Nullable String protocol) {
        this.protocol = protocol;
    }

    public final void setWebSocket(@Nullable WebSocket webSocket) {
        this.webSocket = webSocket;
    }

    /**
     * Returns the byte count OkHttp holds queued for sending, or 0 when no socket is attached.
     */
    @Override
    public long queueSize() {
        WebSocket webSocket;
        BlockTracer2.start(27893);
        WebSocket current = this.webSocket;
        if (current != null) {
            webSocket = current;
        } else {
            webSocket = null;
        }
        long size = webSocket != null ? webSocket.queueSize() : 0L;
        BlockTracer2.end(27893);
        return size;
    }

    /**
     * Does nothing when no socket is attached.
     */
    @Override
    public void cancel() {
        BlockTracer2.start(27897);
        WebSocket webSocket = this.webSocket;
        if (webSocket != null) {
            webSocket.cancel();
        }
        BlockTracer2.end(27897);
    }

    /**
     * Returns null when no socket is attached.
     */
    @Override
    @Nullable
    public Request request() {
        WebSocket webSocket;
        BlockTracer2.start(27892);
        WebSocket current = this.webSocket;
        if (current != null) {
            webSocket = current;
        } else {
            webSocket = null;
        }
        Request result = webSocket != null ? webSocket.request() : null;
        BlockTracer2.end(27892);
        return result;
    }

    @Override
    public boolean send(@Nullable String message) {
        WebSocket webSocket;
        BlockTracer2.start(27894);
        // The counter is raised before the null check, so a send with no socket, or one that
        // OkHttp refuses, still counts. The caller has to balance each send with
        // resetSendingCount.
        this.sendingCount.incrementAndGet();
        WebSocket current = this.webSocket;
        boolean result = false;
        if (current != null) {
            webSocket = current;
        } else {
            webSocket = null;
        }
        if (webSocket != null) {
            // OkHttp returns false when it does not enqueue the message, for example after the
            // socket has closed or been cancelled.
            result = webSocket.send(message);
        }
        BlockTracer2.end(27894);
        return result;
    }

    @Override
    public boolean send(@Nullable ByteString message) {
        boolean result = false;
        BlockTracer2.start(27895);
        // The counting rule matches the text overload: it increments before the null check,
        // whatever the result.
        this.sendingCount.incrementAndGet();
        WebSocket webSocket = this.webSocket;
        if (webSocket != null) {
            result = webSocket.send(message);
        }
        BlockTracer2.end(27895);
        return result;
    }

    /**
     * Returns false when no socket is attached. It leaves sendingCount unchanged, so a pending
     * count survives a close.
     */
    @Override
    public boolean close(int code, @Nullable String reason) {
        boolean result = false;
        BlockTracer2.start(27896);
        WebSocket webSocket = this.webSocket;
        if (webSocket != null) {
            result = webSocket.close(code, reason);
        }
        BlockTracer2.end(27896);
        return result;
    }
}
