package com.braratix.dns.util.sockets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import io.ktor.network.sockets.Datagram;
import io.ktor.network.sockets.DatagramReadChannel;
import io.ktor.network.sockets.DatagramWriteChannel;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
        bv = {1, 0, 3},
        d1 = {"\0\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u00012\u00020\u00022\u00020\u0003\u00a8\u0006\u0004"},
        d2 = {"Lcom/braratix/dns/util/sockets/DatagramReadWriteChannel;", "Lcom/braratix/dns/util/sockets/DatagramReadChannel;", "Lcom/braratix/dns/util/sockets/DatagramWriteChannel;", "Lkotlin/Any;", "dns_release"}, k = 1, mv = {1, 1, 15}
)
public interface DatagramReadWriteChannel extends DatagramReadChannel, DatagramWriteChannel {
    @Metadata(
            bv = {1, 0, 3},
            d1 = {},
            d2 = {},
            k = 3,
            mv = {1, 4, 0}
    )
    public static final class DefaultImpls {
        @Nullable
        public static Object receive(@NotNull DatagramReadWriteChannel $this, @NotNull Continuation<? super Datagram> continuation) {
            BlockTracer2.enter(17506);
            Object receive = DatagramReadChannel.DefaultImpls.receive($this, continuation);
            BlockTracer2.exit(17506);
            return receive;
        }

        @Nullable
        public static Object send(@NotNull DatagramReadWriteChannel $this, @NotNull Datagram datagram, @NotNull Continuation<? super Unit> continuation) {
            BlockTracer2.enter(17509);
            Object send = DatagramWriteChannel.DefaultImpls.send($this, datagram, continuation);
            BlockTracer2.exit(17509);
            return send;
        }
    }
}
