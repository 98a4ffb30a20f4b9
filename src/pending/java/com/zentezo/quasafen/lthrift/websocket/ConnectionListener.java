package com.zentezo.quasafen.lthrift.websocket;

import kotlin.Metadata;

import okhttp3.Response;

import okio.ByteString;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\08\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0010\u0003\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0005\bf\u0018\u00002\u00020\u0001J+\u0010\t\u001a\u00020\b2\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\u0006\u0010\u0005\u001a\u00020\u00042\b\u0010\u0007\u001a\u0004\u0018\u00010\u0006H\u0016\u00a2\u0006\u0004\b\t\u0010\nJ+\u0010\u000b\u001a\u00020\b2\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\u0006\u0010\u0005\u001a\u00020\u00042\b\u0010\u0007\u001a\u0004\u0018\u00010\u0006H\u0016\u00a2\u0006\u0004\b\u000b\u0010\nJ-\u0010\u0010\u001a\u00020\b2\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\b\u0010\r\u001a\u0004\u0018\u00010\f2\b\u0010\u000f\u001a\u0004\u0018\u00010\u000eH\u0016\u00a2\u0006\u0004\b\u0010\u0010\u0011J#\u0010\u0013\u001a\u00020\b2\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\b\u0010\u0012\u001a\u0004\u0018\u00010\u0006H\u0016\u00a2\u0006\u0004\b\u0013\u0010\u0014J#\u0010\u0013\u001a\u00020\b2\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\b\u0010\u0016\u001a\u0004\u0018\u00010\u0015H\u0016\u00a2\u0006\u0004\b\u0013\u0010\u0017J#\u0010\u0018\u001a\u00020\b2\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\b\u0010\u000f\u001a\u0004\u0018\u00010\u000eH\u0016\u00a2\u0006\u0004\b\u0018\u0010\u0019\u00a8\u0006\u001a", d2 = {"Lcom/zentezo/quasafen/lthrift/websocket/ConnectionListener;", "Lkotlin/Any;", "Lcom/zentezo/quasafen/lthrift/websocket/WSConnection;", "connection", "", "code", "", "reason", "", "onClosed", "(Lcom/zentezo/quasafen/lthrift/websocket/WSConnection;ILjava/lang/String;)V", "onClosing", "", "t", "Lokhttp3/Response;", "response", "onFailure", "(Lcom/zentezo/quasafen/lthrift/websocket/WSConnection;Ljava/lang/Throwable;Lokhttp3/Response;)V", "text", "onMessage", "(Lcom/zentezo/quasafen/lthrift/websocket/WSConnection;Ljava/lang/String;)V", "Lokio/ByteString;", "bytes", "(Lcom/zentezo/quasafen/lthrift/websocket/WSConnection;Lokio/ByteString;)V", "onOpen", "(Lcom/zentezo/quasafen/lthrift/websocket/WSConnection;Lokhttp3/Response;)V", "lthrift_release"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public interface ConnectionListener {

    public static final class ConnectionListenerDefaults {

        public static void onClosed2(@NotNull ConnectionListener listener, @Nullable WSConnection connection, int code, @Nullable String reason) {

        }

        public static void onClosing2(@NotNull ConnectionListener listener, @Nullable WSConnection connection, int code, @Nullable String reason) {

        }

        public static void onFailure2(@NotNull ConnectionListener listener, @Nullable WSConnection connection, @Nullable Throwable e, @Nullable Response response) {

        }

        public static void onMessage3(@NotNull ConnectionListener listener, @Nullable WSConnection connection, @Nullable String text) {

        }

        public static void onMessage2(@NotNull ConnectionListener listener, @Nullable WSConnection connection, @Nullable ByteString bytes) {

        }

        public static void onOpen2(@NotNull ConnectionListener listener, @Nullable WSConnection connection, @Nullable Response response) {

        }

    }

    void onClosed(@Nullable WSConnection connection, int code, @Nullable String reason);

    default void onClosing(@Nullable WSConnection connection, int code, @Nullable String reason) {
    }

    void onFailure(@Nullable WSConnection connection, @Nullable Throwable t, @Nullable Response response);

    void onMessage(@Nullable WSConnection connection, @Nullable String text);

    default void onMessage(@Nullable WSConnection connection, @Nullable ByteString bytes) {
    }

    void onOpen(@Nullable WSConnection connection, @Nullable Response response);
}
