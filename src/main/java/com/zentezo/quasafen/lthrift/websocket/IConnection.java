package com.zentezo.quasafen.lthrift.websocket;

import okhttp3.Request;
import okio.ByteString;

/**
 * One long connection of the lthrift transport: sends text or bytes, reports whether a send is
 * still waiting for its reply, and closes or cancels.
 */
public interface IConnection {

    boolean isSending();

    long queueSize();

    void cancel();

    Request request();

    boolean send(String message);

    boolean send(ByteString message);

    boolean close(int code, String reason);
}
