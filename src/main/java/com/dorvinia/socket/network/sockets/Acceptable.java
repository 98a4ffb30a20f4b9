package com.dorvinia.socket.network.sockets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import io.ktor.network.sockets.ASocket;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Represents a [ASocket] that can accept connections from other sockets to create new [ASocket] upon accepting.
 */
public interface Acceptable<S extends ASocket> extends ASocket {
    /**
     * Accepts a connection.
     * @return new instance of [ASocket].
     */
    @Nullable
    Object accept(@NotNull Continuation<? super S> continuation);

    /**
     * Static bodies for default methods. Each call is bracketed by BlockTracer2 enter and exit
     * with a fixed id.
     */
    final class DefaultImpls {
        public static <S extends ASocket> void dispose(@NotNull Acceptable<? extends S> acceptable) {
            BlockTracer2.enter(55073);
            // Disposing follows the plain ASocket default.
            ASocket.DefaultImpls.dispose(acceptable);
            BlockTracer2.exit(55073);
        }
    }
}
