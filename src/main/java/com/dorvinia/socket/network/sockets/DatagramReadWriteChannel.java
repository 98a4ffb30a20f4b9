/*
 * Joins the read and write datagram channels into one interface, and its default helpers split
 * back into them. receive goes to DatagramReadChannel's helper and send to DatagramWriteChannel's,
 * each inside a trace block.
 */
package com.dorvinia.socket.network.sockets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import io.ktor.network.sockets.Datagram;
import io.ktor.network.sockets.DatagramReadChannel;
import io.ktor.network.sockets.DatagramWriteChannel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DatagramReadWriteChannel extends DatagramReadChannel, DatagramWriteChannel {
    final class DefaultImpls {
        @Nullable
        public static Object receive(@NotNull DatagramReadWriteChannel channel,
                @NotNull Continuation<? super Datagram> continuation) {
            BlockTracer2.enter(55982);
            Object result = DatagramReadChannel.DefaultImpls.receive(channel, continuation);
            BlockTracer2.exit(55982);
            return result;
        }

        /**
         * The continuation is handed on as is, so a suspended send resumes the caller's coroutine,
         * not this helper; exit is traced when the call first returns.
         */
        @Nullable
        public static Object send(@NotNull DatagramReadWriteChannel channel, @NotNull Datagram datagram,
                @NotNull Continuation<? super Unit> continuation) {
            BlockTracer2.enter(55983);
            Object result = DatagramWriteChannel.DefaultImpls.send(channel, datagram, continuation);
            BlockTracer2.exit(55983);
            return result;
        }
    }
}
