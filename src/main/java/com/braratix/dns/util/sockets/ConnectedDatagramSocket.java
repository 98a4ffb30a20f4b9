package com.braratix.dns.util.sockets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import io.ktor.network.sockets.ABoundSocket;
import io.ktor.network.sockets.AConnectedSocket;
import io.ktor.network.sockets.ASocket;
import io.ktor.network.sockets.Datagram;
import io.ktor.network.sockets.ReadWriteSocket;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
        bv = {1, 0, 3},
        d1 = {"\0\u001e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u00012\u00020\u00022\u00020\u00032\u00020\u00042\u00020\u00052\u00020\u0006\u00a8\u0006\u0007"},
        d2 = {"Lcom/braratix/dns/util/sockets/ConnectedDatagramSocket;", "Lcom/braratix/dns/util/sockets/ASocket;", "Lcom/braratix/dns/util/sockets/ABoundSocket;", "Lcom/braratix/dns/util/sockets/AConnectedSocket;", "Lcom/braratix/dns/util/sockets/ReadWriteSocket;", "Lcom/braratix/dns/util/sockets/DatagramReadWriteChannel;", "Lkotlin/Any;", "dns_release"}, k = 1, mv = {1, 1, 15}
)
public interface ConnectedDatagramSocket extends ASocket, ABoundSocket, AConnectedSocket, ReadWriteSocket, DatagramReadWriteChannel {
    @Metadata(
            bv = {1, 0, 3},
            d1 = {},
            d2 = {},
            k = 3,
            mv = {1, 4, 0}
    )
    public static final class DefaultImpls {
        public static void dispose(@NotNull ConnectedDatagramSocket $this) {
            BlockTracer2.enter(16747);
            ASocket.DefaultImpls.dispose($this);
            BlockTracer2.exit(16747);
        }

        @Nullable
        public static Object receive(@NotNull ConnectedDatagramSocket $this, @NotNull Continuation<? super Datagram> continuation) {
            BlockTracer2.enter(16748);
            Object receive = DatagramReadWriteChannel.DefaultImpls.receive($this, continuation);
            BlockTracer2.exit(16748);
            return receive;
        }

        @Nullable
        public static Object send(@NotNull ConnectedDatagramSocket $this, @NotNull Datagram datagram, @NotNull Continuation<? super Unit> continuation) {
            BlockTracer2.enter(16749);
            Object send = DatagramReadWriteChannel.DefaultImpls.send($this, datagram, continuation);
            BlockTracer2.exit(16749);
            return send;
        }
    }
}
