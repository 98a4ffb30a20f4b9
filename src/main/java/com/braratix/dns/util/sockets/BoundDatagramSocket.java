package com.braratix.dns.util.sockets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import io.ktor.network.sockets.ABoundSocket;
import io.ktor.network.sockets.AReadable;
import io.ktor.network.sockets.ASocket;
import io.ktor.network.sockets.Datagram;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
        bv = {1, 0, 3},
        d1 = {"\0\u001a\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u00012\u00020\u00022\u00020\u00032\u00020\u00042\u00020\u0005\u00a8\u0006\u0006"},
        d2 = {"Lcom/braratix/dns/util/sockets/BoundDatagramSocket;", "Lcom/braratix/dns/util/sockets/ASocket;", "Lcom/braratix/dns/util/sockets/ABoundSocket;", "Lcom/braratix/dns/util/sockets/AReadable;", "Lcom/braratix/dns/util/sockets/DatagramReadWriteChannel;", "Lkotlin/Any;", "dns_release"}, k = 1, mv = {1, 1, 15}
)
public interface BoundDatagramSocket extends ASocket, ABoundSocket, AReadable, DatagramReadWriteChannel {
    @Metadata(
            bv = {1, 0, 3},
            d1 = {},
            d2 = {},
            k = 3,
            mv = {1, 4, 0}
    )
    public static final class DefaultImpls {
        public static void dispose(@NotNull BoundDatagramSocket $this) {
            BlockTracer2.enter(16014);
            ASocket.DefaultImpls.dispose($this);
            BlockTracer2.exit(16014);
        }

        @Nullable
        public static Object receive(@NotNull BoundDatagramSocket $this, @NotNull Continuation<? super Datagram> continuation) {
            BlockTracer2.enter(16015);
            Object receive = DatagramReadWriteChannel.DefaultImpls.receive($this, continuation);
            BlockTracer2.exit(16015);
            return receive;
        }

        @Nullable
        public static Object send(@NotNull BoundDatagramSocket $this, @NotNull Datagram datagram, @NotNull Continuation<? super Unit> continuation) {
            BlockTracer2.enter(16016);
            Object send = DatagramReadWriteChannel.DefaultImpls.send($this, datagram, continuation);
            BlockTracer2.exit(16016);
            return send;
        }
    }
}
