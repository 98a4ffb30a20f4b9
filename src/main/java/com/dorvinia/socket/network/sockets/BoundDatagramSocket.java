/*
 * Adds to the socket interface a set of static default helpers callable from Java. Each one
 * forwards to a parent interface's helper between BlockTracer2 enter and exit calls that carry its
 * own id.
 */
package com.dorvinia.socket.network.sockets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import io.ktor.network.sockets.ABoundSocket;
import io.ktor.network.sockets.AReadable;
import io.ktor.network.sockets.ASocket;
import io.ktor.network.sockets.Datagram;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BoundDatagramSocket extends ASocket, ABoundSocket, AReadable, DatagramReadWriteChannel {
    final class DefaultImpls {
        public static void dispose(@NotNull BoundDatagramSocket socket) {
            BlockTracer2.enter(55134);
            ASocket.DefaultImpls.dispose(socket);
            BlockTracer2.exit(55134);
        }

        /**
         * Goes through DatagramReadWriteChannel's helper, which opens its own trace block before
         * reaching DatagramReadChannel, so one receive opens two nested blocks.
         */
        @Nullable
        public static Object receive(@NotNull BoundDatagramSocket socket, @NotNull Continuation<? super Datagram> continuation) {
            BlockTracer2.enter(55135);
            Object result = DatagramReadWriteChannel.DefaultImpls.receive(socket, continuation);
            BlockTracer2.exit(55135);
            return result;
        }

        /**
         * The exit call runs when the forwarded call returns, which for a send that suspends comes
         * before the datagram has actually gone out.
         */
        @Nullable
        public static Object send(@NotNull BoundDatagramSocket socket, @NotNull Datagram datagram,
                @NotNull Continuation<? super Unit> continuation) {
            BlockTracer2.enter(55136);
            Object result = DatagramReadWriteChannel.DefaultImpls.send(socket, datagram, continuation);
            BlockTracer2.exit(55136);
            return result;
        }
    }
}
