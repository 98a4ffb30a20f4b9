/*
 * Gives the connected datagram socket Java-callable default helpers for dispose, receive and send,
 * each a traced pass-through: dispose goes to ASocket's helper, while receive and send go to
 * DatagramReadWriteChannel's.
 */
package com.dorvinia.socket.network.sockets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import io.ktor.network.sockets.ABoundSocket;
import io.ktor.network.sockets.AConnectedSocket;
import io.ktor.network.sockets.ASocket;
import io.ktor.network.sockets.Datagram;
import io.ktor.network.sockets.ReadWriteSocket;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ConnectedDatagramSocket extends ASocket, ABoundSocket, AConnectedSocket, ReadWriteSocket, DatagramReadWriteChannel {

    final class DefaultImpls {
        /**
         * Tracer ids 55902 to 55904 differ from the bound socket's 55134 to 55136, so the two
         * socket kinds are traced apart.
         */
        public static void dispose(@NotNull ConnectedDatagramSocket socket) {
            BlockTracer2.enter(55902);
            ASocket.DefaultImpls.dispose(socket);
            BlockTracer2.exit(55902);
        }

        /**
         * The Object result is either the received Datagram or the coroutine-suspended marker, as
         * with any Kotlin suspend function called from Java, and it is passed back unchanged.
         */
        @Nullable
        public static Object receive(@NotNull ConnectedDatagramSocket socket,
                @NotNull Continuation<? super Datagram> continuation) {
            BlockTracer2.enter(55903);
            Object result = DatagramReadWriteChannel.DefaultImpls.receive(socket, continuation);
            BlockTracer2.exit(55903);
            return result;
        }

        @Nullable
        public static Object send(@NotNull ConnectedDatagramSocket socket, @NotNull Datagram datagram,
                @NotNull Continuation<? super Unit> continuation) {
            BlockTracer2.enter(55904);
            Object result = DatagramReadWriteChannel.DefaultImpls.send(socket, datagram, continuation);
            BlockTracer2.exit(55904);
            return result;
        }
    }
}
